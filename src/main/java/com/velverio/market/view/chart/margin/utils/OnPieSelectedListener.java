package com.velverio.market.view.chart.margin.utils;

public interface OnPieSelectedListener {
}
