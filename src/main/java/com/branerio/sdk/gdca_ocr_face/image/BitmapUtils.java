/*
 * Converts NV21 data to a Bitmap through a JPEG round trip, and scales bitmaps down to a maximum
 * width while keeping proportions.
 */
package com.branerio.sdk.gdca_ocr_face.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * 相机帧转位图
 */
public class BitmapUtils {

    /**
     * NV21 相机帧转位图
     */
    public static Bitmap createBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole frame is compressed to JPEG at quality 90 and decoded back, so the bitmap
        // carries JPEG loss.
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * 按比例缩到宽 maxWidth（不放大）；recycle 时回收原图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, boolean recycle) {
        // Null, or a bitmap already no wider than maxWidth, comes back as the same object
        // untouched, even when recycle is true.
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Multiplying before dividing keeps the ratio in integer math: 1920×1080 with maxWidth 960
        // gives 1080*960/1920 = 540.
        int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        if (recycle) {
            // The original is recycled only after the scaled copy exists.
            bitmap.recycle();
        }
        return scaled;
    }
}
