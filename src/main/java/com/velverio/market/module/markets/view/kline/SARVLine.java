/*
 * Plots SARv points for the visible window of K-line units as dots: red where mSARv_zhang is set
 * and green where mSARv_die is set, in the same way as the SAR plot. A value of -1 means no dot on
 * that side.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;

import java.util.Vector;

/** 
 * @Description: 绘制SARV
 */
public class SARVLine {
    /**
     *
     * @param canvas
     * @param units 数据源
     * @param viewPort 窗口
     * @param coordinator 坐标
     * @param sarv 指标
     * @param paint 画笔
     * @param context 上下文
     */
    public static void drawSARV(Canvas canvas, Vector<KLine_Unit> units, ViewPort viewPort, Coordinator coordinator, IndexSARv sarv, Paint paint,
                                Context context){
        //防止units数量为0时，绘制程序崩溃
        if(units.size() <= 0) return ;
        // point is one shared buffer, read right after each caculatePointF call.
        PointF point = new PointF();
        int temp = 0;

        // The stroke width of 1 stays set on paint after return, and drawCircle uses paint's
        // current style.
        paint.setStrokeWidth(1);

        // Stops at mCurRight or at the end of units, whichever comes first. Both arrays are read
        // at the absolute index i, so they must be at least that long.
        for (int i = viewPort.mCurLeft ; i < units.size() && i < viewPort.mCurRight ; i ++, temp ++){
            // 画张
            if (sarv.mSARv_zhang[i] != -1) {
                coordinator.caculatePointF(temp, sarv.mSARv_zhang[i], point);
                paint.setColor(context.getResources().getColor(
                        R.color.night_base_red_color));
                // The radius is 2dp in pixels, and x moves by half of mIntervalX to center the dot
                // in its column.
                canvas.drawCircle(point.x + coordinator.mIntervalX / 2, point.y, DensityUtil.dp2Px_ll(context, 2), paint);
            }
            // 画跌
            if (sarv.mSARv_die[i] != -1) {
                coordinator.caculatePointF(temp, sarv.mSARv_die[i], point);
                paint.setColor(context.getResources().getColor(
                        R.color.night_base_green_color));
                canvas.drawCircle(point.x + coordinator.mIntervalX / 2, point.y, DensityUtil.dp2Px_ll(context, 2), paint);
            }
        }
    }
}
