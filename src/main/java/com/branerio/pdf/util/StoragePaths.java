package com.branerio.pdf.util;

import android.content.Context;
import android.os.Environment;

import com.branerio.pdf.R;

import java.io.File;

/**
 * 存储路径管理类
 * <p>
 * 统一管理应用的外部存储目录路径
 */
public class StoragePaths {
    // PDF和图片子目录名称
    public static final String pdfDir = "pdf";
    public static final String imageDir = "pdfviewImg";

    /**
     * Must be set through setContext before any getter runs, because every getter reads it.
     * PdfRenderUtils also resolves its directory fields through this class as soon as it loads.
     */
    private static Context context;

    public static void setContext(Context context) {
        StoragePaths.context = context;
    }

    /**
     * Get base external files directory path.
     * Path: &lt;externalFilesDir&gt;
     */
    public static String getExternalFilesPath() {
        File file = context.getExternalFilesDir(null);
        return file.getAbsolutePath();
    }

    /**
     * Get external files subdirectory for single key.
     * Path: &lt;externalFilesDir&gt;/&lt;key&gt;
     */
    public static String getExternalSubDir(String key) {
        // The directory is created only when it is missing, so repeated calls leave an existing
        // one untouched.
        File dir = context.getExternalFilesDir(key);
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /**
     * Get external files subdirectory from array of parts.
     * Path: &lt;externalFilesDir&gt;/part0/part1/...
     */
    public static String getExternalSubPath(String[] parts) {
        // Null parts gives the base directory itself, and no subdirectory is created.
        if (parts == null) return getExternalFilesPath();

        String subDir = joinPath(parts);
        File dir = new File(context.getExternalFilesDir(null), subDir);
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /**
     * Get app directory on external storage root for single key.
     * Path: /sdcard/&lt;appName&gt;/&lt;key&gt;
     */
    public static String getAppSubDir(String key) {
        // The base folder is named after the app_name string resource, so changing that resource
        // moves every path returned here.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                         + File.separator
                         + context.getString(R.string.app_name);

        // With a null key only the base folder is created. Otherwise mkdirs below creates the base
        // and the key folder together.
        if (key == null) {
            createDirectory(baseDir);
            return baseDir;
        }

        File dir = new File(baseDir, key);
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /**
     * Get app directory on external storage root from array of parts.
     * Path: /sdcard/&lt;appName&gt;/part0/part1/...
     */
    public static String getAppSubPath(String[] parts) {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                         + File.separator
                         + context.getString(R.string.app_name);

        if (parts == null) {
            createDirectory(baseDir);
            return baseDir;
        }

        String subDir = joinPath(parts);
        File dir = new File(baseDir, subDir);
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /**
     * 确保给定 File 对象指向的目录存在。
     *
     * @param dir 需要检查/创建的目标目录
     */
    private static void ensureDirectory(File dir) {
        // mkdirs also creates missing parents, so a multi-part path needs only one call.
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * 根据字符串路径创建目录（如果不存在）。
     *
     * @param path 目标路径字符串
     */
    private static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * Joins with the platform separator and drops the trailing one, so {"a", "b"} becomes "a/b". A
     * null element is appended as the text "null".
     */
    private static String joinPath(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part).append(File.separator);
        }
        // Guards the empty array, where setLength(-1) would throw.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1); // remove trailing separator
        }
        return sb.toString();
    }

    /**
     * 云签名目录名称
     */
    public static String getCloudSignDir() {
        return "cloudsign";
    }
}
