/*
 * Draws the vertical left and right borders of the price pane and the volume pane. Each line runs
 * from the pane's bottom at normalised x 0 or 1 up to origin.y - mMaxY, the pane top. The right
 * borders are shifted one pixel left so the stroke stays inside the pane width.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class AxisY {
    public static void drawAxisY(Canvas pCanvas, Coordinator pCoordinatorK, Coordinator pCoordinatorVOL, Paint pPaintBorder) {
        PointF pointF = new PointF();

        //Y轴 股K&均线区
        pCoordinatorK.caculatePointF(0f, 0f, pointF);
        pCanvas.drawLine(pointF.x, pointF.y, pointF.x, pCoordinatorK.mOrigin.y - pCoordinatorK.mMaxY, pPaintBorder);

        pCoordinatorK.caculatePointF(1f, 0f, pointF);
        pCanvas.drawLine(pointF.x - 1, pointF.y, pointF.x - 1, pCoordinatorK.mOrigin.y - pCoordinatorK.mMaxY, pPaintBorder);

        //y轴 VOL区
        pCoordinatorVOL.caculatePointF(0f, 0f, pointF);
        pCanvas.drawLine(pointF.x, pointF.y, pointF.x, pCoordinatorVOL.mOrigin.y - pCoordinatorVOL.mMaxY, pPaintBorder);
        pCoordinatorVOL.caculatePointF(1f, 0f, pointF);
        pCanvas.drawLine(pointF.x - 1, pointF.y, pointF.x - 1, pCoordinatorVOL.mOrigin.y - pCoordinatorVOL.mMaxY, pPaintBorder);
    }
}
