/*
 * Holds the rounded axis minimum and maximum that CaculateUtil.calcXMaxMinValue returns.
 */
package com.velverio.market.view.column;

public class XMaxMinValue {
    /*** 要显示的X轴最大值 */
    private int MaxX;
    /*** 要显示的X轴最小值 */
    private int MinX;

    public int getMinX() {
        return MinX;
    }

    public void setMinX(int minX) {
        MinX = minX;
    }

    public int getMaxX() {
        return MaxX;
    }

    public void setMaxX(int maxX) {
        MaxX = maxX;
    }
}
