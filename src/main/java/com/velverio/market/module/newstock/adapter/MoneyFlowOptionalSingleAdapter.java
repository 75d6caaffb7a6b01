/*
 * Binds money-flow rows for a list whose columns scroll sideways: each row shows a stock's name
 * and code plus ten flow or change-percent cells, each filled from a ResponseStockFm ListBean read
 * out of the row map. getView inflates a row view once, hands its MoneyFlowHScrollViewSingle to
 * the registered returnCallbackStock so the owner can keep rows in step, and caches the cells
 * found by the to ids as a View array in the tag. Every cell sends clicks to
 * returnCallback.itemOnClick along with a flash view that is hidden on each bind. The scroll view
 * of the last inflated row is kept in scrollView so that touches on the header, once
 * setScrollViewTouchListener is called, are forwarded to it.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.fragment.MoneyFlowOptionalFragment;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollViewSingle;
import com.velverio.market.service.newstockService.response.ResponseStockFm;

import java.util.List;
import java.util.Map;

public class MoneyFlowOptionalSingleAdapter extends SimpleAdapter {
    /**
     * Row maps kept for getView, which casts the value under each from key to a ListBean instead
     * of letting SimpleAdapter bind it.
     */
    private final List<? extends Map<String, ?>> datas;
    private final int res;
    /**
     * Column keys and view ids in matching order: from[i] names the map entry bound to the view
     * with id to[i], and the last id in to must be the flash LinearLayout, which has no bound
     * value.
     */
    private final String[] from;
    private final int[] to;
    private Context context;
    private LinearLayout newstock_list_market_layout;
    /**
     * Scroll view of the most recently inflated row; it is overwritten on each inflation and read
     * by the header touch listener.
     */
    private MoneyFlowHScrollViewSingle scrollView;
    private MoneyFlowHScrollViewSingle moneyFlowOtionalHead;
    /**
     * Receives each new row's scroll view and every cell click; set through setreturnCallback.
     */
    public returnCallbackStock returnCallback;
    private HorizontalScrollView mTouchView;
    private AlphaAnimation alphaAnimation;
    private MoneyFlowOptionalFragment moneyFlowOptionalFragment;

    /**
     * Reads the stored night-skin flag, false when it was never stored; getView does not call it
     * and uses skinChangeType and MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    private View money_optional_divider;
    /**
     * Captured once when the adapter is created, so a later change of MarketConfig.IS_NIGHT_SKIN
     * recolors the flash background but not the divider and text colors that are set from this
     * field.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * from needs an entry for every id in to except the last, since getView reads from[i] for each
     * i below to.length - 1.
     */
    public MoneyFlowOptionalSingleAdapter(Context context, List<? extends Map<String, ?>> data,
                                          int resource, String[] from, int[] to,MoneyFlowOptionalFragment moneyFlowOptionalFragment) {
        super(context, data, resource, from, to);
        this.context = context;
        datas = data;
        res = resource;
        this.from = from;
        this.to = to;
        this.moneyFlowOptionalFragment = moneyFlowOptionalFragment;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Work done only once per row view: the callback registration and the View array of cells
        // stay with the recycled view, so a recycled row skips this block and is only rebound
        // below.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated without a parent, so the layout_ attributes on the row's root element are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.money_flow_optional_list_single, null);
            scrollView = (MoneyFlowHScrollViewSingle) convertView
                    .findViewById(R.id.money_flow_item_scrollview_single);
            // The scroll view is given the fragment before it is handed to the callback.
            scrollView.setFragment(moneyFlowOptionalFragment);
            if (returnCallback != null) {
                // Only rows inflated after setreturnCallback are reported; a callback set later
                // never sees the scroll views of rows already created.
                returnCallback.retunAddViewsStock(scrollView);
            }
            View[] holder = new View[to.length];
            for (int i = 0; i < to.length; i++) {
                holder[i] = convertView.findViewById(to[i]);
            }
            // Stores the cells in to order, so holder[i] lines up with from[i] in the binding
            // loop.
            convertView.setTag(holder);
        }

        final View[] holder = (View[]) convertView.getTag();
        newstock_list_market_layout = (LinearLayout) convertView
                .findViewById(R.id.newstock_list_market_layout);
        money_optional_divider = convertView.findViewById(R.id.money_optional_divider);
        // The divider color is reapplied on every bind, whether the row is new or recycled.
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(money_optional_divider,
                skinChangeType);

        final int count = holder.length;

        // the last view of the row is the background used for the click flash
        final LinearLayout flashing = (LinearLayout) holder[holder.length - 1];
        // The flash color follows the live global flag rather than skinChangeType.
        if (MarketConfig.IS_NIGHT_SKIN) {

            flashing.setBackgroundColor(context.getResources().getColor(R.color
                    .night_base_item_click_color));
        } else {
            flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        // Hiding the flash view on each bind keeps a flash left visible on a recycled row from
        // showing at its new position.
        flashing.setVisibility(View.GONE);
        // Stops before the last cell, the flash view, and only indices 0 to 10 have a branch, so
        // any further ids are left unbound. Example: with twelve ids in to, i runs from 0 to 10
        // and holder[11] is the flash view.
        for (int i = 0; i < count - 1; ++i) {
            // Each column reads its own entry from the row map; a value of another type under a
            // from key throws ClassCastException here.
            final ResponseStockFm.DataBean.ListBean map = (ResponseStockFm.DataBean.ListBean) datas.get(position).get(from[i]);
            if (i == 0) {
                //标题部分
                final LinearLayout codeNameLayout = (LinearLayout) holder[i];
                // Click handlers are set again on every bind so that the captured position matches
                // the row now shown; returnCallback is read only when the click happens.
                codeNameLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                TextView codeNameTV = (TextView) codeNameLayout.findViewById(R.id
                        .money_flow_optional_codeName_child);
                TextView codeTV = (TextView) codeNameLayout.findViewById(R.id
                        .money_flow_optional_code_child);

                ChangeSkinUtils.getInstance(context).setBase333Color(codeNameTV, skinChangeType);
                ChangeSkinUtils.getInstance(context).setBase666Color(codeTV, skinChangeType);
                String code = StockUtil.getStockCode(map.getCode());
                String codeName = map.getName();
                codeTV.setText(code);
                if (codeName != null) {
                    // Long names shrink to fit: a five-character name gets 12dip, a four-character
                    // one 16dip. A null name leaves the size the recycled view last had.
                    if (codeName.length() > 4) {
                        codeNameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                        codeNameTV.setText(map.getName());
                    } else {
                        codeNameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                        codeNameTV.setText(map.getName());
                    }
                } else {
                    codeNameTV.setText(map.getName());
                }
            } else if (i == 1) {
                //净流入
                TextView totalVolumeTV = (TextView) holder[i];
                totalVolumeTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                // Only this column treats an empty string as missing as well; both an empty value
                // and "--" show "--" in the grey 666 color.
                if (!"--".equals(map.getNetinflow()) && !TextUtils.isEmpty(map.getNetinflow())) {
                    // values carrying a unit suffix are colored by their number without the suffix
                    int colorByPrice = !map.getNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getNetinflow(), context)
                            : JNumber.getColorByPrice(
                            map.getNetinflow().substring(0, map.getNetinflow().length() - 1), context);
                    // Only the final character is cut, so a value such as "-3.5" followed by a
                    // one-character unit is colored from "-3.5"; a value with neither unit is
                    // colored as it stands.
                    totalVolumeTV.setTextColor(colorByPrice);
                    totalVolumeTV.setText(map.getNetinflow());
                } else {
                    map.getNetinflow();
                    totalVolumeTV.setText("--");
                    totalVolumeTV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                }
            } else if (i == 2) {//成交量
                TextView turnOverTV = (TextView) holder[i];
                turnOverTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                // Turnover is shown exactly as given, "--" included, in the base 333 color with no
                // sign coloring.
                ChangeSkinUtils.getInstance(context).setBase333Color(turnOverTV, skinChangeType);
                if ("--".equals(map.getTurnover())) {
                    turnOverTV.setText(map.getTurnover());
                } else {
                    turnOverTV.setText(map.getTurnover());
                }
            } else if (i == 3) {//散户净流入
                TextView tv = (TextView) holder[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                // Columns 3 to 7 repeat the column 1 coloring but treat only the exact string "--"
                // as missing; an empty value goes on to the coloring branch.
                if ("--".equals(map.getRetailNetinflow())) {
                    tv.setText(map.getRetailNetinflow());
                    tv.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = !map.getRetailNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getRetailNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getRetailNetinflow(), context)
                            : JNumber.getColorByPrice(map.getRetailNetinflow().substring(0, map
                                    .getRetailNetinflow().length() - 1), context);
                    tv.setTextColor(colorByPrice);
                    tv.setText(map.getRetailNetinflow());
                }

            } else if (i == 4) {//主力净流入
                TextView tv = (TextView) holder[i];
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                // Same missing-value and unit-suffix handling as the retail column, applied to the
                // main net inflow.
                if ("--".equals(map.getMainNetinflow())) {
                    tv.setText(map.getMainNetinflow());
                    tv.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = !map.getMainNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getMainNetinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getMainNetinflow(), context)
                            : JNumber.getColorByPrice(map.getMainNetinflow().substring(0, map
                                    .getMainNetinflow().length() - 1), context);
                    tv.setTextColor(colorByPrice);
                    tv.setText(map.getMainNetinflow());
                }
            } else if (i == 5) {//3日净流入
                TextView mainNetTV = (TextView) holder[i];
                mainNetTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                // The 3-, 5- and 20-day inflow columns use the same "--" check and unit-suffix
                // coloring as the columns before them.
                if ("--".equals(map.getDay3Netinflow())) {
                    mainNetTV.setText(map.getDay3Netinflow());
                    mainNetTV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = !map.getDay3Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getDay3Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getDay3Netinflow(), context)
                            : JNumber.getColorByPrice(map.getDay3Netinflow().substring(0, map
                                    .getDay3Netinflow().length() - 1), context);
                    mainNetTV.setTextColor(colorByPrice);
                    mainNetTV.setText(map.getDay3Netinflow());
                }
            } else if (i == 6) {//5日净流入
                TextView mainVolumeTV = (TextView) holder[i];
                mainVolumeTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);
                    }
                });
                if ("--".equals(map.getDay5Netinflow())) {
                    mainVolumeTV.setText(map.getDay5Netinflow());
                    mainVolumeTV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = !map.getDay5Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getDay5Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getDay5Netinflow(), context)
                            : JNumber.getColorByPrice(map.getDay5Netinflow().substring(0, map
                                    .getDay5Netinflow().length() - 1), context);
                    mainVolumeTV.setTextColor(colorByPrice);
                    mainVolumeTV.setText(map.getDay5Netinflow());
                }
            } else if (i == 7) {//20日净流入
                TextView mainVolumeTV = (TextView) holder[i];
                mainVolumeTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                if ("--".equals(map.getDay20Netinflow())) {
                    mainVolumeTV.setText(map.getDay20Netinflow());
                    mainVolumeTV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = !map.getDay20Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION)
                            && !map.getDay20Netinflow()
                            .contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)
                            ? JNumber.getColorByPrice(map.getDay20Netinflow(), context)
                            : JNumber.getColorByPrice(map.getDay20Netinflow().substring(0, map
                                    .getDay20Netinflow().length() - 1), context);
                    mainVolumeTV.setTextColor(colorByPrice);
                    mainVolumeTV.setText(map.getDay20Netinflow());
                }
            } else if (i == 8) {//3日涨跌
                TextView day3TV = (TextView) holder[i];
                day3TV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);

                    }
                });
                if ("--".equals(map.getDay3Chgper())) {
                    day3TV.setText(map.getDay3Chgper());
                    day3TV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    // The color is taken from the raw value before any reformatting; the text
                    // shown is isAddJiaTag's result with a percent sign added.
                    int colorByPrice = JNumber.getColorByPrice(map.getDay3Chgper(), context);
                    day3TV.setText(JNumber.isAddJiaTag(map.getDay3Chgper()) + "%");
                    day3TV.setTextColor(colorByPrice);
                    // A rounded negative zero is shown unsigned, so "-0.00%" becomes "0.00%"; the
                    // color already set from the raw value stays as it was.
                    if (day3TV.getText().equals("-0.00%")) {
                        day3TV.setText("0.00%");
                    }
                }
            } else if (i == 9) {//5日涨跌幅
                TextView day5TV = (TextView) holder[i];
                day5TV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                if ("--".equals(map.getDay5Chgper())) {
                    day5TV.setText(map.getDay5Chgper());
                    day5TV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = JNumber.getColorByPrice(map.getDay5Chgper(), context);
                    // Same formatting and negative-zero rule as the 3-day column.
                    day5TV.setText(JNumber.isAddJiaTag(map.getDay5Chgper()) + "%");
                    day5TV.setTextColor(colorByPrice);
                    if (day5TV.getText().equals("-0.00%")) {
                        day5TV.setText("0.00%");
                    }
                }
            } else if (i == 10) {//20日涨跌幅
                TextView day20TV = (TextView) holder[i];
                day20TV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        returnCallback
                                .itemOnClick(v, position, flashing);
                    }
                });
                if ("--".equals(map.getDay20Chgper())) {
                    day20TV.setText(map.getDay20Chgper());
                    day20TV.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int colorByPrice = JNumber.getColorByPrice(map.getDay20Chgper(),
                            context);
                    // Same formatting and negative-zero rule as the 3-day column, for the 20-day
                    // change.
                    day20TV.setText(JNumber.isAddJiaTag(map.getDay20Chgper()) + "%");
                    day20TV.setTextColor(colorByPrice);
                    if (day20TV.getText().equals("-0.00%")) {
                        day20TV.setText("0.00%");
                    }
                }
            }
        }
        return convertView;
    }


    /**
     * Call before the list shows rows: every cell click calls returnCallback directly, and scroll
     * views are reported only for rows inflated after it is set.
     */
    public void setreturnCallback(returnCallbackStock returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * Hooks for the owner: retunAddViewsStock runs once per newly inflated row, and itemOnClick
     * gets the clicked cell, the row position and that row's flash view.
     */
    public interface returnCallbackStock {

        /**
         * list列表适配器的滑动工具类
         */
        void retunAddViewsStock(MoneyFlowHScrollViewSingle scrollViews);

        /**
         * 返回点击每一条目的背景图想item_view
         */
        void itemOnClick(View view, int position, View targetView);
    }

    /**
     * Forwards header touches to the last inflated row's scroll view. It returns false so the
     * header still handles the touch itself. A header touch before any row is inflated, while
     * scrollView is still null, is not forwarded.
     */
    private View.OnTouchListener mHeadListTouchLinstener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (scrollView != null) {
                scrollView.onTouchEvent(event);
            }
            return false;
        }
    };
    /**
     * 对外提供表头的滑动控件的触摸事件,使表头也可以滑动
     *
     * @param headScrollView
     */
    public void setScrollViewTouchListener(View headScrollView) {
        // Replaces any touch listener already set on the header view.
        headScrollView.setOnTouchListener(mHeadListTouchLinstener);
    }
}
