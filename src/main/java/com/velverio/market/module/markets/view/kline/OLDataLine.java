/*
 * Draws a time-share price chart: a price line, an average-price line and a gradient-filled area
 * under the price, plus a dot on the newest point. When the cursor is shown it also draws a
 * horizontal crosshair with a price box at the left edge and a change-ratio box at the right.
 * drawOL_Data handles one OL_Data and fills time gaps. drawOL_Data5 lays several OL_Data side by
 * side through CoordinatorN. Both clear and refill the caller's lists with the units they drew,
 * and the cursor code reads those lists by index and hands them to OLYTime for the time label.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.view.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OLDataLine {

    /**
     * Pixel gap between a label's text and the edge of its box, and between a box and the
     * crosshair line.
     */
    private static int padding = 4; // 价格所在显示框的padding
    public static void drawOL_Data(Canvas canvas, float close, ViewPort viewPort,
                                   Coordinator coordinator, Coordinator coorX, Rect text,
                                   OL_Data data, Context mContext, ArrayList<OL_Unit> arrayOL_YTime,
                                   Paint paint_Line, Paint paint_Course, Paint paint_Circle,
                                   float previousClose, StockChgStyle chgStyle,
                                   boolean showCursor, PointF touchPoint, String sFormat,
                                   Paint paint_border, Paint paint_rect) {
        RectF rtRegion = new RectF();
        PointF ptTemp = new PointF();
        PointF ptTemp2 = new PointF();

        Path path_avg = new Path();
        Path pathTrend = new Path();
        Path pathCourse = new Path();

        boolean avgOK = false;
        boolean trendOK = false;
        boolean courseOK = false;

        // The caller's list is rebuilt from scratch so that slot i holds the unit drawn at column
        // i, including filler units.
        arrayOL_YTime.clear();
        OL_Unit lastUnit = null;
        int i = 0;
        // sy1 starts at 300 and keeps the smallest y (highest point) reached by the price line; it
        // becomes the top of the fill gradient.
        float sy1 = 300f;
        // ty and tay carry the last seen price and average forward; starting them at close means a
        // gap before the first unit is filled at close.
        float ty = close;
        float tay = close;

        // pos only advances when the unit at pos is placed, so a unit whose m_position is ahead of
        // column i is revisited until i catches up; positions 0, 1, 4 give columns 2 and 3 filled
        // with the price of position 1.
        for (int pos = 0; pos < data.m_units.size() && pos < viewPort.mCurRight; ) {
            OL_Unit unit = data.m_units.get(pos);
            if (unit.m_position > i) {
                // 用上一个点的价格填充缺失的时间点
                unit = new OL_Unit();
                unit.m_price = ty;
                unit.m_avgPrice = tay;
            } else {
                pos++;
            }

            arrayOL_YTime.add(i, unit);
            lastUnit = unit;

            ty = unit.m_price;
            tay = unit.m_avgPrice;
            // The average path and the price path each start with moveTo on their first point and
            // then continue with lineTo.
            coordinator.caculatePointF(i, unit.m_avgPrice, ptTemp);
            if (avgOK == false) {
                path_avg.moveTo(ptTemp.x, ptTemp.y);
                avgOK = true;
            } else {
                path_avg.lineTo(ptTemp.x, ptTemp.y);
            }
            coordinator.caculatePointF(i, unit.m_price, ptTemp);
            if (trendOK == false) {
                pathTrend.moveTo(ptTemp.x, ptTemp.y);
                trendOK = true;
            } else {
                pathTrend.lineTo(ptTemp.x, ptTemp.y);
            }

            // The fill path starts at the origin, rises to the first price point, follows the
            // price line, and is closed after the loop down to the baseline and back to the
            // origin.
            coordinator.caculatePointF(i, unit.m_price, ptTemp2);
            if (courseOK == false) {
                pathCourse.moveTo(coordinator.mOrigin.x, coordinator.mOrigin.y);
                pathCourse.lineTo(coordinator.mOrigin.x, coordinator.mOrigin.y);
                pathCourse.lineTo(ptTemp2.x, ptTemp2.y);
                courseOK = true;
            } else {
                pathCourse.lineTo(ptTemp2.x, ptTemp2.y);
            }

            sy1 = sy1 > ptTemp2.y ? ptTemp2.y : sy1;
            i++;
        }

        // ptTemp2 still holds the last price point here, so the fill is dropped straight down from
        // it.
        pathCourse.lineTo(ptTemp2.x, coordinator.mOrigin.y);
        pathCourse.lineTo(coordinator.mOrigin.x, coordinator.mOrigin.y);
        paint_Line.setStrokeWidth(2.0f);
        paint_Line.setColor(0xfffd9c33);
        canvas.drawPath(path_avg, paint_Line);
        paint_Line.setColor(0xff308fff);
        canvas.drawPath(pathTrend, paint_Line);
        paint_Line.setColor(0xffff0000);

        // The second color has zero alpha, so the fill fades from faint blue at the highest price
        // (sy1) to transparent at mMaxY.
        Shader shader = new LinearGradient(0, sy1, 0, coordinator.mMaxY, 0x20308fff, 0x308fff, Shader.TileMode.CLAMP);
        paint_Course.setShader(shader);
        canvas.drawPath(pathCourse, paint_Course);
        // ptTemp was last set from the final unit's price, so the dot marks the newest point; its
        // color follows the change from previousClose.
        if (lastUnit != null) {
            paint_Circle.setColor(chgStyle.getColor(lastUnit.m_price - previousClose));
            canvas.drawCircle(ptTemp.x, ptTemp.y, DensityUtil.dp2Px_ll(mContext, 2), paint_Circle);
        }

        if (showCursor) {
            // The touch column plus mCurLeft gives the index into arrayOL_YTime; inside the drawn
            // range the crosshair follows the stored price, otherwise it follows the finger's y.
            int idx = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchPoint.x, touchPoint.y);
            Vector<TradeSession> vts = data.m_tses;
            if (idx >= 0 && idx < arrayOL_YTime.size()) {
                OLYTime.drawOLYTime(canvas, idx, paint_border, coordinator, coorX, text, arrayOL_YTime, showCursor, touchPoint, mContext, paint_rect);
                coordinator.caculatePointF(idx - viewPort.mCurLeft, arrayOL_YTime.get(idx).m_price, ptTemp);
                {
                    String temp = ReportBase.formatPrice(sFormat, arrayOL_YTime.get(idx).m_price);
                    float mmm = paint_border.measureText(temp);
                    String temp2 = ChartUtils.getChgRatio(arrayOL_YTime.get(idx).m_price, close);
                    float mmm2 = paint_border.measureText(temp2);
                    // 显示高度
                    int h = 0;
                    Rect r = new Rect();
                    // h is the text's pixel height; because it is an int, h / 2 drops any half
                    // pixel, for example 15 gives 7.
                    paint_border.getTextBounds(temp, 0, temp.length(), r);
                    h = r.height();
                    // 画线
                    paint_rect.setStyle(Paint.Style.STROKE);
                    float fTempY = ptTemp.y;
                    // The line's y is clamped to [0, mMaxY] so it never leaves the chart, even
                    // when the price point does.
                    fTempY = fTempY < 0 ? 0 : fTempY;
                    fTempY = fTempY > coordinator.mMaxY ? coordinator.mMaxY : fTempY;
                    // The line runs between the two boxes: from the end of the left price box to
                    // the start of the right ratio box.
                    canvas.drawLine(coordinator.mOrigin.x + mmm + padding, fTempY,
                            coordinator.mOrigin.x + coordinator.mMaxX - mmm2 - padding, fTempY, paint_rect);

                    paint_rect.setStyle(Paint.Style.FILL);
                    // Subtracting half of ascent plus descent puts the baseline so the text is
                    // centred on the point; with ascent -20 and descent 5 the baseline lies 7.5 px
                    // below it.
                    ty = ptTemp.y - (paint_border.ascent() + paint_border.descent()) / 2;
                    float y = ptTemp.y - h / 2 - padding;
                    float _y = ptTemp.y + h / 2 + padding;
                    // 特殊情况判断

                    if (y <= 0) {
                        y = 0;
                        _y = y + h + padding * 2;
                        ty = (h / 2) + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                    }

                    // Likewise a box that would cross mMaxY is pinned to the bottom; this check
                    // runs second, so it wins if the box is taller than the area.
                    if (_y >= coordinator.mMaxY) {
                        _y = coordinator.mMaxY;
                        y = _y - h - padding * 2;
                        ty = h / 2 + y + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                    }

                    // 价格框 和文字
                    canvas.drawRect(coordinator.mOrigin.x + coordinator.mMaxX - mmm2 - padding, y,
                            coordinator.mOrigin.x + coordinator.mMaxX, _y, paint_rect);
                    canvas.drawRect(coordinator.mOrigin.x, y, coordinator.mOrigin.x + mmm + padding,
                            _y, paint_rect);
                    paint_rect.setStyle(Paint.Style.STROKE);
                    paint_border.setTextAlign(Paint.Align.RIGHT);

                    // The text color first follows the sign of price minus close; it is saved, the
                    // skin helper sets the color used for the text, and the saved color is
                    // restored afterwards.
                    ChartUtils.setInforPaintColor(true, arrayOL_YTime.get(idx).m_price - close, paint_border, chgStyle);

                    int t = paint_border.getColor();
                    ChangeSkinUtils.getInstance().setPaintBarColor(paint_border);
                    // 绘制
                    canvas.drawText(temp, coordinator.mOrigin.x + mmm, ty, paint_border);
                    canvas.drawText(temp2, coordinator.mOrigin.x + coordinator.mMaxX, ty, paint_border);
                    paint_border.setColor(t);
                }
            } else {
                // With the touch past the drawn data, the time label shows the last slot.
                OLYTime.drawOLYTime(canvas, arrayOL_YTime.size() - 1, paint_border, coordinator, coorX, text, arrayOL_YTime, showCursor, touchPoint, mContext, paint_rect);
                // 根据触摸位置换算价格
                float fYDelat = (coordinator.mMaxYValue - coordinator.mMinYValue) / coordinator.mMaxY;
                // The y pixel is mapped linearly back to a price; with min 10, max 12 and mMaxY
                // 200 each pixel is 0.01, so y 50 gives 10 + 150 * 0.01 = 11.5.
                float mm = coordinator.mMinYValue + (coordinator.mMaxY - touchPoint.y) * fYDelat;
                {
                    // A touch below the area reads as the minimum and one above it as the maximum,
                    // since min + fYDelat * mMaxY equals mMaxYValue.
                    if (touchPoint.y > coordinator.mMaxY) {
                        mm = coordinator.mMinYValue;
                    } else if (touchPoint.y < 0) {
                        mm = coordinator.mMinYValue + fYDelat * coordinator.mMaxY;
                    }
                    // The point is recomputed from the clamped price so the box drawing below uses
                    // its y.
                    coordinator.caculatePointF(idx - viewPort.mCurLeft, mm, ptTemp);
                }

                paint_border.setTextAlign(Paint.Align.RIGHT);
                ChartUtils.setInforPaintColor(true, mm - close, paint_border, chgStyle);

                {
                    String temp = ReportBase.formatPrice(sFormat, mm);
                    String temp2 = ChartUtils.getChgRatio(mm, close);
                    float mmm = paint_border.measureText(temp);
                    float mmm2 = paint_border.measureText(temp2);

                    ty = ptTemp.y - (paint_border.ascent() + paint_border.descent()) / 2;
                    // 显示高度
                    int h = 0;
                    Rect r = new Rect();
                    paint_border.getTextBounds(temp, 0, temp.length(), r);
                    h = r.height();
                    // 画线
                    paint_rect.setStyle(Paint.Style.STROKE);
                    float fTempY = ptTemp.y;
                    fTempY = fTempY < 0 ? 0 : fTempY;
                    fTempY = fTempY > coordinator.mMaxY ? coordinator.mMaxY : fTempY;

                    canvas.drawLine(coordinator.mOrigin.x + mmm + padding, fTempY,
                            coordinator.mOrigin.x + coordinator.mMaxX - mmm2 - padding, fTempY, paint_rect);

                    paint_rect.setStyle(Paint.Style.FILL);
                    float y = ptTemp.y - h / 2 - padding;
                    float _y = ptTemp.y + h / 2 + padding;
                    if (y <= 0) {
                        y = 0;
                        _y = y + h + padding * 2;
                        ty = (h / 2) + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                    }

                    if (_y >= coordinator.mMaxY) {
                        _y = coordinator.mMaxY;
                        y = _y - h - padding * 2;
                        ty = h / 2 + y + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                    }

                    // 价格框 和文字
                    canvas.drawRect(coordinator.mOrigin.x + coordinator.mMaxX - mmm2 - padding, y,
                            coordinator.mOrigin.x + coordinator.mMaxX, _y, paint_rect);
                    canvas.drawRect(coordinator.mOrigin.x, y, coordinator.mOrigin.x + mmm + padding,
                            _y, paint_rect);
                    paint_rect.setStyle(Paint.Style.STROKE);

                    int t = paint_border.getColor();
                    ChangeSkinUtils.getInstance().setPaintBarColor(paint_border);
                    canvas.drawText(temp, coordinator.mOrigin.x + mmm, ty, paint_border);
                    canvas.drawText(temp2, coordinator.mOrigin.x + coordinator.mMaxX, ty, paint_border);
                    paint_border.setColor(t);
                }
            }
        }
    }

    /**
     * 绘制分时
     */
    public static void drawOL_Data5(Canvas canvas, float close, ViewPort viewPort, CoordinatorN coordinatorN,
                                   Coordinator coorX, Rect text,
                                   List<OL_Data> datum, Context mContext, ArrayList<OL_Unit> arrayOL_YTime,
                                    List<List<OL_Unit>> list_arrayOL_YTime,
                                   Paint paint_Line, Paint paint_Course, Paint paint_Circle,
                                   float previousClose, StockChgStyle chgStyle,
                                   boolean showCursor, PointF touchPoint, String sFormat,
                                   Paint paint_border, Paint paint_rect, Paint paint_guide) {
        RectF rtRegion = new RectF();
        PointF ptTemp = new PointF();
        PointF ptTemp2 = new PointF();

        Path path_avg = new Path();
        Path pathTrend = new Path();
        Path pathCourse = new Path();

        boolean avgOK = false;
        boolean trendOK = false;
        boolean courseOK = false;

        // Both caller lists are rebuilt on every call.
        arrayOL_YTime.clear();
        list_arrayOL_YTime.clear();

        OL_Unit lastUnit = null;
        float sy1 = 300f;
        float ty = close;
        float tay = close;

        // previous_x is where the next day's fill starts on the baseline: the origin at first,
        // then the last point of the day drawn before, or one equal slice of mMaxX further on for
        // a null day.
        float previous_x = coordinatorN.mOrigin.x;
        // 最新一天最后一个点的x坐标
        float lastPointX = 0;
        // Days are walked from the last index down to 0, so index 0 is drawn last and is the one
        // that gets the marker, guide line and cursor.
        for (int ix = datum.size()-1; ix >=0; ix--) {
            avgOK = false;
            trendOK = false;
            courseOK = false;
            OL_Data data = datum.get(ix);
            Path path_avg_tmp = new Path();
            Path pathTrend_tmp = new Path();
            Path pathCourse_tmp = new Path();

            ArrayList<OL_Unit> arrayOL_YTime_tmp = new ArrayList<>();
            // A null day still takes its share of width and an empty list, so list_arrayOL_YTime
            // keeps one entry per day.
            if(data == null){ // 处理一个空的分时
                previous_x += coordinatorN.mMaxX/datum.size();
                // The index datum.size()-ix-1 grows by one each pass, so this appends, and
                // list_arrayOL_YTime ends up in reverse order of datum.
                list_arrayOL_YTime.add(datum.size()-ix-1, arrayOL_YTime_tmp);
                continue; // 跳过
            }
            int fenshiIndex = 0;
            for (int pos = 0; pos < data.m_units.size() && pos < viewPort.mCurRight; pos++) {
                OL_Unit unit = data.m_units.get(pos);

                // Each day inserts its units from slot 0 up, ahead of the units already stored;
                // after day 1 gives [a0,a1] and day 0 gives b0,b1, the list is [b0,b1,a0,a1], in
                // datum order.
                arrayOL_YTime.add(fenshiIndex, unit);
                arrayOL_YTime_tmp.add(unit);
                lastUnit = unit;


                ty = unit.m_price;
                tay = unit.m_avgPrice;
                coordinatorN.caculatePointF(fenshiIndex, unit.m_avgPrice, ptTemp,datum.size(), ix, data.m_units.size(), data);
                if (avgOK == false) {
                    // While the average point has a NaN coordinate the path is not started, so the
                    // average line begins at the first drawable point.
                    if((Double.isNaN(ptTemp.x) || Double.isNaN(ptTemp.y))){
                    }else {
                        path_avg_tmp.moveTo(ptTemp.x, ptTemp.y);
                        avgOK = true;
                    }
                } else {
                    path_avg_tmp.lineTo(ptTemp.x, ptTemp.y);
                }
                coordinatorN.caculatePointF(fenshiIndex, unit.m_price, ptTemp,datum.size(), ix, data.m_units.size(), data);
                if (trendOK == false) {
                    pathTrend_tmp.moveTo(ptTemp.x, ptTemp.y);
                    trendOK = true;
                } else {
                    pathTrend_tmp.lineTo(ptTemp.x, ptTemp.y);
                }

                coordinatorN.caculatePointF(fenshiIndex, unit.m_price, ptTemp2,datum.size(), ix, data.m_units.size(), data);
                if (courseOK == false) {
                    // Each day's fill rises from previous_x on the baseline, so adjacent days'
                    // areas join without a gap.
                    pathCourse_tmp.moveTo(previous_x, coordinatorN.mOrigin.y);
                    pathCourse_tmp.lineTo(previous_x, coordinatorN.mOrigin.y);
                    pathCourse_tmp.lineTo(ptTemp2.x, ptTemp2.y);
                    courseOK = true;
                } else {
                    pathCourse_tmp.lineTo(ptTemp2.x, ptTemp2.y);
                }
                // sy1 is not reset per day, so each gradient uses the highest price point of all
                // days drawn so far.
                sy1 = sy1 > ptTemp2.y ? ptTemp2.y : sy1;
                fenshiIndex++;
            }

            list_arrayOL_YTime.add(datum.size()-ix-1, arrayOL_YTime_tmp);

            pathCourse_tmp.lineTo(ptTemp2.x, coordinatorN.mOrigin.y);
            pathCourse_tmp.lineTo(previous_x, coordinatorN.mOrigin.y);
            paint_Line.setStrokeWidth(2.0f);
            paint_Line.setColor(0xfffd9c33);
            canvas.drawPath(path_avg_tmp, paint_Line);
            paint_Line.setColor(0xff308fff);
            canvas.drawPath(pathTrend_tmp, paint_Line);
            paint_Line.setColor(0xffff0000);

            // The second color has zero alpha, so each day's area fades toward mMaxY.
            Shader shader = new LinearGradient(0, sy1, 0, coordinatorN.mMaxY, 0x20308fff, 0x308fff, Shader.TileMode.CLAMP);
            paint_Course.setShader(shader);
            canvas.drawPath(pathCourse_tmp, paint_Course);

            if (lastUnit != null) {
                if (ix == 0) { // 只画第一条多的
                    {
                        paint_Circle.setColor(chgStyle.getColor(lastUnit.m_price - previousClose));
                        canvas.drawCircle(ptTemp.x, ptTemp.y, DensityUtil.dp2Px_ll(mContext, 2), paint_Circle);
                        // Only the dot, the latest-price guide line and lastPointX are tied to day
                        // 0.
                        previousClose = lastUnit.m_price;
                        // 最新价辅助线
                        {
                            PointF point = new PointF();
                            // caculatePointFX gives the left end of the guide at the latest
                            // price's y, and the line runs to the right edge of the area.
                            coordinatorN.caculatePointFX(0, ptTemp.y, point);
                            Path path = new Path();
                            path.moveTo(point.x, point.y);
                            path.lineTo(coordinatorN.mOrigin.x + coordinatorN.mMaxX, point.y);
                            canvas.drawPath(path, paint_guide);
                        }
                        lastPointX = ptTemp.x;
                    }

                }
                // The next day's fill starts at this day's last point.
                previous_x = ptTemp.x;
            }

            // The cursor is drawn only while handling day 0 and only if the touch lies at or left
            // of the newest point; lastPointX was set just above in the same pass and stays 0 if
            // day 0 had no units.
            if (touchPoint.x <= lastPointX && showCursor && ix == 0) {
                int idx = viewPort.mCurLeft + coordinatorN.caculateIndexOfPoint(touchPoint.x, touchPoint.y);
                Vector<TradeSession> vts = data.m_tses;
                // m_tmp picks the day list from the touch x, and i_tmp the unit within that day;
                // out-of-range i_tmp draws no cursor.
                int m_tmp = coordinatorN.caculateIndexList(touchPoint.x);
                ArrayList<OL_Unit> tmps = (ArrayList<OL_Unit>) list_arrayOL_YTime.get(m_tmp);
                int i_tmp = coordinatorN.caculateIndexOfPoint(m_tmp,touchPoint.x, tmps);
                if (i_tmp >= 0 && i_tmp < tmps.size()) {
                    OLYTime.drawOLYTime(canvas, i_tmp, paint_border, coordinatorN, coorX, text, tmps, showCursor, touchPoint, mContext, paint_rect);
                    // The box's y comes from the touched unit's price passed through the same
                    // coordinator call as day 0.
                    coordinatorN.caculatePointF(idx - viewPort.mCurLeft, tmps.get(i_tmp).m_price, ptTemp,datum.size(), ix,
                            data.m_units.size(), data);
                    {
                        String temp = ReportBase.formatPrice(sFormat, tmps.get(i_tmp).m_price);
                        float mmm = paint_border.measureText(temp);
                        String temp2 = ChartUtils.getChgRatio(tmps.get(i_tmp).m_price, close);
                        float mmm2 = paint_border.measureText(temp2);
                        // 显示高度
                        int h = 0;
                        Rect r = new Rect();
                        paint_border.getTextBounds(temp, 0, temp.length(), r);
                        h = r.height();
                        // 画线
                        paint_rect.setStyle(Paint.Style.STROKE);
                        float fTempY = ptTemp.y;
                        fTempY = fTempY < 0 ? 0 : fTempY;
                        fTempY = fTempY > coordinatorN.mMaxY ? coordinatorN.mMaxY : fTempY;
                        canvas.drawLine(coordinatorN.mOrigin.x + mmm + padding, fTempY,
                                coordinatorN.mOrigin.x + coordinatorN.mMaxX - mmm2 - padding, fTempY, paint_rect);

                        paint_rect.setStyle(Paint.Style.FILL);
                        ty = ptTemp.y - (paint_border.ascent() + paint_border.descent()) / 2;
                        float y = ptTemp.y - h / 2 - padding;
                        float _y = ptTemp.y + h / 2 + padding;
                        // 特殊情况判断

                        if (y <= 0) {
                            y = 0;
                            _y = y + h + padding * 2;
                            ty = (h / 2) + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                        }

                        // The top and bottom pinning work as in drawOL_Data, with the bottom check
                        // applied last.
                        if (_y >= coordinatorN.mMaxY) {
                            _y = coordinatorN.mMaxY;
                            y = _y - h - padding * 2;
                            ty = h / 2 + y + padding - (paint_border.ascent() + paint_border.descent()) / 2;
                        }

                        // 价格框 和文字
                        canvas.drawRect(coordinatorN.mOrigin.x + coordinatorN.mMaxX - mmm2 - padding, y,
                                coordinatorN.mOrigin.x + coordinatorN.mMaxX, _y, paint_rect);
                        canvas.drawRect(coordinatorN.mOrigin.x, y, coordinatorN.mOrigin.x + mmm + padding,
                                _y, paint_rect);
                        paint_rect.setStyle(Paint.Style.STROKE);
                        paint_border.setTextAlign(Paint.Align.RIGHT);

                        ChartUtils.setInforPaintColor(true, tmps.get(i_tmp).m_price - close, paint_border, chgStyle);

                        // The color chosen from the change is saved, the skin helper sets the text
                        // color, and the saved color is put back after drawing.
                        int t = paint_border.getColor();
                        ChangeSkinUtils.getInstance().setPaintBarColor(paint_border);
                        // 绘制
                        canvas.drawText(temp, coordinatorN.mOrigin.x + mmm, ty, paint_border);
                        canvas.drawText(temp2, coordinatorN.mOrigin.x + coordinatorN.mMaxX, ty, paint_border);
                        paint_border.setColor(t);
                    }
                }
            }
        }
    }
}
