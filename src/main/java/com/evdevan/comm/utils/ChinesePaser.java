package com.evdevan.comm.utils;

import com.ibm.icu.text.Transliterator;

/**
 * Chinese text for search and sorting: pinyin without tones, the syllables' first letters, and
 * traditional characters turned simplified (ICU's transforms).
 */
public class ChinesePaser {
    private static ChinesePaser instance;
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    private final Transliterator toSimplified = Transliterator.getInstance("Traditional-Simplified");

    /** The one instance; making it loads the transforms, so a screen may make it ahead of a search. */
    public static synchronized ChinesePaser newInstance() {
        if (instance == null) {
            instance = new ChinesePaser();
        }
        return instance;
    }

    /** The pinyin of the text, syllables run together, other characters kept: "中国A" gives "zhongguoA". */
    public static String cn2Spell(String text) {
        return converterToSpell(text);
    }

    public static String converterToSpell(String text) {
        return newInstance().toPinyin.transliterate(text == null ? "" : text).replace(" ", "");
    }

    /** The first letter of each syllable: "中国银行" gives "zgyh". */
    public static String converterToFirstSpell(String text) {
        StringBuilder letters = new StringBuilder();
        for (String syllable : newInstance().toPinyin.transliterate(text == null ? "" : text).split(" ")) {
            if (!syllable.isEmpty()) letters.append(syllable.charAt(0));
        }
        return letters.toString();
    }

    public static String tradition2Simple(String text) {
        return newInstance().toSimplified.transliterate(text == null ? "" : text);
    }

    /** True where every character is ASCII (letters, digits, spaces, signs): no Chinese in it. */
    public static boolean isEnglish(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) return false;
        }
        return true;
    }
}
