/*
 * Draws the crosshair's vertical guide and a time tag under the chart for the unit at index. It
 * draws only when isOpen is set and the touch x lies inside the coordinator's x-range. For the
 * last unit the guide's x comes from that unit's own price point; for any other unit it is the
 * center of the indexCoordinator slot under the touch. The tag is a filled box starting at mMaxY
 * with centered text, and both are kept within 0..mMaxX. Afterwards the paint's alignment stays
 * CENTER and boxbgPaint's style stays STROKE.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;

import java.util.ArrayList;

public class OLYTime {

    private static int padding = 4;

    public static void drawOLYTime(final Canvas canvas, final int index, final Paint paint, final Coordinator coordinator, final Coordinator indexCoordinator, final Rect rect, final ArrayList<OL_Unit> units, final boolean isOpen, final PointF point, final Context context,final Paint boxbgPaint) {
        paint.setTextAlign(Paint.Align.CENTER);
        // An out-of-range index returns before units.get could throw.
        if (index < 0 || index >= units.size()) {
            return;
        }

        OL_Unit unit = units.get(index);
        // A touch left of the origin or right of origin plus mMaxX draws nothing.
        if (point.x < coordinator.mOrigin.x) {
            return;
        }

        if (point.x > coordinator.mOrigin.x + coordinator.mMaxX) {
            return;
        }

        int textwidth;
        if (isOpen) {
            String curTime = JDate.formatTimeNDay(unit.m_time);
            boxbgPaint.setStyle(Paint.Style.STROKE);
            float xPos;
            // The last unit uses its price point's x; other units snap the touch to the center of
            // the slot under it.
            if(index == units.size() -1) {
                PointF pointF = new PointF();
                coordinator.caculatePointF(index,units.get(index).m_price,pointF);
                xPos = pointF.x;
            } else {
                xPos = indexCoordinator.getCenterXOfIndex(indexCoordinator.caculateIndexOfPoint(point.x,point.y));
            }
            canvas.drawLine(xPos, indexCoordinator.mOrigin.y, xPos, rect.top, boxbgPaint);
            //日期画在矩形框下边
            if (!TextUtils.isEmpty(curTime)) {
                Rect rect1 = new Rect();
                paint.getTextBounds(curTime, 0, curTime.length(), rect1);
                int Height = rect1.height();
                textwidth = rect1.width();
                boxbgPaint.setStyle(Paint.Style.FILL);
                int half = textwidth / 2;

                // Example: text 60 wide, padding 4 and xPos 20 give left -14, so the box is moved
                // to 0..68.
                float left = xPos - half - padding;
                float right = xPos + half + padding;
                //过大过小处理
                if(left<0){
                    left = 0;
                    right = textwidth + padding*2;
                }
                if(right>coordinator.mMaxX){
                    right = coordinator.mMaxX;
                    left = right - textwidth - padding*2;
                }

                canvas.drawRect(left, coordinator.mMaxY,
                        right, coordinator.mMaxY+Height+padding*3, boxbgPaint);
                boxbgPaint.setStyle(Paint.Style.STROKE);
                //居中处理（在坐标内）
                int oldColor = paint.getColor();
                ChangeSkinUtils.getInstance().setPaintBarColor(paint);
                // Same example: xPos 20 is below 34 and moves to 34, so the 60-wide text spans
                // 4..64 inside the 0..68 box.
                if(xPos < padding+half){
                    xPos = half + padding;
                } else if(xPos > coordinator.mMaxX-half-padding){
                    xPos = coordinator.mMaxX-half - padding;
                }
                canvas.drawText( "" + curTime, xPos, coordinator.mMaxY + DensityUtil.dp2Px_ll(context, 10), paint);
                paint.setColor(oldColor);
            }
        }
    }
}
