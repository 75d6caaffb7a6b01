/*
 * Null-safe checks; isBlank trims first, so "  " is blank but not empty.
 */
package com.brirovo.trade.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 空串或只有空白字符 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
