/*
 * X axis renderer that draws labels and vertical grid lines at the x positions stored in MyXAxis's
 * label map, instead of the library's computed positions. Each key is an x value converted to
 * pixels through the chart's transformer, and each value is the label text.
 */
package com.velverio.market.view.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyXAxisRenderer extends XAxisRenderer {
    /**
     * Kept typed as MyXAxis so the label map can be reached without casting.
     */
    protected MyXAxis mXAxis;
    private final BarLineChartBase mChart;

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, MyXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.mXAxis = xAxis;
        this.mChart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        // pre allocate to save performance (dont allocate in loop)
        float[] position = new float[]{
                0f, 0f
        };

        int size = mXAxis.getXLabels().size();
        for (int i = 0; i < size; i++) {

            // only fill x values
            position[0] = mXAxis.getXLabels().keyAt(i);

            mTrans.pointValuesToPixel(position);

            if (mViewPortHandler.isInBoundsX(position[0])) {
                String label = mXAxis.getXLabels().valueAt(i);
                float width = Utils.calcTextWidth(mAxisLabelPaint, label)/2;
                // keep the label inside the content area
                if (position[0]+width>mChart.getViewPortHandler().contentRight())
                {
                    position[0]=mChart.getViewPortHandler().contentRight()-width;
                }
                else if (position[0]-width<mChart.getViewPortHandler().contentLeft())
                {
                    position[0]=mChart.getViewPortHandler().contentLeft()+width;
                }
                // The vertical position adds the bottom offset, converted from pixels to dp, to
                // the anchor position passed in.
                c.drawText(label, position[0], Utils.convertPixelsToDp(mChart.getViewPortHandler().offsetBottom()) +pos, mAxisLabelPaint);
            }

        }


    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled())
            return;

        float[] position = new float[2];


        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());

        int size = mXAxis.getXLabels().size();

        int count;
        // With x scaling off, the last label gets no grid line; with it on, every label does.
        if (mChart.isScaleXEnabled())
            count = size;
        else count = size - 1;
        for (int i = 0; i < count; i++) {
            // only fill x values
            position[0] = mXAxis.getXLabels().keyAt(i);

            mTrans.pointValuesToPixel(position);
            // Each grid line runs from the top offset down to the content bottom.
            c.drawLine(position[0], mViewPortHandler.offsetTop(), position[0], mViewPortHandler.contentBottom(), mGridPaint);
        }


    }


}
