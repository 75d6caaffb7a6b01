/*
 * Draws the horizontal grid lines and price labels for a two-pane chart: a price pane
 * (pCoordinatorK) and a volume pane (pCoordinatorVOL). Both panes are addressed in normalised 0..1
 * coordinates through Coordinator.caculatePointF(float, float, PointF). In the price pane it draws
 * the bottom, top and middle border lines and two grid-paint quarter lines. Each of these five
 * price-pane lines gets a formatted price on the left and, when pZLP is set, a change ratio
 * against pRefPrice on the right, coloured by the sign of the difference. In the volume pane it
 * draws the bottom and top borders and a half-height grid line, and writes that pane's bounds into
 * pRectGrid. The shared pPaintKInfor has its size, colour and alignment changed, and it is
 * left-aligned again at the end.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.view.chart.ChartUtils;

public class AxisX {


    private static final String TAG ="AxisX";



    public static void drawAxisX(Canvas pCanvas, Coordinator pCoordinatorK, Coordinator pCoordinatorVOL, boolean pZLP, String pMarketPre, Paint pPaintBorder, Paint pPaintKInfor, Paint pPaintGrid, Context pContext, StockChgStyle pStyle, float pMinPrice, float pMaxPrice, float pRefPrice, RectF pRectGrid, OL_Data pOlData) {
        Log.e(TAG, "mMinPrice="+pMinPrice+",mMaxPrice="+pMaxPrice);
        // Only the minimum price's formatted length picks the text size for every label below. A
        // string of six or more characters such as "12.345" gets 8dp; a shorter one such as "9.87"
        // gets 9dp.
        String underPrice = ReportBase.formatPrice(pMarketPre, pMinPrice);
        //格式化后的价格较长时缩小字号
        if (underPrice.length() + 1 > 6) {
            pPaintKInfor.setTextSize(DensityUtil.dp2Px_ll(pContext, 8));
        } else {
            pPaintKInfor.setTextSize(DensityUtil.dp2Px_ll(pContext, 9));
        }
        // One PointF is reused by every caculatePointF call. Each call overwrites it, so a
        // coordinate must be read or saved before the next call.
        PointF pointF = new PointF();
        pCoordinatorK.caculatePointF(0f, 0f, pointF);
        // The bottom border is drawn one pixel above the origin. The minimum-price label below
        // uses the unshifted pointF.y as its baseline, so it sits just above that edge.
        pCanvas.drawLine(pointF.x, pointF.y - 1, pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX, pointF.y-1, pPaintBorder);
        ChartUtils.setInforPaintColor(pZLP, pMinPrice - pRefPrice, pPaintKInfor, pStyle);
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);
        pCanvas.drawText(ReportBase.formatPrice(pMarketPre, pMinPrice), pointF.x+5, pointF.y, pPaintKInfor);
        if (pZLP) {//涨跌幅显示
            pPaintKInfor.setTextAlign(Paint.Align.RIGHT);
            pCanvas.drawText(ChartUtils.getChgRatio(pMinPrice, pRefPrice), pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX - 5, pointF.y, pPaintKInfor);
        }


        pCoordinatorK.caculatePointF(0f, 1f, pointF);   //上面那条线

        pCanvas.drawLine(pointF.x, pointF.y, pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX, pointF.y, pPaintBorder);
        ChartUtils.setInforPaintColor(pZLP, pMaxPrice - pRefPrice, pPaintKInfor, pStyle);
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);
        // ascent() is negative, so subtracting it moves the baseline down by the text height and
        // keeps the top label inside the pane.
        pCanvas.drawText(ReportBase.formatPrice(pMarketPre, pMaxPrice), pointF.x+5, pointF.y - pPaintKInfor.ascent(), pPaintKInfor);
        if (pZLP) {//涨跌幅显示
            pPaintKInfor.setTextAlign(Paint.Align.RIGHT);
            pCanvas.drawText(ChartUtils.getChgRatio(pMaxPrice, pRefPrice), pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX - 5, pointF.y - pPaintKInfor.ascent(), pPaintKInfor);
        }

        pCoordinatorVOL.caculatePointF(0f, 0f, pointF);
        // The volume pane's bottom is saved here because pointF is overwritten by the next call,
        // and the value is needed for pRectGrid.
        float gridBottom = pointF.y - 1;
        pCanvas.drawLine(pointF.x, pointF.y - 1, pCoordinatorVOL.mOrigin.x + pCoordinatorVOL.mMaxX, pointF.y - 1, pPaintBorder);
        pCoordinatorVOL.caculatePointF(0f, 1f, pointF);

        pCanvas.drawLine(pointF.x, pointF.y, pCoordinatorVOL.mOrigin.x + pCoordinatorVOL.mMaxX, pointF.y, pPaintBorder);
        // pRectGrid spans from the volume pane's top (pointF from the call above) to the saved
        // gridBottom, across the full pane width.
        pRectGrid.set(pointF.x, pointF.y, pCoordinatorVOL.mOrigin.x + pCoordinatorVOL.mMaxX, gridBottom);

        pCoordinatorVOL.caculatePointF(0f, 0.5f, pointF);   //底线往上.5
        Path path_vol = new Path();
        path_vol.moveTo(pointF.x, pointF.y);
        path_vol.lineTo(pCoordinatorVOL.mOrigin.x + pCoordinatorVOL.mMaxX, pointF.y);
        pCanvas.drawPath(path_vol, pPaintGrid);

        pCoordinatorK.caculatePointF(0f, 0.5f, pointF); //k线
        pCanvas.drawLine(pointF.x, pointF.y, pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX, pointF.y, pPaintBorder);
        float mid1 = 0;  //mid1

        // When pZLP is set and there are no units, the middle label shows pRefPrice even though
        // the line sits at half height. Otherwise it shows the midpoint: with min 10 and max 12,
        // mid1 = 11, mid2 = 10.5 and mid3 = 11.5.
        if (pZLP&&pOlData.m_units.size() <= 0) {
            mid1 = pRefPrice;   //相对值且没有数据时,中线取参考价
        } else {
            mid1 = (pMaxPrice + pMinPrice) / 2;
        }
        ChartUtils.setInforPaintColor(pZLP, mid1 - pRefPrice, pPaintKInfor, pStyle);
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);
        // Subtracting (ascent + descent) / 2 centres the text vertically on the grid line. The
        // same offset is used for the quarter-line labels.
        pCanvas.drawText(ReportBase.formatPrice(pMarketPre, mid1), pointF.x+5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);

        if (pZLP) {
            pPaintKInfor.setTextAlign(Paint.Align.RIGHT);
            pCanvas.drawText(ChartUtils.getChgRatio(mid1, pRefPrice), pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX - 5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);
        }
        pCoordinatorK.caculatePointF(0f, 0.25f, pointF); //k线下四分线
        Path path_main = new Path();
        path_main.moveTo(pointF.x, pointF.y);
        path_main.lineTo(pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX, pointF.y);
        pCanvas.drawPath(path_main, pPaintGrid);


        float mid2 = 0; //mid2
        // mid2 is the halfway point between the minimum and mid1, not a quarter of the min–max
        // range. It equals the quarter value only when mid1 is the midpoint.
        mid2 = (pMinPrice + mid1) / 2;
        ChartUtils.setInforPaintColor(pZLP, mid2 - pRefPrice, pPaintKInfor, pStyle);
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);
        pCanvas.drawText(ReportBase.formatPrice(pMarketPre, mid2), pointF.x+5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);

        if (pZLP) {
            pPaintKInfor.setTextAlign(Paint.Align.RIGHT);
            pCanvas.drawText(ChartUtils.getChgRatio(mid2, pRefPrice), pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX - 5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);
        }
        //////////////////////////////////////////////////////////
        pCoordinatorK.caculatePointF(0f, 0.75f, pointF); //k线上四分线
        Path path_main2 = new Path();
        path_main2.moveTo(pointF.x, pointF.y);
        path_main2.lineTo(pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX, pointF.y);
        pCanvas.drawPath(path_main2, pPaintGrid);

        float mid3 = 0; //mid3
        // mid3 mirrors mid2 between mid1 and the maximum, so in the pZLP-with-no-data case both
        // quarter labels shift with the reference price.
        mid3 = (pMaxPrice + mid1) / 2;
        ChartUtils.setInforPaintColor(pZLP, mid3 - pRefPrice, pPaintKInfor, pStyle);
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);
        pCanvas.drawText(ReportBase.formatPrice(pMarketPre, mid3), pointF.x+5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);

        if (pZLP) {
            pPaintKInfor.setTextAlign(Paint.Align.RIGHT);
            pCanvas.drawText(ChartUtils.getChgRatio(mid3, pRefPrice), pCoordinatorK.mOrigin.x + pCoordinatorK.mMaxX - 5, pointF.y - (pPaintKInfor.ascent() + pPaintKInfor.descent()) / 2, pPaintKInfor);
        }
        // Restores left alignment, so later users of the shared paint do not inherit the right
        // alignment set by the pZLP branches.
        pPaintKInfor.setTextAlign(Paint.Align.LEFT);

    }
}
