/*
 * Draws the KDJ indicator panel of a candlestick chart onto an Android Canvas: three polylines for
 * K, D and J over the visible bars, three Y-axis value labels, and a header line of values. Each
 * public routine maps indicator values to screen points through a coordinator, builds one Path per
 * series, and strokes them with mainPaint. It then writes text with mLinePaint. drawKDJ takes its
 * bar count from a KLine_Unit vector and drawKDJ_ol from one OL_Data, while drawKDJ_ol5 lays a
 * list of OL_Data segments side by side through a CoordinatorN. Both paints are changed in place
 * (stroke width, text size, alignment, color), so callers see those settings afterwards.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.view.chart.ChartUtils;

import java.util.List;
import java.util.Vector;

/**
 * Holds only static drawing routines and keeps no state between calls.
 */
public class KDJLine {

    /**
     * KLdatas is used only for its size; kdj.mK, mD and mJ are indexed by absolute bar index, so
     * they must be at least as long as the smaller of KLdatas.size() and mCurRight. For example,
     * with mCurLeft 40, mCurRight 100 and 80 bars, i runs 40..79 while index, the slot passed to
     * the coordinator, runs 0..39.
     */
    public static void drawKDJ(Canvas canvas, Vector<KLine_Unit> KLdatas, ViewPort viewPort,
                               Coordinator coordinator, Paint mLinePaint, Paint mainPaint, Context context,
                               PointF currentPoint, boolean isPortrait, boolean isLand, float kdjMax, float kdjMin, IndexKDJ kdj) {
        // An empty indicator returns before anything is drawn, axis labels included.
        if(kdj.size <= 0)return;

        RectF rf = new RectF();
        PointF tmp1 = new PointF();
        PointF pt = new PointF();
        Path patha = new Path();
        Path pathb = new Path();
        Path pathc = new Path();

        // The first visible bar starts each path with moveTo and later bars extend it with lineTo,
        // giving one continuous line per series; if the visible range is empty the paths stay
        // empty and only the text below appears.
        boolean isFirst = false;
        int index = 0;
        for (int i = viewPort.mCurLeft; i < KLdatas.size() && i < viewPort.mCurRight; i++) {

            if (!isFirst) {
                coordinator.caculatePointF(index, kdj.mK[i], pt);
                // Half of mIntervalX is added to the x the coordinator returns, shifting the point
                // half a slot right; with 12px slots the point moves 6px.
                patha.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mD[i], pt);
                pathb.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mJ[i], pt);
                pathc.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                isFirst = true;
            } else {
                coordinator.caculatePointF(index, kdj.mK[i], pt);
                patha.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mD[i], pt);
                pathb.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mJ[i], pt);
                pathc.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);

            }
            index++;
        }
        // K, D and J each get a fixed color, and the crosshair header reuses the same three colors
        // so each value matches its line.
        mainPaint.setStrokeWidth(2);
        mainPaint.setColor(0xFFCF64E5);
        canvas.drawPath(patha, mainPaint);
        mainPaint.setColor(0xFFFD9C33);
        canvas.drawPath(pathb, mainPaint);
        mainPaint.setColor(0xFF3792FB);
        canvas.drawPath(pathc, mainPaint);

        String kdjText;
        //Y轴显示KDJ的值
        mLinePaint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        // The labels are placed at the points the coordinator returns for values 1, 0 and 0.5 in
        // slot 0, while the text shows kdjMax, kdjMin and their mean.
        coordinator.caculatePointF(0, 1, tmp1);
        if(isLand){
            kdjText = JNumber.formatFloat(kdjMax, "0.00");
        }else {
            kdjText = JNumber.formatFloat(kdjMax, "0.00") + "(KDJ)";
        }
        float kdjWidth = mLinePaint.measureText(kdjText);
        // With RIGHT alignment the text ends at tmp1.x + width, so it starts at tmp1.x;
        // subtracting the negative ascent lowers the baseline so the top of the text sits at the
        // top point rather than above it.
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.ascent(), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0, tmp1);
        kdjText = JNumber.formatFloat(kdjMin, "0.00");
        kdjWidth = mLinePaint.measureText(kdjText);
        // Subtracting descent lifts the baseline so the descenders of the minimum label stay above
        // the bottom point.
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.descent(), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0.5f, tmp1);
        kdjText = JNumber.formatFloat((kdjMax + kdjMin) / 2, "0.00");
        kdjWidth = mLinePaint.measureText(kdjText);
        // Subtracting half of ascent + descent centres the text on the midpoint, and 4dp more
        // moves it down; with ascent -9 and descent 3 the baseline lands 3px plus 4dp below the
        // midpoint.
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - (mLinePaint.ascent() + mLinePaint.descent()) / 2 + DensityUtil.dp2Px_ll(context, 4), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        //当收到十字线的信息时，显示KDJ的矩阵信息
        int indexKDJ = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(currentPoint.x, currentPoint.y);
        float startX = 0;
        String drawText;
        coordinator.caculatePointF(0, 1, tmp1);
        // A header is drawn only when isLand is true; isPortrait then chooses between crosshair
        // values and the indicator name with the latest values.
        if (isLand) {
            if (isPortrait){
                // An index left of the viewport or past the end of mK draws no crosshair values.
                if (indexKDJ >= viewPort.mCurLeft && indexKDJ < kdj.mK.length) {
                    drawText = "K:" + JNumber.formatFloat(kdj.mK[indexKDJ], "0.00#") + " ";
                    // startX grows before each draw, and because text is right-aligned it marks
                    // each label's right edge: with K 40px wide, D 50px wide and 8dp = 16px, K
                    // ends at 40 and D spans 56..106.
                    startX = startX + mLinePaint.measureText(drawText);
                    mLinePaint.setColor(0xFFCF64E5);
                    // The baseline is set descent + 3px above the top point, so the header sits
                    // just above the plot area.
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                    drawText = "D:" + JNumber.formatFloat(kdj.mD[indexKDJ], "0.0## ");
                    startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                    mLinePaint.setColor(0xFFFD9C33);
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                    drawText = "J:" + JNumber.formatFloat(kdj.mJ[indexKDJ], "0.0## ");
                    startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                    mLinePaint.setColor(0xFF3792FB);
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                }

            }else {
                // Neutral text color here, so the name and the latest values from drawTitleKdj
                // share one color.
                mLinePaint.setColor(ChartUtils.getTextColor333());
                drawText = "KDJ(9,3,3)";
                startX = startX + mLinePaint.measureText(drawText);
                canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);
                drawTitleKdj(canvas, mLinePaint, context, kdj, tmp1, startX);
            }

        }

        // The text color is restored after the colored K/D/J labels.
        mLinePaint.setColor(ChartUtils.getTextColor333());
    }

    /**
     * Same drawing as drawKDJ, but the bar count comes from data.m_units, and the title branch can
     * rebuild the indicator from data when the given arrays are empty.
     */
    public static void drawKDJ_ol(Canvas canvas, OL_Data data, ViewPort viewPort,
                                  Coordinator coordinator, Paint mLinePaint, Paint mainPaint, Context context,
                                  PointF currentPoint, boolean isPortrait, boolean isLand, float kdjMax, float kdjMin, IndexKDJ kdj) {
        if (kdj.size <= 0) return;

        RectF rf = new RectF();
        PointF tmp1 = new PointF();
        PointF pt = new PointF();
        Path patha = new Path();
        Path pathb = new Path();
        Path pathc = new Path();

        // The null and empty checks on data come after the kdj.size check, so either failing
        // condition returns with nothing drawn.
        if (data == null || data.m_units == null || data.m_units.size() <= 0) return;

        boolean isFirst = false;
        int index = 0;
        for (int i = viewPort.mCurLeft; i < data.m_units.size() && i < viewPort.mCurRight; i++) {

            if (!isFirst) {
                coordinator.caculatePointF(index, kdj.mK[i], pt);
                patha.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mD[i], pt);
                pathb.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mJ[i], pt);
                pathc.moveTo(pt.x+coordinator.mIntervalX/2, pt.y);
                isFirst = true;
            } else {
                coordinator.caculatePointF(index, kdj.mK[i], pt);
                patha.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mD[i], pt);
                pathb.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);
                coordinator.caculatePointF(index, kdj.mJ[i], pt);
                pathc.lineTo(pt.x+coordinator.mIntervalX/2, pt.y);

            }
            index++;
        }
        mainPaint.setStrokeWidth(2);
        mainPaint.setColor(0xFFCF64E5);
        canvas.drawPath(patha, mainPaint);
        mainPaint.setColor(0xFFFD9C33);
        canvas.drawPath(pathb, mainPaint);
        mainPaint.setColor(0xFF3792FB);
        canvas.drawPath(pathc, mainPaint);

        String kdjText;
        //Y轴显示KDJ的值
        mLinePaint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 1, tmp1);
        if(isLand){
            kdjText = JNumber.formatFloat(kdjMax, "0.00");
        }else {
            kdjText = JNumber.formatFloat(kdjMax, "0.00") + "(KDJ)";
        }
        float kdjWidth = mLinePaint.measureText(kdjText);
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.ascent(), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0, tmp1);
        kdjText = JNumber.formatFloat(kdjMin, "0.00");
        kdjWidth = mLinePaint.measureText(kdjText);
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.descent(), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        coordinator.caculatePointF(0, 0.5f, tmp1);
        kdjText = JNumber.formatFloat((kdjMax + kdjMin) / 2, "0.00");
        kdjWidth = mLinePaint.measureText(kdjText);
        canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - (mLinePaint.ascent() + mLinePaint.descent()) / 2 + DensityUtil.dp2Px_ll(context, 4), mLinePaint);
        mLinePaint.setTextAlign(Paint.Align.RIGHT);
        //当收到十字线的信息时，显示KDJ的矩阵信息
        int indexKDJ = viewPort.mCurLeft + coordinator.caculateIndexOfPoint(currentPoint.x, currentPoint.y);
        float startX = 0;
        String drawText;
        coordinator.caculatePointF(0, 1, tmp1);
        if (isLand) {
            if (isPortrait){
                if (indexKDJ >= viewPort.mCurLeft && indexKDJ < kdj.mK.length) {
                    drawText = "K:" + JNumber.formatFloat(kdj.mK[indexKDJ], "0.00#") + " ";
                    startX = startX + mLinePaint.measureText(drawText);
                    mLinePaint.setColor(0xFFCF64E5);
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                    drawText = "D:" + JNumber.formatFloat(kdj.mD[indexKDJ], "0.0## ");
                    startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                    mLinePaint.setColor(0xFFFD9C33);
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                    drawText = "J:" + JNumber.formatFloat(kdj.mJ[indexKDJ], "0.0## ");
                    startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                    mLinePaint.setColor(0xFF3792FB);
                    canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                }

            }else {
                mLinePaint.setColor(ChartUtils.getTextColor333());
                drawText = "KDJ(9,3,3)";
                startX = startX + mLinePaint.measureText(drawText);
                canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                // drawTitleKdj reads the last element of each array, which would throw on an empty
                // one, so an empty set falls back to a fresh IndexKDJ filled by initByOl from
                // data.
                if (kdj.mD.length!=0&&kdj.mJ.length!=0&&kdj.mK.length!=0){
                    drawTitleKdj(canvas, mLinePaint, context, kdj, tmp1, startX);
                }else {
                    IndexKDJ kdj2 = new IndexKDJ();
                    kdj2.initByOl(data);
                    drawTitleKdj(canvas, mLinePaint, context, kdj2, tmp1, startX);
                }

            }

        }

        mLinePaint.setColor(ChartUtils.getTextColor333());
    }

    /**
     * The segments in data are walked from the last one to the first, and the kdj arrays hold
     * their values back to back in that order. index1 is the running offset into those flat
     * arrays.
     */
    public static void drawKDJ_ol5(Canvas canvas, List<OL_Data> data, ViewPort viewPort,
                                  CoordinatorN coordinator, Paint mLinePaint, Paint mainPaint, Context context,
                                  PointF currentPoint, boolean isPortrait, boolean isLand, float kdjMax, float kdjMin, IndexKDJ kdj) {
        if (kdj.size <= 0) return;
        boolean isdraw = false;
        int index1 = 0;
        // Null or empty segments are skipped without advancing index1, so they take no room in the
        // flat arrays.
        for (int k = data.size()-1; k >= 0; k--) {
            OL_Data mydata = data.get(k);
            if (mydata == null || mydata.m_units == null || mydata.m_units.size() <= 0)
                continue;
            PointF tmp1 = new PointF();
            Path patha = new Path();
            Path pathb = new Path();
            Path pathc = new Path();
            boolean isFirst = false;
            // listStart is where this segment's values begin; starting at listStart + mCurLeft
            // skips the bars left of the viewport inside the segment.
            int listStart = index1;
            index1 = listStart + viewPort.mCurLeft;
            for (int i = viewPort.mCurLeft; i < mydata.m_units.size() && i < viewPort.mCurRight; i++) {
                if (!isFirst) {
                    // Unlike the other routines, CoordinatorN gets the bar index inside the
                    // segment plus the segment count, the segment's position k, its size and the
                    // segment itself, so x depends on which segment the bar belongs to.
                    coordinator.caculatePointF(i, kdj.mK[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    patha.moveTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                    coordinator.caculatePointF(i, kdj.mD[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    pathb.moveTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                    coordinator.caculatePointF(i, kdj.mJ[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    pathc.moveTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                    isFirst = true;
                } else {
                    coordinator.caculatePointF(i, kdj.mK[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    patha.lineTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                    coordinator.caculatePointF(i, kdj.mD[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    pathb.lineTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                    coordinator.caculatePointF(i, kdj.mJ[index1], tmp1,data.size(),k,mydata.m_units.size(),mydata);
                    pathc.lineTo(tmp1.x+coordinator.mIntervalX/2, tmp1.y);
                }
                index1++;
            }
            // The offset moves by the full segment size, not by the bars drawn, so the next
            // segment starts after all of this one's values; with two 240-bar segments the second
            // begins at 240.
            index1 = listStart + mydata.m_units.size();
            // The per-segment lines use a 1.5px stroke, thinner than the single-series routines.
            mainPaint.setStrokeWidth(1.5f);
            mainPaint.setColor(0xFFCF64E5);
            canvas.drawPath(patha, mainPaint);
            mainPaint.setColor(0xFFFD9C33);
            canvas.drawPath(pathb, mainPaint);
            mainPaint.setColor(0xFF3792FB);
            canvas.drawPath(pathc, mainPaint);


            // isdraw limits the axis labels to the first non-empty segment, since all segments
            // share one vertical scale here.
            if(!isdraw) {
                isdraw = true;
                String kdjText;
                //Y轴显示KDJ的值
                mLinePaint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
                mLinePaint.setTextAlign(Paint.Align.RIGHT);
                coordinator.caculatePointF(0, 1, tmp1);
                if(isLand){
                    kdjText = JNumber.formatFloat(kdjMax, "0.00");
                }else {
                    kdjText = JNumber.formatFloat(kdjMax, "0.00") + "(KDJ)";
                }

                float kdjWidth = mLinePaint.measureText(kdjText);
                canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.ascent(), mLinePaint);
                mLinePaint.setTextAlign(Paint.Align.RIGHT);
                coordinator.caculatePointF(0, 0, tmp1);
                kdjText = JNumber.formatFloat(kdjMin, "0.00");
                kdjWidth = mLinePaint.measureText(kdjText);
                canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - mLinePaint.descent(), mLinePaint);
                mLinePaint.setTextAlign(Paint.Align.RIGHT);
                coordinator.caculatePointF(0, 0.5f, tmp1);
                kdjText = JNumber.formatFloat((kdjMax + kdjMin) / 2, "0.00");
                kdjWidth = mLinePaint.measureText(kdjText);
                canvas.drawText(kdjText, tmp1.x + kdjWidth, tmp1.y - (mLinePaint.ascent() + mLinePaint.descent()) / 2 + DensityUtil.dp2Px_ll(context, 4), mLinePaint);
            }
            mLinePaint.setTextAlign(Paint.Align.RIGHT);

            // The crosshair is handled only while its x is within the coordinator's maximum.
            // Because this sits inside the segment loop, the header is drawn again for each
            // non-empty segment at the same spot.
            if (currentPoint.x<=coordinator.getMaxX()){
                //当收到十字线的信息时，显示KDJ的矩阵信息
                int indexKDJ = coordinator.caculateIndexList(currentPoint.x);

                int KLcurrentLeft = coordinator.caculateIndexOfPoint2(indexKDJ,currentPoint.x,data.get(data.size() - indexKDJ - 1));
                int indexKDJPosition = 0;

                // The sizes of the segments before the crosshair's segment, in drawing order, are
                // added up; null segments add nothing. For example, with indexKDJ 1, a 240-unit
                // last segment and KLcurrentLeft 15, the flat index is 255.
                for (int m = 0;m < indexKDJ;m++){
                    if (data.get(data.size() - m - 1)!=null && data.get(data.size() - m - 1).m_units!=null){
                        indexKDJPosition = indexKDJPosition + data.get(data.size() - m - 1).m_units.size();
                    }
                }
                indexKDJPosition = indexKDJPosition + KLcurrentLeft;
                LogUtil.i("Mychart","KDJPosition:"+indexKDJPosition);
                float startX = 0;
                String drawText;
                coordinator.caculatePointF(0, 1, tmp1);
                if (isLand) {
                    if (isPortrait) {
                        // The same bounds rule as in drawKDJ applies, but to the flat index across
                        // all segments.
                        if (indexKDJPosition >= viewPort.mCurLeft && indexKDJPosition < kdj.mK.length) {
                            drawText = "K:" + JNumber.formatFloat(kdj.mK[indexKDJPosition], "0.00#") + " ";
                            startX = startX + mLinePaint.measureText(drawText);
                            mLinePaint.setColor(0xFFCF64E5);
                            canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                            drawText = "D:" + JNumber.formatFloat(kdj.mD[indexKDJPosition], "0.0## ");
                            startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                            mLinePaint.setColor(0xFFFD9C33);
                            canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                            drawText = "J:" + JNumber.formatFloat(kdj.mJ[indexKDJPosition], "0.0## ");
                            startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
                            mLinePaint.setColor(0xFF3792FB);
                            canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                        }

                    } else {
                        mLinePaint.setColor(ChartUtils.getTextColor333());
                        drawText = "KDJ(9,3,3)";
                        startX = startX + mLinePaint.measureText(drawText);
                        canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

                        // The fallback builds the indicator from mydata, the segment the loop is
                        // on, not from the whole list.
                        if (kdj.mD.length!=0&&kdj.mJ.length!=0&&kdj.mK.length!=0){
                            drawTitleKdj(canvas, mLinePaint, context, kdj, tmp1, startX);
                        }else {
                            IndexKDJ kdj2 = new IndexKDJ();
                            kdj2.initByOl(mydata);
                            drawTitleKdj(canvas, mLinePaint, context, kdj2, tmp1, startX);
                        }

                    }

                }
                // Here the color is reset only when the crosshair branch ran.
                mLinePaint.setColor(ChartUtils.getTextColor333());
            }

        }


    }

    /**
     * Writes the last value of each series after the caller's startX, all in mLinePaint's current
     * color. Unlike the crosshair header, an 8dp gap also comes before K. startX is a local copy,
     * so the caller's position does not change. Each array must hold at least one element.
     */
    private static void drawTitleKdj(Canvas canvas, Paint mLinePaint, Context context, IndexKDJ kdj, PointF tmp1, float startX){
        String drawText;
        drawText = "K:" + JNumber.formatFloat(kdj.mK[kdj.mK.length - 1], "0.00#") + " ";
        // Width plus 8dp is added before drawing because right-aligned text ends at the x given.
        startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
        canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

        drawText = "D:" + JNumber.formatFloat(kdj.mD[kdj.mD.length - 1], "0.0## ");
        startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
        canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);

        drawText = "J:" + JNumber.formatFloat(kdj.mJ[kdj.mJ.length - 1], "0.0## ");
        startX = startX + mLinePaint.measureText(drawText) + DensityUtil.dp2Px_ll(context, 8);
        canvas.drawText(drawText, tmp1.x + startX, tmp1.y - mLinePaint.descent() - 3, mLinePaint);
    }


}
