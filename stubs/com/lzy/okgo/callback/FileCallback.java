/* Part of the OkGo stand-in (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/** Saves the answer as destFileName in destFileDir, telling the progress as it goes. */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sum += n;
                final long current = sum;
                OkGo.getInstance().deliver(new Runnable() {
                    @Override
                    public void run() {
                        // The network speed passed here is always 0, while the OkGo library
                        // measures the download speed.
                        downloadProgress(current, total, total > 0 ? current * 1.0f / total : 0, 0);
                    }
                });
            }
        }
        return file;
    }
}
