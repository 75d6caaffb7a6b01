package com.velverio.market.module.markets.bean;

/**
 * The highest and lowest value of a capital (money flow) series, and the step between its axis
 * lines.
 */
public class CapitalValueBean {

    private double max;
    private double min;
    private double maxNum;

    public CapitalValueBean(double max, double min, double maxNum) {
        this.max = max;
        this.min = min;
        this.maxNum = maxNum;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    @Override
    public String toString() {
        return "CapitalValueBean{max=" + max + ", min=" + min + ", maxNum=" + maxNum + "}";
    }
}
