package com.velverio.market.view.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The base of the guess charts: keeps the view's size for drawing, and the smallest fling. */
public abstract class BaseView extends View {
    protected final String TAG = getClass().getSimpleName();
    /** How far, in pixels, a drag must go sideways to move the chart. */
    protected static final int def_onfling = 10;
    protected int mBaseWidth, mBaseHeight;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBaseWidth = w;
        mBaseHeight = h;
    }

    protected int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    protected String getString(int stringRes) {
        return getResources().getString(stringRes);
    }
}
