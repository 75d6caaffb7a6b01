/*
 * Draws three polylines from the mah, mal and mam arrays across the visible K-line window, with
 * count as the absolute array index and index as the screen slot. The first point opens each path
 * and later points extend it, centred by half mIntervalX. After the loop the paths are stroked
 * with width 2 in three colours, which changes the caller's paint.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.Vector;

public class MAHLLine {
	public static void drawMAHL( Canvas canvas, Vector<KLine_Unit> list, ViewPort vp, Coordinator coordinate, float[] mah, float[] mal, float[] mam, Paint paint ) {
		if ( list.size() <= 0 ) {
			return ;
		}
		int count = vp.mCurLeft;
		int index = 0;
		PointF point = new PointF();
		Path pathH = new Path();
		Path pathL = new Path();
		Path pathM = new Path();
		
		boolean cursor = false;
		// Each array must hold an entry for every absolute index below both list.size() and
		// vp.mCurRight.
		for ( ; count < list.size() && count < vp.mCurRight; count++ ) {
			if ( !cursor ) {
				coordinate.caculatePointF( index, mah[count], point );
				pathH.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, mal[count], point );
				pathL.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, mam[count], point );
				pathM.moveTo( point.x + coordinate.mIntervalX / 2f, point.y );
				cursor = true;
			} else {
				coordinate.caculatePointF( index, mah[count], point );
				pathH.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, mal[count], point );
				pathL.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
				coordinate.caculatePointF( index, mam[count], point );
				pathM.lineTo( point.x + coordinate.mIntervalX / 2f, point.y );
			}
			
			index++;
		}

		paint.setStrokeWidth( 2 );
		paint.setColor( 0xff3792fb );
		canvas.drawPath( pathH, paint );
		
		paint.setColor( 0xfffd9c33 );
		canvas.drawPath( pathL, paint );
		
		paint.setColor( 0xffcf64e5 );
		canvas.drawPath( pathM, paint );
	}
}
