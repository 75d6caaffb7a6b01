/*
 * Stores data in the app's private storage in two ways. Static methods serialize one object per
 * file in the app's files directory and read it back, returning null rather than throwing on
 * failure. Instance methods keep a single Properties file named config inside a private config
 * directory. Each property change reads the whole file, edits the in-memory copy and rewrites the
 * file, so every mutation is a full read-modify-write.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

public class SandboxStorage {

    public static final String TAG = "SandboxUtils";

    private static final String CONFIG_DIR_NAME = "config";

    /**
     * 对文件内容序列化
     */
    public static boolean saveObject(Context context, Serializable data, String filename) {

        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so a save overwrites the
            // previous object.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);

            out = new ObjectOutputStream(fos);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a NotSerializableException from a field in the object graph, is
            // reported only as false.
            return false;
        } finally {
            try {
                // If opening failed, out or fos is still null and close throws, which the empty
                // catch absorbs; closing out first also closes the underlying stream, so the
                // second close is harmless.
                out.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 读取序列化对象
     */
    public static Serializable loadObject(Context context, String filename) {
        // 如果文件不存在则不加载
        if (!fileExists(context, filename)) {
            return null;
        }

        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = context.openFileInput(filename);
            in = new ObjectInputStream(fis);
            // The caller must cast the result to the expected type; a mismatch there is not caught
            // here.
            return (Serializable) in.readObject();
        } catch (FileNotFoundException | OutOfMemoryError ex2) {
        } catch (Exception e) {
            e.printStackTrace();

            // An InvalidClassException means the stored class no longer matches, so the file is
            // deleted and later loads return null at the existence check.
            if (e instanceof InvalidClassException) {
                final File streamPath = context.getFileStreamPath(filename);
                streamPath.delete();
            }
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached after any caught failure, so null means missing, unreadable or incompatible
        // alike.
        return null;
    }

    /**
     * 判断某个文件是否存在
     */
    private static boolean fileExists(Context context, String fileKey) {
        File file = context.getFileStreamPath(fileKey);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static void deleteFile(Context context, String filename) {
        File file = context.getFileStreamPath(filename);
        if (file.exists()) {
            file.delete();
        }
    }

    public void putProperties(Context context, Properties configs) {
        mergeProperties(context, configs);
    }

    public Properties loadProperties(Context context) {
        return readPropertyFile(context);
    }

    public void putProperty(Context context, String key, String value) {
        setProperty(context, key, value);
    }

    public String getProperty(Context context, String key) {
        return readProperty(context, key);
    }

    public void removeProperties(Context context, String... keys) {
        removeKeys(context, keys);
    }

    public String readProperty(Context context, String key) {
        Properties configs = readPropertyFile(context);
        // Returns null when the key is absent from the file.
        return configs != null ? configs.getProperty(key) : null;
    }

    public Properties readPropertyFile(Context context) {
        // Returns this empty Properties when the file cannot be read, e.g. on first use before
        // anything was written, so callers never get null.
        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            File configDir = context.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
            final String path = configDir.getPath();
            // The file is named like its directory, giving config/config inside the app's private
            // storage.
            String file = path + File.separator + CONFIG_DIR_NAME;
            fis = new FileInputStream(file);
            properties.load(fis);
            return properties;
        } catch (Exception ewx) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return properties;
    }

    private void writePropertyFile(Context context, Properties properties) {
        FileOutputStream fos = null;
        try {
            File configDir = context.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
            final File file = new File(configDir, CONFIG_DIR_NAME);
            // FileOutputStream truncates the file, so the store below replaces its whole contents.
            fos = new FileOutputStream(file);
            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }

    }

    public void mergeProperties(Context context, Properties newProperties) {
        Properties properties = readPropertyFile(context);
        // putAll overwrites existing keys with the new values and keeps keys not in newProperties.
        properties.putAll(newProperties);
        writePropertyFile(context, properties);
    }

    public void setProperty(Context context, String key, String value) {
        Properties properties = readPropertyFile(context);
        // Properties rejects a null key or value with a NullPointerException, which is not caught
        // here, so nothing is written.
        properties.setProperty(key, value);
        writePropertyFile(context, properties);
    }

    public void removeKeys(Context context, String... keys) {
        Properties properties = readPropertyFile(context);
        for (String key : keys) {
            // Keys not present are ignored, and the file is rewritten even when nothing was
            // removed.
            properties.remove(key);
        }
        writePropertyFile(context, properties);
    }

}
