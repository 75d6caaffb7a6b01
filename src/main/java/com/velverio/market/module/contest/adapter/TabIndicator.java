/*
 * Positions an indicator view under equal-width tabs by translating it along X; it starts centered
 * under the first tab and offSet moves it as pages scroll.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;

public class TabIndicator {
    public View indicator;
    public float mOffset;
    public int screenWidth;
    public float tabInterval;
    public float indicatorWidth;
    public float initOffset;

    public TabIndicator(Context context, View indicator,int tabNumbers) {
        this.indicator = indicator;
        indicator.measure(0,0);
        indicatorWidth = context.getResources().getDimension(R.dimen.contest_tab_width);
        // The window width minus 2dp is split evenly per tab, and mOffset centers the indicator.
        // For example, 1074px over 3 tabs gives 358, and a 100px indicator sits at 179 - 50 = 129.
        tabInterval = (DensityUtil.getWindowsWidth(context) - DensityUtil.dp2px(context,2.0f))/tabNumbers;
        mOffset =tabInterval/2 - indicatorWidth/2;
        initOffset = mOffset;
        indicator.setTranslationX(mOffset);
    }

    public void offSet(int position, float positionOffset) {
        // Position 1 with positionOffset 0.5 then gives 358 + 129 + 179 = 666 pixels.
        mOffset = position*tabInterval + initOffset + positionOffset*tabInterval;
        indicator.setTranslationX(mOffset);
    }
}
