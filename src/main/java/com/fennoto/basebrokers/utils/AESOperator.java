package com.fennoto.basebrokers.utils;

/**
 * The brokers' AES text encryption: the app's {@link com.evdevan.comm.http.AESOperator}.
 */
public class AESOperator {

    /** sSrc encrypted with AES/CBC under the 16-character key and iv, as Base64 text. */
    public static String Encrypt(String sSrc, String sKey, String siv) throws Exception {
        return com.evdevan.comm.http.AESOperator.Encrypt(sSrc, sKey, siv);
    }
}
