/*
 * One instance per folder path, each kept in a static map. Every key maps to a file named by the
 * key's hash, plus an optional sibling ".expires" file that holds a deadline in milliseconds as
 * text. Expiry is checked lazily, on read, and the instance methods are synchronized.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of serialised objects on disk: one file a key, in a folder of the app's cache
 * folder ("ACache" unless named).
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path; the static synchronized get guards it, so each folder
     * gets one instance.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File folder;

    private ACache(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    /**
     * get(ctx) and get(ctx, "ACache") return the same object, because both resolve to one path.
     */
    public static synchronized ACache get(Context context, String name) {
        File folder = new File(context.getCacheDir(), name);
        ACache cache = INSTANCES.get(folder.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(folder);
            INSTANCES.put(folder.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * The name is the key's hashCode in decimal: key "a" gives file "97", and negative hashes get
     * a minus sign.
     */
    private File file(String key) {
        return new File(folder, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        // Deleting the old deadline first means a plain put keeps the value with no time limit.
        new File(folder, key.hashCode() + ".expires").delete();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Keeps a picture under key, as its PNG bytes (getAsObject gives them back as a byte[]). */
    public synchronized void put(String key, Bitmap value) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, png);
        put(key, png.toByteArray());
    }

    /** Keeps value under key for saveTime seconds. */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // The value is written first because that put deletes the expiry file; in the reverse
        // order the new deadline would be erased.
        put(key, value);
        try (FileOutputStream out = new FileOutputStream(new File(folder, key.hashCode() + ".expires"))) {
            // The long literal keeps the product in long; a put at 1,000,000 ms with saveTime 60
            // stores "1060000".
            out.write(String.valueOf(System.currentTimeMillis() + saveTime * 1000L).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object kept under key, or null (also once its time is up). */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        File expires = new File(folder, key.hashCode() + ".expires");
        if (expires.exists()) {
            try (FileInputStream in = new FileInputStream(expires)) {
                byte[] bytes = new byte[(int) expires.length()];
                in.read(bytes);
                if (System.currentTimeMillis() > Long.parseLong(new String(bytes).trim())) {
                    file.delete();
                    expires.delete();
                }
            } catch (IOException | NumberFormatException e) {
                // A malformed deadline is dropped, and the value is then served with no limit.
                expires.delete();
            }
        }
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Deleting unreadable or outdated data stops later reads from failing on it again.
            file.delete();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    /** The bytes that the cache holds on disk. */
    public synchronized long getSize() {
        // The total includes the ".expires" files as well as the values.
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public synchronized void clear() {
        // The folder and the registered instance stay, so later puts still work.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
