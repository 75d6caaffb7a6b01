/*
 * Line chart that holds a left and a right marker view and draws highlights through them instead
 * of the library's single marker. setMarker must be called before any highlight is drawn, because
 * drawMarkers dereferences both markers. setHighlightValue lets callers set one highlight directly
 * and triggers a redraw. drawMarkers then refreshes both markers and draws the left one at the
 * chart's left edge.
 */
package com.velverio.market.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class MyLineChart extends LineChart {
    private MyLeftMarkerView myMarkerViewLeft;
    private MyRightMarkerView myMarkerViewRight;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
    }

    public void setMarker(MyLeftMarkerView myMarkerViewLeft, MyRightMarkerView myMarkerViewRight) {
        this.myMarkerViewLeft = myMarkerViewLeft;
        this.myMarkerViewRight = myMarkerViewRight;
    }

    /**
     * Replaces any existing highlights with this single one, or clears them when no chart data is
     * set.
     */
    public void setHighlightValue(Highlight highlight) {
        if (mData == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{
                    highlight
            };
        }
        invalidate();
    }

    /**
     * draws the left MarkerView on the highlighted positions
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        if (!valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            float xPos = mIndicesToHighlight[i].getX();
            mIndicesToHighlight[i].getDataSetIndex();

            // Without an x axis, the range falls back to the entry count minus one, which is -1
            // when there is no data, so non-negative x values then fail the check below.
            float xAxisRange = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0.f : mData.getEntryCount()) - 1.f;

            // The phase check hides markers beyond the part of the x range that an animation has
            // revealed so far.
            if (xPos <= xAxisRange && xPos <= xAxisRange * mAnimator.getPhaseX()) {
                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Skips any highlight whose entry is missing or whose x no longer matches that
                // entry.
                if (e == null || e.getX() != mIndicesToHighlight[i].getX()) continue;
                float[] pos = getMarkerPosition(highlight);
                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                    continue;
                // callbacks to update the content
                myMarkerViewLeft.refreshContent(e, mIndicesToHighlight[i]);
                // Both markers get fresh content and are measured and laid out, but only the left
                // one is drawn here. It is pinned to the content's left edge, shifted right by 43
                // dp, and centred vertically on the highlight's y.
                myMarkerViewRight.refreshContent(e, mIndicesToHighlight[i]);
                // draw the marker
                myMarkerViewLeft.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myMarkerViewLeft.layout(0, 0, myMarkerViewLeft.getMeasuredWidth(), myMarkerViewLeft.getMeasuredHeight());
                myMarkerViewRight.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                myMarkerViewRight.layout(0, 0, myMarkerViewRight.getMeasuredWidth(), myMarkerViewRight.getMeasuredHeight());
                myMarkerViewLeft.draw(canvas,
                        mViewPortHandler.contentLeft() - myMarkerViewLeft.getWidth() + Utils.convertDpToPixel(43) ,
                        pos[1] - myMarkerViewLeft.getHeight() / 2);
            }
        }
    }

}
