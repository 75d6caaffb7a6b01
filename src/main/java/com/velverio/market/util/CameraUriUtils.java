/*
 * Resolves a picked picture's Uri to a file path: a file Uri gives its own path, and any other Uri
 * is looked up in the media DATA column, with the Uri's path as the fallback.
 */
package com.velverio.market.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns the address of a picked picture into its file path. */
public class CameraUriUtils {

    public static String formatUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // With no rows, the Uri's own path is returned.
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            // The finally block closes the cursor whichever way the method returns, even if
            // getString throws.
            cursor.close();
        }
    }
}
