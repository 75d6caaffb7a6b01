/*
 * Slides an indicator view sideways between two tabs as a pager scrolls. The constructor reads the
 * indicator width, the screen width and dimension resources, and from them fixes the start offset
 * and the distance between tab positions. offSet sets the translation to that start plus the
 * scroll fraction times the distance. getOffset gives the margin that centres an indicator under a
 * tab.
 */
package com.ixnelia.eipo.versionB.common.utils;

import android.content.Context;
import android.view.View;

import com.ixnelia.eipo.R;

public class EipoTabIndicatorUtil {
    public View indicator;
    public static final int TAB_NUM = 2;
    public float mOffset;
    public float indicatorWidth;    //slide 宽度
    public int screenWidth;         //屏幕宽度
    public float tabInterval;       //每个tab之间的间距(偏移第一个之后）
    public float initOffset;        //初始偏移

    public EipoTabIndicatorUtil(Context context, View indicator) {
        init(context, indicator, 0);
    }

    public EipoTabIndicatorUtil(Context context, View indicator, int nOffset) {
        init(context, indicator, nOffset);
    }

    private void init(Context context, View indicator, int nOffset) {
        this.indicator = indicator;
        indicator.measure(0, 0);
        indicatorWidth = context.getResources().getDimension(R.dimen.slide_tab_indicator);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Travel from the first tab to the second: screen width minus the interval dimension minus
        // the indicator width, e.g. 1080 - 200 - 80 = 800 pixels.
        tabInterval = screenWidth - context.getResources().getDimension(R.dimen.slide_title_tabInterval) - indicatorWidth;
        initOffset = context.getResources().getDimension(R.dimen.slide_title_initOffset);
        mOffset = context.getResources().getDimension(R.dimen.slide_title_initOffset);
        indicator.setTranslationX(mOffset + nOffset); //设置开始的偏移量
    }

    public void offSet(int position, float percent) {
        offSet(position, percent, 0);
    }

    public void offSet(int position, float percent, int nOffset) {
        // A percent of exactly 0 leaves the indicator where the last call put it.
        if (percent == 0) return;
        System.out.println("percent = " + percent);

        // The extra shift changes sign for position 1.
        nOffset = position == 1 ? -nOffset : nOffset;
        System.out.println("nOffset = " + nOffset);

        //根据total offset，调整indicator
        mOffset = initOffset + percent * tabInterval + nOffset;
        indicator.setTranslationX(mOffset);
    }

    /**
     * Uses the width from the dimension resource, while the static form uses the laid-out width,
     * which is 0 before layout; integer division gives (301 - 80) / 2 = 110.
     */
    public int getOffset(View tabs) {
       return ( tabs.getWidth() - (int) indicatorWidth) / 2;
    }

    public static int getOffset(View tabs, View indicator) {
        return ( tabs.getWidth() - indicator.getWidth() ) / 2;
    }

}
