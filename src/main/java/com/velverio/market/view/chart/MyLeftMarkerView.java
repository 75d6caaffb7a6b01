/*
 * Marker view for a chart highlight that shows the entry's value with two decimals, followed by a
 * fixed suffix supplied at construction. The given layout must contain the marker_tv text view.
 */
package com.velverio.market.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.velverio.market.R;

import java.text.DecimalFormat;

public class MyLeftMarkerView extends MarkerView {
    private TextView markerTv;
    private DecimalFormat mFormat;
    private String fix;

    public MyLeftMarkerView(Context context, String fix, int layoutResource) {
        super(context, layoutResource);
        mFormat = new DecimalFormat("#0.00");
        markerTv = (TextView) findViewById(R.id.marker_tv);
        markerTv.setTextColor(ChartUtils.getTextColor333());
        markerTv.setTextSize(10);
        this.fix = fix;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For example, a Y of 3.14159 with the suffix "%" shows "3.14%".
        markerTv.setText(mFormat.format(e.getY())+fix);
    }


}
