/*
 * Stand-in for the cachemanage library's 3DES strategy (not served by any registry): the app only
 * builds it with its key and vector and hands it to the configuration, with encryption off.
 */
package com.haohaohu.cachemanage.strategy;

import android.content.Context;

public class Des3EncryptStrategy {

    private final String key;
    private final String iv;

    public Des3EncryptStrategy(Context context, String key, String iv) {
        this.key = key;
        this.iv = iv;
    }
}
