/*
 * Encodes a bitmap as JPEG, re-encoding at lower quality while the output is larger than
 * MAX_BYTES.
 */
package com.brirovo.sdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 证件图片压缩：JPEG，质量从90起逐级降低，直到不超过200KB（最低质量10）
 */
public class BitmapCompressor {
    private static final int MAX_BYTES = 200 * 1024;

    /** 没有图片时为空数组 */
    public static byte[] compressFileFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 90, 80, …, 10, so there are at most nine encodings; at 10 the loop
        // stops even if the result is still over MAX_BYTES.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt, so the stream holds only the latest encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
