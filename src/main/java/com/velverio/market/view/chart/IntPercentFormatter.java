/*
 * Percent axis formatter that rounds the value to two decimals with JNumber and appends '%'. Both
 * branches return the same text, and if rounding throws NumberFormatException the label is '0.0%'.
 */
package com.velverio.market.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.evdevan.comm.utils.JNumber;

public class IntPercentFormatter extends PercentFormatter {

    public IntPercentFormatter() {
        super();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double val = 0;
        try {
            val = JNumber.keepTwoDecimal(value);
            if (val > 1) {
                return val + "%";
            } else {
                return val + "%";
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val + "%";
    }
}
