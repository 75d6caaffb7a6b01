/*
 * Gives custom-drawn views a shared anti-aliased paint and a fallback size. Every constructor runs
 * initBase, which keeps the context and prepares a paint with stroke width 2 before handing it to
 * ChangeSkinUtils for further setup. onMeasure stores the chosen width and height in mWidth and
 * mHeight so subclasses can draw against them.
 */
package com.velverio.market.module.base.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evdevan.comm.utils.ChangeSkinUtils;

public class BaseCustomView extends View {
    protected Context context;
    protected Paint paint;
    protected int mWidth, mHeight;

    public BaseCustomView(Context context) {
        super(context);
        initBase(context);
    }

    protected void initBase(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        ChangeSkinUtils.getInstance().setPaint666(paint);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBase(context);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBase(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST caps the size at 100 px, so a parent offering 300 gives 100 and one offering 60
        // gives 60. UNSPECIFIED falls back to 100, and the height below follows the same rules.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                mWidth = Math.min(widthSpecSize, 100);
                break;
            case MeasureSpec.EXACTLY:
                mWidth = widthSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 100;
                break;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                mHeight = Math.min(heightSpecSize, 100);
                break;
            case MeasureSpec.EXACTLY:
                mHeight = heightSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mHeight = 100;
        }

        // Replaces the size set by super.onMeasure with the values chosen above.
        setMeasuredDimension(mWidth,mHeight);
    }
}
