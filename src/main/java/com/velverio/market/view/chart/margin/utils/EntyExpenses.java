package com.velverio.market.view.chart.margin.utils;

public class EntyExpenses {
}
