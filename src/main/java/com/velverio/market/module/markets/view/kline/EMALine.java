/*
 * Draws three moving-average lines for the visible bars onto the Canvas from values already
 * computed in ema1, ema2 and ema3, which are indexed by absolute bar position. Each point is
 * placed by Coordinator and shifted half a bar interval right to the bar's centre, then the paths
 * are stroked in three fixed colours.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class EMALine {
	public static void drawEMA(Canvas canvas, Vector<KLine_Unit> Data, ViewPort viewPort, Coordinator coordinator, float[] ema1, float[] ema2, float[] ema3,Paint linePaint) {
		if (Data.size() <= 0) {
			return;
		}

		PointF Point = new PointF();
		Path EMA1 = new Path();
		Path EMA2  = new Path();
		Path EMA3  = new Path();

		boolean bFirstPoint = true;
		// ix walks Data from mCurLeft up to mCurRight while k counts the slot within the window,
		// which is what caculatePointF positions by; each ema array must cover every visited ix.
		for (int ix = viewPort.mCurLeft, k = 0; ix < Data.size() && ix < viewPort.mCurRight; ix++, k++) {
			KLine_Unit KLine_Unit = Data.get(ix);
			if (bFirstPoint) {
				coordinator.caculatePointF(k, ema1[ix], Point);
				// The first visible bar starts each path and later bars extend it with straight
				// segments.
				EMA1.moveTo(Point.x + coordinator.mIntervalX / 2, Point.y);

				coordinator.caculatePointF(k, ema2[ix], Point);
				EMA2.moveTo(Point.x + coordinator.mIntervalX / 2, Point.y);

				coordinator.caculatePointF(k, ema3[ix], Point);
				EMA3.moveTo(Point.x + coordinator.mIntervalX / 2, Point.y);

				bFirstPoint = false;
			} else {
				coordinator.caculatePointF(k, ema1[ix], Point);
				EMA1.lineTo(Point.x + coordinator.mIntervalX / 2, Point.y);

				coordinator.caculatePointF(k, ema2[ix], Point);
				EMA2.lineTo(Point.x + coordinator.mIntervalX / 2, Point.y);

				coordinator.caculatePointF(k, ema3[ix], Point);
				EMA3.lineTo(Point.x + coordinator.mIntervalX / 2, Point.y);
			}
		}

		linePaint.setStrokeWidth(2);
		linePaint.setColor(0xff3792fb);

		canvas.drawPath(EMA1, linePaint);

		linePaint.setColor(0xfffd9c33);
		canvas.drawPath(EMA2, linePaint);

		linePaint.setColor(0xffcf64e5);
		canvas.drawPath(EMA3, linePaint);
	}
}
