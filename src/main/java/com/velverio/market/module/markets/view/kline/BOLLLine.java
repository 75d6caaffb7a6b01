/*
 * Builds three polylines for the middle, upper and lower bands from precomputed arrays that are
 * indexed like pVecKLines. Only the visible window [mCurLeft, mCurRight) is used, clipped to the
 * vector size. Each point is shifted by half of mIntervalX so it lands on the candle's centre. The
 * three paths are then stroked with the same paint at width 2, changing only the colour, so the
 * paint keeps the last colour afterwards.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class BOLLLine {
	public static void drawBOLL(Canvas pCanvas, Vector<KLine_Unit> pVecKLines, ViewPort pViewPort, Coordinator pCoordinatorK, float[] pMid, float[] pUpper, float[] pLower, Paint paintLine) {
		if (pVecKLines.size() <= 0)
			return;
		PointF pointF = new PointF();
		Path path_mid = new Path();
		Path path_upper = new Path();
		Path path_lower = new Path();
		boolean first = true;
		int j = 0;
		// i is the absolute index into the data and band arrays, and j is the position within the
		// visible window. The first visible candle therefore maps to x slot 0. The arrays must
		// have entries up to the last i reached.
		for (int i = pViewPort.mCurLeft; i < pVecKLines.size() && i < pViewPort.mCurRight; i++) {
			// The first visible point starts each path with moveTo; later points extend it with
			// lineTo.
			if (first) {
				pCoordinatorK.caculatePointF(j, pMid[i], pointF);
				path_mid.moveTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);

				pCoordinatorK.caculatePointF(j, pUpper[i], pointF);
				path_upper.moveTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);

				pCoordinatorK.caculatePointF(j, pLower[i], pointF);
				path_lower.moveTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);

				first = false;
			} else {
				pCoordinatorK.caculatePointF(j, pMid[i], pointF);
				path_mid.lineTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);

				pCoordinatorK.caculatePointF(j, pUpper[i], pointF);
				path_upper.lineTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);

				pCoordinatorK.caculatePointF(j, pLower[i], pointF);
				path_lower.lineTo(pointF.x + pCoordinatorK.mIntervalX / 2, pointF.y);
			}
			j++;
		}

		paintLine.setStrokeWidth(2);
		paintLine.setColor(0xff3792fb);
		pCanvas.drawPath(path_mid, paintLine);
		paintLine.setColor(0xfffd9c33);
		pCanvas.drawPath(path_upper, paintLine);
		paintLine.setColor(0xffcf64e5);
		pCanvas.drawPath(path_lower, paintLine);
	}
}
