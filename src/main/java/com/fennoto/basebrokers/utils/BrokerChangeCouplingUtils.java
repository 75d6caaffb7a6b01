package com.fennoto.basebrokers.utils;

import android.icu.text.Transliterator;

/**
 * Turns the brokers' texts between simplified and traditional Chinese; null stays null.
 */
public class BrokerChangeCouplingUtils {

    public static String simple2Traditional(String text) {
        return text == null ? null : Transliterator.getInstance("Hans-Hant").transliterate(text);
    }

    public static String tradition2Simple(String text) {
        return text == null ? null : Transliterator.getInstance("Hant-Hans").transliterate(text);
    }
}
