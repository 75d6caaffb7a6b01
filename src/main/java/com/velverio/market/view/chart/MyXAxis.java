package com.velverio.market.view.chart;

import android.util.SparseArray;

/**
 * An x axis whose labels are given as a map from x value to text (MyXAxisRenderer draws them).
 */
public class MyXAxis extends com.github.mikephil.charting.components.XAxis {
    private SparseArray<String> labels = new SparseArray<>();

    public SparseArray<String> getXLabels() {
        return labels;
    }

    public void setXLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}
