/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The entries of one line, with its width, fill, circles and highlight line. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mCircleRadius = Utils.convertDpToPixel(8f);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    private DashPathEffect mHighlightDashPathEffect;
    private boolean mDrawHighlightIndicators = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** The width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float dp) {
        mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, dp)));
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleSize(float dp) {
        // This stub takes any size. In the library, setCircleSize hands over to setCircleRadius,
        // which ignores a radius under 1 dp.
        mCircleRadius = Utils.convertDpToPixel(dp);
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLineWidth(float dp) {
        mHighlightLineWidth = Utils.convertDpToPixel(dp);
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffectHighlight() {
        return mHighlightDashPathEffect;
    }

    public boolean isDrawHighlightIndicators() {
        return mDrawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
