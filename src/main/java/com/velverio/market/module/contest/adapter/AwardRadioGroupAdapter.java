/*
 * Inflates item_radiogroup_layout and caches its radio group, its two radio buttons and the week
 * label. bind leaves all of them unchanged, so every row looks the same as the layout and the item
 * string has no effect.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;

/**
 * 颁奖排行分页顶部分周四期数tab
 */

public class AwardRadioGroupAdapter extends BaseAdapterView<String> {
    private RadioGroup radioGroup;
    private RelativeLayout radioGroupRl;
    private RadioButton radioLeft;
    private RadioButton radioRight;
    private TextView awardSelectWeekTv;

    public AwardRadioGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // These references are only stored; nothing in this class sets text, checks a button or
        // adds a listener to them.
        radioGroupRl = (RelativeLayout) findViewById(R.id.radio_group_rl);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioLeft = (RadioButton) findViewById(R.id.radio_left);
        radioRight = (RadioButton) findViewById(R.id.radio_right);
        awardSelectWeekTv = (TextView) findViewById(R.id.award_select_week_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_radiogroup_layout;
    }

    @Override
    public void bind(String match) {

    }
}
