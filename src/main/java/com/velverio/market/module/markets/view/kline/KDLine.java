/*
 * Draws the K and D lines of a KDJ indicator into a chart panel, then the panel's value labels and
 * an optional legend. drawKD walks the visible index range from the viewport and maps each K and D
 * value to a screen point through the coordinator. It builds two paths from these points and
 * strokes them in two fixed colours. It then writes the h, middle and l labels and, only when
 * isTop is set, a legend with either the touched bar's values (isSelect) or the last values. The
 * caller's paints are changed in place; only the text colour is reset at the end.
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

public class KDLine {
    public static void drawKD(Canvas canvas, Vector<KLine_Unit> klineData, ViewPort viewport, Coordinator coordinator, Paint textPaint, Paint mPaint, Context mContext, PointF currPoint,
                              boolean isSelect, boolean isTop, float h, float l, IndexKDJ mKdj) {
        // Nothing is drawn, not even the labels, when the indicator holds no values.
        if (mKdj.size <= 0) {
            return;
        }

        RectF area = new RectF();
        PointF tempPoint = new PointF();
        Path pathK = new Path();
        Path pathD = new Path();

        // The first visible point must start each path with moveTo; a Path that began with lineTo
        // would draw a stray segment from the origin.
        boolean moved = false;

        // i indexes the data and j the slot within the visible window, so slot 0 is the left edge;
        // the loop stops at the data end or mCurRight, whichever comes first. For example, with
        // mCurLeft 40, mCurRight 100 and 80 bars, i runs 40..79 and j runs 0..39.
        for (int i = viewport.mCurLeft, j = 0; i < klineData.size() && i < viewport.mCurRight; i++, j++) {
            if (!moved) {
                coordinator.caculatePointF((float) j, mKdj.mK[i], tempPoint);
                // Adding half of mIntervalX puts the point in the middle of the bar's slot rather
                // than at its left edge.
                pathK.moveTo(tempPoint.x + coordinator.mIntervalX / 2.0F, tempPoint.y);
                coordinator.caculatePointF((float) j, mKdj.mD[i], tempPoint);
                pathD.moveTo(tempPoint.x + coordinator.mIntervalX / 2.0F, tempPoint.y);
                moved = true;
            } else {
                coordinator.caculatePointF((float) j, mKdj.mK[i], tempPoint);
                pathK.lineTo(tempPoint.x + coordinator.mIntervalX / 2.0F, tempPoint.y);
                coordinator.caculatePointF((float) j, mKdj.mD[i], tempPoint);
                pathD.lineTo(tempPoint.x + coordinator.mIntervalX / 2.0F, tempPoint.y);
            }
        }

        mPaint.setStrokeWidth(2.0F);
        mPaint.setColor(0xffCF64E5);
        canvas.drawPath(pathK, mPaint);

        mPaint.setColor(0xffFD9C33);
        canvas.drawPath(pathD, mPaint);

        String strMax;
        String strMin;
        String strMid;

        textPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 11));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The labels use y values 1.0, 0.0 and 0.5 for the h label, the l label and the midpoint
        // label.
        coordinator.caculatePointF(0.0F, 1.0F, tempPoint);
        if (isTop) {
            strMax = JNumber.formatFloat(h, "0.00");
        } else {
            strMax = JNumber.formatFloat(h, "0.00") + "(KD)";
        }
        float textWidth = textPaint.measureText(strMax);
        // With right alignment the x given is the text's right edge, so adding the width makes the
        // text start at the point; subtracting the negative ascent moves the baseline down so the
        // text hangs below the point.
        canvas.drawText(strMax, tempPoint.x + textWidth, tempPoint.y - textPaint.ascent(), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0.0F, 0.0F, tempPoint);
        strMin = JNumber.formatFloat(l, "0.00");
        textWidth = textPaint.measureText(strMin);
        // Subtracting the descent lifts the baseline so the descenders stay above the point.
        canvas.drawText(strMin, tempPoint.x + textWidth, tempPoint.y - textPaint.descent(), textPaint);


        textPaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0.0F, 0.5F, tempPoint);
        strMid = JNumber.formatFloat((h + l) / 2, "0.00");
        textWidth = textPaint.measureText(strMid);
        // Centres the text vertically on the middle point, then shifts it down by 4dp.
        canvas.drawText(strMid, tempPoint.x + textWidth, tempPoint.y - (textPaint.ascent() + textPaint.descent()) / 2 + DensityUtil.dp2Px_ll(mContext, 4), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The coordinator gives a slot within the visible window; adding mCurLeft turns it into a
        // data index, matching how the drawing loop maps i to j.
        int offset = viewport.mCurLeft + coordinator.caculateIndexOfPoint(currPoint.x, currPoint.y);
        coordinator.caculatePointF(0.0F, 1.0F, tempPoint);
        String text;
        float textBaseX = 0.0F;
        if (isTop) {
            if (isSelect) {
                // The legend is skipped when the touch maps before the window or past the last K
                // value.
                if (offset >= viewport.mCurLeft && offset < mKdj.mK.length) {
                    text = "K:" + JNumber.formatFloat(mKdj.mK[offset], "0.00#") + " ";
                    textWidth = textPaint.measureText(text);
                    // textBaseX accumulates widths so each right-aligned item ends after the
                    // previous one, with 8dp gaps between items.
                    textBaseX += textWidth;
                    textPaint.setColor(0xffCF64E5);
                    canvas.drawText(text, tempPoint.x + textBaseX, tempPoint.y - textPaint.descent() - 3, textPaint);

                    text = "D:" + JNumber.formatFloat(mKdj.mD[offset], "0.0## ");
                    textWidth = textPaint.measureText(text);
                    textBaseX += textWidth + DensityUtil.dp2Px_ll(mContext, 8);
                    textPaint.setColor(0xffFD9C33);
                    canvas.drawText(text, tempPoint.x + textBaseX, tempPoint.y - textPaint.descent() - 3, textPaint);

                }
            } else {
                // Without a selection the legend shows the name and the latest K and D values, all
                // in the same text colour.
                textPaint.setColor(ChartUtils.getTextColor333());
                text = "KD(9,3)";
                textWidth = textPaint.measureText(text);
                textBaseX += textWidth;
                canvas.drawText(text, tempPoint.x + textBaseX, tempPoint.y - textPaint.descent() - 3, textPaint);

                text = "K:" + JNumber.formatFloat(mKdj.mK[mKdj.mK.length - 1], "0.00#") + " ";
                textWidth = textPaint.measureText(text);
                textBaseX += textWidth + DensityUtil.dp2Px_ll(mContext, 8);
                canvas.drawText(text, tempPoint.x + textBaseX, tempPoint.y - textPaint.descent() - 3, textPaint);

                text = "D:" + JNumber.formatFloat(mKdj.mD[mKdj.mD.length - 1], "0.0## ");
                textWidth = textPaint.measureText(text);
                textBaseX += textWidth + DensityUtil.dp2Px_ll(mContext, 8);
                canvas.drawText(text, tempPoint.x + textBaseX, tempPoint.y - textPaint.descent() - 3, textPaint);

            }
        }
        // Restores the text colour, which the legend branches change.
        textPaint.setColor(ChartUtils.getTextColor333());
    }
}
