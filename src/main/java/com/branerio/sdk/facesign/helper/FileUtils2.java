/*
 * Wraps path-based File operations: existence and non-empty checks, listing and clearing a
 * directory, deletion, and renaming within the same directory. getUuidFromFile pairs with rename:
 * an extension-free file name serves as an identifier. Path-to-File conversion is delegated to
 * TextFileUtils.toFile.
 */
package com.branerio.sdk.facesign.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具。视频文件录制时名为 VIDEO_*，取得存储 uuid 后改名为该 uuid
 */
public class FileUtils2 {

    public static File getFile(String path) {
        return TextFileUtils.toFile(path);
    }

    public static File getFileOrNull(String path) {
        return TextFileUtils.toFile(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFile(path);
        // exists() is also true for a directory, so this does not prove the path is a regular
        // file.
        return file != null && file.exists();
    }

    /**
     * 存在且非空的普通文件
     */
    public static boolean isValidFile(File file) {
        // A zero-length file counts as invalid, so a file that has been created but not yet
        // written is rejected.
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * 文件名去掉扩展名
     */
    public static String getUuidFromFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 cuts only at the last dot after the first character: "abc.mp4" gives "abc",
        // "a.b.mp4" gives "a.b", and ".mp4" stays ".mp4".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static List<File> listFilesInDir(String dirPath) {
        List<File> list = new ArrayList<>();
        // listFiles returns null for a missing path, a non-directory or a read error; each of
        // these ends as an empty list here.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * 清空目录下的文件，目录本身保留
     */
    public static void clearDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories go through TextFileUtils.deleteRecursively because
                    // File.delete removes only empty directories.
                    TextFileUtils.deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    public static boolean deleteFileAtPath(String path) {
        return TextFileUtils.deleteFile(getFile(path));
    }

    /**
     * 在同一目录下改名为 newName
     */
    public static boolean rename(String path, String newName) {
        File file = getFile(path);
        // The target stays in the source's parent directory, so newName should be a bare name. A
        // missing source returns false without attempting the rename.
        return file != null && file.exists() && file.renameTo(new File(file.getParentFile(), newName));
    }

    public static boolean renameVideo(String path, String newName) {
        return rename(path, newName);
    }
}
