package com.velverio.market.view.chart.margin.pietable;

public class PercentLineText extends android.view.View {
    public PercentLineText(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
