/*
 * Draws the DMI indicator pane: the +DI, -DI and ADX series become three polylines across the
 * visible candles, the max, middle and min values are printed on the left edge, and a legend row
 * shows either the values at the touched candle or the latest values. ViewPort supplies the
 * visible global index range, and Coordinator turns a slot index and value into a pixel point. The
 * +DI, -DI and ADX arrays in IndexDMI are read with the same global index as the K-line vector.
 * The caller's text and line paints are changed in place.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.view.chart.ChartUtils;

import java.util.Vector;

public class DMILine {
    /**
     * 画DMI指标
     * @param canvas
     * @param allDataVector
     * @param viewPort
     * @param coordinator
     * @param txtPaint
     * @param linePaint
     * @param context
     * @param touchPosion
     * @param isTouchIn
     * @param is_caiculate_param_begin_pos
     * @param maxValue
     * @param minValue
     * @param mDmi
     */
    public static void drawDMI(Canvas canvas, Vector<KLine_Unit> allDataVector, ViewPort viewPort, Coordinator coordinator, Paint txtPaint, Paint linePaint, Context context,
                               PointF touchPosion, boolean isTouchIn, boolean is_caiculate_param_begin_pos, float maxValue, float minValue, IndexDMI mDmi)
    {
        // Nothing is drawn, not even the axis labels, when either DI array is empty; the ADX array
        // is not checked here.
        if (mDmi.DI_up.length <= 0 || mDmi.DI_down.length <= 0)
        {
            return;
        }
        PointF point = new PointF();
        Path path_di_up = new Path();
        Path path_di_down = new Path();
        Path path_adx = new Path();
        boolean begin = false;
        int index = 0;
        // i is the global candle index used to read the arrays, while index is the slot from 0
        // that Coordinator places on screen. The loop stops at whichever comes first, the data end
        // or mCurRight (exclusive), so the DMI arrays must be at least as long as the visible
        // range.
        for (int i = viewPort.mCurLeft; i<allDataVector.size() && i<viewPort.mCurRight; ++i, ++index)
        {
            // The first visible candle starts each of the three paths with moveTo, and later
            // candles extend them with lineTo; without this a path would begin at the canvas
            // origin.
            if (!begin)
            {
                coordinator.caculatePointF(index, mDmi.DI_up[i], point);
                // Adding half of mIntervalX moves each point from the slot's left edge to the
                // candle centre.
                path_di_up.moveTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
                coordinator.caculatePointF(index, mDmi.DI_down[i], point);
                path_di_down.moveTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
                coordinator.caculatePointF(index, mDmi.ADX[i], point);
                path_adx.moveTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
                begin = true;
            }
            else
            {
                coordinator.caculatePointF(index, mDmi.DI_up[i], point);
                path_di_up.lineTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
                coordinator.caculatePointF(index, mDmi.DI_down[i], point);
                path_di_down.lineTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
                coordinator.caculatePointF(index, mDmi.ADX[i], point);
                path_adx.lineTo(point.x + coordinator.mIntervalX / 2.0f, point.y);
            }
        }
        // These colours stay on the shared linePaint after return, so a later user of it must set
        // its own colour.
        linePaint.setStrokeWidth(2);
        linePaint.setColor(-3185435);
        canvas.drawPath(path_di_up, linePaint);
        linePaint.setColor(-156621);
        canvas.drawPath(path_di_down, linePaint);
        linePaint.setColor(-13135109);
        canvas.drawPath(path_adx, linePaint);

        /* 基准线旁边的数字显示 */
        {
            txtPaint.setTextSize(DensityUtil.dp2Px_ll(context, 11));
            txtPaint.setTextAlign(Paint.Align.RIGHT);
            // The max label is anchored at the point Coordinator returns for slot 0 and value 1.
            coordinator.caculatePointF(0, 1, point);
            String maxVlaueStr;
            if (is_caiculate_param_begin_pos)
            {
                maxVlaueStr = JNumber.formatFloat(maxValue, "0.00");
            }
            else
            {
                // Without the legend row (flag false), the indicator name is appended to the max
                // label instead.
                maxVlaueStr = JNumber.formatFloat(maxValue, "0.00") + "(DMI)";
            }
            float txtWidth = txtPaint.measureText(maxVlaueStr);
            // With RIGHT alignment, adding the text width puts the left edge of the text at
            // point.x. Subtracting the negative ascent moves the baseline down, so the text hangs
            // below the anchor.
            canvas.drawText(maxVlaueStr, point.x + txtWidth, point.y - txtPaint.ascent(), txtPaint);

            txtPaint.setTextAlign(Paint.Align.RIGHT);
            coordinator.caculatePointF(0, 0, point);
            String minValueStr = JNumber.formatFloat(minValue, "0.00");
            txtWidth = txtPaint.measureText(minValueStr);
            // Subtracting the descent lifts the baseline, so the min label sits just above its
            // anchor point.
            canvas.drawText(minValueStr, point.x + txtWidth, point.y - txtPaint.descent(), txtPaint);

            txtPaint.setTextAlign(Paint.Align.RIGHT);
            coordinator.caculatePointF(0, 0.5f, point);
            String midValueStr = JNumber.formatFloat((maxValue + minValue) / 2, "0.00");
            txtWidth = txtPaint.measureText(midValueStr);
            // The label is centred vertically on the anchor and then shifted down by 4dp. For
            // example, max 60 and min 10 give "35.00".
            canvas.drawText(midValueStr, point.x + txtWidth, point.y - (txtPaint.ascent() + txtPaint.descent()) / 2 + DensityUtil.dp2Px_ll(context, 4), txtPaint);
        }

        // 触摸显示
        txtPaint.setTextAlign(Paint.Align.RIGHT);
        // caculateIndexOfPoint returns a slot, so mCurLeft is added to make it a global array
        // index.
        int touchIndex = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchPosion.x, touchPosion.y);
        coordinator.caculatePointF(0, 1, point);
        if (is_caiculate_param_begin_pos)
        {
            if (isTouchIn)
            {
                // A touch outside the data or left of the view draws no legend at all.
                if (touchIndex>=viewPort.mCurLeft && touchIndex<mDmi.DI_up.length)
                {
                    float txtX = 0;
                    String txt;

                    // + DI=xxx
                    txt = "+DI=" + JNumber.formatFloat(mDmi.DI_up[touchIndex], "0.00#") + " ";
                    // txtX adds up the text widths. With RIGHT alignment, each string ends at
                    // point.x + txtX, so the three readings run left to right.
                    txtX += txtPaint.measureText(txt);
                    txtPaint.setColor(-3185435);
                    canvas.drawText(txt, point.x + txtX , point.y - txtPaint.descent() - 3, txtPaint);

                    // - DI=xxx
                    txt = "-DI=" + JNumber.formatFloat(mDmi.DI_down[touchIndex], "0.0## ");
                    // An extra 12dp gap separates this reading from the one before it.
                    txtX += txtPaint.measureText(txt) + DensityUtil.dp2Px_ll(context, 12);
                    txtPaint.setColor(-156621);
                    canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);

                    // ADX=xxx
                    txt = "ADX=" + JNumber.formatFloat(mDmi.ADX[touchIndex], "0.0## ");
                    txtX += txtPaint.measureText(txt) + DensityUtil.dp2Px_ll(context, 12);
                    txtPaint.setColor(-13135109);
                    canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);
                }
            }
            else
            {
                // Without a touch, the legend shows the last element of each array in one text
                // colour, after the "DMI(14)" title.
                txtPaint.setColor(ChartUtils.getTextColor333());
                float txtX = 0;
                String txt;

                txt = "DMI(14)";
                txtX += txtPaint.measureText(txt);
                canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);

                // + DI=xxx
                txt = "+DI=" + JNumber.formatFloat(mDmi.DI_up[mDmi.DI_up.length - 1], "0.00#") + " ";
                txtX += txtPaint.measureText(txt) + DensityUtil.dp2Px_ll(context, 12);
                canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);

                // - DI=xxx
                txt = "-DI=" + JNumber.formatFloat(mDmi.DI_down[mDmi.DI_down.length - 1], "0.0## ");
                txtX += txtPaint.measureText(txt) + DensityUtil.dp2Px_ll(context, 12);
                canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);

                // ADX=xxx
                txt = "ADX=" + JNumber.formatFloat(mDmi.ADX[mDmi.ADX.length - 1], "0.0## ");
                txtX += txtPaint.measureText(txt) + DensityUtil.dp2Px_ll(context, 12);
                canvas.drawText(txt, point.x + txtX, point.y - txtPaint.descent() - 3, txtPaint);
            }
        }
        // The text paint is returned to the default text colour after the legend's per-series
        // colours.
        txtPaint.setColor(ChartUtils.getTextColor333());
    }
}
