/*
 * Draws the ZigZag indicator over the visible ViewPort window by joining the values in
 * IndexZigZag.mZigZag. Entries equal to -1 are skipped, so the path runs straight from one turning
 * point to the next. Each index maps to slot j counted from mCurLeft and is shifted by half of
 * mIntervalX. Empty data draws nothing.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.velverio.market.R;

import java.util.Vector;

public class ZIGZAGLine {
    public static void drawZIGZAG(Canvas canvas, Vector<KLine_Unit> vctData, ViewPort mScaleControl,
                                  Coordinator mLoc,IndexZigZag mZigZag,
                                  Paint mKLinePainter, Context mContext
    ) {
        if(vctData.size() <= 0){
            return;
        }
        PointF pot = new PointF();
        Path pathZigZag = new Path();


        boolean isStartPoint = true;
        mKLinePainter.setStrokeWidth(2);

        int index = 0;
        for (int i = mScaleControl.mCurLeft, j = index; i < vctData.size() && i < mScaleControl.mCurRight; i++, j++) {
            // The first visible turning point starts the path with moveTo; after it, every valid
            // point is joined with lineTo.
            if(isStartPoint){
                // -1 表示该点无转折值，跳过
                if(mZigZag.mZigZag[i] == -1) {
                }else{
                    mLoc.caculatePointF(j,mZigZag.mZigZag[i],pot);
                    pathZigZag.moveTo(pot.x + mLoc.mIntervalX/2, pot.y);
                    isStartPoint = false;
                }

            } else {
                // A later -1 is skipped without breaking the path, so the next lineTo joins across
                // the gap.
                if((mZigZag.mZigZag[i] == -1 ) ) {
                }else {
                    mLoc.caculatePointF(j, mZigZag.mZigZag[i], pot);
                    pathZigZag.lineTo(pot.x + mLoc.mIntervalX / 2, pot.y);
                }
            }

        }
        // The whole path is drawn once in one resource color, at the stroke width of 2 set before
        // the loop.
        mKLinePainter.setColor(mContext.getResources().getColor(R.color.night_base_green_color));
        canvas.drawPath(pathZigZag, mKLinePainter);
    }
}
