package com.velverio.market.view.chart.margin.pietable;

public class Pie extends android.view.View {
    public Pie(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
