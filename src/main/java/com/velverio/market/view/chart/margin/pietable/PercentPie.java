package com.velverio.market.view.chart.margin.pietable;

import android.content.Context;
import android.util.AttributeSet;

import com.velverio.market.view.chart.margin.utils.EntyExpenses;

import java.util.List;

/** A pie whose legend shows each slice's share in per cent. */
public class PercentPie extends Pie {
    public PercentPie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initi(List<EntyExpenses> datas, PercentLineText legend) {
        initi(datas, (LineText) legend);
    }
}
