/*
 * Draws a marker for the selected region of the chart: one of two time icons on the side of the
 * selection, plus a second icon next to it. The coordinator's y at 0.5 serves as a dividing line;
 * when the selection's top lies below it, the icons go above the selection, otherwise below it.
 */
package com.velverio.market.module.markets.view.kline;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class KLineAnPan {
    public static void drawKlineAnPan(Canvas mCanvas, RectF mCurrSelect, Coordinator mCoordinator, Drawable mIconRight, Drawable selectTimeTopIcon, Drawable selectTimeBottomIcon) {
        PointF tempPoint = new PointF();
        mCoordinator.caculatePointF(0, 0.5f, tempPoint);

        // Canvas y grows downward, so this branch runs when the selection's top is lower on screen
        // than the dividing line.
        if (mCurrSelect.top > tempPoint.y) {
            int mStartx = (int) mCurrSelect.left;
            // Both time icons are given the width of mIconRight, not their own intrinsic width.
            int mEndx = mStartx + mIconRight.getIntrinsicWidth();
            int mStarty = (int) (mCurrSelect.top - selectTimeTopIcon.getIntrinsicHeight());
            int mEndy = mStarty + selectTimeTopIcon.getIntrinsicHeight();
            selectTimeTopIcon.setBounds(mStartx, mStarty, mEndx, mEndy);
            selectTimeTopIcon.draw(mCanvas);
            Rect bound = selectTimeTopIcon.getBounds();
            tempPoint.x = bound.right;
            // Subtracting half its height centres mIconRight vertically on the time icon's top
            // edge, at its right side.
            tempPoint.y = bound.top - mIconRight.getIntrinsicHeight() / 2;
            mIconRight.setBounds((int) tempPoint.x, (int) tempPoint.y, (int) (tempPoint.x + mIconRight.getIntrinsicWidth()), (int) (tempPoint.y + mIconRight.getIntrinsicHeight()));
            mIconRight.draw(mCanvas);

        } else {
            int mStartx = (int) mCurrSelect.left;
            int mEndx = mStartx + mIconRight.getIntrinsicWidth();
            int mStarty = (int) mCurrSelect.bottom;
            int mEndy = mStarty + selectTimeBottomIcon.getIntrinsicHeight();
            selectTimeBottomIcon.setBounds(mStartx, mStarty, mEndx, mEndy);
            selectTimeBottomIcon.draw(mCanvas);
            Rect bound = selectTimeBottomIcon.getBounds();
            tempPoint.x = bound.right;
            // In this branch mIconRight starts at the time icon's bottom-right corner, so it hangs
            // below and to the right.
            tempPoint.y = bound.bottom;
            mIconRight.setBounds((int) tempPoint.x, (int) tempPoint.y, (int) (tempPoint.x + mIconRight.getIntrinsicWidth()), (int) (tempPoint.y + mIconRight.getIntrinsicHeight()));
            mIconRight.draw(mCanvas);
        }
    }
}
