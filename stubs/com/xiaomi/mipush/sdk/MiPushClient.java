/*
 * Stand-in for the Xiaomi push client (push service, not served): this device has no Xiaomi push,
 * so it is never registered and has no registration id.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
