/*
 * Gives each SDK module its own directory under files/gdca, creating it on request.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;

import java.io.File;

/**
 * SDK 各模块的私有目录（应用 files 目录下的 gdca/&lt;name&gt;）
 */
public class ModuleLoader {

    private static final ModuleLoader INSTANCE = new ModuleLoader();

    public static ModuleLoader getInstance() {
        return INSTANCE;
    }

    public File getDir(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "gdca"), name);
        // mkdirs returns false when the directory exists; that result is ignored, so the directory
        // is returned either way.
        dir.mkdirs();
        return dir;
    }
}
