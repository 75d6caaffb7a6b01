/*
 * One shared instance holds the application context and fetches a certificate file in the
 * background. initOkhttp must run first: without a context getSSLServer returns at once, and
 * getCertificateFile would fail. getSSLServer takes the address from ServerManager, starts a
 * thread and returns without waiting or reporting back; the file appears at getCertificateFile's
 * path only after a successful download.
 */
package com.evdevan.versionb.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.common.VersionBConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server certificate of the https hosts: where certificate checks are on (is_need_httpsverify),
 * getSSLServer downloads it from the SSL server (the "ssl_server" address the server list gives, or
 * ServerManager's default) into the app's files as ssl/server.cer.
 */
public class HttpsCerHelper {
    /**
     * Created when the class loads, so every caller shares the same context.
     */
    private static final HttpsCerHelper INSTANCE = new HttpsCerHelper();
    private Context context;

    public static HttpsCerHelper getInstance() {
        return INSTANCE;
    }

    public void initOkhttp(Context context) {
        // Keeps the application context so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /** The kept certificate file (it may not exist yet). */
    public File getCertificateFile() {
        return new File(new File(context.getFilesDir(), "ssl"), "server.cer");
    }

    public void getSSLServer() {
        if (context == null || !VersionBConfig.isNeedHttpsVerify()) {
            return;
        }
        String address = ServerManager.getInstance(context).getString(ServerManager.FLAG_SSL_SERVER, ServerManager.default_ssl_server);
        // An empty stored address also falls back to the default.
        final String url = TextUtils.isEmpty(address) ? ServerManager.default_ssl_server : address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getCertificateFile();
                // Writes to server.cer.tmp and renames it only after a full, successful copy, so a
                // failed download leaves any earlier certificate in place.
                File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
                file.getParentFile().mkdirs();
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        tmp.renameTo(file);
                    }
                } catch (Exception e) {
                    // Drops a partial temp file after a network or I/O error.
                    tmp.delete();
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
