/*
 * Holds one bar of a chart: its x and y values plus an integer used as the x-axis label.
 */
package com.velverio.market.module.newstock.model;

public class BarChartData {
    public BarChartData(float xValue, float yValue, int xAxisValue) {
        super();
        this.xAxisValue = xAxisValue;
        this.yValue = yValue;
        this.xValue = xValue;
    }

    public float xValue;//x轴数值
    public float yValue;//y轴数值
    public int xAxisValue;//x轴显示的文字
}
