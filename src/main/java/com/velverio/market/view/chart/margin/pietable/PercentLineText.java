package com.velverio.market.view.chart.margin.pietable;

import android.content.Context;
import android.util.AttributeSet;

import com.velverio.market.view.chart.margin.utils.EntyExpenses;

import java.util.List;
import java.util.Locale;

/** The legend of a PercentPie: each slice's name and its share in per cent. */
public class PercentLineText extends LineText {
    public PercentLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initi(List<EntyExpenses> datas, PercentPie pie) {
        setSlices(datas);
    }

    @Override
    protected String label(EntyExpenses slice) {
        return slice.getExpensesMainType() + " " + String.format(Locale.US, "%.2f%%", slice.getPercentText());
    }
}
