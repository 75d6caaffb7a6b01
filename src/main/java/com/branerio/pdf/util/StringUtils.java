/*
 * Null-tolerant static helpers for strings and file paths; the constructor throws, so the class is
 * never instantiated. The case, reverse and width converters return a null or empty input
 * unchanged. The path helpers chain together: deleteFileByPath turns a path into a File through
 * toFile, which yields null for a blank path. deleteRecursively then removes plain files through
 * deleteFileOrEmpty and recurses into subdirectories before deleting the root.
 */
package com.branerio.pdf.util;

import java.io.File;

/**
 * 提供字符操作的工具类
 */
public final class StringUtils {
    private StringUtils() {
        // Throwing here also blocks creation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断一个字符串是否为空或者只包含空字符
     *
     * @param str 源字符串
     * @return true if str is null or blank
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 判断一个字符串是否只包含空字符
     *
     * @param str 源字符串
     * @return true if str is only contains whitespace
     */
    public static boolean isAllWhitespace(String str) {
        // An empty string also returns true, because the loop never runs.
        if (str == null) {
            return true;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 串内容是否完全相等，和equals方法一样
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        // Matches identical references, including two nulls.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1.length() != cs2.length()) {
            return false;
        }
        // Two Strings compare with String.equals; any other pair is compared char by char, so a
        // StringBuilder and a String holding the same chars count as equal.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < cs1.length(); i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 大小写忽略equals
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        // Two nulls match through ==. Otherwise both must be non-null and of equal length, and
        // then the whole length is compared ignoring case.
        return s1 == s2 || (s1 != null && s2 != null && s1.length() == s2.length() && s1.regionMatches(true, 0, s2, 0, s2.length()));
    }

    /**
     * 字符串长度
     *
     * @return if str is null return 0, else return {@link String#length()}.
     */
    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }


    /**
     * 首字母大写
     *
     */
    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char c = s.charAt(0);
        // Maps the first char to its uppercase form, e.g. 'a' (97) becomes 'A' (65).
        return (!Character.isLowerCase(c)) ? s : String.valueOf(Character.toUpperCase(c)) + s.substring(1);
    }

    /**
     * 首字母小写
     *
     */
    public static String decapitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char c = s.charAt(0);
        // The reverse mapping, e.g. 'A' (65) becomes 'a' (97).
        return (!Character.isUpperCase(c)) ? s : String.valueOf(Character.toLowerCase(c)) + s.substring(1);
    }

    /**
     * 字符串反转
     *
     */
    public static String reverse(String s) {
        int sz = StringUtils.length(s);
        if (sz <= 1) {
            return s;
        }
        char[] strArray = s.toCharArray();
        // Half the length, rounded down, gives the swap count; for example, length 5 gives 2 swaps
        // (0 with 4, 1 with 3), and the middle char stays in place.
        int hasz = sz >> 1;
        for (int i = 0; i < hasz; i++) {
            char tmp = strArray[i];
            strArray[i] = strArray[sz - i - 1];
            strArray[sz - i - 1] = tmp;
        }
        return new String(strArray);
    }

    /**
     * 半角字符串
     *
     */
    public static String toHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] strArray = s.toCharArray();
        int sz = strArray.length;
        for (int i = 0; i < sz; i++) {
            // Char 12288 becomes 32. Chars from 65281 to 65374 shift down by 65248, so 65281
            // becomes 33. All other chars are unchanged.
            if (strArray[i] == (char)12288) {
                strArray[i] = (char)32;
                continue;
            }
            if (strArray[i] >= (char)65281 && strArray[i] <= (char)65374) {
                strArray[i] = (char)(strArray[i] - (char)65248);
            }
            else {
                strArray[i] = (char)strArray[i];
            }
        }
        return new String(strArray);
    }

    /**
     * 全角字符串
     *
     */
    public static String toFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char[] strArray = s.toCharArray();
        int sz = strArray.length;
        for (int i = 0; i < sz; i++) {
            // This is the inverse mapping: 32 becomes 12288, and chars 33 to 126 shift up by
            // 65248, so 33 becomes 65281. Char 127 and chars below 32 are unchanged.
            if (strArray[i] == 32) {
                strArray[i] = (char)12288;
                continue;
            }
            if (strArray[i] < (char)127 && strArray[i] > (char)32) {
                strArray[i] = (char)(strArray[i] + (char)65248);
            }
            else {
                strArray[i] = (char)strArray[i];
            }
        }
        return new String(strArray);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }


    /**
     * 通过文件路径构造File对象，路径为空白时返回null
     *
     */
    public static File toFile(String s) {
        // Null or whitespace-only paths give null; any other path is used as is, including any
        // leading or trailing spaces.
        return isAllWhitespace(s) ? null : new File(s);
    }

    /**
     * 通过文件路径删除文件或者文件夹
     *
     */
    public static boolean deleteFileByPath(String path) {
        // A null or blank path gives a null File, which deleteRecursively reports as false.
        return deleteRecursively(toFile(path));
    }

    /**
     * 删除文件或者文件夹（递归使用）
     *
     */
    public static boolean deleteRecursively(File root) {
        // A missing root counts as deleted. A root that exists but is not a directory is deleted
        // directly.
        if (root == null) {
            return false;
        }
        if (!root.exists()) {
            return true;
        }
        if (!root.isDirectory()) {
            return root.delete();
        }
        // listFiles can return null; that case is treated like an empty directory, so only the
        // root delete is attempted.
        File[] files = root.listFiles();
        if (files != null && files.length != 0) {
            // Deletion stops at the first failing entry and leaves the remaining entries in place.
            // Entries that are neither a file nor a directory are skipped, so the final root
            // delete fails if any remain.
            for (File file : files) {
                if (file.isFile()) {
                    if (!deleteFileOrEmpty(file)) {
                        return false;
                    }
                }
                else {
                    if (file.isDirectory()) {
                        if (!deleteRecursively(file)) {
                            return false;
                        }
                    }
                }
            }
        }
        // The root is deleted last because File.delete cannot remove a directory that still has
        // entries.
        return root.delete();
    }

    /**
     * 删除文件（如果传入文件對象不存在，等同于删除成功）
     */
    public static boolean deleteFileOrEmpty(File file) {
        // A null file gives false and a missing file gives true. An existing directory gives
        // false, because only plain files are deleted here.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }
}
