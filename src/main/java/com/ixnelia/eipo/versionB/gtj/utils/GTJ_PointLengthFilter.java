/*
 * Input filter that limits the digits typed after an existing decimal point to DECIMAL_DIGITS.
 * Returning null accepts the typed text unchanged, and returning a shorter subsequence keeps only
 * what still fits.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class GTJ_PointLengthFilter implements InputFilter {
    // 默认小数点后保留几位
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Empty source means a deletion, which is always accepted.
        if ("".equals(source.toString())) {
            return null;
        }
        String dValue = dest.toString();
        String[] splitArray = dValue.split("\\.");
        if (splitArray.length > 1) {
            int dotStrPosition = dValue.indexOf(".");
            // Only insertions after the dot are trimmed. For example, with dest "12.3", typing
            // "45" at the end gives diff = 1 + 2 - 2 = 1, so only "4" is kept and the result is
            // "12.34".
            if (dstart > dotStrPosition) {
                String dStr = splitArray[1];
                int diff = (dStr.length() + (end - start)) - DECIMAL_DIGITS;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
        }
        return null;
    }
}
