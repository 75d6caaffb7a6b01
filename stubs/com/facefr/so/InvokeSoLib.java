/*
 * Stand-in for the native face engine (facefr, not served by any registry), a device-side engine
 * that is not rebuilt. getFacePosSyc hands the work to the platform's face finder
 * (android.media.FaceDetector) on the grey image of an NV21 frame: 0 and the face's rectangle when
 * one is found, -1 when none is.
 */
package com.facefr.so;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.facefr.so.struct.OFRect;

public final class InvokeSoLib {

    private static final InvokeSoLib INSTANCE = new InvokeSoLib();
    private boolean init;

    public static InvokeSoLib getInstance() {
        return INSTANCE;
    }

    public boolean IsInit() {
        return init;
    }

    public void Init() {
        init = true;
    }

    public int getFacePosSyc(byte[] frame, int width, int height, OFRect rect) {
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return -1;
        }
        int w = width & ~1;
        Bitmap bitmap = Bitmap.createBitmap(w, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[w * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < w; x++) {
                int grey = frame[y * width + x] & 0xff;
                pixels[y * w + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, height);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        if (new FaceDetector(w, height, 1).findFaces(bitmap, faces) < 1 || faces[0] == null) {
            return -1;
        }
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        int half = (int) faces[0].eyesDistance();
        rect.iLeft = (int) mid.x - half;
        rect.iRight = (int) mid.x + half;
        rect.iTop = (int) mid.y - half;
        rect.iBottom = (int) mid.y + 2 * half;
        return 0;
    }
}
