package com.velverio.market.view.chart.margin.utils;

/**
 * One slice of a pie: its name, its amount and the share it shows (by default the amount), in a
 * colour set by the chart or the caller.
 */
public class EntyExpenses {
    private final String expensesMainType;
    private final float expensesNum;
    private float percentText;
    private int color;

    public EntyExpenses(String expensesMainType, float expensesNum) {
        this(expensesMainType, expensesNum, expensesNum);
    }

    public EntyExpenses(String expensesMainType, float expensesNum, float percentText) {
        this.expensesMainType = expensesMainType;
        this.expensesNum = expensesNum;
        this.percentText = percentText;
    }

    public String getExpensesMainType() {
        return expensesMainType;
    }

    public float getExpensesNum() {
        return expensesNum;
    }

    public float getPercentText() {
        return percentText;
    }

    public void setPercentText(float percentText) {
        this.percentText = percentText;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
