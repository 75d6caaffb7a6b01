/*
 * Binds industry money-flow rows into a list. Each row has a name/code cell, net inflow, change
 * percent, net-inflow share and a leading-stock cell. getView inflates a fixed layout when no view
 * is recycled and caches the column views, plus one extra layout, in a View array stored as the
 * row tag. On every call it then recolours the divider, hides the flash layout and fills columns 0
 * to 4 from the bean stored under each from key. Cell clicks go to
 * returnCallbackIndustry.itemOnClick with that row's flash layout, and touches on a view given to
 * setScrollViewTouchListener are forwarded to the scroll view inflated last.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velverio.market.module.contest.fragment.MoneyFlowIndustryFragment;
import com.velverio.market.module.newstock.view.MoneyFlowHIndustryScrollView;
import com.velverio.market.service.newstockService.response.ResponseIndustryFm;

import java.util.List;
import java.util.Map;

public class MoneyFlowIndustryAdapter extends SimpleAdapter {
    private final Context context;
    private final List<? extends Map<String, ?>> datas;
    private final int res;
    private final String[] from;
    private final int[] to;
    /**
     * Captured once when the adapter is built. The divider and name colours use this snapshot,
     * while the flash background in getView rereads MarketConfig.IS_NIGHT_SKIN on every bind.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * resource is passed to SimpleAdapter and stored, but getView inflates
     * R.layout.money_flow_industry_list in every case. The fragment is handed to each scroll view
     * inflated later.
     */
    public MoneyFlowIndustryAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, MoneyFlowIndustryFragment moneyFlowIndustryFragment) {
        super(context, data, resource, from, to);
        this.context = context;
        this.datas = data;
        this.res = resource;
        this.from = from;
        this.to = to;
        this.moneyFlowIndustryFragment = moneyFlowIndustryFragment;
    }

    /**
     * Reads the night-skin flag stored under "is_night_skin" through JYB_User, defaulting to
     * false, and returns it without changing skinChangeType.
     */
    public boolean getSkinChangeType() {
        JYB_User shared = JYB_User.getInstance(context);
        return shared.getBoolean("is_night_skin", false);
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
        View view = convertView;
        final View[] temp;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.money_flow_industry_list, null);

            LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.industry_scrollview_ll);
            /** 添加滚动的调用 */

            scrollView = (MoneyFlowHIndustryScrollView) view.findViewById(R.id.money_flow_item_scrollview);
            // The field is overwritten by each inflation, so it holds the scroll view of the row
            // inflated last, which is the one the shared touch listener feeds.
            scrollView.setFragment(moneyFlowIndustryFragment);
            /** 调用片段方法 */
            if (returnCallback != null) {
                // Only rows inflated after setreturnCallback has been called reach
                // retunAddViewsIndustry, so the callback has to be set before the list first binds
                // for every scroll view to be reported.
                returnCallback.retunAddViewsIndustry(scrollView);
            }

            // There is one slot per to id plus a final slot for listItemLayout. With six to ids
            // the array has seven entries: the last to view sits at index 5 and listItemLayout at
            // 6.
            temp = new View[to.length + 1];
            // 把数组和列表里面的子view防盗temp里面
            for (int i = 0; i < to.length; i++) {
                temp[i] = view.findViewById(to[i]);
            }

            // 把layout添加到temp数组
            temp[to.length] = listItemLayout;

            view.setTag(temp);
        } else {
            temp = (View[]) view.getTag();
        }

        // Both lookups run on every bind, so these fields refer to the row bound most recently.
        newstock_list_market_layout = (LinearLayout) view.findViewById(R.id.newstock_list_market_layout);
        money_industry_item_divider = view.findViewById(R.id.money_industry_item_divider);

        ChangeSkinUtils skinUtils = ChangeSkinUtils.getInstance(context);
        skinUtils.setBaseDividerColor(money_industry_item_divider, skinChangeType);

        int length = temp.length;
        // length - 2 is the last to view, not listItemLayout at length - 1; with seven slots this
        // is temp[5]. Setting it to GONE on each bind means a recycled row does not carry over a
        // flash shown for another position.
        final LinearLayout ll_flash = (LinearLayout) temp[length - 2];

        if (MarketConfig.IS_NIGHT_SKIN) {
            ll_flash.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            ll_flash.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        ll_flash.setVisibility(View.GONE);

        // The loop stops before the flash layout and listItemLayout, so with six to ids only
        // indices 0 to 4 are filled. Each index has its own branch, and its bean is read under the
        // from key at the same index.
        for (int i = 0; i < length - 2; i++) {
            ResponseIndustryFm.DataBean.ListBean dataBean = (ResponseIndustryFm.DataBean.ListBean) datas.get(position).get(from[i]);
            if (i == 0) {
                ll_left_big = (LinearLayout) temp[i];
                // Each click passes this row's flash layout so the receiver can show it.
                // returnCallback is read when the click happens, not at bind time.
                ll_left_big.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, ll_flash);
                    }
                });
                TextView tvCodeName = (TextView) ll_left_big.findViewById(R.id.money_flow_industry_codeName_child);
                skinUtils.setBase333Color(tvCodeName, skinChangeType);
                TextView tvCode = (TextView) ll_left_big.findViewById(R.id.money_flow_industry_code_child);

                String tocode1 = StockUtil.getStockCode(dataBean.getCode());
                String toName1 = dataBean.getName();

                tvCode.setText(tocode1);
                if (toName1 != null) {
                    // Both branches set the size because a recycled view keeps its
                    // last size. A null name leaves the size unchanged.
                    if (toName1.length() > 4) {
                        tvCodeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tvCodeName.setText(dataBean.getName());
                    } else {
                        tvCodeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        tvCodeName.setText(dataBean.getName());
                    }
                } else {
                    tvCodeName.setText(dataBean.getName());
                }
            } else if (i == 1) {//净流入
                TextView netinflow = (TextView) temp[i];
                netinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, ll_flash);
                    }
                });
                // Only the exact string "--" gets the grey placeholder colour; any other value is
                // coloured through JNumber.getColorByPrice.
                if ("--".equals(dataBean.getNetinflow())) {
                    netinflow.setText(dataBean.getNetinflow());
                    netinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = 0;
                    // When the text contains either unit label from LanguageTransferUtils, its
                    // last character is cut off before the colour lookup. For example, "12.5"
                    // followed by a one-character unit is passed on as "12.5", while the full text
                    // is still displayed.
                    if (dataBean.getNetinflow().contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION) || dataBean.getNetinflow().contains(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MILION)) {
                        color = JNumber.getColorByPrice(dataBean.getNetinflow().substring(0, dataBean.getNetinflow().length() - 1), context);
                    } else {
                        color = JNumber.getColorByPrice(dataBean.getNetinflow(), context);
                    }
                    netinflow.setTextColor(color);
                    netinflow.setText(dataBean.getNetinflow());
                }
            } else if (i == 2) {//涨跌幅度
                TextView chgper = (TextView) temp[i];
                chgper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, ll_flash);
                    }
                });
                if ("--".equals(dataBean.getChgper())) {
                    chgper.setText(dataBean.getChgper());
                    chgper.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = JNumber.getColorByPrice(dataBean.getChgper(), context);
                    // The displayed text is the result of JNumber.isAddJiaTag with a percent sign
                    // appended, while the colour is taken from the raw value.
                    String s = JNumber.isAddJiaTag(dataBean.getChgper()) + "%";
                    chgper.setText(s);
                    chgper.setTextColor(color);
                }
            } else if (i == 3) {//净占比
                TextView netinflowRate = (TextView) temp[i];
                netinflowRate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, ll_flash);
                    }
                });
                if ("--".equals(dataBean.getNetinflowRate())) {
                    netinflowRate.setText(dataBean.getNetinflowRate());
                    netinflowRate.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = JNumber.getColorByPrice(dataBean.getNetinflowRate(), context);
                    // The share is shown as received with "%" added; unlike the change column, it
                    // does not go through isAddJiaTag.
                    netinflowRate.setText(dataBean.getNetinflowRate() + "%");
                    netinflowRate.setTextColor(color);
                }
            } else if (i == 4) {//领涨股
                LinearLayout lead_stock_item = (LinearLayout) temp[i];
                lead_stock_item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, ll_flash);
                    }
                });

                TextView lead_stock_name = (TextView) lead_stock_item.findViewById(R.id.item4);
                TextView lead_stock_code = (TextView) lead_stock_item.findViewById(R.id.item5);
                skinUtils.setBase333Color(lead_stock_name, skinChangeType);
                // An empty or null leading-stock name shows "--" for both name and code, and the
                // text size stays as the recycled view last had it.
                if (!TextUtils.isEmpty(dataBean.getIndustryLedName())) {
                    // Full-width parentheses become ASCII ones and the result is trimmed before
                    // the length check, so the 12 or 16 dip choice is made on the normalised text.
                    String name = dataBean.getIndustryLedName().replace("（", "(").replace("）", ")").toString().trim();
                    if (name.length() > 4) {
                        lead_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        lead_stock_name.setText(name);
                    } else {
                        lead_stock_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        lead_stock_name.setText(name);
                    }
                    lead_stock_code.setText(dataBean.getIndustryLedCode());
                } else {
                    lead_stock_name.setText("--");
                    lead_stock_code.setText("--");
                }
            }
        }
        return view;
    }

    private HorizontalScrollView mTouchView;

    /**
     * Returning false lets the touched view go on handling the event after a copy has been fed to
     * the last inflated row's scroll view; with no row inflated yet, nothing is forwarded.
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

    private MoneyFlowHIndustryScrollView scrollView;
    private LinearLayout ll_left_big;
    private LinearLayout newstock_list_market_layout;
    private View money_industry_item_divider;

    private MoneyFlowIndustryFragment moneyFlowIndustryFragment;
    /**
     * Receives cell clicks and newly inflated scroll views; it is set through setreturnCallback.
     */
    public returnCallbackIndustry returnCallback;

    /**
     * 描述：设置调用片段的方法的实例
     */
    public void setreturnCallback(returnCallbackIndustry returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * 描述：返回值方法
     */
    public interface returnCallbackIndustry {

        /**
         * Gets the clicked cell, the row position and that row's flash layout, which getView has
         * set to GONE on the latest bind.
         */
        void itemOnClick(View view, int position, View flashView);

        void retunAddViewsIndustry(MoneyFlowHIndustryScrollView scrollView);
    }

    /**
     * 描述：设置用于滚动的TouchListener
     */
    public void setScrollViewTouchListener(View view) {
        // Installs the shared touch listener, so touches on view are mirrored to the scroll view
        // of the row inflated last.
        view.setOnTouchListener(mHeadListTouchLinstener);
    }
}
