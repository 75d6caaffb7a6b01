/*
 * Converts a Bitmap into an 8-bit grayscale array, one byte per pixel in row order, and keeps its
 * width and height alongside.
 */
package com.branerio.sdk.gdca_ocr_face.image;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 一帧图像的灰度数据，供人脸引擎检测
 */
public class ImageFrame {

    private byte[] data;
    private int width;
    private int height;

    public void setBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        data = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weighted sum with 299/587/114 per mille gives 0 to 255. Bytes over 127 read as
            // negative in Java: white gives 255, stored as -1.
            data[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
