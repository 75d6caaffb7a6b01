/*
 * Plots SAR points for the visible window of K-line units as small dots: for each column, a red
 * dot at the mSAR_zhang value and a green dot at the mSAR_die value, each skipped when its value
 * is -1.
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
 * @Description: 绘制SAR
 */
public class SARLine {
    public static void drawSAR(Canvas canvas, Vector<KLine_Unit> units, ViewPort viewPort, Coordinator coordinator, IndexSAR sar,  Paint paint,
                               Context context){
        // An empty unit list draws nothing.
        if (units.size() <= 0) return ;

        PointF point = new PointF();
        int temp = 0;

        paint.setStrokeWidth(1);

        // i indexes units and both SAR arrays; temp is the on-screen column, counting from 0 at
        // mCurLeft.
        for (int i = viewPort.mCurLeft ; i < units.size() && i < viewPort.mCurRight ; i ++, temp ++){
            // 画张
            if (sar.mSAR_zhang[i] != -1) {
                coordinator.caculatePointF(temp, sar.mSAR_zhang[i], point);
                paint.setColor(context.getResources().getColor(
                        R.color.night_base_red_color));
                // The dot radius is 2dp in pixels, and adding half of mIntervalX centers the dot
                // in its column.
                canvas.drawCircle(point.x + coordinator.mIntervalX / 2, point.y, DensityUtil.dp2Px_ll(context, 2), paint);
            }
            // 画跌
            if (sar.mSAR_die[i] != -1) {
                coordinator.caculatePointF(temp, sar.mSAR_die[i], point);
                paint.setColor(context.getResources().getColor(
                        R.color.night_base_green_color));
                canvas.drawCircle(point.x + coordinator.mIntervalX / 2, point.y, DensityUtil.dp2Px_ll(context, 2), paint);
            }
        }
    }
}
