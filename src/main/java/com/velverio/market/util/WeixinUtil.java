package com.velverio.market.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Turns a share's picture into the bytes WeChat takes as a thumbnail. */
public class WeixinUtil {

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
