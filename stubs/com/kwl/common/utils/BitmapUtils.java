/*
 * Stand-in for the kwl common library of the account-opening SDK (not served by any registry):
 * bitmap helpers.
 */
package com.kwl.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /** The picture in the file at path, or null. */
    public static Bitmap getPhotoFromSDCard(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
