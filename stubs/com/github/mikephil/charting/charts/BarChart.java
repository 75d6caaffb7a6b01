/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart of bars, each from zero to its entry's value, centred on its x. */
public class BarChart extends BarLineChartBase<BarData> {
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Widens the x range by half a bar on each side, so that the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mFitBars) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }

    private RectF barRect(BarEntry e, float y, Transformer trans) {
        float half = mData.getBarWidth() / 2f;
        float[] pts = {e.getX() - half, Math.max(y, 0f), e.getX() + half, Math.min(y, 0f)};
        trans.pointValuesToPixel(pts);
        return new RectF(pts[0], pts[1], pts[2], pts[3]);
    }

    @Override
    protected void drawData(Canvas c) {
        float phaseY = mAnimator.getPhaseY();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            Transformer trans = getTransformer(set.getAxisDependency());
            mRenderPaint.setTextAlign(Paint.Align.CENTER);
            mRenderPaint.setTextSize(set.getValueTextSize());
            float textHeight = Utils.calcTextHeight(mRenderPaint, "8");
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Each entry is drawn as one bar from its single y value, and stacked entries are
                // not split into segments as they are in MPAndroidChart.
                RectF bar = barRect(e, e.getY() * phaseY, trans);
                if (mDrawBarShadow) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    // The shadow colour is fixed here, while MPAndroidChart takes it from the data
                    // set's bar shadow colour, whose default is this same grey.
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(bar.left, mViewPortHandler.contentTop(), bar.right, mViewPortHandler.contentBottom(), mRenderPaint);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(bar, mRenderPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setColor(set.getBarBorderColor());
                    mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getBarBorderWidth()));
                    c.drawRect(bar, mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getValueTextColor());
                    boolean positive = e.getY() >= 0;
                    float gap = Utils.convertDpToPixel(4.5f);
                    float y;
                    if (mDrawValueAboveBar) {
                        y = positive ? bar.top - gap : bar.bottom + gap + textHeight;
                    } else {
                        y = positive ? bar.top + gap + textHeight : bar.bottom - gap;
                    }
                    c.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler),
                            bar.centerX(), y, mRenderPaint);
                }
            }
        }
    }

    /** A highlighted bar is drawn again, darkened. */
    @Override
    protected void drawHighlighted(Canvas c, Highlight[] highlights) {
        for (Highlight h : highlights) {
            BarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(h.getX());
            if (e == null) continue;
            mRenderPaint.setStyle(Paint.Style.FILL);
            // A fixed translucent black is used here, while MPAndroidChart takes the data set's
            // highlight colour and alpha, whose defaults give this same shade.
            mRenderPaint.setColor(Color.argb(120, 0, 0, 0));
            c.drawRect(barRect(e, e.getY() * mAnimator.getPhaseY(), getTransformer(set.getAxisDependency())), mRenderPaint);
        }
    }
}
