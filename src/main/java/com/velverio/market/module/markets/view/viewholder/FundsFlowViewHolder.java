/*
 * Shows one funds-flow page inside the host fragment's frame_content container by picking one of
 * four pre-built MarketFundsFlowFragment instances. The choice comes from the market code and, for
 * "ggts", from the checked radio button. setView must run first: it binds the radio views,
 * installs the check listener and shows the first page. After that, the listener and refreshData
 * call goToFundsFlowByCheckID, which maps the code to a type string, and changeFragment turns that
 * type into a replace transaction. stopOrStartRefresh repeats the same mapping with currentCheckId
 * as shared state, so it reaches the fragment that was last shown.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velverio.market.R;
import com.velverio.market.module.markets.fragment.MarketFundsFlowFragment;
import com.velverio.market.module.markets.mapper.FundsFlowTypeMapper;

public class FundsFlowViewHolder {
    private Fragment context;
    private RadioGroup radioGroup;
    private RadioButton radioRight;
    private RadioButton radioLeft;
    private String marketCode;
    private FragmentManager childFragmentManager;
    // 各资金流向类型对应的Fragment
    private MarketFundsFlowFragment fragment_ESHDQB = MarketFundsFlowFragment.newInstance("ESHDQB");
    /**
     * The four instances are created once per holder and reused on every switch, so the same
     * fragment object is placed into the container each time its type is chosen.
     */
    private MarketFundsFlowFragment fragment_ESZDQB = MarketFundsFlowFragment.newInstance("ESZDQB");
    private MarketFundsFlowFragment fragment_BHKDQB = MarketFundsFlowFragment.newInstance("BHKDQB");
    private MarketFundsFlowFragment fragment_AHKSQB = MarketFundsFlowFragment.newInstance("AHKSQB");
    /**
     * Last radio id seen, written by the listener, setView and refreshData; stopOrStartRefresh
     * reads it to choose between the two "ggts" fragments.
     */
    private int currentCheckId;

    public FundsFlowViewHolder(Fragment context, String marketCode) {
        this.context = context;
        this.marketCode = marketCode;
    }

    public void setView(View itemView) {
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
        radioLeft = (RadioButton) itemView.findViewById(R.id.radio_left);
        radioRight = (RadioButton) itemView.findViewById(R.id.radio_right);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saved before switching so a later stopOrStartRefresh targets the fragment the
                // user just picked.
                currentCheckId = checkedId;
                //切换不同的区域时
                goToFundsFlowByCheckID(checkedId);
            }
        });
        // Only "ggts" has two selectable pages, so the group is hidden for every other code; its
        // check state is still read below.
        if (!TextUtils.equals(marketCode, "ggts")) {
            radioGroup.setVisibility(View.GONE);
        }
        //默认当前选中项
        currentCheckId = radioGroup.getCheckedRadioButtonId();
        // Shows the initial page without waiting for a check change; if no button is checked,
        // getCheckedRadioButtonId returns -1 and a "ggts" holder places no fragment.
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
            // Unlike setView, this also makes the group visible again when the code returns to
            // "ggts"; before setView runs, radioGroup is null and only the new code is stored.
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
        // Example: "mkt_sgt" ignores checkId and shows "ESZDQB", while "ggts" with radio_right
        // checked shows "AHKSQB"; an unmatched code changes nothing.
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
            // Button labels come from FundsFlowTypeMapper through the host fragment's Context and
            // are reset on every "ggts" switch.
            radioLeft.setText(FundsFlowTypeMapper.getFlowTypeName(context.getContext(), "BHKDQB"));
            radioRight.setText(FundsFlowTypeMapper.getFlowTypeName(context.getContext(), "AHKSQB"));
        }
    }

    /**
     * 切换页面
     *
     * @param type
     */
    private void changeFragment(final String type) {
        // Read from the host fragment on each call, so every transaction goes through its current
        // child manager.
        childFragmentManager = context.getChildFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (TextUtils.equals(type, "ESHDQB")) {
            // changeSkin runs on the chosen fragment before the commit, so each switch reapplies
            // the current skin; any other type commits nothing.
            fragment_ESHDQB.changeSkin();
            // 使用当前Fragment的布局替代id
            transaction.replace(R.id.frame_content, fragment_ESHDQB).commit();
        } else if (TextUtils.equals(type, "ESZDQB")) {
            fragment_ESZDQB.changeSkin();
            transaction.replace(R.id.frame_content, fragment_ESZDQB).commit();
        } else if (TextUtils.equals(type, "BHKDQB")) {
            fragment_BHKDQB.changeSkin();
            transaction.replace(R.id.frame_content, fragment_BHKDQB).commit();
        } else if (TextUtils.equals(type, "AHKSQB")) {
            fragment_AHKSQB.changeSkin();
            transaction.replace(R.id.frame_content, fragment_AHKSQB).commit();
        }
    }

    /**
     * 页面切换时，停止,重新开始刷新
     *
     * @param isStartRefresh
     */
    public void stopOrStartRefresh(boolean isStartRefresh) {
        // Only the fragment matching the current code and selection is started or stopped; the
        // other three are left as they are.
        if (TextUtils.equals("mkt_hgt", marketCode)) {
            fragment_ESHDQB.stopOrStartRefresh(isStartRefresh);
        } else if (TextUtils.equals("mkt_sgt", marketCode)) {
            fragment_ESZDQB.stopOrStartRefresh(isStartRefresh);
        } else if (TextUtils.equals("ggts", marketCode)) {
            if (currentCheckId == R.id.radio_left) {
                fragment_BHKDQB.stopOrStartRefresh(isStartRefresh);
            } else if (currentCheckId == R.id.radio_right) {
                fragment_AHKSQB.stopOrStartRefresh(isStartRefresh);
            }
        }
    }
}
