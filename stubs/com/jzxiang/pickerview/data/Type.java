/*
 * Stand-in for TimePickerDialog's picker types (com.jzxiang.pickerview, not served): which fields
 * the dialog asks for.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR
}
