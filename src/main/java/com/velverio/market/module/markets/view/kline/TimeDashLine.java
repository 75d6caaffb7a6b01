/*
 * Draws one vertical line at a bar's x, shifted by half of mIntervalX, from the coordinator
 * origin's y up by mMaxY, with the caller's paint.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class TimeDashLine {
	
	public static void drawTimeDashPaint(PointF pointF, Canvas canvas, Paint paint, Coordinator mCoordinator){
		Path path = new Path();
		//设置当前虚线
		path.moveTo(pointF.x + mCoordinator.mIntervalX/2, mCoordinator.mOrigin.y);
		path.lineTo(pointF.x + mCoordinator.mIntervalX/2, mCoordinator.mOrigin.y - mCoordinator.mMaxY);
		canvas.drawPath(path, paint);
	}
}
