/*
 * Static string and file helpers that treat null input as a defined case instead of throwing. The
 * string checks differ in what counts as empty: isEmpty needs length 0, isBlank trims characters
 * at or below U+0020, and isWhitespace uses Character.isWhitespace. The file helpers delete a file
 * or a directory tree and report success as a boolean.
 */
package com.branerio.sdk.facesign.helper;

import java.io.File;

public final class TextFileUtils {
    private TextFileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    public static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isWhitespace(final String str) {
        if (str == null) {
            return true;
        }
        final int size = str.length();
        for (int i = 0; i < size; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // The reference check also covers both being null; one null and one not falls through to
        // false.
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    // Compares char by char when either side is not a String, so a String "ab" and
                    // a StringBuilder "ab" are equal.
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase(final String str1, final String str2) {
        // Equal lengths are checked first so regionMatches only has to compare the same span in
        // both strings.
        return str1 == str2
                || str1 != null && str2 != null && str1.length() == str2.length()
                && str1.regionMatches(true, 0, str2, 0, str2.length());
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static String capitalize(final String str) {
        // Returns the input unchanged when it is null, empty or already starts with a
        // non-lowercase char such as "1abc" or "Abc".
        if (isEmpty(str) || !Character.isLowerCase(str.charAt(0))) {
            return str;
        }
        // Maps the first char to its uppercase form: 'a' (97) becomes 'A' (65).
        return String.valueOf(Character.toUpperCase(str.charAt(0))) + str.substring(1);
    }

    public static String uncapitalize(final String str) {
        if (isEmpty(str) || !Character.isUpperCase(str.charAt(0))) {
            return str;
        }
        return String.valueOf(Character.toLowerCase(str.charAt(0))) + str.substring(1);
    }

    public static String reverse(final String str) {
        final int length = length(str);
        if (length <= 1) {
            return str;
        }
        // Only the first half is walked, swapping each char with its mirror; for length 5, mid is
        // 2, so 0 swaps with 4 and 1 with 3 while index 2 stays.
        final int mid = length >> 1;
        final char[] chars = str.toCharArray();
        char c;
        for (int i = 0; i < mid; i++) {
            c = chars[i];
            chars[i] = chars[length - i - 1];
            chars[length - i - 1] = c;
        }
        return new String(chars);
    }

    public static String toHalfWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] c = str.toCharArray();
        final int len = c.length;
        for (int i = 0; i < len; i++) {
            // The ideographic space U+3000 maps to an ASCII space because it lies outside the
            // shifted range below.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if ('\uFF01' <= c[i] && c[i] <= '\uFF5E') {
                // Fullwidth U+FF01 to U+FF5E shift down to ASCII U+0021 to U+007E, e.g. 'Ａ' U+FF21
                // minus 0xFEE0 gives 'A' U+0041.
                c[i] = (char) (c[i] - 0xfee0);
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }

    public static String toFullWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] c = str.toCharArray();
        final int len = c.length;
        for (int i = 0; i < len; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if ('!' <= c[i] && c[i] <= '~') {
                // The inverse shift of toHalfWidth, e.g. 'A' U+0041 plus 0xFEE0 gives U+FF21;
                // characters outside '!' to '~' stay as they are.
                c[i] = (char) (c[i] + 0xfee0);
            } else {
                c[i] = c[i];
            }
        }
        return new String(c);
    }


    ///////////////////////////////////////////////////////////////////////////
    // for file
    ///////////////////////////////////////////////////////////////////////////

    public static File toFile(String path) {
        // A null or all-whitespace path gives null, which deleteRecursively then reports as false.
        return isWhitespace(path) ? null : new File(path);
    }

    public static boolean deletePath(String path) {
        return deleteRecursively(toFile(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) return false;

        // A path that does not exist counts as already deleted, while an existing plain file is
        // refused because only directories are handled.
        if (!file.exists()) return true;

        if (!file.isDirectory()) return false;

        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (final File child : files) {
                if (child.isFile()) {
                    // Stops at the first child that cannot be deleted and returns false, leaving
                    // whatever was already removed gone.
                    if (!deleteFile(child)) return false;
                } else if (child.isDirectory()) {
                    if (!deleteRecursively(child)) return false;
                }
            }
        }
        // The directory itself is deleted last, once its children are gone.
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        // Null gives false, a missing file gives true, and an existing directory gives false since
        // only plain files are deleted.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
