/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours and the style of its value texts. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mValues;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = Utils.convertDpToPixel(17f);
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private IValueFormatter mValueFormatter;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /** The entry whose x is closest to the given x, or null without entries. */
    public T getEntryForXValue(float x) {
        T closest = null;
        for (T e : mValues) {
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    @Override
    public float getYMin() {
        // This stub works the value out again from the entries on each call. The library caches a
        // set's minimum and maximum, and recomputes them when the set is built or told that its
        // data changed.
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return mValueFormatter == null ? new DefaultValueFormatter(1) : mValueFormatter;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueTextSize(float dp) {
        mValueTextSize = Utils.convertDpToPixel(dp);
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}
