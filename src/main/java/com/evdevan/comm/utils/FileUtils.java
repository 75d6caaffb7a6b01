package com.evdevan.comm.utils;

import android.graphics.Bitmap;

import com.evdevan.comm.db.bean.AnpanBrokerageEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the quote data: the brokers' list that the quote socket sends as a file, and saved
 * pictures.
 */
public class FileUtils {

    /** Writes data to dir/name, making dir where it's missing; a failure leaves no file. */
    public static File getFile(byte[] data, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    /** The file's text (UTF-8), or "" where there is none. */
    public static String getJson(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString().trim();
    }

    /**
     * The brokers of a comma-separated file, one a line: code, short name, traditional name, full
     * name, English name, the short name's first letter, 1 to light it up. Missing columns stay
     * empty; an unreadable file gives no brokers.
     */
    public static List<AnpanBrokerageEntity> readCSV(String path) {
        List<AnpanBrokerageEntity> brokers = new ArrayList<>();
        for (String line : getJson(path).split("\n")) {
            if (line.trim().isEmpty()) continue;
            String[] c = line.split(",", -1);
            String[] col = new String[7];
            for (int i = 0; i < col.length; i++) {
                col[i] = i < c.length ? c[i].trim() : "";
            }
            brokers.add(new AnpanBrokerageEntity(null, col[0], col[1], col[2], col[3], col[4], col[5],
                    "1".equals(col[6]) ? 1 : 0));
        }
        return brokers;
    }

    /** Saves the bitmap as a JPEG at fullPath. */
    public static void bitmapToFile(Bitmap bitmap, String fullPath) {
        File file = new File(fullPath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
