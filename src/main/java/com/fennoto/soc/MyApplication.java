/*
 * Application entry point. attachBaseContext installs MultiDex before onCreate runs. onCreate then
 * runs the parent setup and starts the router, the database manager and the album picker, in that
 * order. The current process name is read once from /proc and kept in a static field that
 * getCurrentProcess shares with every caller.
 */
package com.fennoto.soc;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.moduleconfig.IModuleApplication;
import com.velverio.market.applaction.MarketApplication;
import com.ixnelia.soc.database.manager.DaoManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.loader.MediaLoader;

import java.io.FileInputStream;
import java.util.Locale;

public class MyApplication extends MarketApplication {

    private static String sProcessName;
    private static final String[] MODULESLIST = {
            "com.evdevan.versiona.nettrade.VersionATradeApplication",
    };

    @Override
    public void onCreate() {
        // The parent's setup runs before any of this app's own initialisation.
        super.onCreate();
        initRouter(this);
        // The database manager gets the application instance as its context, so it stays valid for
        // the app's whole lifetime.
        DaoManager.getInstance().init(MyApplication.this);
        initAlbumConfig();
    }

    private void initAlbumConfig(){
        // The album picker loads media with MediaLoader and shows its text in the device's locale
        // as set at startup.
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build();
        Album.initialize(albumConfig);
    }


    public static String getCurrentProcess() {
        // A null or empty cache triggers a read. A failed read returns null, so the next call
        // retries instead of keeping a bad value.
        if(TextUtils.isEmpty(sProcessName)) {
            sProcessName = getCurrentProcessNameInternal();
        }
        return sProcessName;
    }

    // Reads the process name from /proc/self/cmdline (NUL-terminated, at most 256 bytes)
    private static String getCurrentProcessNameInternal() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int cnt;
            int idx = 0;
            // read() returns -1 at end of file and 0 at a NUL byte. Arguments are NUL-separated,
            // so "app\0x" yields only "app".
            while ((cnt = fis.read()) > 0 && idx < buffer.length) {
                buffer[idx] = (byte)cnt;
                idx++;
            }
            // An empty cmdline gives null rather than an empty string.
            if (idx <= 0) {
                return null;
            }
            String processName = new String(buffer, 0, idx, "UTF-8");
            return processName;
        } catch (Throwable e) {
            // Any failure, such as the file not opening, yields null instead of throwing.
            return null;
        } finally {
            // An error on close is only printed, so the name already returned is kept.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }


    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        TextUtils.equals(getPackageName(), getCurrentProcess());
        // MultiDex must be installed in attachBaseContext so that classes in secondary dex files
        // load before onCreate uses them.
        MultiDex.install(base);
    }

    public static void initRouter(Application mApplication) {
        // Static so it can be called with any Application instance, not only this one.
        ARouter.init(mApplication);
    }

    private void modulesApplicationInit() {
        for (String moduleName : MODULESLIST) {
            try {
                Class<?> clazz = Class.forName(moduleName);
                Object obj = clazz.newInstance();
                if (obj instanceof IModuleApplication) {
                    ((IModuleApplication) obj).init(MyApplication.this);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }
}
