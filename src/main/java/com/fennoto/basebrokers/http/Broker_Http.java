/*
 * Performs blocking HTTP GET and POST requests and returns the response body as a String, using
 * one of three client stacks: HttpURLConnection, Apache HttpClient, or OkGo/OkHttpUtils over
 * OkHttp. The short getString/postString overloads and those taking a long timeout delegate to the
 * OkGo-based methods, while the int-timeout overloads drive HttpURLConnection directly. Failures
 * are reported as BaseException carrying one of the ERR_ codes below, so callers branch on the
 * code rather than on each library's exception types; the timed okHttpPost also lets
 * SocketTimeoutException through. No state is shared between calls: each method opens and releases
 * its own connection or client.
 */
package com.fennoto.basebrokers.http;

import com.lzy.okgo.OkGo;
import com.fennoto.basebrokers.base.BaseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Broker_Http {
    /* 返回错误码定义 */
    public static final int ERR_BAD_URL = 10001;
    /**
     * ERR_BAD_URL marks a URL that cannot be parsed, ERR_BAD_CONN a failure to open, connect or
     * send, ERR_BAD_RESULTCODE a non-success status (and, in the Apache methods, a body read
     * failure), ERR_BAD_STREAM a failure while reading the body.
     */
    public static final int ERR_BAD_CONN = 10002;
    public static final int ERR_BAD_RESULTCODE = 10003;
    public static final int ERR_BAD_STREAM = 10004;
    public static final int ERR_BAD_JSON = 10005;
    private static final int DEFAULT_TIME_OUT = 15000;

    /**
     * Picked over the long overload only when the timeout is an int, e.g. getString(url, 5000)
     * lands here while getString(url, 5000L) goes to OkGo. The timeout is in milliseconds for both
     * connect and read; 0 means no limit under HttpURLConnection rules.
     */
    public static String getString(String urlString, int timeout) throws BaseException {
        URL url;

        try {
            // Parsed before any connection exists, so a malformed URL fails fast with ERR_BAD_URL
            // and nothing needs disconnecting.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_URL, "网络异常");
        }

        HttpURLConnection httpConn = null;
        try {
            // 打开URL
            httpConn = (HttpURLConnection) url.openConnection();

            // 允许从连接获取输入内容
            httpConn.setDoInput(true);

            // 选择请求方法, 默认"GET"
            httpConn.setRequestMethod("GET");

            // 不允许使用cache
            httpConn.setUseCaches(false);

            // 设置两个超时时间
            httpConn.setConnectTimeout(timeout);
            httpConn.setReadTimeout(timeout);

            // 允许重定向
            httpConn.setInstanceFollowRedirects(true);

            httpConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // 支持gzip压缩
            httpConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpConn.setRequestProperty("User-Agent", "android");

            //开始连接
            httpConn.connect();

        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }

        try {
            //判断result_code是否正确
            if (!String.valueOf(httpConn.getResponseCode()).startsWith("2")) {
                httpConn.disconnect();
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
        } catch (IOException e) {
            httpConn.disconnect();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }

        BufferedReader bufferedReader = null;
        String resultStr = "";
        try {
            String x = httpConn.getHeaderField("Content-Encoding");
            // Only a header equal to exactly "gzip" is unzipped; any other value, including
            // "deflate", is read raw with the platform default charset.
            if (x == null || !x.equals("gzip"))
                bufferedReader = new BufferedReader(new InputStreamReader(
                        httpConn.getInputStream()));
            else
                bufferedReader = new BufferedReader(new InputStreamReader(
                        new GZIPInputStream(httpConn.getInputStream()), "utf-8"));

            StringBuilder strBuilder = new StringBuilder("");
            String strRead = null;

            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((strRead = bufferedReader.readLine()) != null) {
                strBuilder.append(new String(strRead.getBytes(), "utf-8"));
            }
            resultStr = strBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_STREAM, "网络异常");
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpConn.disconnect();
        }

        return resultStr;
    }

    /**
     * Uses OkGo with its own configured timeouts, not the HttpURLConnection path.
     */
    public static String getString(String urlString) throws BaseException {
        return okHttpGet(urlString);
    }

    public static String getString(String urlString, long timeout) throws BaseException {
        return okHttpGet(urlString,timeout);
    }

    /**
     * Both the connect and socket timeouts are fixed at 15000 ms; the client is created per call
     * and shut down in the finally block.
     */
    public static String apacheGetString(String urlString) throws BaseException {
        HttpClient httpClient = new DefaultHttpClient();
        try {

        //各种超时时间均设置为15秒
        httpClient.getParams().setParameter(
                "http.connection.timeout", 15000);
        httpClient.getParams().setParameter(
                "http.socket.timeout", 15000);

        HttpGet httpget = new HttpGet(urlString);
        HttpResponse response = null;
        try {
            // ClientProtocolException is a subclass of IOException, so it has to be caught first
            // to be reported as ERR_BAD_URL rather than ERR_BAD_CONN.
            response = httpClient.execute(httpget);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_URL, "url错误:" + urlString);
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN,
                    "网络异常");
        }

        if (response == null)
            throw new BaseException(ERR_BAD_RESULTCODE,
                    "网络异常");

        // Requires exactly 200, so 201 or 204 throw here even though the HttpURLConnection methods
        // accept them.
        if (response.getStatusLine().getStatusCode() != 200)
            throw new BaseException(ERR_BAD_RESULTCODE,
                    "网络异常");

        try {
            // The body is read inside the outer try, before the finally block shuts the connection
            // manager down and releases the connection.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (ParseException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * The body is read before the status check, so it is consumed even when the request fails. A
     * BaseException thrown inside is rethrown unchanged so the broad catch below cannot recode it
     * as ERR_BAD_CONN; other failures carry the underlying message.
     */
    public static String okHttpGet(String url) throws BaseException {
        try {
            Response response = OkGo.get(url).execute();
            String data = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
            return data;
        } catch (BaseException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "无法连接服务器:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "无法连接服务器:" + e.getMessage());
        }
    }

    /**
     * Same flow as the one-argument okHttpGet, with the given timeout applied to connect, read and
     * write alike.
     */
    public static String okHttpGet(String url, long timeout) throws BaseException {
        try {
            Response response = OkGo.get(url)
                    .connTimeOut(timeout)
                    .readTimeOut(timeout)
                    .writeTimeOut(timeout)
                    .execute();
            String data = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
            return data;
        } catch (BaseException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "无法连接服务器:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "无法连接服务器:" + e.getMessage());
        }
    }

    /**
     * Sends body as the request content through upString. Any failure other than a bad status
     * becomes ERR_BAD_CONN with a fixed message and no detail from the cause.
     */
    public static String okHttpPost(String url, String body) throws BaseException {
        try {
            Response response = OkGo.post(url)
                    .upString(body)
                    .execute();
            String data = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
            return data;
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }
    }

    /**
     * A timeout is rethrown as SocketTimeoutException so callers can tell it apart from other
     * failures. A bad status stays ERR_BAD_RESULTCODE; everything else becomes ERR_BAD_CONN.
     */
    public static String okHttpPost(String url, String body, long timeout) throws BaseException, SocketTimeoutException {
        try {
            Response response = OkGo.post(url)
                    .upString(body)
                    .connTimeOut(timeout)
                    .readTimeOut(timeout)
                    .writeTimeOut(timeout)
                    .execute();

            String data = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
            return data;
        } catch (BaseException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw new SocketTimeoutException("连接超时");
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }
    }

    /**
     * Sends params as a UTF-8 application/json entity with fixed 15000 ms timeouts. Unlike
     * apacheGetString, connection failures include the underlying message, and a null response is
     * reported as "数据请求失败".
     */
    public static String apachePostString(String urlString, String params) throws BaseException {
        HttpClient httpClient = new DefaultHttpClient();
        try {

        //各种超时时间均设置为15秒
        httpClient.getParams().setParameter(
                "http.connection.timeout", 15000);
        httpClient.getParams().setParameter(
                "http.socket.timeout", 15000);

        HttpPost httpget = new HttpPost(urlString);

        try {
            StringEntity string = new StringEntity(params, "utf-8");
            string.setContentEncoding("UTF-8");
            string.setContentType("application/json");
            httpget.setEntity(string);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE,
                    "http 编码错误:utf-8");
        }

        HttpResponse response = null;
        try {
            response = httpClient.execute(httpget);
        } catch (ClientProtocolException e) {
            throw new BaseException(ERR_BAD_URL, "url错误:" + urlString);
        } catch (IOException e) {
            throw new BaseException(ERR_BAD_CONN,
                    "无法连接服务器:" + e.getMessage());
        }

        if (response == null)
            throw new BaseException(ERR_BAD_RESULTCODE, "数据请求失败");

        if (response.getStatusLine().getStatusCode() != 200)
            throw new BaseException(ERR_BAD_RESULTCODE,
                    "网络异常");

        try {
            // No charset is passed here, so decoding uses the charset the response declares, or
            // the library default when it names none.
            return EntityUtils.toString(response.getEntity());
        } catch (ParseException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Order matters here: setDoOutput must precede connect, the body is written after connect
     * through getOutputStream, and the stream is closed before the status is read. params.getBytes
     * uses the platform default charset.
     */
    public static String postString(String urlString, String params, int timeout)
            throws BaseException {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_URL, "bad url:" + urlString);
        }

        HttpURLConnection httpConn = null;
        try {
            // 打开URL
            httpConn = (HttpURLConnection) url.openConnection();

            // 允许输出到Connection
            httpConn.setDoOutput(true);

            // 允许从Connection输入
            httpConn.setDoInput(true);

            // 设置POST方法
            httpConn.setRequestMethod("POST");

            // 不用缓存
            httpConn.setUseCaches(false);

            // 设置两个超时时间
            httpConn.setConnectTimeout(timeout);
            httpConn.setReadTimeout(timeout);

            // 允许重定向
            httpConn.setInstanceFollowRedirects(true);

            // 支持gzip
            httpConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpConn.setRequestProperty("User-Agent", "android");

            // 开始连接
            httpConn.connect();

            // 写入数据
            DataOutputStream dos = new DataOutputStream(
                    httpConn.getOutputStream());
            dos.write(params.getBytes());
            dos.flush();
            dos.close();

        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }

        try {
            // 测试连接响应结果
            if (!String.valueOf(httpConn.getResponseCode()).startsWith("2")) {
                httpConn.disconnect();
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
        } catch (IOException e) {
            httpConn.disconnect();
            throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
        }

        BufferedReader bufferedReader = null;
        String resultStr = "";
        try {
            // get json string from server
            String x = httpConn.getHeaderField("Content-Encoding");
            if (x == null || !x.equals("gzip"))
                bufferedReader = new BufferedReader(new InputStreamReader(
                        httpConn.getInputStream()));
            else
                bufferedReader = new BufferedReader(new InputStreamReader(
                        new GZIPInputStream(httpConn.getInputStream()), "utf-8"));

            StringBuilder strBuilder = new StringBuilder("");
            String strRead = null;

            while ((strRead = bufferedReader.readLine()) != null) {
                strBuilder.append(new String(strRead.getBytes(), "utf-8"));
            }
            resultStr = strBuilder.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_STREAM, "网络异常");
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpConn.disconnect();
        }

        return resultStr;
    }

    /**
     * Uses OkGo, not the HttpURLConnection postString with an int timeout.
     */
    public static String postString(String url, String body) throws BaseException {
        return okHttpPost(url, body);
    }

    /**
     * With a long timeout this delegates to the OkGo post, which also passes
     * SocketTimeoutException through.
     */
    public static String postString(String url, String body, long timeout) throws BaseException, SocketTimeoutException {
        return okHttpPost(url, body, timeout);
    }

    /**
     * Delegates to the OkHttpUtils variant, the only POST here that accepts custom headers.
     */
    public static String postString(String url, String body, Map<String, String> headers) throws BaseException {
        return okHttpPost(url, body, headers);
    }

    /**
     * Each map entry becomes a request header before the URL and JSON body are set. A null map
     * throws NullPointerException in the loop, which the broad catch turns into ERR_BAD_CONN. The
     * body is read before the status check, as in the OkGo methods.
     */
    public static String okHttpPost(String url, String body, Map<String, String> headers) throws BaseException {
        try {
            PostStringBuilder request = OkHttpUtils.postString();

            for (String key : headers.keySet()) {
                request = request.addHeader(key, headers.get(key));
            }

            Response response = request.url(url)
                    .content(body)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute();

            String data = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, "网络异常");
            }
            return data;

        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, "网络异常");
        }
    }

    /**
     * Opens the URL with the default URLConnection settings, so no timeout is set here. Every
     * failure returns "", so an empty body and a failed request look the same to the caller.
     */
    public static String getHttpsString(String url) {
        URL urlTarget = null;
        BufferedReader bufferedReader = null;
        try {
            urlTarget = new URL(url);
            URLConnection urlConn = urlTarget.openConnection();
            InputStream input = urlConn.getInputStream();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(input));
            StringBuffer sb_RET = new StringBuffer("");
            String str_Tmp = "";
            while ((str_Tmp = bufferedReader.readLine()) != null) {
                sb_RET.append(new String(str_Tmp.getBytes(), "utf-8"));
            }
            bufferedReader.close();

            return sb_RET.toString();
        } catch (Exception e) {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Returns the open reader without reading from it; the caller owns it and must close it. Only
     * failures while opening are reported, as ERR_BAD_STREAM.
     */
    public static BufferedReader getTextStream(String url) throws BaseException {
        URL urlTarget = null;
        try {
            urlTarget = new URL(url);
            URLConnection urlConn = urlTarget.openConnection();
            InputStream input = urlConn.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(input));
            return bufferedReader;

        } catch (IOException e) {
            throw new BaseException(ERR_BAD_STREAM, "网络异常");
        }
    }
}
