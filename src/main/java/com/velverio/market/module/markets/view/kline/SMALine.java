/*
 * Draws three moving-average lines across the visible bars. For each index from mViewPort.mCurLeft
 * up to mCurRight and within the vector, it reads that index from closes5, closes10 and closes20,
 * has mCoordinator turn the slot and value into a point, and extends one Path per series. It then
 * strokes the three paths in three fixed colors with the caller's paint.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class SMALine {


	public static void drawSMA(Canvas canvas, Vector<KLine_Unit> vector, ViewPort mViewPort, Coordinator mCoordinator,
			float[] closes5, float[] closes10, float[] closes20, Paint paint) {
		
		if(vector.size() <= 0){
			return;
		}
		
		boolean firstSma = false;
		PointF pointF = new PointF();
		
		Path pathSMA5 = new Path();
		Path pathSMA10 = new Path();
		Path pathSMA20 = new Path();
		Log.e("chartScreen33333", "mViewPort.mCurLeft = "+mViewPort.mCurLeft);
		// i indexes the arrays while j counts screen slots from 0; e.g. mCurLeft 40, mCurRight 100
		// and 70 bars draw indices 40..69 at slots 0..29.
		for(int i=mViewPort.mCurLeft, j=0; i<vector.size() && i<mViewPort.mCurRight; i++, j++) {

			// The first point starts each path with moveTo and the rest join it with lineTo, so
			// each series is one continuous line.
			if (!firstSma) {
				firstSma = true;

				mCoordinator.caculatePointF(j, closes5[i], pointF);

				// Every point is shifted by half of mIntervalX, the same offset TimeDashLine uses,
				// so the lines meet that dash line.
				pathSMA5.moveTo(pointF.x + mCoordinator.mIntervalX/2, pointF.y);

				mCoordinator.caculatePointF(j, closes10[i], pointF);

				pathSMA10.moveTo(pointF.x + mCoordinator.mIntervalX/2, pointF.y);

				mCoordinator.caculatePointF(j, closes20[i], pointF);

				pathSMA20.moveTo(pointF.x + mCoordinator.mIntervalX/2, pointF.y);

			} else {

				mCoordinator.caculatePointF(j, closes5[i], pointF);

				pathSMA5.lineTo(pointF.x  + mCoordinator.mIntervalX/2 , pointF.y);

				mCoordinator.caculatePointF(j, closes10[i], pointF);

				pathSMA10.lineTo(pointF.x  + mCoordinator.mIntervalX/2, pointF.y);

				mCoordinator.caculatePointF(j, closes20[i], pointF);

				pathSMA20.lineTo(pointF.x  + mCoordinator.mIntervalX/2, pointF.y);
			}
		}
		// Stroke width and color stay set on the caller's paint after the call.
		paint.setStrokeWidth(2);

		paint.setColor(0xff3792fb);
		canvas.drawPath(pathSMA5, paint);

		paint.setColor(0xfffd9c33);
		canvas.drawPath(pathSMA10, paint);

		paint.setColor(0xffcf64e5);
		canvas.drawPath(pathSMA20, paint);
	}
}
