/*
 * Fetches this device's public IP with an HTTP GET using 5-second connect and read timeouts. It
 * reads the whole body into memory and parses it as JSON with fastjson. A non-200 status, any
 * exception or a missing field all end as an empty string, and the connection is disconnected in
 * finally.
 */
package com.brirovo.trade.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirovo.trade.QHTConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHelper {
    /**
     * 查询本机的外网IP（QHTConfig.IP_URL 返回 {"data":{"ip":"..."}}），查不到时为空串。须在子线程调用。
     */
    public static String getRealIP() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(QHTConfig.IP_URL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Loops until read returns -1; a 3000-byte body is copied in three reads of 1024, 1024
            // and 952 bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // If the body parses to null, getJSONObject throws, and the catch returns "".
            JSONObject data = JSON.parseObject(out.toString("UTF-8")).getJSONObject("data");
            String ip = data == null ? null : data.getString("ip");
            return ip == null ? "" : ip;
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
