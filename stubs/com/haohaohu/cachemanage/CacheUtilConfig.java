/*
 * Stand-in for the cachemanage library's configuration (not served by any registry): the builder
 * calls that the app's start-up makes, kept as given.
 */
package com.haohaohu.cachemanage;

import android.content.Context;

import com.haohaohu.cachemanage.strategy.Des3EncryptStrategy;

public final class CacheUtilConfig {

    private final Context context;
    private final Des3EncryptStrategy encryptStrategy;
    private final boolean memoryCache;
    private final boolean encrypt;

    private CacheUtilConfig(Builder builder) {
        context = builder.context;
        encryptStrategy = builder.encryptStrategy;
        memoryCache = builder.memoryCache;
        encrypt = builder.encrypt;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private Des3EncryptStrategy encryptStrategy;
        private boolean memoryCache;
        private boolean encrypt;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setIEncryptStrategy(Des3EncryptStrategy strategy) {
            encryptStrategy = strategy;
            return this;
        }

        public Builder allowMemoryCache(boolean allow) {
            memoryCache = allow;
            return this;
        }

        public Builder allowEncrypt(boolean allow) {
            encrypt = allow;
            return this;
        }

        public CacheUtilConfig build() {
            return new CacheUtilConfig(this);
        }
    }
}
