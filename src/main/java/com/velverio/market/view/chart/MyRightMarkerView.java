/*
 * Marker view that shows the highlight's raw Y value as text in the marker_tv view of the given
 * layout.
 */
package com.velverio.market.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.velverio.market.R;

import java.text.DecimalFormat;

public class MyRightMarkerView extends MarkerView {
    private TextView markerTv;

    private DecimalFormat mFormat;

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mFormat = new DecimalFormat("#0.00");
        markerTv = (TextView) findViewById(R.id.marker_tv);
        markerTv.setTextColor(ChartUtils.getTextColor333());
        markerTv.setTextSize(10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // This is plain float text; for example, a Y of 12.5 shows "12.5", unlike the left
        // marker's fixed two decimals.
        markerTv.setText(highlight.getY()+"");
    }


}
