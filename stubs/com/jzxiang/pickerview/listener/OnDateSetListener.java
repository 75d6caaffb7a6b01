/*
 * Stand-in for TimePickerDialog's listener (com.jzxiang.pickerview, not served): told the chosen
 * time in milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
