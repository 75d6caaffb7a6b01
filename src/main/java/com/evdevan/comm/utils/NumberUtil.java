package com.evdevan.comm.utils;

import java.math.BigDecimal;

/**
 * Numbers for the quote socket's frames (little-endian, as its protocol has them) and for display.
 */
public class NumberUtil {

    /** The low dim bytes of value, lowest first: 0x12345678 with dim 4 gives {0x78, 0x56, 0x34, 0x12}. */
    public static byte[] intToByteArray(long value, int dim) {
        byte[] bytes = new byte[dim];
        for (int n = 0; n < dim; n++) {
            bytes[n] = (byte) (value >>> (n * 8));
        }
        return bytes;
    }

    /** Copies all of from into to, from index begin on. */
    public static void arrayCopy(byte[] from, byte[] to, int begin) {
        System.arraycopy(from, 0, to, begin, from.length);
    }

    /**
     * The text in length bytes from pos, up to the first zero byte, carriage returns left out, trimmed;
     * "" where the bytes or charset can't be read.
     */
    public static String byteToString(byte[] data, int pos, int length, String charset) {
        try {
            int end = pos;
            while (end < pos + length && data[end] != 0) {
                end++;
            }
            return new String(data, pos, end - pos, charset).replace("\r", "").trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** A copy of the first count values of array (zeros past its end); null for null. */
    public static int[] copyIntArray(int[] array, int count) {
        if (array == null) {
            return null;
        }
        int[] copy = new int[count];
        System.arraycopy(array, 0, copy, 0, Math.min(count, array.length));
        return copy;
    }

    public static float[] copyFloatArray(float[] array, int count) {
        if (array == null) {
            return null;
        }
        float[] copy = new float[count];
        System.arraycopy(array, 0, copy, 0, Math.min(count, array.length));
        return copy;
    }

    /** The number as plain text, without an exponent: 1.5E10 gives "15000000000". */
    public static String formatDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * The value a third (part 0) or two thirds (part 1) of the way down from max to min, as plain text:
     * the labels of a chart's inner grid lines.
     */
    public static String formatDouble2(double max, double min, int part) {
        return formatDouble(max - (max - min) * (part + 1) / 3);
    }

    /** value read in radix, thousands commas ignored; defaultValue for null or no number. */
    public static long getLong(String value, long defaultValue, int radix) {
        try {
            return Long.parseLong(value.replace(",", "").trim(), radix);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
