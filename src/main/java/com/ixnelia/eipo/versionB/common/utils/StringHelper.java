package com.ixnelia.eipo.versionB.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The common string and number helpers of com.evdevan.comm.utils.StringHelper, with the few that
 * the subscription screens add: amounts given as text, thousands commas and decimal places.
 */
public class StringHelper extends com.evdevan.comm.utils.StringHelper {

    /** Formats a number given as text, with commas, to precision places; text that is no number gives "0". */
    public static String decimalFormat(String old, int precision) {
        return decimalFormat(NumberUtil.getDouble(old, 0), precision);
    }

    /** "1234567.891", 2 gives "1,234,567.89"; text that is no number comes back as it is. */
    public static String formatDoubleWithComma(String value, int precision) {
        try {
            BigDecimal number = new BigDecimal(value.replace(",", ""));
            StringBuilder pattern = new StringBuilder("#,##0");
            for (int i = 0; i < precision; i++) {
                pattern.append(i == 0 ? ".0" : "0");
            }
            return new DecimalFormat(pattern.toString()).format(number);
        } catch (Exception e) {
            return value;
        }
    }

    /** "10000" gives "10,000"; text that is no number comes back as it is. */
    public static String formatIntegerWithComma(String value) {
        return formatDoubleWithComma(value, 0);
    }

    /** "1.2E5" gives "120000"; text that is no number comes back as it is. */
    public static String formatScientificToString(String value) {
        try {
            return new BigDecimal(value.replace(",", "")).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /** The number of digits after the decimal point: "12.50" gives 2, "12" and null give 0. */
    public static int getPrecision(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return 0;
        }
        return value.length() - value.indexOf('.') - 1;
    }

    /** multiply() of two amounts that may carry thousands commas. */
    public static String multiplyEipo(String a, String b) {
        return multiply(a == null ? null : a.replace(",", ""), b == null ? null : b.replace(",", ""));
    }
}
