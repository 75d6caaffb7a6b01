package com.evdevan.comm.utils;

import java.text.DecimalFormat;

/**
 * Number helpers of the quote code: the little-endian bytes of the socket protocol, copies of the
 * ten-level price arrays, and plain text of numbers.
 */
public class NumberUtil {

    /** The dim lowest bytes of value, lowest first: 0x12345678, 4 gives {0x78, 0x56, 0x34, 0x12}. */
    public static byte[] intToByteArray(int value, int dim) {
        byte[] bytes = new byte[dim];
        for (int n = 0; n < dim; n++) {
            bytes[n] = (byte) (value >>> (n * 8));
        }
        return bytes;
    }

    /** Copies all of from into to, starting at index begin of to. */
    public static void arrayCopy(byte[] from, byte[] to, int begin) {
        System.arraycopy(from, 0, to, begin, from.length);
    }

    /**
     * The text of length bytes from pos in the charset, ending at the first zero byte, trimmed; ""
     * where the bytes or the charset don't decode.
     */
    public static String byteToString(byte[] data, int pos, int length, String charset) {
        int end = pos;
        while (end < pos + length && end < data.length && data[end] != 0) {
            end++;
        }
        try {
            return new String(data, pos, end - pos, charset).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** The first size values of array, padded with zeros. */
    public static int[] copyIntArray(int[] array, int size) {
        int[] copy = new int[size];
        System.arraycopy(array, 0, copy, 0, Math.min(size, array.length));
        return copy;
    }

    public static float[] copyFloatArray(float[] array, int size) {
        float[] copy = new float[size];
        System.arraycopy(array, 0, copy, 0, Math.min(size, array.length));
        return copy;
    }

    /** The number in the radix, commas ignored, or defaultValue where it isn't one. */
    public static long getLong(String value, long defaultValue, int radix) {
        try {
            return Long.parseLong(value.replace(",", "").trim(), radix);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Plain text of the value, at most two decimals, no grouping: 1234567.891 gives "1234567.89". */
    public static String formatDouble(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The value one third (index 0) or two thirds (index 1) of the way down from max to min, as
     * formatDouble gives it: 300, 0, 0 gives "200".
     */
    public static String formatDouble2(double max, double min, int index) {
        return formatDouble(max - (max - min) * (index + 1) / 3);
    }
}
