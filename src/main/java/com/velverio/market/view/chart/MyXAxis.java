package com.velverio.market.view.chart;

public class MyXAxis extends com.github.mikephil.charting.components.XAxis {
}
