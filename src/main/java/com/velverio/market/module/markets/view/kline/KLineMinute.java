/*
 * Draws time-axis marks for minute-period kline charts at a point the caller has already placed in
 * tempPoint. The mark's integer minute stamp is turned into text, and its last two digits are read
 * as the minute. The stamp 930 always gets a dashed line and a month/day label. For type 1, other
 * stamps whose minute is a multiple of 30 get a line and a time label, and for type 5 only stamps
 * ending in 00 do.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.view.chart.ChartUtils;

public class KLineMinute {
    public static void drawKlineMinuteView(int type, DateTrack dateTrack, PointF tempPoint, Canvas
            mCanvas, Paint mPaintText, Paint mPaintGrid, Coordinator mCoordinator, Context mContext) {
        try {
            mPaintText.setColor(ChartUtils.getTextColor666());
            String minuteStamp = String.valueOf(dateTrack.markMinute);
            // Only stamps of three or more digits are handled; shorter ones draw nothing.
            if (!TextUtils.isEmpty(minuteStamp) && minuteStamp.length() > 2) {
                String minute = minuteStamp.substring(minuteStamp.length() - 2, minuteStamp.length());
                int isHor = Integer.parseInt(minute);
                String strDate = dateTrack.markMonth + "/" + dateTrack.markDay;

                if (dateTrack.markMinute == 930) {
                    TimeDashLine.drawTimeDashPaint(tempPoint, mCanvas, mPaintGrid, mCoordinator);
                    // The label is centred on the mark's x and placed below the point by its
                    // ascent plus 2dp.
                    mCanvas.drawText(strDate, tempPoint.x - mPaintText.measureText(strDate) / 2, tempPoint.y - mPaintText.ascent() + DensityUtil.dp2Px_ll(mContext, 2), mPaintText);
                }

                String markTime = JDate.formatTime(dateTrack.markMinute) + "";
                if (type == 1) {
                    // 930 is excluded here because it already has the date label; for example 1000
                    // and 1030 are labelled but 1015 is not.
                    if (isHor % 30 == 0 && dateTrack.markMinute != 930) {
                        TimeDashLine.drawTimeDashPaint(tempPoint, mCanvas, mPaintGrid, mCoordinator);
                        Log.e("klineChartWidth", "markTime = " + markTime);
                        mCanvas.drawText(markTime, tempPoint.x - mPaintText.measureText(markTime) / 2, tempPoint.y - mPaintText.ascent() + DensityUtil.dp2Px_ll(mContext, 2), mPaintText);
                    }
                } else if (type == 5) {
                    // Any type other than 1 or 5 draws only the 930 mark.
                    if (TextUtils.equals("00", minute)) {
                        TimeDashLine.drawTimeDashPaint(tempPoint, mCanvas, mPaintGrid, mCoordinator);
                        mCanvas.drawText(markTime, tempPoint.x - mPaintText.measureText(markTime) / 2, tempPoint.y - mPaintText.ascent() + DensityUtil.dp2Px_ll(mContext, 2), mPaintText);
                    }
                }
            }

        } catch (NumberFormatException e) {
            // A failed parse is only logged, and the rest of the mark is skipped.
            e.printStackTrace();
        }


    }
}
