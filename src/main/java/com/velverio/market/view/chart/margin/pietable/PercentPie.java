package com.velverio.market.view.chart.margin.pietable;

public class PercentPie extends android.view.View {
    public PercentPie(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
