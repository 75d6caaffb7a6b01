package com.velverio.market.view.chart.margin.pietable;

public class LineText extends android.view.View {
    public LineText(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
