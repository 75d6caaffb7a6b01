/*
 * Gives an absolute base directory, using internal files whenever external app storage is
 * unmounted or unavailable.
 */
package com.brirovo.trade.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {
    /** 有外部存储时为应用的外部文件目录，否则为内部文件目录 */
    public static String getRootPath(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        // getExternalFilesDir can return null even when storage is mounted, so this also falls
        // back to internal storage.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
