/*
 * Positions a tab underline view across six equal tabs spanning the window width minus 10dp. The
 * constructor centres it under the first tab. It is then moved either by pager scroll progress or
 * by mapping a checked tab id to its index.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.View;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;

public class StockDetailTabIndicator {

    public static final int TAB_NUM = 6;
    public View indicator;
    public int screenWidth;
    public float indicatorWidth;
    public float tabInterval;
    public float mOffset;
    public float initOffset;

    public StockDetailTabIndicator(View iv, Context context) {
        indicator = iv;
        indicator.measure(0, 0);
        indicatorWidth = context.getResources().getDimension(R.dimen.market_tab_indicator_width);
        screenWidth = DensityUtil.getWindowsWidth(context)- DensityUtil.dip2px(context,10);
        tabInterval = screenWidth / (float) TAB_NUM;
        // Centres the indicator in the first tab, e.g. width 1050 gives tabInterval 175, and an
        // indicator of 60 gives 87.5 - 30 = 57.5.
        mOffset = (tabInterval / 2) - (indicatorWidth / 2);
        initOffset = mOffset;
        indicator.setTranslationX(mOffset);
    }

    public void offSet(int position, float positionOffset) {
        // Adds whole tabs plus the scroll fraction, e.g. position 2 at 0.5 gives 57.5 + 350 + 87.5
        // = 495.
        float offSet = initOffset + tabInterval * position + tabInterval * positionOffset;
        mOffset = offSet;
        indicator.setTranslationX(mOffset);
    }

    public void offSet(int resId) {
        // Ids that match no tab leave the index at 0, so the indicator returns to the first tab.
        int position = 0;
        if (R.id.rb_fs == resId) {
            position = 0;
        } else if (R.id.rb_5fs == resId) {
            position = 1;
        } else if (R.id.rb_rk == resId) {
            position = 2;
        } else if (R.id.rb_zk == resId) {
            position = 3;
        } else if (R.id.rb_yk == resId) {
            position = 4;
        } else if (R.id.rb_minute == resId) {
            position = 5;
        }
        offSet(position, 0);
    }

}
