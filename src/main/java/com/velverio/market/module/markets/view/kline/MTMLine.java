/*
 * Draws the two MTM series held in IndexMtm onto a K-line canvas. It first strokes one polyline
 * per series across the visible bars. It then writes the max, middle and min scale labels down the
 * left side. Last comes a legend row, showing either the values under the touch cursor or the
 * newest values. Every position comes from the shared Coordinator, and the passed-in paints are
 * recolored along the way.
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

public class MTMLine {
	public static void drawMTM(Canvas canvas, Vector<KLine_Unit> vtUnit, ViewPort viewPort, Coordinator coordinator, Paint textPaint, Paint paintLine18,
			Context mContext, PointF touchPoint, boolean showCursor, boolean isOnlyCurror, float max, float min, IndexMtm mtm) {

		// Both arrays are read at the same data index below, so an empty one ends the drawing
		// before anything is painted.
		if (mtm.mMtm18.length <= 0 || mtm.mMtm10.length <= 0)
			return;
		String sText = "";
		RectF rtRegion = new RectF();
		PointF ptTemp = new PointF();

		boolean OK = false;

		Path path18 = new Path();
		Path path10 = new Path();
		int i = 0;
		// pos is the absolute data index and i the column inside the viewport; with mCurLeft 40
		// and mCurRight 100, pos runs 40..99 while i runs 0..59, stopping earlier if vtUnit is
		// shorter.
		for (int pos = viewPort.mCurLeft; pos < vtUnit.size() && pos < viewPort.mCurRight; i++, pos++) {
			// The first visible bar starts both paths with moveTo and each later bar extends them
			// with lineTo; adding half of mIntervalX puts every vertex at the horizontal centre of
			// its column.
			if (OK == false) {
				coordinator.caculatePointF(i, mtm.mMtm18[pos], ptTemp);
				path18.moveTo(ptTemp.x + coordinator.mIntervalX / 2, ptTemp.y);
				coordinator.caculatePointF(i, mtm.mMtm10[pos], ptTemp);
				path10.moveTo(ptTemp.x + coordinator.mIntervalX / 2, ptTemp.y);
				OK = true;
			} else {
				coordinator.caculatePointF(i, mtm.mMtm18[pos], ptTemp);
				path18.lineTo(ptTemp.x + coordinator.mIntervalX / 2, ptTemp.y);
				coordinator.caculatePointF(i, mtm.mMtm10[pos], ptTemp);
				path10.lineTo(ptTemp.x + coordinator.mIntervalX / 2, ptTemp.y);
			}
		}

		// One paint strokes both paths, so its color is switched between the two drawPath calls.
		paintLine18.setStrokeWidth(2.0f);
		paintLine18.setColor(0xffcf64e5);
		canvas.drawPath(path18, paintLine18);
		paintLine18.setColor(0xfffd9c33);
		canvas.drawPath(path10, paintLine18);

		textPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		textPaint.setTextAlign(Paint.Align.RIGHT);
		// Labels are right-aligned, so drawing at ptTemp.x plus the text's own width makes the
		// text start at ptTemp.x; subtracting the (negative) ascent pushes the top label down
		// inside the area.
		coordinator.caculatePointF(0, 1.0f, ptTemp);
		String temp;
		if (isOnlyCurror)
			temp = JNumber.formatFloat(max, "0.00");
		else
			temp = JNumber.formatFloat(max, "0.00") + "(Mtm)";
		float mmm = textPaint.measureText(temp);
		canvas.drawText(temp, 0 + mmm + ptTemp.x, ptTemp.y - textPaint.ascent(), textPaint);

		textPaint.setTextAlign(Paint.Align.RIGHT);
		coordinator.caculatePointF(0, 0.0f, ptTemp);
		float minm = textPaint.measureText(JNumber.formatFloat(min, "0.00"));
		// Subtracting the descent lifts the min label so its lowest glyph parts stay above the
		// bottom edge.
		canvas.drawText(JNumber.formatFloat(min, "0.00"), 0 + minm + ptTemp.x, ptTemp.y - textPaint.descent(), textPaint);

		// 中线
		textPaint.setTextAlign(Paint.Align.RIGHT);
		coordinator.caculatePointF(0, 0.5f, ptTemp);
		String smid = JNumber.formatFloat((max + min) / 2, "0.00");
		float mmd = textPaint.measureText(smid);
		// Subtracting half of ascent plus descent centres the text vertically on the middle row,
		// which is then lowered a further 4 dp.
		canvas.drawText(smid, 0 + mmd + ptTemp.x, ptTemp.y - (textPaint.ascent() + textPaint.descent()) / 2 + DensityUtil.dp2Px_ll(mContext, 4), textPaint);

		textPaint.setTextAlign(Paint.Align.RIGHT);
		// caculateIndexOfPoint gives a column within the viewport, so mCurLeft is added to get the
		// absolute data index used to read the arrays.
		int idx = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchPoint.x, touchPoint.y);

		coordinator.caculatePointF(0, 1.0f, ptTemp);
		// 设置Mtm值

		if (isOnlyCurror) {
			if (showCursor) {
				// A touch left of the viewport or past the end of mMtm18 leaves the legend blank.
				if (idx < viewPort.mCurLeft || idx >= mtm.mMtm18.length) {
				} else {
					float lenth = 0;
					sText = "18M=" + JNumber.formatFloat(mtm.mMtm18[idx], "0.00#") + " ";
					// lenth accumulates the widths drawn so far, so each right-aligned entry ends
					// just after the previous one; the second entry also gets a 12 dp gap.
					lenth += textPaint.measureText(sText);
					textPaint.setColor(0xffcf64e5);
					canvas.drawText(sText, 0 + lenth + ptTemp.x, ptTemp.y - textPaint.descent() - 3, textPaint);
					sText = "10M=" + JNumber.formatFloat(mtm.mMtm10[idx], "0.0## ");
					lenth += textPaint.measureText(sText);
					lenth += DensityUtil.dp2Px_ll(mContext, 12);
					textPaint.setColor(0xfffd9c33);
					canvas.drawText(sText, 0 + lenth + ptTemp.x, ptTemp.y - textPaint.descent() - 3, textPaint);
				}
			}
		} else {
			// Outside cursor-only mode the row shows the "Mtm" title and the last element of each
			// array, whatever the touch position.
			textPaint.setColor(ChartUtils.getTextColor333());
			float lenth = 0;
			String title = "Mtm";
			lenth += textPaint.measureText(title);
			canvas.drawText(title, 0 + lenth + ptTemp.x, ptTemp.y - textPaint.descent() - 3, textPaint);
			sText = "18M=" + JNumber.formatFloat(mtm.mMtm18[mtm.mMtm18.length - 1], "0.00#") + " ";
			lenth += textPaint.measureText(sText);
			lenth += DensityUtil.dp2Px_ll(mContext, 12);
			canvas.drawText(sText, 0 + lenth + ptTemp.x, ptTemp.y - textPaint.descent() - 3, textPaint);
			sText = "10M=" + JNumber.formatFloat(mtm.mMtm10[mtm.mMtm10.length - 1], "0.0## ");
			lenth += textPaint.measureText(sText);
			lenth += DensityUtil.dp2Px_ll(mContext, 12);
			canvas.drawText(sText, 0 + lenth + ptTemp.x, ptTemp.y - textPaint.descent() - 3, textPaint);
		}
		// Puts the shared text paint back to the default text color for whoever draws next.
		textPaint.setColor(ChartUtils.getTextColor333());
	}
}
