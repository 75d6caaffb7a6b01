package com.evdevan.comm.utils;

import com.ibm.icu.text.Transliterator;

/**
 * Chinese names for searching and sorting: their pinyin (whole, or the first letter of each
 * character), whether a name is English, and the simplified form of a traditional name. ICU does the
 * conversion; newInstance loads it ahead of the first search.
 */
public class ChinesePaser {
    private static ChinesePaser instance;
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    private final Transliterator toSimplified = Transliterator.getInstance("Traditional-Simplified");

    public static synchronized ChinesePaser newInstance() {
        if (instance == null) {
            instance = new ChinesePaser();
        }
        return instance;
    }

    /** The pinyin of each character without tones or spaces, lower case: 腾讯 gives "tengxun". */
    public static String converterToSpell(String chines) {
        return newInstance().toPinyin.transliterate(chines == null ? "" : chines).replace(" ", "");
    }

    /** The first letter of each character's pinyin, lower case: 腾讯控股 gives "txkg". */
    public static String converterToFirstSpell(String chines) {
        StringBuilder first = new StringBuilder();
        for (String word : newInstance().toPinyin.transliterate(chines == null ? "" : chines).split(" ")) {
            if (!word.isEmpty()) {
                first.append(word.charAt(0));
            }
        }
        return first.toString();
    }

    /** The whole pinyin of a name, as converterToSpell. */
    public static String cn2Spell(String chinese) {
        return converterToSpell(chinese);
    }

    /** True when the text holds no Chinese character. */
    public static boolean isEnglish(String text) {
        return text != null && !text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    /** The simplified form of traditional characters; other text stays as it is. */
    public static String tradition2Simple(String traditional) {
        return traditional == null ? null : newInstance().toSimplified.transliterate(traditional);
    }
}
