/*
 * Binds one row per listed new A-share stock into a horizontally scrolling table row. For every
 * column it reads a DataBean from the row map and formats one field: price, change, list date,
 * issue price, PE or allocation rate. getView inflates a row once, caches its column views in a
 * View array tag, and rebinds them when the row is reused. The last cached view is a highlight
 * overlay that is hidden on every bind and handed to the click callback. A registered
 * returnCallback receives each newly inflated row's MyCHScrollView2 and every cell tap, and
 * setScrollViewTouchListener lets another view forward its touches to the latest row's scroller.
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

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.view.MyCHScrollView2;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket2;

import java.util.List;
import java.util.Map;

public class NewStockAStockListedAdapter extends SimpleAdapter {


    /**
     * Holds the scroller of the row inflated most recently; reused rows do not change it, and
     * mHeadListTouchLinstener forwards touches only to this one.
     */
    private MyCHScrollView2 scrollView;
    private LayoutInflater inflater;
    private Context context;
    private LinearLayout newstock_list_market_layout;
    public returnCallback returnCallback;
    private List<? extends Map<String, ?>> datas;
    private int res;
    private String[] from;
    private int[] to;
    LinearLayout liner;
    int posion;
    /**
     * Read once when the adapter is built, so the divider and text colors set below follow the
     * skin in force at construction, while the overlay background reads MarketConfig.IS_NIGHT_SKIN
     * again on every bind.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * Reads the night-skin flag from the user's stored preferences, defaulting to false when the
     * key is absent; it leaves skinChangeType as it is.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * The from keys and to ids are kept in matching order: column j reads
     * datas.get(position).get(from[j]) and writes into the view with id to[j], and the last to id
     * must be a LinearLayout, which serves as the highlight overlay.
     */
    public NewStockAStockListedAdapter(Context context, List<? extends Map<String, ?>> data,
                                       int resource, String[] from, int[] to) {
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

    /**
     *  重写getView化表格,有点长但很简单
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A new row is built only when no recycled view is offered, so its scroller reaches
            // the callback once per inflation and reused rows skip this step.
            view = LayoutInflater.from(context).inflate(R.layout.newstock_list_market_childer_item2,null);
            scrollView = (MyCHScrollView2) view.findViewById(R.id.newstock_chide_item_CHScroll);
            if (returnCallback != null) {
                returnCallback.retunAddViews(scrollView);
            }

            View[] arryOfView = new View[this.to.length];
            for (int i = 0; i < this.to.length; i++) {
                View viewTag = view.findViewById(this.to[i]);
                //用个数组arryOfView把它们缓存起来,方便下次直接使用.这个数组一开始只需要定义大小.
                arryOfView[i] = viewTag;
            }
            // The tag keeps the order of to, and getView indexes it by column number on every
            // later bind.
            view.setTag(arryOfView);
        }
        newstock_list_market_layout = (LinearLayout)view.findViewById(R.id.newstock_list_market_layout);
        View divider = view.findViewById(R.id.a_item_divider);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider, skinChangeType);

        View[] itemHolder = (View[]) view.getTag();
        int length = itemHolder.length;
        // The overlay is the last cached view; it is recolored for the current skin and set GONE
        // on each bind so a recycled row shows no highlight left from another position until a tap
        // goes through itemOnClick.
        final LinearLayout flashing=(LinearLayout) itemHolder[itemHolder.length-1];
        if(MarketConfig.IS_NIGHT_SKIN)
        {
        flashing.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        }else
        {
        flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        flashing.setVisibility(View.GONE);
        // Runs j from 0 to length - 2, skipping the overlay; each index selects one column, and
        // indexes past 7 are read but bound to nothing. Every from key must map to a DataBean, or
        // the cast throws ClassCastException.
        for (int j = 0; j < (length - 1); j++) {
            //获得Map
            Map<String, ?> map = datas.get(position);
            ResponseNewStockListedMarket2.DataBean dataBean = (ResponseNewStockListedMarket2.DataBean) map.get(this.from[j]);
            if (j == 0) {
                LinearLayout name = (LinearLayout)itemHolder[j];
                // Each cell gets a fresh listener on every bind, replacing the one from the view's
                // previous position, so a tap reports the position now shown together with this
                // row's overlay.
                name.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });

                TextView codeName = (TextView)name.findViewById(R.id.newstock_list_market_codeName_child);
                TextView code = (TextView)name.findViewById(R.id.newstock_list_market_code_child);
                code.setText(StockUtil.getStockCode(dataBean.getCode()));
                String name_code = dataBean.getName();
                if (name_code != null) {
                    // Names over four characters shrink to 13dip and shorter ones use 16dip, so a
                    // five-character name gets 13dip; a null name sets no size and keeps the size
                    // the view already had.
                    if (name_code.length() >4) {
                        codeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        codeName.setText(dataBean.getName());
                    }else {
                        codeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        codeName.setText(dataBean.getName());
                    }
                }else{
                    codeName.setText(dataBean.getName());
                }
                ChangeSkinUtils.getInstance(context).setBase333Color(codeName, skinChangeType);
                ChangeSkinUtils.getInstance(context).setBase666Color(code, skinChangeType);
            } else if (j == 1) {
                TextView lastPrice = (TextView)itemHolder[j];
                lastPrice.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                String keepThreeDecimal = JNumber.keepThreeDecimal(dataBean.getLastprice());
                lastPrice.setText(keepThreeDecimal);
                String lastString =lastPrice.getText().toString();
                NewStockViewUtils.setXJRedGreenColor(lastPrice, dataBean.getCode(), dataBean.getLastprice(), dataBean
                    .getPrevclose());
                // The red/green color is applied before this check, so when the formatted price
                // reads "0.0" or ReportBase.isNoNeedAStockMarket flags the code, the "--"
                // placeholder keeps that color.
                if(TextUtils.equals(lastString, "0.0") || ReportBase.isNoNeedAStockMarket(dataBean.getCode())){
                    lastPrice.setText("--");
                }
            } else if (j == 2) {
                TextView ibidPrice = (TextView)itemHolder[j];
                ibidPrice.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                ibidPrice.setText(dataBean.getOpeningprice());
                ChangeSkinUtils.getInstance(context).setBase333Color(ibidPrice, skinChangeType);

            } else if (j == 3) {
                TextView drQuantity= (TextView)itemHolder[j];
                drQuantity.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                String cumulativechg=dataBean.getCumulativechg();
                // A "--" change is shown unchanged in the 666 grey; any other value is colored by
                // JNumber.getColorByPrice and shown as JNumber.isAddJiaTag's text with a percent
                // sign appended.
                if("--".equals(cumulativechg)){
                    drQuantity.setText(cumulativechg);
                    drQuantity.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                }else{
                    int textColor = JNumber.getColorByPrice(cumulativechg,context);
                    drQuantity.setText(JNumber.isAddJiaTag(cumulativechg)+"%");
                    drQuantity.setTextColor(textColor);
                }

                // When the built text is exactly "-100.00%", the cell switches to the base 333
                // color and shows "--" instead.
                if(TextUtils.equals(drQuantity.getText().toString(), "-100.00%")) {
                    ChangeSkinUtils.getInstance(context).setBase333Color(drQuantity, skinChangeType);
                    drQuantity.setText("--");
                }
            } else if (j == 4) {
                TextView drturnover = (TextView)itemHolder[j];
                drturnover.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                String time = JDate.getBackslashedDate(dataBean.getListdate());
                drturnover.setText(time);
                ChangeSkinUtils.getInstance(context).setBase333Color(drturnover, skinChangeType);
            } else if (j == 5) {
                TextView drMarketValue = (TextView)itemHolder[j];
                drMarketValue.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                drMarketValue.setText(dataBean.getIssueprice());
                ChangeSkinUtils.getInstance(context).setBase333Color(drMarketValue, skinChangeType);
            } else if (j == 6) {
                TextView peRatio = (TextView)itemHolder[j];
                peRatio.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                peRatio.setText(dataBean.getPe());
                ChangeSkinUtils.getInstance(context).setBase333Color(peRatio, skinChangeType);
            } else if (j == 7) {
                TextView peRatioDynamic = (TextView)itemHolder[j];
                peRatioDynamic.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position,flashing);
                    }
                });
                String st = dataBean.getAllocationrate();
                // A "--" rate is shown without a suffix and any other value gets a percent sign,
                // so "12.5" becomes "12.5%"; a null rate sets no text and leaves whatever the view
                // held.
                if (st != null) {
                    if ("--".equals(st)) {
                        peRatioDynamic.setText(dataBean.getAllocationrate());
                    } else {
                        peRatioDynamic.setText(dataBean.getAllocationrate()+"%");
                    }

                }
                ChangeSkinUtils.getInstance(context).setBase333Color(peRatioDynamic, skinChangeType);
            }
        }
        return view;
    }

    /**
     * itemOnClick receives the tapped cell, the row position and that row's overlay; retunAddViews
     * receives the scroller of each newly inflated row.
     */
    public interface returnCallback {
        public void itemOnClick(View v, int position, View view);
        public void retunAddViews(MyCHScrollView2 scrollView2);
    }
    /**
     * Set this before the list builds rows: only rows inflated afterwards report their scroller,
     * and cell taps call it directly.
     */
    public void setreturnCallback(returnCallback returnCallback) {
        this.returnCallback = returnCallback;
    }

    public void setScrollViewTouchListener(View view) {
        view.setOnTouchListener(mHeadListTouchLinstener);
    }

    /**
     * Forwards each touch to the latest row's scroller and returns false, so the touched view
     * still handles the event itself; before any row exists only that view sees it.
     */
    private View.OnTouchListener mHeadListTouchLinstener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (scrollView != null) {
                scrollView.onTouchEvent(event);
            }
            return false;
        }
    };
}
