/*
 * Draws the WRSI indicator panel: three polylines for the 6-, 12- and 24-period series in
 * IndexRSI, max, middle and min labels on the Y axis, and an optional legend. Only data indices
 * inside the ViewPort window are plotted. Each index i maps to slot j counted from mCurLeft, and
 * Coordinator turns slot and value into a point shifted by half of mIntervalX. When isAllScreen is
 * set, the legend shows the series values at the crosshair index if cross_status is true, or
 * otherwise a title and the newest values. The passed Paint objects are changed here, and only
 * mkOutSidePainter's color is reset at the end.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.view.chart.ChartUtils;

import java.util.Vector;

public class WRSILine {
    /**
     * Assumes the three mRSI arrays share vctData's indexing and are at least as long as every
     * index reached. Only the 6-period length is checked.
     */
    public static void  drawWRSI(Canvas canvas, Vector<KLine_Unit> vctData, ViewPort mScaleControl,
                                 Coordinator mLoc, Paint mkOutSidePainter,
                                 Paint mKLinePainter, Context mContext,
                                 PointF cross_lines_point, boolean cross_status, boolean isAllScreen,
                                 float max_value, float min_value,IndexRSI mRSI) {
        // An empty 6-period series draws nothing, labels included.
        if(mRSI.mRSI_share_6.length<=0){
            return;
        }
        PointF pot = new PointF();
        Path pathRSI6 = new Path();
        Path pathRSI12 = new Path();
        Path pathRSI24 = new Path();

        boolean isMoved = false;
        int f = 0;
        // Example: with mCurLeft 40 and mCurRight 70, i runs from 40 to 69 while j runs from 0 to
        // 29, stopping earlier if vctData is shorter.
        for (int i = mScaleControl.mCurLeft, j = f; i < vctData.size() && i < mScaleControl.mCurRight; i++, j++) {
            // The first visible point starts each path with moveTo, and every later point extends
            // it with lineTo.
            if (!isMoved) {
                mLoc.caculatePointF(j,mRSI.mRSI_share_6[i],pot);
                pathRSI6.moveTo(pot.x + mLoc.mIntervalX/2,pot.y);

                mLoc.caculatePointF(j,mRSI.mRSI_share_12[i],pot);
                pathRSI12.moveTo(pot.x + mLoc.mIntervalX/2,pot.y);

                mLoc.caculatePointF(j,mRSI.mRSI_share_24[i],pot);
                pathRSI24.moveTo(pot.x + mLoc.mIntervalX/2,pot.y);

                isMoved = true;

            } else {
                mLoc.caculatePointF(j,mRSI.mRSI_share_6[i],pot);
                pathRSI6.lineTo(pot.x+ mLoc.mIntervalX/2,pot.y);

                mLoc.caculatePointF(j,mRSI.mRSI_share_12[i],pot);
                pathRSI12.lineTo(pot.x + mLoc.mIntervalX / 2, pot.y);

                mLoc.caculatePointF(j,mRSI.mRSI_share_24[i],pot);
                pathRSI24.lineTo(pot.x + mLoc.mIntervalX / 2, pot.y);

                isMoved = true;
            }
        }

        // One painter with stroke width 2 draws all three paths. The same three color values are
        // used again in the crosshair legend, so each number matches its line.
        mKLinePainter.setStrokeWidth(2);
        mKLinePainter.setColor(-3185435);
        canvas.drawPath(pathRSI6, mKLinePainter);

        mKLinePainter.setColor(-156621);
        canvas.drawPath(pathRSI12, mKLinePainter);

        mKLinePainter.setColor(-13135109);
        canvas.drawPath(pathRSI24, mKLinePainter);


        /* 绘制Y坐标 */
        mkOutSidePainter.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
        mkOutSidePainter.setTextAlign(Paint.Align.RIGHT);

        // The labels use the points Coordinator gives for slot 0 at values 1, 0 and 0.5. These
        // carry max_value, min_value and their midpoint.
        mLoc.caculatePointF(0,1f, pot);
        String str;
        // The "(WRSI)" suffix names the indicator when isAllScreen is false, which is the case
        // where no legend is drawn.
        if (isAllScreen) {
            str = JNumber.formatFloat(max_value, "0.0");
        } else {
            str = JNumber.formatFloat(max_value, "0.0") +"(WRSI)";
        }
        float dis = mkOutSidePainter.measureText(str);
        // With RIGHT alignment x is the right edge, so adding the text width puts the left edge at
        // pot.x. Subtracting ascent, which is negative, drops the text below the top line.
        canvas.drawText(str, pot.x + dis, pot.y - mkOutSidePainter.ascent(), mkOutSidePainter);

        mkOutSidePainter.setTextAlign(Paint.Align.RIGHT);
        mLoc.caculatePointF(0,0f, pot);

        str = JNumber.formatFloat(min_value, "0.0");
        dis = mkOutSidePainter.measureText(str);
        // Subtracting descent lifts the min label above the bottom line.
        canvas.drawText(str, pot.x + dis, pot.y - mkOutSidePainter.descent(), mkOutSidePainter);

        mkOutSidePainter.setTextAlign(Paint.Align.RIGHT);
        mLoc.caculatePointF(0,.5f, pot);
        str = JNumber.formatFloat((max_value + min_value) / 2, "0.0");
        dis = mkOutSidePainter.measureText(str);
        // Centers the midpoint label on its line, then moves it down 4dp.
        canvas.drawText(str, pot.x + dis,
                pot.y - (mkOutSidePainter.ascent() + mkOutSidePainter.descent()) / 2 + DensityUtil.dp2Px_ll(mContext, 4),
                mkOutSidePainter);
        // 曲线上的点 获取当前点WRSI线 左起始不变，右起始变动。
        mkOutSidePainter.setTextAlign(Paint.Align.RIGHT);
        // Converts the crosshair position into a data index by adding the window's left edge to
        // the slot under the point.
        int index_val = mScaleControl.mCurLeft +
                mLoc.caculateIndexOfPoint(cross_lines_point.x, cross_lines_point.y);
        mLoc.caculatePointF(0,1f, pot);
        if (isAllScreen) {
            if (cross_status) {// 长按状态
                // A crosshair outside the window or beyond the data draws no values.
                if (index_val >= mScaleControl.mCurLeft && index_val < mRSI.mRSI_share_6.length) {
                    dis = 0;
                    // dis accumulates each entry's width plus a 12dp gap, and each entry is drawn
                    // at its running right edge, so the entries run left to right without
                    // overlapping.
                    str = "WRSI6:" + JNumber.formatFloat(mRSI.mRSI_share_6[index_val], "0.00 ");
                    dis += mkOutSidePainter.measureText(str);
                    mkOutSidePainter.setColor(-3185435);
                    canvas.drawText(str, pot.x + dis,
                            pot.y - mkOutSidePainter.descent() - 3, mkOutSidePainter);
                    str = "WRSI12:" + JNumber.formatFloat(mRSI.mRSI_share_12[index_val], "0.00 ");
                    dis += mkOutSidePainter.measureText(str) + DensityUtil.dp2Px_ll(mContext, 12);
                    mkOutSidePainter.setColor(-156621);
                    canvas.drawText(str, pot.x + dis,
                            pot.y - mkOutSidePainter.descent() - 3, mkOutSidePainter);
                    str = "WRSI24:" + JNumber.formatFloat(mRSI.mRSI_share_24[index_val], "0.00 ");
                    dis += mkOutSidePainter.measureText(str) + DensityUtil.dp2Px_ll(mContext, 12);
                    mkOutSidePainter.setColor(-13135109);
                    canvas.drawText(str, pot.x + dis,
                            pot.y - mkOutSidePainter.descent() - 3, mkOutSidePainter);
                }
            } else {
                // With no crosshair the legend shows the last element of each series, which is the
                // newest value whatever the window.
                mkOutSidePainter.setColor(ChartUtils.getTextColor333());
                dis = 0;
                str = "WRSI(6,12,24)";
                dis += mkOutSidePainter.measureText(str);
                canvas.drawText(str, pot.x + dis,
                        pot.y - mkOutSidePainter.descent() - 3, mkOutSidePainter);

                str = "WRSI6:" + JNumber.formatFloat(mRSI.mRSI_share_6[mRSI.mRSI_share_6.length-1], "0.00 ");
                dis += mkOutSidePainter.measureText(str) + DensityUtil.dp2Px_ll(mContext, 12);
                canvas.drawText(str, pot.x + dis,
                        pot.y - mkOutSidePainter.descent() - 3,mkOutSidePainter);

                str = "WRSI12:" + JNumber.formatFloat(mRSI.mRSI_share_12[mRSI.mRSI_share_12.length-1], "0.00 ");
                dis += mkOutSidePainter.measureText(str) + DensityUtil.dp2Px_ll(mContext,12);
                canvas.drawText(str, pot.x + dis,
                        pot.y - mkOutSidePainter.descent() - 3,mkOutSidePainter);

                str = "WRSI24:" + JNumber.formatFloat(mRSI.mRSI_share_24[mRSI.mRSI_share_24.length-1], "0.00 ");
                dis += mkOutSidePainter.measureText(str) + DensityUtil.dp2Px_ll(mContext,12);
                canvas.drawText(str, pot.x + dis,
                        pot.y - mkOutSidePainter.descent() - 3,mkOutSidePainter);
            }
        }
        // Restores the default text color so later text drawn with this painter is not left in a
        // series color.
        mkOutSidePainter.setColor(ChartUtils.getTextColor333());
    }
}
