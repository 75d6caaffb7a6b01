/*
 * Applies the same code-and-radio selection as the fragment-based holder, but without fragment
 * transactions. Instead it creates MarketFundsFlowView objects on demand, each built on
 * funds_flow_layout. setView binds the views and shows the initial page, and afterwards the
 * listener and refreshData route through goToFundsFlowByCheckID to changeFragment. changeFragment
 * creates the view for a type on first use, then reloads and reskins it. For "ggts" it stops the
 * other page's refresh and starts the chosen one. stopOrStartRefresh and byBGARefresh use
 * marketCode and currentCheckId to reach the view last shown, so they need changeFragment to have
 * created it first.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.MarketFundsFlowView;

public class FundsFlowViewHolder2 {
    /**
     * A plain Context, used both for the skin utility and to construct each MarketFundsFlowView.
     */
    private Context context;
    private RadioGroup radioGroup;
    private RadioButton radioRight;
    private RadioButton radioLeft;
    private String marketCode;
    private FragmentManager childFragmentManager;
    private int currentCheckId;
    /**
     * Each view field stays null until changeFragment first handles its type; from then on the
     * same object is reused on later switches.
     */
    private MarketFundsFlowView flowView_ESHDQB;
    private MarketFundsFlowView flowView_ESZDQB;
    private MarketFundsFlowView flowView_BHKDQB;
    private MarketFundsFlowView flowView_AHKSQB;
    private LinearLayout fragme_content;
    private LinearLayout funds_flow_layout;

    public FundsFlowViewHolder2(Context context, String marketCode) {
        this.context = context;
        this.marketCode = marketCode;
    }

    public void setView(View itemView) {
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
        radioLeft = (RadioButton) itemView.findViewById(R.id.radio_left);
        radioRight = (RadioButton) itemView.findViewById(R.id.radio_right);
        fragme_content = (LinearLayout) itemView.findViewById(R.id.frame_content);
        funds_flow_layout = (LinearLayout) itemView.findViewById(R.id.funds_flow_layout);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saved before switching so stopOrStartRefresh and byBGARefresh act on the newly
                // chosen view.
                currentCheckId = checkedId;
                //切换不同的区域时
                goToFundsFlowByCheckID(checkedId);
            }
        });
        // Hidden for every code except "ggts", the only market with two selectable pages.
        if (!TextUtils.equals(marketCode, "ggts")) {
            radioGroup.setVisibility(View.GONE);
        }
        //默认当前选中项
        currentCheckId = radioGroup.getCheckedRadioButtonId();
        // Loads the initial page; with no checked button the id is -1 and a "ggts" holder shows
        // nothing until a button is picked.
        goToFundsFlowByCheckID(currentCheckId);
    }

    /**
     * 再次进入需要刷新时
     *
     * @param marketCode
     */
    public void refreshData(String marketCode) {
        this.marketCode = marketCode;
        if (radioGroup != null) {
            // Also restores visibility when the code returns to "ggts"; before setView runs,
            // radioGroup is null and only the code is saved.
            radioGroup.setVisibility(TextUtils.equals(marketCode, "ggts") ? View.VISIBLE : View.GONE);
            currentCheckId = radioGroup.getCheckedRadioButtonId();
            //默认当前选中项
            goToFundsFlowByCheckID(currentCheckId);
        }
    }

    /**
     * 跳转到不同的资金流向页面
     *
     * @param checkId
     */
    private void goToFundsFlowByCheckID(int checkId) {
        // Example: "mkt_hgt" leads to "ESHDQB" whatever checkId is, while "ggts" with radio_left
        // checked leads to "BHKDQB".
        if (TextUtils.equals("mkt_hgt", marketCode)) {
            changeFragment("ESHDQB");
        } else if (TextUtils.equals("mkt_sgt", marketCode)) {
            changeFragment("ESZDQB");
        } else if (TextUtils.equals("ggts", marketCode)) {
            if (checkId == R.id.radio_left) {
                changeFragment("BHKDQB");
            } else if (checkId == R.id.radio_right) {
                changeFragment("AHKSQB");
            }
        }
    }

    /**
     * 切换页面
     *
     * @param type
     */
    private void changeFragment(final String type) {
        // The container background is set from BaseConfig.IS_NIGHT_SKIN on every switch, before
        // the page view is touched.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(funds_flow_layout, BaseConfig.IS_NIGHT_SKIN);
        if (TextUtils.equals(type, "ESHDQB")) {
            if (flowView_ESHDQB == null) {
                flowView_ESHDQB = new MarketFundsFlowView(context, funds_flow_layout);
            }
            // initData runs on every switch, not only when the view is created, so returning to a
            // page reloads it for its type.
            flowView_ESHDQB.initData("ESHDQB");
            flowView_ESHDQB.changeSkin();
        } else if (TextUtils.equals(type, "ESZDQB")) {
            if (flowView_ESZDQB == null) {
                flowView_ESZDQB = new MarketFundsFlowView(context, funds_flow_layout);
            }
            flowView_ESZDQB.initData("ESZDQB");
            flowView_ESZDQB.changeSkin();
        } else if (TextUtils.equals(type, "BHKDQB")) {
            if (flowView_BHKDQB == null) {
                flowView_BHKDQB = new MarketFundsFlowView(context, funds_flow_layout);
            }
            flowView_BHKDQB.initData("BHKDQB");
            flowView_BHKDQB.changeSkin();
            // Stops the other "ggts" page before starting this one, so switching tabs hands
            // refreshing from one to the other; the null check skips a page that has not been
            // created yet.
            if (null != flowView_AHKSQB){
                flowView_AHKSQB.stopOrStartRefresh(false);
            }
            if (null != flowView_BHKDQB){
                flowView_BHKDQB.stopOrStartRefresh(true);
            }
        } else if (TextUtils.equals(type, "AHKSQB")) {
            if (flowView_AHKSQB == null) {
                flowView_AHKSQB = new MarketFundsFlowView(context, funds_flow_layout);
            }
            flowView_AHKSQB.initData("AHKSQB");
            flowView_AHKSQB.changeSkin();
            if (null != flowView_BHKDQB){
                flowView_BHKDQB.stopOrStartRefresh(false);
            }
            if (null != flowView_AHKSQB){
                flowView_AHKSQB.stopOrStartRefresh(true);
            }
        }
    }

    /**
     * 页面切换时，停止,重新开始刷新
     *
     * @param isStartRefresh
     */
    public void stopOrStartRefresh(boolean isStartRefresh) {
        // No null check here: the view for the current code and selection must already exist,
        // which changeFragment ensures once that page has been shown.
        if (TextUtils.equals("mkt_hgt", marketCode)) {
            flowView_ESHDQB.stopOrStartRefresh(isStartRefresh);
        } else if (TextUtils.equals("mkt_sgt", marketCode)) {
            flowView_ESZDQB.stopOrStartRefresh(isStartRefresh);
        } else if (TextUtils.equals("ggts", marketCode)) {
            if (currentCheckId == R.id.radio_left) {
                flowView_BHKDQB.stopOrStartRefresh(isStartRefresh);
            } else if (currentCheckId == R.id.radio_right) {
                flowView_AHKSQB.stopOrStartRefresh(isStartRefresh);
            }
        }
    }

    /**
     * Asks the current page's view to reload its list, chosen the same way as in
     * stopOrStartRefresh and with the same need for that view to exist.
     */
    public void byBGARefresh() {
        if (TextUtils.equals("mkt_hgt", marketCode)) {
            flowView_ESHDQB.listViewToRefresh();
        } else if (TextUtils.equals("mkt_sgt", marketCode)) {
            flowView_ESZDQB.listViewToRefresh();
        } else if (TextUtils.equals("ggts", marketCode)) {
            if (currentCheckId == R.id.radio_left) {
                flowView_BHKDQB.listViewToRefresh();
            } else if (currentCheckId == R.id.radio_right) {
                flowView_AHKSQB.listViewToRefresh();
            }
        }
    }

}
