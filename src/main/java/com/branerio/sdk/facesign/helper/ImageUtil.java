/*
 * Reads a whole file into memory and returns it as single-line Base64, or the empty string on any
 * failure.
 */
package com.branerio.sdk.facesign.helper;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 文件内容的 Base64（不换行）；读不到时为空串
     */
    public static String fileToBase64(File file) {
        try {
            // A null file throws NullPointerException at toPath(), which the RuntimeException
            // branch catches. Callers therefore cannot tell an unreadable file from an empty one.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
