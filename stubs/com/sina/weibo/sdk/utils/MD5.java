/*
 * Stand-in for the Weibo SDK's MD5 helper (a sign-in SDK, not served): only the member that the app
 * calls. The MD5 digest of a text's bytes, as lower-case hex.
 */
package com.sina.weibo.sdk.utils;

import java.security.MessageDigest;

public class MD5 {

    public static String hexdigest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
