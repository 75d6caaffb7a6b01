/*
 * Draws the RSI sub-chart on an Android Canvas: three polylines for the RSI6, RSI12 and RSI24
 * series of an IndexRSI, the high, middle and low scale labels at the left edge, and a one-line
 * legend in portrait mode. drawRSI and drawRSI_ol read one data set through a Coordinator, walking
 * the ViewPort window with an absolute index for the data and a zero-based column for the screen.
 * drawRSI_ol5 walks several OL_Data days through a CoordinatorN and keeps a running index into RSI
 * arrays that hold all days back to back. When nothing is touched, all three hand the legend's
 * latest values to drawTitleRSI.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.view.chart.ChartUtils;

import java.util.List;
import java.util.Vector;

/** 
 * @Description: 绘制RSI
 */
public class RSILine {

    /**
     * Plots positions mCurLeft up to but not including mCurRight, stopping early at units.size().
     * mRSI6, mRSI12 and mRSI24 are read with the same absolute index as units, so each must be at
     * least that long. high and low are used only as label text; every y position comes from
     * coordinator.
     */
    public static void drawRSI(Canvas canvas, Vector<KLine_Unit> units, ViewPort viewPort, Coordinator coordinator, Paint paint,Paint pathPaint,
                               Context context, PointF touchPoint,
                               boolean isTouch, boolean isPort, float high, float low, IndexRSI rsi) {

        // Only mRSI6 is checked. Returning here means drawTitleRSI never reads the last element of
        // an empty mRSI6.
        if (rsi.mRSI6.length <= 0) return;

        // point receives each series vertex and pointTempTitle receives the label anchors; both
        // are reused for every call below.
        PointF point = new PointF();

        PointF pointTempTitle = new PointF();

        // One Path per period is built in a single pass, so each series can then be stroked in its
        // own color.
        Path maTrackPoint6 = new Path();
        Path maTrackPoint12 = new Path();
        Path maTrackPoint24 = new Path();


        // isFirst turns the first visible column into a moveTo and every later one into a lineTo,
        // so each path starts at the window's left edge rather than at the canvas origin.
        boolean isFirst = false;
        // i is the absolute index into units and the RSI arrays; j is the on-screen column that
        // coordinator turns into x. Example: mCurLeft 100, mCurRight 160 and 150 units plot i
        // 100..149 as columns j 0..49.
        for (int i = viewPort.mCurLeft , j = 0 ; i < units.size() && i < viewPort.mCurRight ; i ++ ,j ++){
            if ( !isFirst ){
                // point is shared by all three series, so its x and y are read straight after each
                // caculatePointF call, before the next one.
                coordinator.caculatePointF(j, rsi.mRSI6[i], point);
                // 画到中间
                maTrackPoint6.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI12[i], point);
                // 画到中间
                maTrackPoint12.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI24[i], point);
                // 画到中间
                maTrackPoint24.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                isFirst = true;
            }else {
                coordinator.caculatePointF(j, rsi.mRSI6[i], point);
                // Adding half of mIntervalX puts each vertex in the middle of its column, matching
                // the moveTo of the first column.
                maTrackPoint6.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI12[i], point);
                maTrackPoint12.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI24[i], point);
                maTrackPoint24.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
            }
        }

        // The stroke width stays set on pathPaint after return. The three ARGB colors reappear on
        // the touched legend below, so each line and its value share a color.
        pathPaint.setStrokeWidth(2.0f);
        pathPaint.setColor(-3185435);
        // The paths are drawn in the order 6, 12, 24, so the 24 line lies on top where lines
        // cross.
        canvas.drawPath(maTrackPoint6, pathPaint);
        pathPaint.setColor(-156621);
        canvas.drawPath(maTrackPoint12, pathPaint);
        pathPaint.setColor(-13135109);
        canvas.drawPath(maTrackPoint24, pathPaint);


        // The text size is 11dp converted to pixels and stays on paint after return.
        paint.setTextSize(DensityUtil.dp2Px_ll(context, 11));
        paint.setTextAlign(Align.RIGHT);
        // A second argument of 1 anchors the high label at the top; further down, 0 anchors the
        // low label and 0.5 the middle one.
        coordinator.caculatePointF(0, 1, pointTempTitle);
        String maxStr = null;
        // Only landscape appends (RSI) to the top label; the legend that names the series is drawn
        // only in portrait.
        if (isPort) {
            maxStr = JNumber.formatFloat(high, "0.0");
        } else {
            maxStr = JNumber.formatFloat(high, "0.0") + "(RSI)";
        }
        // With Align.RIGHT, the x given to drawText is the right end of the text, so adding the
        // measured width makes the text start at pointTempTitle.x. Example: x 0 and width 30 px
        // give text spanning 0 to 30.
        float tempTouchWidth = paint.measureText(maxStr);
        // ascent() is negative, so subtracting it moves the baseline down by the ascent and the
        // top of the label touches the chart's top line.
        canvas.drawText(maxStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.ascent(), paint);

        //绘制最小值
        paint.setTextAlign(Align.RIGHT);
        coordinator.caculatePointF(0, 0, pointTempTitle);
        String minStr = JNumber.formatFloat(low, "0.0");
        tempTouchWidth = paint.measureText(minStr);
        // Subtracting descent() raises the baseline so descenders end on the bottom line rather
        // than below it.
        canvas.drawText(minStr, pointTempTitle.x + tempTouchWidth,  pointTempTitle.y - paint.descent(), paint);

        // 绘制中间值
        paint.setTextAlign(Align.RIGHT);
        coordinator.caculatePointF(0, (float) 0.5, pointTempTitle);
        String midleStr = JNumber.formatFloat((high + low) / 2, "0.0");
        tempTouchWidth = paint.measureText(midleStr);
        // Subtracting (ascent + descent) / 2 centers the text on the middle line, and 4dp then
        // moves it lower. Example: ascent -10 and descent 3 move the baseline 3.5 px down before
        // the 4dp shift.
        canvas.drawText(midleStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - (paint.ascent() + paint.descent() ) / 2 + DensityUtil.dp2Px_ll(context,4), paint);

        paint.setTextAlign(Align.RIGHT);
        // caculateIndexOfPoint is treated as a column within the window, so adding mCurLeft gives
        // an absolute index into the RSI arrays. Example: mCurLeft 100 and column 7 give index
        // 107.
        int temPosition = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchPoint.x, touchPoint.y);
        //竖屏状态
        coordinator.caculatePointF(0, 1, pointTempTitle);
        // The legend row exists only in portrait; landscape shows just the three scale labels.
        if (isPort) {
            //绘制点击时
            if (isTouch) {
                // A touch left of the window or past the end of mRSI6 draws no legend at all, not
                // even the title.
                if (temPosition >= viewPort.mCurLeft && temPosition < rsi.mRSI6.length) {
                    // tempTouchWidth restarts at 0 and grows by each string's width, plus 12dp
                    // before the second and third strings. With right alignment, the running total
                    // is the right end of the current string, so each string starts where the
                    // previous one ended plus the gap.
                    tempTouchWidth = 0;
                    String tempStr = null;
                    tempStr = "RSI6:" + JNumber.formatFloat(rsi.mRSI6[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr);
                    paint.setColor(-3185435);
                    // The baseline sits descent() plus 3 px above the top line, which puts the
                    // legend just above the plot, on the same row as the untouched title.
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                    tempStr = "RSI12:" + JNumber.formatFloat(rsi.mRSI12[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                    paint.setColor(-156621);
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                    tempStr = "RSI24:" + JNumber.formatFloat(rsi.mRSI24[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                    paint.setColor(-13135109);
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                }
            } else {
                tempTouchWidth = 0;
                //未点击时绘制标题和最新值
                paint.setColor(ChartUtils.getTextColor333());
                String maStr = "RSI(6,12,24)";
                tempTouchWidth += paint.measureText(maStr);
                canvas.drawText(maStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                // tempTouchWidth passes on the title's right edge, so the values follow the title
                // with a 12dp gap.
                drawTitleRSI(canvas, paint, context, rsi, pointTempTitle, tempTouchWidth);
            }
        }
        // Puts paint back to the default text color after the series colors used by the touched
        // legend.
        paint.setColor(ChartUtils.getTextColor333());
    }

    /**
     * Same layout as drawRSI for a single OL_Data. The window is clipped to
     * ol_data.m_units.size(), and the RSI arrays are indexed by the same absolute position within
     * m_units.
     */
    public static void drawRSI_ol(Canvas canvas, OL_Data ol_data, ViewPort viewPort, Coordinator coordinator, Paint paint,Paint pathPaint,
                                  Context context, PointF touchPoint,
                                  boolean isTouch, boolean isPort, float high, float low, IndexRSI rsi) {

        if (rsi.mRSI6.length <= 0) return;

        // Nothing is drawn when the OL_Data or its unit list is null or empty.
        if ( ol_data == null || ol_data.m_units == null || ol_data.m_units.size() <= 0 )
            return;

        PointF point = new PointF();


        PointF pointTempTitle = new PointF();

        Path maTrackPoint6 = new Path();
        Path maTrackPoint12 = new Path();
        Path maTrackPoint24 = new Path();


        boolean isFirst = false;
        // This is the same moveTo-then-lineTo walk as drawRSI, with i bounded by the unit count of
        // ol_data.
        for (int i = viewPort.mCurLeft , j = 0 ; i < ol_data.m_units.size() && i < viewPort.mCurRight ; i ++ ,j ++){
            if ( !isFirst ){
                coordinator.caculatePointF(j, rsi.mRSI6[i], point);
                // 画到中间
                maTrackPoint6.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI12[i], point);
                // 画到中间
                maTrackPoint12.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI24[i], point);
                // 画到中间
                maTrackPoint24.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                isFirst = true;
            }else {
                coordinator.caculatePointF(j, rsi.mRSI6[i], point);
                maTrackPoint6.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI12[i], point);
                maTrackPoint12.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                coordinator.caculatePointF(j, rsi.mRSI24[i], point);
                maTrackPoint24.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
            }
        }

        pathPaint.setStrokeWidth(2.0f);
        pathPaint.setColor(-3185435);
        canvas.drawPath(maTrackPoint6, pathPaint);
        pathPaint.setColor(-156621);
        canvas.drawPath(maTrackPoint12, pathPaint);
        pathPaint.setColor(-13135109);
        canvas.drawPath(maTrackPoint24, pathPaint);


        // The label block matches drawRSI: high at the top, low at the bottom, and their average
        // in the middle, each starting at the left edge.
        paint.setTextSize(DensityUtil.dp2Px_ll(context, 11));
        paint.setTextAlign(Align.RIGHT);
        coordinator.caculatePointF(0, 1, pointTempTitle);
        String maxStr = null;
        if (isPort) {
            maxStr = JNumber.formatFloat(high, "0.0");
        } else {
            maxStr = JNumber.formatFloat(high, "0.0") + "(RSI)";
        }
        float tempTouchWidth = paint.measureText(maxStr);
        canvas.drawText(maxStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.ascent(), paint);

        //绘制最小值
        paint.setTextAlign(Align.RIGHT);
        coordinator.caculatePointF(0, 0, pointTempTitle);
        String minStr = JNumber.formatFloat(low, "0.0");
        tempTouchWidth = paint.measureText(minStr);
        canvas.drawText(minStr, pointTempTitle.x + tempTouchWidth,  pointTempTitle.y - paint.descent(), paint);

        // 绘制中间值
        paint.setTextAlign(Align.RIGHT);
        coordinator.caculatePointF(0, (float) 0.5, pointTempTitle);
        String midleStr = JNumber.formatFloat((high + low) / 2, "0.0");
        tempTouchWidth = paint.measureText(midleStr);
        canvas.drawText(midleStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - (paint.ascent() + paint.descent() ) / 2 + DensityUtil.dp2Px_ll(context,4), paint);

        paint.setTextAlign(Align.RIGHT);
        // The touch position becomes an absolute index just as in drawRSI, and is checked against
        // mRSI6.length below.
        int temPosition = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(touchPoint.x, touchPoint.y);
        //竖屏状态
        coordinator.caculatePointF(0, 1, pointTempTitle);
        if (isPort) {
            //绘制点击时
            if (isTouch) {
                if (temPosition >= viewPort.mCurLeft && temPosition < rsi.mRSI6.length) {
                    tempTouchWidth = 0;
                    String tempStr = null;
                    tempStr = "RSI6:" + JNumber.formatFloat(rsi.mRSI6[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr);
                    paint.setColor(-3185435);
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                    tempStr = "RSI12:" + JNumber.formatFloat(rsi.mRSI12[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                    paint.setColor(-156621);
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                    tempStr = "RSI24:" + JNumber.formatFloat(rsi.mRSI24[temPosition], "0.00 ");
                    tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                    paint.setColor(-13135109);
                    canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                }
            } else {
                tempTouchWidth = 0;
                //未点击时绘制标题和最新值
                paint.setColor(ChartUtils.getTextColor333());
                String maStr = "RSI(6,12,24)";
                tempTouchWidth += paint.measureText(maStr);
                canvas.drawText(maStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent()  - 3.0f, paint);
                if (rsi.mRSI6.length == 0 || rsi.mRSI12.length == 0  || rsi.mRSI24.length == 0) {
                    IndexRSI temp = new IndexRSI();
                    temp.initByOl(ol_data);
                    drawTitleRSI(canvas, paint, context, temp, pointTempTitle, tempTouchWidth);
                } else {
                    drawTitleRSI(canvas, paint, context, rsi, pointTempTitle, tempTouchWidth);
                }
            }
        }
        paint.setColor(ChartUtils.getTextColor333());
    }


    /**
     * Draws RSI across several days of OL_Data through a CoordinatorN, which receives the list
     * size, the day's list index, its unit count and the day itself for each point. rsi holds
     * every day's values back to back, in the order the list is walked: from the last element to
     * the first.
     */
    public static void drawRSI_ol5(Canvas canvas, List<OL_Data> list , ViewPort viewPort, CoordinatorN coordinator, Paint paint,Paint pathPaint,
                                  Context context, PointF touchPoint,
                                  boolean isTouch, boolean isPort, float high, float low, IndexRSI rsi) {

        // Only mRSI6 is checked; each day still needs enough entries in all three arrays to cover
        // its units.
        if (rsi.mRSI6.length <= 0) return;

        // flag limits the high, middle and low labels to the first non-empty day reached, so they
        // are drawn once.
        boolean flag = true;
        // 指标数据下标，跨多日数据连续累加
        int k = 0;
       // A null or empty day is skipped and takes no slots in the RSI arrays, because k is not
       // advanced for it.
       for (int i = list.size() - 1; i >= 0; i --) {

           OL_Data data = list.get(i);
           if ( data == null || data.m_units == null || data.m_units.size() <= 0 )
               continue;

           // The Paths are new for each day, so each day is its own polyline and no segment joins
           // the end of one day to the start of the next.
           PointF point = new PointF();

           PointF pointTempTitle = new PointF();

           Path maTrackPoint6 = new Path();
           Path maTrackPoint12 = new Path();
           Path maTrackPoint24 = new Path();

           boolean isFirst = false;
           // dayStart is where this day's values begin in the RSI arrays. k jumps ahead by
           // mCurLeft so it stays aligned with j, which also starts at mCurLeft.
           int dayStart = k;
           k = dayStart + viewPort.mCurLeft;
           // Unlike drawRSI, j is the index within the day, not a zero-based column;
           // caculatePointF receives it together with the day's list index to place the point.
           for (int j = viewPort.mCurLeft; j < data.m_units.size() && j < viewPort.mCurRight; j++, k++) {
               if (!isFirst) {
                   coordinator.caculatePointF(j, rsi.mRSI6[k], point,list.size(),i,data.m_units.size(),data);
                   // 画到中间
                   maTrackPoint6.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                   coordinator.caculatePointF(j, rsi.mRSI12[k], point,list.size(),i,data.m_units.size(),data);
                   // 画到中间
                   maTrackPoint12.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                   coordinator.caculatePointF(j, rsi.mRSI24[k], point,list.size(),i,data.m_units.size(),data);
                   // 画到中间
                   maTrackPoint24.moveTo(point.x + coordinator.mIntervalX / 2, point.y);
                   isFirst = true;
               } else {
                   coordinator.caculatePointF(j, rsi.mRSI6[k], point,list.size(),i,data.m_units.size(),data);
                   maTrackPoint6.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                   coordinator.caculatePointF(j, rsi.mRSI12[k], point,list.size(),i,data.m_units.size(),data);
                   maTrackPoint12.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
                   coordinator.caculatePointF(j, rsi.mRSI24[k], point,list.size(),i,data.m_units.size(),data);
                   maTrackPoint24.lineTo(point.x + coordinator.mIntervalX / 2, point.y);
               }
           }
           // k advances by the day's full unit count, whatever part of the day was in the window.
           // Example: days of 240 and 120 units use RSI slots 0..239, then 240..359.
           k = dayStart + data.m_units.size();

           pathPaint.setStrokeWidth(2.0f);
           pathPaint.setColor(-3185435);
           canvas.drawPath(maTrackPoint6, pathPaint);
           pathPaint.setColor(-156621);
           canvas.drawPath(maTrackPoint12, pathPaint);
           pathPaint.setColor(-13135109);
           canvas.drawPath(maTrackPoint24, pathPaint);


           paint.setTextSize(DensityUtil.dp2Px_ll(context, 11));
           if (flag) {
               flag = false;
               paint.setTextAlign(Align.RIGHT);
               coordinator.caculatePointF(0, 1, pointTempTitle);
               String maxStr = null;
               if (isPort) {
                   maxStr = JNumber.formatFloat(high, "0.0");
               } else {
                   maxStr = JNumber.formatFloat(high, "0.0") + "(RSI)";
               }
               float tempTouchWidth = paint.measureText(maxStr);
               canvas.drawText(maxStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.ascent(), paint);

               //绘制最小值
               paint.setTextAlign(Align.RIGHT);
               coordinator.caculatePointF(0, 0, pointTempTitle);
               String minStr = JNumber.formatFloat(low, "0.0");
               tempTouchWidth = paint.measureText(minStr);
               canvas.drawText(minStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent(), paint);

               // 绘制中间值
               paint.setTextAlign(Align.RIGHT);
               coordinator.caculatePointF(0, (float) 0.5, pointTempTitle);
               String midleStr = JNumber.formatFloat((high + low) / 2, "0.0");
               tempTouchWidth = paint.measureText(midleStr);
               canvas.drawText(midleStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - (paint.ascent() + paint.descent()) / 2 + DensityUtil.dp2Px_ll(context, 4), paint);
           }

           paint.setTextAlign(Align.RIGHT);
           //竖屏状态
           coordinator.caculatePointF(0, 1, pointTempTitle);
           // The legend runs only when the touch x is no further right than coordinator.getMaxX().
           // Because this block is inside the per-day loop, it runs again for each non-empty day.
           if (touchPoint.x <= coordinator.getMaxX()) {
               // cIndexList counts days from the end of the list, matching the walk order, so the
               // touched day is list.get(list.size() - cIndexList - 1).
               int cIndexList = coordinator.caculateIndexList(touchPoint.x); //获取当前index 下的list索引

               int temPosition = 0;
               temPosition = coordinator.caculateIndexOfPoint2(cIndexList, touchPoint.x, list.get(list.size() - cIndexList - 1));

               // Adds the unit counts of the days walked before the touched one, turning the index
               // within that day into a position in the concatenated RSI arrays. Example:
               // cIndexList 1, index 10, and a last list element of 240 units give 250.
               for (int ca = 0; ca < cIndexList; ca++) {
                   int m = list.size() - ca - 1;
                   if (list.get(m) != null && list.get(m).m_units != null) {
                       temPosition += list.get(m).m_units.size();
                   }
               }

               if (isPort) {
                   //绘制点击时
                   if (isTouch) {
                       // Same rule as drawRSI: positions before mCurLeft or past mRSI6 draw no
                       // legend.
                       if (temPosition >= viewPort.mCurLeft && temPosition < rsi.mRSI6.length) {
                           float tempTouchWidth = 0;
                           String tempStr = null;
                           tempStr = "RSI6:" + JNumber.formatFloat(rsi.mRSI6[temPosition], "0.00 ");
                           tempTouchWidth += paint.measureText(tempStr);
                           paint.setColor(-3185435);
                           canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent() - 3.0f, paint);
                           tempStr = "RSI12:" + JNumber.formatFloat(rsi.mRSI12[temPosition], "0.00 ");
                           tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                           paint.setColor(-156621);
                           canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent() - 3.0f, paint);
                           tempStr = "RSI24:" + JNumber.formatFloat(rsi.mRSI24[temPosition], "0.00 ");
                           tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
                           paint.setColor(-13135109);
                           canvas.drawText(tempStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent() - 3.0f, paint);
                       }
                   } else {
                       // Untouched, the legend shows the last element of each array, which in this
                       // layout belongs to list element 0, the day walked last.
                       float tempTouchWidth = 0;
                       //未点击时绘制标题和最新值
                       paint.setColor(ChartUtils.getTextColor333());
                       String maStr = "RSI(6,12,24)";
                       tempTouchWidth += paint.measureText(maStr);
                       canvas.drawText(maStr, pointTempTitle.x + tempTouchWidth, pointTempTitle.y - paint.descent() - 3.0f, paint);
                       if (rsi.mRSI6.length == 0 || rsi.mRSI12.length == 0 || rsi.mRSI24.length == 0) {
                           IndexRSI temp = new IndexRSI();
                           temp.initByOl(data);
                           drawTitleRSI(canvas, paint, context, temp, pointTempTitle, tempTouchWidth);
                       } else {
                           drawTitleRSI(canvas, paint, context, rsi, pointTempTitle, tempTouchWidth);
                       }
                   }
               }
               paint.setColor(ChartUtils.getTextColor333());
           }
       }
    }

    /**
     * Draws the last element of each array to the right of the title, each value preceded by a
     * 12dp gap, in paint's current color. Each array must be non-empty. tempTouchWidth is a copy
     * of the caller's value, so the widths added here never reach the caller.
     */
    private static void drawTitleRSI(Canvas canvas, Paint paint, Context context, IndexRSI rsi, PointF title, float tempTouchWidth) {

        String tempStr = null;
        tempStr = "RSI6:" + JNumber.formatFloat(rsi.mRSI6[rsi.mRSI6.length - 1], "0.00 ");
        // Adding the string width and the gap before drawing with right alignment makes this
        // string start 12dp after the right end of the previous text.
        tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
        canvas.drawText(tempStr, title.x + tempTouchWidth, title.y - paint.descent()  - 3.0f, paint);
        tempStr = "RSI12:" + JNumber.formatFloat(rsi.mRSI12[rsi.mRSI12.length - 1], "0.00 ");
        tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
        canvas.drawText(tempStr, title.x + tempTouchWidth, title.y - paint.descent()  - 3.0f, paint);
        tempStr = "RSI24:" + JNumber.formatFloat(rsi.mRSI24[rsi.mRSI24.length - 1], "0.00 ");
        tempTouchWidth += paint.measureText(tempStr) + DensityUtil.dp2Px_ll(context, 12);
        canvas.drawText(tempStr, title.x + tempTouchWidth, title.y - paint.descent()  - 3.0f, paint);
    }
}
