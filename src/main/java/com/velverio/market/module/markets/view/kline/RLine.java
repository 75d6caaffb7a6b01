/*
 * Draws the %R indicator pane: two polylines from indexR.mR18 and mR9 across the visible window,
 * scale labels for the max, min and midpoint, and, when isFirstIndex is set, a legend line. The
 * window runs from viewPort.mCurLeft up to mCurRight, clipped to the unit count. The arrays are
 * read by absolute position, while the coordinator gets the position inside the window. In cross
 * mode the legend shows values at the touched unit; otherwise it shows the title and the last
 * values. The stroke width, text size and alignment set here stay on the paints.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.view.chart.ChartUtils;

import java.util.Vector;

public class RLine {

    /**
     * 绘制WR
     */
    public static void drawR(final Canvas cavans, final Vector<KLine_Unit> m_KLine_Unit_Vec, final ViewPort viewPort, final Coordinator coordinator, final Paint wrTextPaint, final Paint wrCurvePaint, final Context context, final PointF touchLocation, final boolean isCross, final boolean isFirstIndex, final float maxValue, final float minValue, final IndexR indexR) {
        // If either series is empty the whole pane is skipped. Otherwise both arrays are read at
        // every visible absolute position, so they must be at least that long.
        if (indexR.mR18.length <= 0 || indexR.mR9.length <= 0) {
            return;
        }
        RectF rect = new RectF();
        PointF tempPoint = new PointF();

        Path path0 = new Path();//mr18
        Path path1 = new Path();//mr9
        int index = 0;
        boolean start = false;


        for (int i = viewPort.mCurLeft; i < m_KLine_Unit_Vec.size() && i < viewPort.mCurRight; i++) {

            // The first visible point starts each path and later points extend it; the
            // half-interval offset places the points at slot centers.
            if (!start) {
                coordinator.caculatePointF(index, indexR.mR18[i], tempPoint);
                path0.moveTo(tempPoint.x + coordinator.mIntervalX / 2f, tempPoint.y);
                coordinator.caculatePointF(index, indexR.mR9[i], tempPoint);
                path1.moveTo(tempPoint.x + coordinator.mIntervalX / 2f, tempPoint.y);
                start = true;
            } else {
                coordinator.caculatePointF(index, indexR.mR18[i], tempPoint);
                path0.lineTo(tempPoint.x + coordinator.mIntervalX / 2f, tempPoint.y);
                coordinator.caculatePointF(index, indexR.mR9[i], tempPoint);
                path1.lineTo(tempPoint.x + coordinator.mIntervalX / 2f, tempPoint.y);
            }
            index++;
        }
        wrCurvePaint.setStrokeWidth(2.0f);

        // Each series uses the same color for its line and for its legend text below.
        wrCurvePaint.setColor(0xffcf64e5);
        cavans.drawPath(path0, wrCurvePaint);

        wrCurvePaint.setColor(0xfffd9c33);
        cavans.drawPath(path1, wrCurvePaint);


        //Y 坐标
        wrTextPaint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
        wrTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Y inputs 1, 0 and 0.5 are paired with the max, min and midpoint labels, so this pane's
        // coordinator is expected to map 0..1 onto its height.
        coordinator.caculatePointF(0, 1, tempPoint);
        String textUpper = "";
        if (isFirstIndex) {
            textUpper = JNumber.formatFloat(maxValue, "0.0");
        } else {
            textUpper = JNumber.formatFloat(maxValue, "0.0") + "(%R)";
        }

        float _DimensLen = wrTextPaint.measureText(textUpper);
        // Right alignment at x plus the text width puts the text's left edge on the axis x, and
        // subtracting the ascent hangs it below the top.
        cavans.drawText(textUpper, tempPoint.x + _DimensLen, tempPoint.y - wrTextPaint.ascent(), wrTextPaint);

        wrTextPaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0, tempPoint);
        String textLower = JNumber.formatFloat(minValue, "0.0");
        _DimensLen = wrTextPaint.measureText(textLower);
        // Using descent keeps the lower label just above the bottom edge.
        cavans.drawText(textLower, tempPoint.x + _DimensLen, tempPoint.y - wrTextPaint.descent(), wrTextPaint);


        wrTextPaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0.5f, tempPoint);
        // Example: max 0 and min -100 give a middle label of -50.0. Subtracting half of ascent
        // plus descent centers it on the line before the 4dp shift.
        String textMiddle = JNumber.formatFloat((maxValue + minValue) / 2, "0.0");
        _DimensLen = wrTextPaint.measureText(textMiddle);
        cavans.drawText(textMiddle, tempPoint.x + _DimensLen, tempPoint.y - (wrTextPaint.ascent() + wrTextPaint.descent()) / 2f + DensityUtil.dp2Px_ll(context, 4), wrTextPaint);


        wrTextPaint.setTextAlign(Paint.Align.RIGHT);
        // The touched slot inside the window is turned back into an absolute position; a position
        // before mCurLeft or past the end of mR18 draws no legend.
        index = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchLocation.x, touchLocation.y);
        coordinator.caculatePointF(0, 1, tempPoint);
        if (isFirstIndex) {
            if (isCross) {
                if (index < viewPort.mCurLeft || index >= indexR.mR18.length) {

                } else {

                    textUpper = "18R=" + JNumber.formatFloat(indexR.mR18[index], "0.00#") + " ";


                    // currenLen is a running right edge, so each right-aligned segment follows the
                    // previous one, and later segments add an 8dp gap.
                    float currenLen = 0;
                    _DimensLen = wrTextPaint.measureText(textUpper);
                    currenLen += _DimensLen;


                    wrTextPaint.setColor(0xffcf64e5);
                    cavans.drawText(textUpper, tempPoint.x + currenLen, tempPoint.y - wrTextPaint.descent() - 3, wrTextPaint);

                    textUpper = "9R=" + JNumber.formatFloat(indexR.mR9[index], "0.0## ");
                    _DimensLen = wrTextPaint.measureText(textUpper);
                    currenLen += _DimensLen + DensityUtil.dp2Px_ll(context, 8);

                    wrTextPaint.setColor(0xfffd9c33);
                    cavans.drawText(textUpper, tempPoint.x + currenLen, tempPoint.y - wrTextPaint.descent() - 3, wrTextPaint);

                }
            } else {
                wrTextPaint.setColor(ChartUtils.getTextColor333());
                float currenLen = 0;

                String title = "%R";
                _DimensLen = wrTextPaint.measureText(title);
                currenLen += _DimensLen;

                cavans.drawText(title, tempPoint.x + currenLen, tempPoint.y - wrTextPaint.descent() - 3, wrTextPaint);

                // Outside cross mode the legend shows each series' last computed value, not the
                // last visible one.
                textUpper = "18R=" + JNumber.formatFloat(indexR.mR18[indexR.mR18.length - 1], "0.00#") + " ";
                _DimensLen = wrTextPaint.measureText(textUpper);
                currenLen += _DimensLen + DensityUtil.dp2Px_ll(context, 8);

                cavans.drawText(textUpper, tempPoint.x + currenLen, tempPoint.y - wrTextPaint.descent() - 3, wrTextPaint);

                textUpper = "9R=" + JNumber.formatFloat(indexR.mR9[indexR.mR9.length - 1], "0.0## ");
                _DimensLen = wrTextPaint.measureText(textUpper);
                currenLen += _DimensLen + DensityUtil.dp2Px_ll(context, 8);

                cavans.drawText(textUpper, tempPoint.x + currenLen, tempPoint.y - wrTextPaint.descent() - 3, wrTextPaint);

            }

        }
        // Resets the text color that the legend segments changed.
        wrTextPaint.setColor(ChartUtils.getTextColor333());
    }
}
