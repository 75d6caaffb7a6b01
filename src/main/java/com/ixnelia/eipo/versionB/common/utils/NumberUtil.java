package com.ixnelia.eipo.versionB.common.utils;

import java.text.DecimalFormat;

/**
 * Reads numbers from the servers' text fields, with a default for text that is no number.
 */
public class NumberUtil {

    /** Thousands commas are ignored; null, "" or text that is no number gives defaultValue. */
    public static double getDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt(String value, int defaultValue, int radix) {
        try {
            return Integer.parseInt(value.replace(",", "").trim(), radix);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue, int radix) {
        try {
            return Long.parseLong(value.replace(",", "").trim(), radix);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 1234.5, 2 gives "1,234.50"; precision 0 gives whole numbers. */
    public static String decimalFormat(double value, int precision) {
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < precision; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
