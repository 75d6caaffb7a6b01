/*
 * Provides blocking HTTP helpers that return the response body as a string and turn each request
 * failure into a BaseException with a code and localized text. GET and POST run through OkGo, and
 * the socket variants run through OkHttpUtils with a connect timeout chosen by the caller. Each
 * helper reads the body before checking the status, then throws ERR_BAD_RESULTCODE for a status
 * outside 200–299 and ERR_BAD_CONN for any other exception. The two TLS builders share
 * getDefaultTrustManager, so both the OkHttpClient and OkGo's SSL parameters check certificates
 * against the platform trust store.
 */
package com.evdevan.comm.http;

import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.https.HttpsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class JHttp {

    /**
     * 20 seconds written in milliseconds: 1000 × 20 = 20000.
     */
    private static final int DEFAULT_TIME_OUT = 1000 * 20;
    /**
     * Connect timeout in milliseconds that socketPostString uses.
     */
    private static final int SOCKET_TIME_OUT = 1500;

    /**
     * Codes carried by BaseException that let callers tell apart a bad HTTP status
     * (ERR_BAD_RESULTCODE), a failed connection or other exception (ERR_BAD_CONN) and an
     * unreadable stream (ERR_BAD_STREAM).
     */
    public static final int ERR_BAD_URL = 10001;
    public static final int ERR_BAD_CONN = 10002;
    public static final int ERR_BAD_RESULTCODE = 10003;
    public static final int ERR_BAD_STREAM = 10004;
    public static final int ERR_BAD_JSON = 10005;

    /**
     * Blocks the calling thread until the GET finishes or fails.
     */
    static public String getString(String urlPath) throws BaseException {
        return okHttpGet(urlPath);
    }

    static public String getStringSocket(String urlPath, int connTime) throws BaseException {
        return okHttpGetSocket(urlPath, connTime);
    }

    /**
     * Uses OkHttpUtils instead of OkGo so the connect timeout can be set for each call; the read
     * and write timeouts keep the client's values.
     */
    public static String okHttpGetSocket(String urlPath, int connTimeout) throws BaseException {
        try {
            Response response = OkHttpUtils.get().url(urlPath).build().connTimeOut(connTimeout).execute();
            // string() reads the whole body and closes it, so the body is consumed even when the
            // status check below throws.
            String res = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
            } else {
                return res;
            }
        } catch (BaseException e) {
            // Rethrown unchanged so the broader catches below do not rewrap a status error as
            // ERR_BAD_CONN.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            // The exception message is added after the localized text; a timeout, for example,
            // gives that text followed by the timeout message.
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_CONNECT_SERIVCE_ERROR + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_CONNECT_SERIVCE_ERROR + e.getMessage());
        }
    }


    /**
     * Same contract as okHttpGetSocket, but it goes through OkGo's global client and the timeouts
     * configured there.
     */
    static public String okHttpGet(String urlPath) throws BaseException {
        try {
            Response response = OkGo.get(urlPath).execute();
            String res = response.body().string();

            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
            } else {
                return res;
            }
        } catch (BaseException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_CONNECT_SERIVCE_ERROR + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_CONNECT_SERIVCE_ERROR + e.getMessage());
        }
    }

    /**
     * Sends the body as a plain string; unlike the GET helpers, the failure text here leaves out
     * the exception message.
     */
    static public String okHttpPost(String urlPath, String postStr) throws BaseException {
        try {
            Response response = OkGo.post(urlPath).upString(postStr).execute();
            String res = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
            } else {
                return res;
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
        }
    }

    static public String okHttpPost(String urlPath, String postStr, int connTime) throws BaseException {
        try {
            // connTime applies to connect, read and write separately; 5000, for example, allows up
            // to 5 s for each phase, not 5 s in total.
            Response response = OkGo.post(urlPath).upString(postStr).connTimeOut(connTime).readTimeOut(connTime).writeTimeOut(connTime).execute();
            String res = response.body().string();
            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
            } else {
                return res;
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
        }
    }


    static public String okHttpPostSocket(String urlPath, String postStr, int connTimeout) throws BaseException {
        try {
            // Only the connect timeout is overridden here; the read and write timeouts come from
            // OkHttpUtils' client.
            Response response = OkHttpUtils.postString().url(urlPath).content(postStr).build().connTimeOut(connTimeout).execute();
            String res = response.body().string();

            if (!response.isSuccessful()) {
                throw new BaseException(ERR_BAD_RESULTCODE, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
            } else {
                return res;
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BaseException(ERR_BAD_CONN, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
        }
    }

    /**
     * Forwards to okHttpPost; the two overloads differ only in whether the caller passes a
     * timeout.
     */
    static public String postString(String urlPath, String postStr) throws BaseException {
        return okHttpPost(urlPath, postStr);
    }

    static public String postString(String urlPath, String postStr, int connTimeout) throws BaseException {
        return okHttpPost(urlPath, postStr, connTimeout);
    }

    static public String socketPostString(String urlPath, String postStr) throws BaseException {
        // Always uses the 1500 ms connect timeout through OkHttpUtils.
        return okHttpPostSocket(urlPath, postStr, SOCKET_TIME_OUT);
    }

    static public BufferedReader getTextStream(String urlString) throws BaseException {
        try {
            // Opens a plain URLConnection with its default timeouts; the caller owns the returned
            // reader and has to close it to release the connection.
            InputStream stream = new URL(urlString).openConnection().getInputStream();
            BufferedReader sin = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            return sin;
        } catch (IOException e) {
            // Only IOException is mapped here, and that includes a malformed URL, since
            // MalformedURLException is a subclass of IOException.
            throw new BaseException(ERR_BAD_STREAM, LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR);
        }
    }

    /**
     * 返回使用系统默认证书校验的OkHttpClient
     * @return OkHttpClient
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        try{  // Use the platform's default trust manager
            // The context is built from the platform's default X509TrustManager, so certificate
            // checks follow the system trust store.
            final TrustManager[] trustAllCerts = new TrustManager[]{
              getDefaultTrustManager()};
            // Install the trust manager
            final SSLContext sslContext=SSLContext.getInstance("SSL");
            sslContext.init(
              null,
              trustAllCerts,
              new java.security.SecureRandom());
            // Create an ssl socket factory with this
            // manager
            final SSLSocketFactory sslSocketFactory=
              sslContext.getSocketFactory();
            OkHttpClient.Builder builder=new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            // Hostname checks are handed to the default HttpsURLConnection verifier, so the
            // certificate has to match the requested host.
            builder.hostnameVerifier(new HostnameVerifier(){
              @Override
              public boolean verify(String hostname, SSLSession session){
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname,session);
              }
            });
            return builder.build();
          }catch(Exception e){
            // Any setup failure, such as a missing algorithm, becomes an unchecked exception, so
            // callers have no checked exception to handle.
            throw new RuntimeException(e);
          }
        
      }

      /**
   * 给 HttpsUtils 类提供静态方法
   * @return sslParam 对象
   */
    public static HttpsUtils.SSLParams getUnSafeSslSocketFactory() {
        // Fills OkGo's SSLParams with a TLS socket factory and the same trust manager that the
        // factory's context was set up with.
        HttpsUtils.SSLParams sslParams = new HttpsUtils.SSLParams();

        try {
            UnSafeTrustManager unSafeTrustManager = new UnSafeTrustManager(getDefaultTrustManager());

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented, and a null SecureRandom
            // lets the provider choose its default source.
            sslContext.init(null, new TrustManager[]{unSafeTrustManager}, null);

            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = unSafeTrustManager;

            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // The checked setup exceptions become AssertionError, so the method declares no
            // checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager getDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initializing with a null KeyStore loads the platform's default trusted certificates.
        factory.init((KeyStore) null);
        // Returns the first X509TrustManager the factory offers; if there is none,
        // getUnsafeOkHttpClient wraps the IllegalStateException in a RuntimeException, while
        // getUnSafeSslSocketFactory lets it through unchanged.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }



    /**
     * Passes each of the three X509TrustManager calls to the wrapped manager without change, so a
     * chain the platform manager rejects raises the same CertificateException here.
     */
    private static class UnSafeTrustManager implements X509TrustManager {
        private final X509TrustManager delegate;

        UnSafeTrustManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }


}
