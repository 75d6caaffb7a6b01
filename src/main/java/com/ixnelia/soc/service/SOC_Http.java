/*
 * Fetches a URL with a blocking HTTP GET through a new Apache DefaultHttpClient and returns the
 * trimmed response body. Connection failures, a missing response, a non-200 status and body read
 * errors become a BaseException carrying one of the ERR_ codes and the same network-error message.
 */
package com.ixnelia.soc.service;

import com.fennoto.basebrokers.base.BaseException;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SOC_Http {
    /**
     * Zero is set as both the connect and socket timeout, which Apache HttpClient treats as no
     * limit, so a stalled server blocks the calling thread.
     */
    private static final int DEFAULT_TIME_OUT = 0;

    public static final int ERR_BAD_URL = 10001;

    public static final int ERR_BAD_CONN = 10002;

    public static final int ERR_BAD_RESULTCODE = 10003;

    public static final int ERR_BAD_STREAM = 10004;

    public static final int ERR_BAD_JSON = 10005;

    /**
     * 通过Url获取结果字符串
     */
    public static String getString(String url) throws BaseException {
        String str = null;
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter("http.connection.timeout", DEFAULT_TIME_OUT);
        client.getParams().setParameter("http.socket.timeout", DEFAULT_TIME_OUT);
        HttpGet get = new HttpGet(url);
        HttpResponse response = null;
        try {

        // Any exception from execute, not only IOException, becomes ERR_BAD_CONN. A null response
        // or a status other than 200 becomes ERR_BAD_RESULTCODE.
        try {
            response = client.execute(get);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }

        if (response == null) {
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }

        int rc = response.getStatusLine().getStatusCode();
        if (rc != 200) {
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }
        try {
            str = EntityUtils.toString(response.getEntity()).trim(); // 去除首尾空白字符串

            Header header = response.getFirstHeader("Content-Type");
            // When Content-Type ends in utf-8, the decoded text is encoded back to UTF-8 bytes and
            // those bytes are read as ISO-8859-1, giving one char per byte. For example, a single
            // Chinese character that takes three UTF-8 bytes becomes three chars.
            if (header != null && header.getValue().trim().toLowerCase().endsWith("utf-8")) {
                str = new String(str.getBytes("UTF-8"), "ISO-8859-1");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }

        return str;
        } finally {
            // Runs on every exit, including each thrown BaseException, so the client created for
            // this call always releases its connections.
            client.getConnectionManager().shutdown();
        }
    }
}
