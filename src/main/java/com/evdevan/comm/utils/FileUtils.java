package com.evdevan.comm.utils;

import android.graphics.Bitmap;

import com.evdevan.comm.db.bean.AnpanBrokerageEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Files the app keeps: a picture saved as JPEG, a downloaded file saved as it came, read back as text
 * or as the broker list (CSV).
 */
public class FileUtils {

    /** Saves bitmap as a JPEG at path, making its folder. */
    public static void bitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Saves data as fileName in dir (replacing it), making the folder; null where it could not be saved. */
    public static File getFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    /** The text of the file at path (UTF-8), or "" where there is none. */
    public static String getJson(String path) {
        StringBuilder text = new StringBuilder();
        for (String line : readLines(path)) {
            text.append(line).append('\n');
        }
        return text.toString().trim();
    }

    /**
     * The brokers of the CSV file at path, one a line: code, simplified name, traditional name, full
     * name, English name, initial, highlight (1) or not; blank lines skipped, missing columns left empty.
     */
    public static List<AnpanBrokerageEntity> readCSV(String path) {
        List<AnpanBrokerageEntity> brokers = new ArrayList<>();
        for (String line : readLines(path)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] c = line.split(",", -1);
            String[] f = new String[7];
            for (int i = 0; i < f.length; i++) {
                f[i] = i < c.length ? c[i].trim() : null;
            }
            brokers.add(new AnpanBrokerageEntity(null, f[0], f[1], f[2], f[3], f[4], f[5], "1".equals(f[6]) ? 1 : 0));
        }
        return brokers;
    }

    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }
}
