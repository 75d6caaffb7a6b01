/*
 * Binds rows of a listed-new-stock table, one row per map in the data list, into a layout whose
 * columns sit inside a horizontally scrolling view. getView inflates a row once, caches the column
 * views in an array stored as the row's tag, and on every bind reads a DataBean from the row's map
 * per column and formats that column's text and color. The host registers a returnCallback to
 * receive cell clicks and each newly inflated row's MyCHScrollView, so it can keep the rows'
 * horizontal scrolling in step. A header view can be hooked through setScrollViewTouchListener so
 * its touch events are forwarded to a row's scroll view.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.view.MyCHScrollView;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket;

import java.util.List;
import java.util.Map;

/**
 * <功能描述> 新股上市列表自定义适配器
 *
 */
public class NewStockListedAdapter extends SimpleAdapter {
    /**
     * Used for inflating rows, reading colors and resources, and reaching the skin and preference
     * helpers.
     */
    private Context context;
    LinearLayout liner;
    /**
     * Looked up again on every getView call, so it always points at the layout of the row bound
     * most recently.
     */
    private LinearLayout newstock_list_market_layout;
    private List<? extends Map<String, ?>> datas;
    private int res; // 布局文件的ID
    /**
     * Keys into each row's map; from[i] supplies the data for the column view found by to[i], so
     * both arrays are read with the same index.
     */
    private String[] from; // 数据源的Key
    /**
     * Column view ids; the last id must be the row's LinearLayout highlight overlay, because
     * getView casts views[length - 1] to LinearLayout and binds only the columns before it.
     */
    private int[] to; // 数据与布局文件的关系
    int posion;
    private LayoutInflater inflater;
    /**
     * Holds the scroll view of the row inflated most recently, because each new inflation
     * overwrites it; the header touch listener forwards events to this one view.
     */
    private MyCHScrollView scrollView; // 横向滚动视图
    /**
     * Must be set before any cell is clicked, since every click listener calls itemOnClick on it
     * directly; retunAddViews is called only when it is non-null.
     */
    public returnCallback returnCallback;

    public NewStockListedAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
            int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.datas = data;
        this.res = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    /**
     * Reads the "is_night_skin" user preference, false when absent.
     */
    public boolean getSkinChangeType(){
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int colCount = 0;
        // A new row is inflated only when there is no recycled view; its column views are then
        // looked up once and kept in the tag, so later binds skip findViewById for them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newstock_list_market_childer_item, null);
            scrollView = (MyCHScrollView) convertView.findViewById(R.id.newstock_chide_item_CHScroll);
            if (returnCallback != null) {
                // The host receives each new row's scroll view here, once per inflation and not on
                // reuse.
                returnCallback.retunAddViews(scrollView);
            }
            View[] gViews = new View[to.length];
            for (int i = 0; i < to.length; i++) {
                gViews[i] = convertView.findViewById(to[i]);// 找到数据与布局的联系id
            }
            convertView.setTag(gViews);

        }
        newstock_list_market_layout = (LinearLayout) convertView.findViewById(R.id.newstock_list_market_layout);
        final View itemDivider = convertView.findViewById(R.id.item_divider);
        // Uses skinChangeType, which was fixed when the adapter was created.
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(itemDivider,skinChangeType);
        View[] views = (View[]) convertView.getTag();// 从复用的布局中取出各列视图
        colCount = views.length;

        // The overlay color is chosen from MarketConfig.IS_NIGHT_SKIN on every bind, unlike the
        // text colors, which use skinChangeType.
        final LinearLayout flashing = (LinearLayout) views[views.length - 1];
        if (MarketConfig.IS_NIGHT_SKIN) {
            flashing.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        // Hidden on each bind so a recycled row starts without the highlight; click handlers pass
        // this overlay to itemOnClick.
        flashing.setVisibility(View.GONE);
        ResponseNewStockListedMarket.DataBean bean = null;
        // Stops one short of colCount so the overlay in the last slot is never treated as a data
        // column; only indices 0 to 7 are filled, and any others are left untouched.
        for (int i = 0; i < colCount - 1; i++) {
            Object datum = datas.get(position).get(from[i]);
            // The value stored under each key is cast to a DataBean, so every column reads its
            // field from the bean found under its own key.
            bean = (ResponseNewStockListedMarket.DataBean) datum;
            if (i == 0) {// 首列是两行， 一行代码， 一行名称
                LinearLayout chi_layout = (LinearLayout) views[i];
                chi_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                TextView newstock_list_market_codeName_child = (TextView) chi_layout
                        .findViewById(R.id.newstock_list_market_codeName_child);
                TextView newstock_list_market_code_child = (TextView) chi_layout
                        .findViewById(R.id.newstock_list_market_code_child);
                // The code column shows the result of StockUtil.getStockCode on the bean's raw
                // code, not the raw value.
                String code = StockUtil.getStockCode(bean.getCode());
                String name = bean.getName();

                newstock_list_market_code_child.setText(code);
                if (name != null) {
                    // Names longer than four characters shrink to 13dip; a five-character name
                    // gets 13dip and a four-character name 16dip.
                    if (name.length() > 4) {
                        newstock_list_market_codeName_child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                        newstock_list_market_codeName_child.setText(bean.getName());
                    } else {
                        newstock_list_market_codeName_child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                        newstock_list_market_codeName_child.setText(bean.getName());
                    }
                } else {
                    // A null name leaves the text size as it was, so a recycled row keeps whatever
                    // size its previous binding set.
                    newstock_list_market_codeName_child.setText(bean.getName());
                }
                ChangeSkinUtils.getInstance(context).setBase333Color(newstock_list_market_codeName_child,skinChangeType);
                ChangeSkinUtils.getInstance(context).setBase666Color(newstock_list_market_code_child, skinChangeType);

            }
            else if (i == 1) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });

                String price_now = bean.getLastprice();

                // The price goes through JNumber.keepTwoDecimal before display, and its color
                // comes from NewStockViewUtils using the code, this price and prevclose.
                tv.setText(JNumber.keepTwoDecimal(price_now) + "");
                NewStockViewUtils.setXJRedGreenColor(tv, bean.getCode(), price_now, bean.prevclose);



            }
            else if (i == 2) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getListeddate();
                date = JDate.getBackslashedDate(date);
                tv.setText(date);
                ChangeSkinUtils.getInstance(context).setBase333Color(tv, skinChangeType);

            }
            else if (i == 3) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getSubscribed();
                date = JNumber.keepTwoDecimal(date);
                tv.setText(date);
                ChangeSkinUtils.getInstance(context).setBase333Color(tv, skinChangeType);

            }
            else if (i == 4) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getGraypricechg();
                // The placeholder "--" is shown as-is in the fixed 666 color; any other value is
                // colored by JNumber.getColorByPrice and gets a percent sign.
                if ("--".equals(date)) {
                    tv.setText(date);
                    tv.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                }
                else {
                    int color = JNumber.getColorByPrice(date, context);
                    // When isPriceOverZero returns true a plus sign is added, so "12.5" is shown
                    // as "+12.5%"; otherwise "-3.2" is shown as "-3.2%".
                    if (JNumber.isPriceOverZero(date)) {
                        date = "+" + date + "%";
                    }
                    else {
                        date = date + "%";
                    }
                    tv.setText(date);
                    tv.setTextColor(color);
                }

            }
            else if (i == 5) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getFistdaychg();
                if ("--".equals(date)) {
                    tv.setText(date);
                    tv.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                }
                else {
                    int color = JNumber.getColorByPrice(date, context);
                    if (JNumber.isPriceOverZero(date)) {
                        date = "+" + date + "%";
                    }
                    else {
                        date = date + "%";
                    }
                    tv.setText(date);
                    tv.setTextColor(color);
                }

            }
            else if (i == 6) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getCumulativechg();
                // Unlike the two change columns before it, "NaN" and empty or null values are also
                // treated as missing here and shown as "--".
                if ("--".equals(date) || "NaN".equals(date) || TextUtils.isEmpty(date)) {
                    tv.setText("--");
                    tv.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                }
                else {
                    int color = JNumber.getColorByPrice(date, context);
                    if (JNumber.isPriceOverZero(date)) {
                        date = "+" + date + "%";
                    }
                    else {
                        date = date + "%";
                    }
                    tv.setText(date);
                    tv.setTextColor(color);
                }
            }
            else if (i == 7) {
                TextView tv = (TextView) views[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);

                    }
                });
                String date = bean.getIndustry();
                tv.setText(date);
                ChangeSkinUtils.getInstance(context).setBase333Color(tv, skinChangeType);

            }

        }
        return convertView;
    }

    /**
     * <功能描述> 各种回调接口汇总
     *
     */
    public interface returnCallback {
        /**
         * <功能描述> 某项点击时的监听
         *
         * @param v
         * @param positon
         * @param flashing 点击动画
         */
        void itemOnClick(View v, int positon, View flashing);

        /**
         * <功能描述> 每次新建条目时得到MyCHScrollView，并添加监听以做横向滚动同步
         *
         * @param scrollView
         */
        void retunAddViews(MyCHScrollView scrollView);
    }

    /**
     * Replaces any earlier callback; rows already bound read the field when clicked, so they use
     * the new one.
     */
    public void setreturnCallback(returnCallback returnCallback) {
        this.returnCallback = returnCallback;
    }


    // 用来让二级表头也监听touch事件
    private View.OnTouchListener mHeadListTouchLinstener = new View.OnTouchListener() {

        // Returns false so the header view still handles the event itself after a copy has been
        // passed to the row scroll view.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 把action转交给另一个HScrollView
            if (scrollView != null) {
                scrollView.onTouchEvent(event);
            }
            return false;
        }
    };
    /**
     * Read once when the adapter is created, so a later change to MarketConfig.IS_NIGHT_SKIN does
     * not reach the divider and text colors this field drives.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * Replaces any touch listener the view already had.
     */
    public void setScrollViewTouchListener(View view){
        view.setOnTouchListener(mHeadListTouchLinstener);
    }
}
