/*
 * Draws time-axis labels and session dividers for intraday charts. drawOLTradeSession writes the
 * first session's start at the left edge and the last session's end at the right edge. At each
 * later session boundary it adds an "end/begin" label and a vertical line from the top down to the
 * x-axis. drawOLTradeSessionN handles multi-day data, drawing one divider line and one month/day
 * label per day. Both methods leave textPaint's color and alignment changed.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.view.chart.ChartUtils;

import java.util.List;
import java.util.Vector;

public class OlTradeSession {

    public static void drawOLTradeSession(final Canvas topCanvas, final Paint textPaint, final Paint circlePaint,final OL_Data data, final Coordinator coordinator, final Context context, final Paint linePaint, final boolean isCross, final int maxY, final Coordinator indexCoordinator) {
        PointF tempPoint = new PointF();
        Vector<TradeSession> tses = data.m_tses;
        // An empty session list draws nothing, which also keeps get(0) from throwing.
        if (tses.size() <= 0) {
            return;
        }

        textPaint.setColor(ChartUtils.getTextColor666());


        //begin
        String no = JDate.getFormatTime(tses.get(0).m_begin,"HH:mm");
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Subtracting the negative ascent puts the text's top on the x-axis, and the extra 2dp
        // leaves a gap below it.
        topCanvas.drawText(no, coordinator.mOrigin.x, coordinator.mOrigin.y - textPaint.ascent() + DensityUtil.dp2Px_ll(context, 2), textPaint);

        //end
        no = JDate.getFormatTime(tses.get(tses.size() -1).m_end,"HH:mm");
        textPaint.setTextAlign(Paint.Align.RIGHT);
        topCanvas.drawText(no, coordinator.mOrigin.x + coordinator.mMaxX, coordinator.mOrigin.y - textPaint.ascent() + DensityUtil.dp2Px_ll(context, 2), textPaint);

        //center
        int index =0;
        for (int i = 1; i < tses.size(); i++) {
            index += JDate.getMinuteDistance(tses.get(i - 1).m_begin, tses.get(i - 1).m_end) -1;

            textPaint.setTextAlign(Paint.Align.CENTER);
            // Only the x of this point is used; the y value is just the pane's minimum.
            coordinator.caculatePointF(index, coordinator.mMinYValue, tempPoint);

            if (tses.size() != 0) {
                no = JDate.getFormatTime(tses.get(i - 1).m_end,"HH:mm");
                String no1 = "/" + JDate.getFormatTime(tses.get(i).m_begin,"HH:mm");

                // Outside cross mode, a boundary whose next session opens at 15:05 gets an empty
                // label, though its divider is still drawn.
                if(!isCross && TextUtils.equals(no1, "/15:05")) {//让15:05的时间不显示
                    no = "";
                    no1 = "";
                }


                // Adding half an interval centers both the label and the divider on the boundary
                // slot.
                topCanvas.drawText(no + no1, tempPoint.x + coordinator.mIntervalX/2f, coordinator.mOrigin.y - textPaint.ascent() + DensityUtil.dp2Px_ll(context, 2), textPaint);
            }

            final Path path0 = new Path();
            path0.moveTo(tempPoint.x + coordinator.mIntervalX/2f, 0);
            path0.lineTo(tempPoint.x + coordinator.mIntervalX/2f, coordinator.mOrigin.y);
            topCanvas.drawPath(path0, linePaint);





        }
    }


    public static void drawOLTradeSessionN(final Canvas topCanvas, final Paint textPaint, final Paint circlePaint, final List<OL_Data> m_KLine_Unit_Vec, final CoordinatorN main_coordinator, final Rect mMarketValueRect, final Context context) {
        int index;
        if(m_KLine_Unit_Vec !=null){
            // A null list draws nothing. A null day skips its label but still gets its divider
            // line, and a non-null day needs at least one unit.
            for (int i = m_KLine_Unit_Vec.size() - 1; i >= 0; i--) {
                index = i;
                float x = main_coordinator.getLineStartX(index, m_KLine_Unit_Vec.size());
                topCanvas.drawLine(x, main_coordinator.mOrigin.y, x, main_coordinator.mOrigin.y - main_coordinator.mMaxY, circlePaint);

                OL_Data mKline_data=m_KLine_Unit_Vec.get(i);
                if(mKline_data!=null){
                    String date = JDate.getMonth(mKline_data.m_units.get(0).m_date) + "/" + JDate.getDay(mKline_data.m_units.get(0).m_date);


                    textPaint.setColor(ChartUtils.getTextColor666());
                    textPaint.setTextAlign(Paint.Align.LEFT);


                    float date_len=textPaint.measureText(date,0,date.length());
                    // With LEFT alignment, subtracting the text width makes the label end at the
                    // mid x. That x is taken for the mirrored index size-i-1, while the line above
                    // uses i.
                    topCanvas.drawText(date, main_coordinator.getLineStartMidX(m_KLine_Unit_Vec.size()-i-1, m_KLine_Unit_Vec.size())-date_len, main_coordinator.mOrigin.y - textPaint.ascent() + DensityUtil.dp2Px_ll(context, 2), textPaint);

                }



            }
        }
    }

}
