/*
 * Encodes bytes with Android's Base64 using NO_WRAP, so the output has no line breaks; null gives
 * an empty string.
 */
package com.brirovo.sdk;

/**
 * Base64编码（不换行）
 */
public class Base64 {
    public static String encode(byte[] data) {
        return data == null ? "" : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
