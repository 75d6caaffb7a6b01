/*
 * Stand-in for the ZHConverter library (com.spreada.utils.chinese), which no registry here serves:
 * only the members that the app calls, written from its callers. Turns text between simplified and
 * traditional Chinese by handing on to the platform's ICU transliterators.
 */
package com.spreada.utils.chinese;

import android.icu.text.Transliterator;

public class ZHConverter {

    public static final int TRADITIONAL = 0;
    public static final int SIMPLIFIED = 1;

    private final String transform;

    private ZHConverter(String transform) {
        this.transform = transform;
    }

    /** A converter to traditional (TRADITIONAL) or to simplified (SIMPLIFIED) Chinese. */
    public static ZHConverter getInstance(int target) {
        return new ZHConverter(target == TRADITIONAL ? "Hans-Hant" : "Hant-Hans");
    }

    public String convert(String text) {
        return text == null ? null : Transliterator.getInstance(transform).transliterate(text);
    }
}
