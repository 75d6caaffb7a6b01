/*
 * GridView whose measuring can drop the height limit. Inside a scrolling parent it then grows tall
 * enough for every row instead of scrolling on its own. setHaveScrollbar picks the mode, and the
 * default false is the expanded one.
 */
package com.velverio.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 解决ScrollView嵌套GridView显示问题,重写GridView
 */

public class ScrollGridView extends GridView {
    private boolean haveScrollbar = false;

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param haveScrollbar 设置GridView是否要在ScrollView中显示不全而需要滚动
     */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果GridView需要滚动
        if (haveScrollbar)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // 如果GridView不需要滚动，不限制它的高度
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can carry. Passed as AT_MOST, that bound lets the grid measure all
            // of its rows.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

}
