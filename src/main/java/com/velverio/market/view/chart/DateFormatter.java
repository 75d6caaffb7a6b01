/*
 * Axis formatter that labels only the first and last x positions, turning that entry's integer
 * date into yyyy-MM-dd with JDate and leaving every other position blank.
 */
package com.velverio.market.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;

import java.util.List;

/**
 * Class for formatting a value into a date string
 */
public class DateFormatter implements IAxisValueFormatter {

    private List<ResponseMatchPerformance.DataBean.ListBean> list;

    public DateFormatter(List<ResponseMatchPerformance.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float x value is truncated to an index. A non-numeric date is caught and yields an
        // empty label, but on an empty list index 0 makes get throw.
        int index = (int) value;
        try {
            if (index == 0 || index == list.size() - 1) {
                return JDate.getFormatDate(Integer.parseInt(list.get(index).getDate()), "yyyy-MM-dd");
            } else {
                return "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return "";
    }
}
