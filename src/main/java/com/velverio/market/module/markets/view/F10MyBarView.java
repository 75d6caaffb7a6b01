/*
 * Draws a bar chart of F10BarViewBean items. Each bar's height is its ratio magnitude scaled
 * against the largest magnitude in the list, with a caption under a baseline and a value label
 * above the bar. setData stores the list and three colors and redraws. onMeasure fixes the width
 * and a measured height, which drawBar turns into a baseline position in mHeight on every draw.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.module.markets.bean.F10BarViewBean;

import java.util.ArrayList;

public class F10MyBarView extends View{
    private DisplayMetrics mMetrics;
    private int mWidth;
    private int mHeight;
    /**
     * Height from the last onMeasure, kept apart because drawBar overwrites mHeight with the
     * baseline; rebuilding from it each pass keeps repeated draws from shrinking the chart.
     */
    private int mInitHeight;
    private ArrayList<F10BarViewBean> mBarLists;

    private Paint  arroundPaint;
    private Rect mCR = new Rect();
    /** 目前最大比例值 */
    private float mMax ;

    int topTextColor;
    int buttomTextColor;
    int lineColor;



    public void setData(ArrayList<F10BarViewBean> barLists, int topTextColor, int buttomTextColor, int lineColor) {
        this.mBarLists = barLists;
        this.topTextColor = topTextColor;
        this.buttomTextColor = buttomTextColor;
        this.lineColor = lineColor;
        mHeight = mInitHeight;
        invalidate();
    }

    public F10MyBarView(Context context) {
        super(context);
        init();
    }

    public F10MyBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public F10MyBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int value = MeasureSpec.getSize(widthMeasureSpec);

        // With no size hint the view uses 100px, and an AT_MOST spec caps it at 100px even when
        // the parent offers more.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                mWidth = Math.min(value, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 100;
                break;
            case MeasureSpec.EXACTLY:
                mWidth = value;
                break;
        }

        mode = MeasureSpec.getMode(heightMeasureSpec);
        value = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                mHeight = Math.min(value, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mHeight = 100;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = value;
                break;
        }
        mInitHeight = mHeight;
        setMeasuredDimension(mWidth, mHeight);
    }

    public void init(){
        mMetrics = getResources().getDisplayMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBar(canvas);
    }

    private void drawBar(Canvas canvas) {
        mMax = 0;
        if(this.mBarLists != null) {
            for (int i = 0; i < mBarLists.size(); i++) {
                // mMax is recomputed from the current data on every draw, as the largest
                // ratio magnitude.
                if (Math.abs(mBarLists.get(i).ratio) > mMax) {
                    mMax = Math.abs(mBarLists.get(i).ratio);
                }
            }
        }
        // Below 450px the baseline sits at 90% of the measured height, leaving the rest for
        // captions; otherwise it is pinned at 450px. A 300px measure gives baseline 270 and
        // captions at 270 × 1.09 ≈ 294, the same result on every redraw.
        if (mHeight < 450) {
            mHeight = (int) (mInitHeight * 0.9);
        } else {
            mHeight = 450;
        }
        arroundPaint = new Paint();
        arroundPaint.setColor(lineColor);
        arroundPaint.setStrokeWidth(2);
        arroundPaint.setAntiAlias(true);
        arroundPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(0, mHeight, mWidth, mHeight, arroundPaint);
        Paint buttomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttomTextPaint.setColor(buttomTextColor);
        buttomTextPaint.setTextSize(dp2px(12));
        buttomTextPaint.setAntiAlias(true);
        buttomTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topTextPaint.setColor(topTextColor);
        topTextPaint.setTextSize(dp2px(12));
        topTextPaint.setAntiAlias(true);
        topTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetricsInt fontMetrics = topTextPaint.getFontMetricsInt();
        float textHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top) ;
        // Headroom above the tallest bar for its value label: the text's full extent plus 10%.
        float lineHeight = textHeight * 1.1f;

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // Layout uses slots of width/4.5, and bar i fills the right half of slot i with both
        // labels centered on it. For a 900px width the slots are 200px and the bars 100px, so bar
        // 0 spans 100 to 200 with labels at x=150.
        float perWidth = mWidth / 4.5f;
        float barWidth = perWidth / 2;
        float buttomInitX = barWidth / 2;
        float buttomTextY = mHeight * 1.09f;
        float switchOld = 0;
        RectF rectF = new RectF();

        if(mBarLists != null) {
            for (int i = 0; i < mBarLists.size(); i++) {
            F10BarViewBean bean = mBarLists.get(i);
            String bText = bean.bootomText;
            canvas.drawText(bText,(i+1) * perWidth - buttomInitX,buttomTextY,buttomTextPaint);

            int right = (int) (perWidth * (i + 1));
            int left = (int) (perWidth * (i + 1) - barWidth);
            float barHeight = (mHeight - lineHeight) * 0.98f;

            // The largest |ratio| reaches barHeight, and negative ratios are drawn upward like
            // positive ones. If mMax is 0, heights are forced to 0 instead of dividing. Example:
            // barHeight 220, ratio -0.5 and mMax 1.0 give a 110px bar.
            switchOld = mMax > 0 ? Math.abs(barHeight * bean.ratio / mMax) : 0;

            float top = mHeight - switchOld;
            int bottom = mHeight;

            rectF.set(left, top, right, bottom);
            mPaint.setColor(bean.color);
            canvas.drawRect(rectF,mPaint);
            String tText = bean.topText;
            // The label sits 4dp above the bar top, so a zero-height bar shows its label just
            // above the baseline.
            canvas.drawText(tText,(i+1) * perWidth - buttomInitX,top - dp2px(4),topTextPaint);
        }
        }



    }
    private float dp2px(float dp){
        return DensityUtil.dp2px(getContext(), dp);
    }
}
