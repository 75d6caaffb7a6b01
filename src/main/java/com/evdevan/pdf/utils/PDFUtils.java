/*
 * Maps a PDF URL to a file name under a fixed SD-card directory. It then uses that name either to
 * find an already-downloaded copy or to delete it on a background thread. The lookup and the
 * deletion both go through getFileNameByUrl, so they agree on the file as long as PDFSavefileDir
 * is not changed between calls.
 */
package com.evdevan.pdf.utils;

import android.os.Environment;

import java.io.File;

public class PDFUtils {

    /**
     * Shared by all three methods; changing it at runtime redirects later lookups and deletions.
     */
    public static  String PDFSavefileDir = "/mnt/sdcard/tradebook/pdf";

    /**
     * 返回已经下载过的PDF
     */
    public static   String getDownPDFFile(String url) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String previewFileName = getFileNameByUrl(url);
                File tempF = new File(PDFSavefileDir + "/" + previewFileName);
                File destDir = tempF.getParentFile();
                // File.length() is 0 for a missing file, so a missing file and an empty file both
                // give null.
                if (destDir.exists() && tempF.length() != 0) {
                    return tempF.getPath();
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            // Any exception, such as one from a null or too-short URL, is logged and the method
            // falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static   String getFileNameByUrl(String url) {

        String previewFileName = "";
        if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
            previewFileName = url.substring(url.indexOf("/") + 1, url.length());
        } else {
            // 地址无后缀时取最后9个字符
            previewFileName = url.substring(url.length() - 9, url.length()) + ".PDF";
        }

        // 有些url分段含有/ 替换了
        if (previewFileName.contains("/")) {

            // Replacing the slashes keeps the name a single path segment directly inside
            // PDFSavefileDir.
            previewFileName = previewFileName.replace("/", "%");
        }
        return previewFileName;
    }

    /**
     * 根据地址删除缓存的PDF
     *
     * @param url 转换成SD卡的文件名
     */
    public static void deleteFileByUrl(final String url) {
        Runnable deleteRu = new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        String previewFileName=getFileNameByUrl(url);
                        File tempF = new File(PDFSavefileDir + "/" +previewFileName );
                        if (tempF.exists() && tempF.length() != 0) {
                            tempF.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Each call starts its own thread and returns at once, so the file may still exist just
        // after this method returns.
        Thread thread = new Thread(deleteRu);
        thread.start();
    }
}
