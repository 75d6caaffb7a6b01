/*
 * Stand-in for the kwl common library of the account-opening SDK (not served by any registry):
 * string checks.
 */
package com.kwl.common.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
