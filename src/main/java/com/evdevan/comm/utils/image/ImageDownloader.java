package com.evdevan.comm.utils.image;

import android.content.Context;

import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image downloader that sends the host of the default server as the Host header
 */
public class ImageDownloader extends BaseImageDownloader {

    public ImageDownloader(Context context) {
        super(context);
    }

    /**
     * Retrieves {@link InputStream} of image by URI (image is located in the network).
     *
     * @param imageUri Image URI
     * @param extra    Not used. It can be <b>null</b>
     * @return {@link InputStream} of image
     * @throws IOException if some I/O error occurs during network request or if no InputStream could be created for
     *                     URL.
     */
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // On any failure the error is printed, and the base class retries the same URI with a
        // plain request. A failed load therefore makes a second network call.
        try {
            HttpURLConnection conn = null;
            URL url = new URL(imageUri);
            // The Host header always names the default server's host, whatever host imageUri
            // points at.
            URL imgurl = new URL(ServerManager.default_jyb_server);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Host",
                    imgurl.getHost());// 添加host
            // The stream is read through a 32 * 1024 = 32768 byte buffer.
            return new BufferedInputStream(conn.getInputStream(),
                    32 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getStreamFromNetwork(imageUri, extra);
    }
}
