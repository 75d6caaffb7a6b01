/*
 * Runs the trading client's session with the trade server, plus its side requests. login resets
 * shared state through initData and opens SOC_RsaSocketConn. It then sends an RSA-wrapped
 * challenge, waits for the answer, derives deskey in responseServerChallenge and finally sends the
 * login frame. Each later socket request queues a fresh map in requestQueue, sends a frame built
 * by SOC_TradeProtocalHandler and blocks its caller until that map gets a non-empty result or the
 * wait gives up with a code; receiveResponse hands received bytes to the same handler. Alongside
 * this it estimates trade fees, queries stock data from the price server over HTTP, and fetches
 * and parses the server list, bank lists and FTP settings, which can also start a stock database
 * download.
 */
package com.ixnelia.soc.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.okgo.FileCallBack;
import com.evdevan.comm.http.okgo.OkHttpUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_ChargeConfig;
import com.ixnelia.soc.comm.bean.PriceItem;
import com.ixnelia.soc.comm.model.FtpInfo;
import com.ixnelia.soc.comm.model.QuotationInfo;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.model.StockPriceTen;
import com.ixnelia.soc.comm.service.ConnectionException;
import com.ixnelia.soc.comm.service.DES;
import com.ixnelia.soc.comm.service.Domain;
import com.ixnelia.soc.comm.service.RSA;
import com.ixnelia.soc.comm.service.URL;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.database.StockInfoConfig;
import com.ixnelia.soc.database.utils.FileUtil;
import com.ixnelia.soc.model.SOC_AccountMain;
import com.ixnelia.soc.model.SOC_BankInfo;
import com.ixnelia.soc.model.SOC_BaseModel;
import com.ixnelia.soc.model.SOC_ChargeInfo;
import com.ixnelia.soc.model.SOC_ChargeStockInfo;
import com.ixnelia.soc.model.SOC_ClickNumInfo;
import com.ixnelia.soc.model.SOC_DepositBankMain;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_OrderMain;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.util.TraderUtil;
import com.fennoto.basebrokers.base.BaseException;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.http.Broker_Http;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.request.Broker_Request;
import com.fennoto.basebrokers.utils.AESOperator;
import com.fennoto.basebrokers.utils.BrokerAnalyseIni;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokers.utils.MD5;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统核心保存数据的数据源
 *
 */
public class SOC_TradeDataService {

    private static SOC_DataUtil datautil = new SOC_DataUtil();
    /**
     * Created once when the class loads, and getInstance returns this same object, so every caller
     * shares the socket, the request queue, the keys and the signing fields below.
     */
    private static SOC_TradeDataService dataServiceImpl = new SOC_TradeDataService();

    private String LOG_TAG;
    /**
     * Read once at class load and passed as hex with E to RSA.initPublicKey in getChallengeInfo;
     * the soc.trade.rsa_modulus system property replaces the built-in value when it is set.
     */
    static final String N = System.getProperty("soc.trade.rsa_modulus", "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D"); // setting: the trade server's RSA modulus
    /**
     * Hex public exponent that getChallengeInfo pairs with N for the RSA key.
     */
    static final String E = "010001";
    public static int msgnum = 0;
    /**
     * Each outgoing request map stores its protocol number under this key, for example 31000 for
     * login and 21000 for funds and holdings.
     */
    public static final String REQUEST_PROTOCAL_KEY = "request_protocal";
    /**
     * Every wait loop polls this key. It starts as an empty string and any non-empty value ends
     * the wait; the codes -99 and -64 are written locally for no service and timeout.
     */
    public static final String REQUEST_RESULT_KEY = "result";
    public static final String REQUEST_RESULT_SUCCESS = "1";  //服务器返回结果-成功
    /**
     * Type of the client challenge frame. responseServerChallenge accepts only a server answer
     * typed as this value plus one and replies with this value plus two.
     */
    public static final int _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER = 31300;
    public static final String REQUEST_LOGIN_2FA = "login_2fa";
    public static final String REQUEST_FIRST_LOGIN = "firstlogin";
    /**
     * Written when there is no socket or no connection, when sending fails, or when the session
     * queue was replaced during a wait.
     */
    public static final String NO_SERVICE_RESULT_CODE = "-99";
    /**
     * Written when login's challenge wait or waittingForResponse runs past receiveDataTimeout.
     */
    public static final String RESPONSE_TIMEOUT_RESULT_CODE = "-64";

    /**
     * Counter mixed into each encrypt() plaintext. It is static, starts at 1 and rises by one per
     * call, so two consecutive tokens never carry the same counter.
     */
    private static long clickTime = 1;

    private final String systemType = "Android";
    private static final String TERMINAL_TYPE = "ANDROID";
    /**
     * Builds every outgoing frame and parses incoming data; it receives this instance in the
     * constructor, and receiveResponse passes each received byte array to it.
     */
    protected SOC_TradeProtocalHandler protocalPacker;

    /**
     * Null until login, replaced on every login, and closed and set to null by initData; each
     * request method checks it for null and for a live connection before queueing anything.
     */
    public SOC_RsaSocketConn socket_conn;
    /**
     * 数据管理----------------------------
     */
    private ConcurrentLinkedQueue<Map<String, Object>> requestQueue;

    private SOC_BaseModel modPwdResult;

    //--公开数据对象
    private SOC_UserInfo userInfo = new SOC_UserInfo();  //用户信息

    private SOC_FundsInfo fundsInfo = new SOC_FundsInfo();  //资金

    private SOC_TradeStock tradeStock = new SOC_TradeStock();   //持仓

    private SOC_AccountMain accountMain = new SOC_AccountMain(); //账户明细

    private SOC_OrderResult orderResult = new SOC_OrderResult();  //挂单(返回)

    private SOC_OrderMain todayOrders = new SOC_OrderMain(); //当天挂单

    private SOC_OrderMain historyOrders = new SOC_OrderMain();  //历史挂单

    private SOC_TradeMain todayTrade = new SOC_TradeMain();  //当天交易

    private SOC_TradeMain historyTrade = new SOC_TradeMain();  //历史交易

    /**
     * login polls this flag in 5 ms steps after sending the challenge and sets it back to false
     * once it is true, so the next handshake starts from false.
     */
    public boolean isChallengeResponsed; //是否挑战过了
    /**
     * Server answer to the challenge that login passes to responseServerChallenge; its first two
     * bytes must be the 31301 type or the answer is ignored.
     */
    public byte[] reChallengeInfo; //挑战回复信息保存

    /**
     * Read only by execWaitData, which keeps waiting while it is false.
     */
    private boolean ISRECEIVEDATAOVER = false;  //接收数据是否接收完成，true=接收完成，false=没有接收完成
    private boolean isWhile = false;
    private int whileTime = 5 * 1000;
    /**
     * Session key cut from bytes 32 to 55 of the decrypted server challenge; null before the
     * handshake and again after initData, and read through getDeskey.
     */
    private byte[] deskey = null;

    /**
     * Limit in milliseconds for login's challenge wait and for waittingForResponse; with 5 ms
     * sleeps, 15000 ms is at most 3000 polls.
     */
    private int receiveDataTimeout = 1000 * 15; //接收数据超时 默认15秒
    /**
     * The deposit wait polls once per second, so 3000 ms gives checks at 0, 1 and 2 seconds before
     * the result is set to -64.
     */
    private int receiveDepositDataTimeout = 1000 * 3; //存款数据超时 默认3秒
    /**
     * Same three-check limit, used by waittingDrawingsForResponse for withdrawals.
     */
    private int receiveDrawingsDataTimeout = 1000 * 3; //提款数据超时 默认3秒

    /**
     * These four strings carry state from encrypt to addByUrl: encrypt fills MD5Key, aes and md5,
     * and addByUrl joins aes and md5 into token, so the two calls must run as a pair and in that
     * order.
     */
    private String md5 = "";
    private String aes = "";
    private String token = "";
    private String MD5Key = "";

    public static SOC_TradeDataService getInstance() {
        return dataServiceImpl;
    }

    /**
     * Private so only the static instance exists. The queue and the socket stay null until login
     * or logout runs initData, so any request made before that returns -99 through the null-socket
     * check.
     */
    private SOC_TradeDataService() {
        isChallengeResponsed = false;
        reChallengeInfo = null;
        protocalPacker = new SOC_TradeProtocalHandler(this);
    }

    /**
     * Null until responseServerChallenge has accepted a 31301 answer, and null again after each
     * initData.
     */
    byte[] getDeskey() {
        return deskey;
    }

    /**
     * Returns the live queue of waiting request maps. The reference changes on every initData, and
     * waittingForResponse treats that change as the end of its session.
     */
    public ConcurrentLinkedQueue<Map<String, Object>> getRequestQueue() {
        return requestQueue;
    }

    /**
     * Puts the service back into a logged-out state. It drops the handshake data and key, closes
     * the old socket, starts an empty queue and resets the shared trade globals; if any step
     * throws, the error is printed and the remaining steps are skipped.
     */
    private void initData() {
        try {
            isChallengeResponsed = false;
            reChallengeInfo = null;
            deskey = null;
            if (socket_conn != null) {
                socket_conn.closeAll();
                socket_conn = null;
            }
            // A new queue object rather than clear(), so any waittingForResponse still polling
            // under the old session sees a different reference and ends with -99.
            requestQueue = new ConcurrentLinkedQueue<>();
            SOC_TradeGlobal.chargeInfo = new SOC_ChargeInfo();


            // Clears the previously reported funds, holdings, trades and cash and stock movements,
            // so the next session starts without them.
            SOC_GlobalUtilTrade.reportedFundsInfo = null;
            SOC_GlobalUtilTrade.reportedTradeStock = null;
            SOC_GlobalUtilTrade.reportedTrade = null;
            SOC_GlobalUtilTrade.reportedCashMovement = null;
            SOC_GlobalUtilTrade.reportedStockMovement = null;
            SOC_TradeGlobal.flag_trade_logined = false;  //交易登录标记
            SOC_TradeGlobal.isReLogin = false;  //不为应重新登陆
            SOC_TradeGlobal.clearAccountInfo();  //清空账号信息
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking poll for deposit answers. It checks the result key every second and stops early on
     * any non-empty value; after 3 s without one it writes -64 and clears the whole queue, which
     * drops other pending maps too. A null map skips the loop, time stays 0 and nothing is
     * written, and exceptions are swallowed.
     */
    private void waittingDepositForResponse(Map<String, Object> requestValues) {
        int time = 0;
        try {
            while ((requestValues != null && receiveDepositDataTimeout > time)) {
                //检测请求是否已有Result值
                Object resultValue = requestValues.get(REQUEST_RESULT_KEY);
                if (resultValue != null && !"".equals(resultValue)) {
                    break;  //跳出,因服务器接收到请求并有了返回值
                }
                Thread.sleep(1000);
                time += 1000;
            }
            // time reaches 3000 only when the loop runs out; an early break leaves it lower, so
            // the answer that was found is kept.
            if (time >= receiveDepositDataTimeout) {
                //这里表示等待超时
                requestValues.put(REQUEST_RESULT_KEY, "-64"); //超时
                requestQueue.clear();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same polling as the deposit wait, bounded by receiveDrawingsDataTimeout instead.
     */
    private void waittingDrawingsForResponse(Map<String, Object> requestValues) {
        int time = 0;
        try {
            while ((requestValues != null && receiveDrawingsDataTimeout > time)) {
                //检测请求是否已有Result值
                Object resultValue = requestValues.get(REQUEST_RESULT_KEY);
                if (resultValue != null && !"".equals(resultValue)) {
                    break;  //跳出,因服务器接收到请求并有了返回值
                }
                Thread.sleep(1000);
                time += 1000;
            }
            if (time >= receiveDrawingsDataTimeout) {
                //这里表示等待超时
                requestValues.put(REQUEST_RESULT_KEY, "-64"); //超时
                requestQueue.clear();
            }
        } catch (Exception e) {

        }
    }
    /*------------------------------------------ 处理逻辑 --------------------------------------------*/
    /**
     * 功能描述:登录
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    @SuppressWarnings("unused")
    public Map<String, Object> login(Map<String, Object> requestValues) {
        //初始化数据
        initData();
        // Marks a login as in progress in the shared trade globals.
        SOC_TradeGlobal.isLoging = true;
        // Works on a copy, so the caller's map is left untouched. The copy is queued and returned,
        // while the login frame is packed from the original map.
        Map<String, Object> currentRequest = new HashMap<String, Object>(requestValues);
        try {
            currentRequest.put(REQUEST_RESULT_KEY, "");
            // Opens a new connection for the selected server index; initData has already closed
            // the previous one.
            socket_conn = new SOC_RsaSocketConn(1, SOC_TradeGlobal.serverIndex, this);
            //检测连接是否中断了
            if (socket_conn.isConnected() == false) {
                // Returns -99 right away with nothing queued and no challenge sent.
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                return currentRequest;
            }
            //开始挑战并获得svrChallengeInfo
            byte[] challengeInfo = getChallengeInfo();
            // The challenge frame also makes DES.keyBytes the client key that is later used to
            // decrypt the server's answer.
            socket_conn.send(challengeInfo);
            //堵塞等待接收挑战的响应
            int time = 0;
            // Busy-waits in 5 ms steps, so the 15000 ms limit allows up to 3000 checks of
            // isChallengeResponsed.
            while (isChallengeResponsed == false && receiveDataTimeout > time) {
                Thread.sleep(5);
                time += 5;
            }
            // On timeout, -64 is returned before any login frame is built or sent.
            if (isChallengeResponsed == false) {
                currentRequest.put(REQUEST_RESULT_KEY, RESPONSE_TIMEOUT_RESULT_CODE);  //超时
                return currentRequest;
            }
            //重公挑战,然后解密
            isChallengeResponsed = false;
            // The flag is cleared first so that a later challenge answer can be detected again.
            // responseServerChallenge then derives deskey and sends the 31302 reply, and this
            // happens before the login frame goes out.
            responseServerChallenge(reChallengeInfo);
            //准备开始登陆,并发送请求
            byte[] loginRequest = protocalPacker.getLoginBytes(requestValues);
            //把当前请求加入到待响应队列
            currentRequest.put(REQUEST_PROTOCAL_KEY, 31000);
            // Queued before sending, so a quick reply already finds its waiting map.
            requestQueue.offer(currentRequest);
            socket_conn.send(loginRequest);
            //堵塞等待响应
            waittingForResponse(currentRequest);
        } catch (ConnectionException e) {
            // ConnectionException is caught first so the map can also carry the connect-failure
            // text under system_errInfo; both catches take the map out of the queue and report
            // -99.
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            currentRequest.put("system_errInfo", "连接服务器失败");
            e.printStackTrace();
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }

        return currentRequest;
    }

    /**
     * Sleeps 1 ms per step until ISRECEIVEDATAOVER is true or 15000 steps have passed. The varargs
     * are ignored, and an interrupt simply ends the wait.
     */
    private void execWaitData(boolean... params) {
        int time = 0;
        try {
            while (ISRECEIVEDATAOVER == false && receiveDataTimeout > time) {
                Thread.sleep(1);
                ++time;
            }
        } catch (InterruptedException e) {
        }

    }

    /**
     * 登出
     *
     * @return
     */
    public Map<String, Object> logout() {
        // Empties and drops the current queue first, so waiters on it see a changed reference;
        // initData then builds a new queue, closes the socket and clears the session. It always
        // returns null.
        if (requestQueue != null) {
            requestQueue.clear();
            requestQueue = null;
        }
        initData();
        return null;
    }

    /**
     * 功能描述:生成挑战请求信息
     */
    public static byte[] getChallengeInfo() {
        // 以公钥加密的(4bytes VERIFY_KEY+4bytes Reserved+24bytes DATE_Reserved+24bytes des_key+4 bytes VERIFY_KEY)+无加密(size+_MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER
        int recvLen = 60;  // 加密内容的长度
        // 60 encrypted-content bytes plus 6 + 64 + 4 gives a 134-byte frame: a 4-byte length, a
        // 2-byte type, then 128 bytes for the RSA output.
        int sendLen = recvLen + 6 + 64 + 4;
        byte[] sendBuf = new byte[sendLen];
        // The length field holds the size of the whole frame, header included, here 134.
        byte[] l_msgNumByte = NumberUtil.intToByteArray(sendLen, 4);
        byte[] l_msgIdTypeByte = NumberUtil.intToByteArray(_MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER, 2);
        byte[] l_VERIFY_KEY = NumberUtil.fillBytesByZero("asia".getBytes(), 4);// 4bytes VERIFY_KEY
        byte[] l_Reserved = NumberUtil.fillBytesByZero(new byte[]{}, 4);// 4 bytes Reserved
        byte[] l_koreaTime = NumberUtil.fillBytesByZero(new byte[]{}, 24);// 24 koreaTime
        // Creates a new DES.keyBytes on every call. responseServerChallenge decrypts the server
        // answer with this same static key, so no second challenge may be built before that answer
        // is handled.
        DES.createKey();// 24 des_key

        byte[] cmsb = new byte[recvLen];
        NumberUtil.arrayCopy(l_VERIFY_KEY, cmsb, 0);
        NumberUtil.arrayCopy(l_Reserved, cmsb, 4);
        NumberUtil.arrayCopy(l_koreaTime, cmsb, 8);
        NumberUtil.arrayCopy(DES.keyBytes, cmsb, 32);// des_key 位于偏移32
        NumberUtil.arrayCopy(l_VERIFY_KEY, cmsb, 56);// VERIFY_KEY 位于偏移56

        byte[] reg = null;
        RSA rsa = RSA.getInstance();
        try {
            // If key setup or encryption throws, the error is only printed and reg stays null.
            rsa.initPublicKey(N, E);
            reg = rsa.encrypt(cmsb); // 公钥加密
        } catch (Exception e) {
            e.printStackTrace();
        }

        //以公钥加密后的数据是：size + _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER + reg
        NumberUtil.arrayCopy(l_msgNumByte, sendBuf, 0);
        NumberUtil.arrayCopy(l_msgIdTypeByte, sendBuf, 4);
        // The RSA output starts right after the 6-byte header.
        NumberUtil.arrayCopy(reg, sendBuf, 6);

        return sendBuf;
    }

    //产生响应等待
    private void waittingForResponse(Map<String, Object> requestValues) {
        // Blocks the caller for up to receiveDataTimeout. Every 5 ms it checks the map's result,
        // the shared isok flag, and whether requestQueue is still the queue captured here.
        ConcurrentLinkedQueue<Map<String, Object>> queue = requestQueue; // the queue of the session that sent the request
        try {
            //服务器响应等待,最多堵塞15秒
            long startTime = System.currentTimeMillis();
            LogUtil.e("execWaitData()", "execWaitData() 开始等待");
            int time = 0;
            long endTime = 0;
            while (requestValues != null && receiveDataTimeout > time) {
                //检测请求是否已有Result值
                Object resultValue = requestValues.get(REQUEST_RESULT_KEY);
                // Any non-empty result ends the wait. So does SOC_TradeGlobal.isok, which is reset
                // here; in that case the result may still be empty when the caller reads it.
                if ((resultValue != null && !"".equals(resultValue)) || SOC_TradeGlobal.isok) {
                    SOC_TradeGlobal.isok = false;
                    break;  //跳出,因服务器接收到请求并有了返回值
                }
                if (queue != requestQueue) { // logged out or in again: the answer won't come on this session
                    requestValues.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                    break;
                }
                Thread.sleep(5);
                time += 5;
                // endTime measures wall time, which grows at least as fast as the summed 5 ms
                // sleeps, so this check normally ends the loop before the counter reaches 15000.
                endTime = System.currentTimeMillis() - startTime;
                if (endTime > receiveDataTimeout) break;
            }
            // endTime is still 0 when the first check already finds an answer, and it stays below
            // the limit on every early break, so only a real timeout writes -64. Clearing the
            // captured queue also drops every other request still waiting in it.
            if (endTime >= receiveDataTimeout) {
                //这里表示等待超时
                requestValues.put(REQUEST_RESULT_KEY, RESPONSE_TIMEOUT_RESULT_CODE); //超时
                queue.clear();
                LogUtil.e("execWaitData()", "execWaitData() 等待超时");
            }
            LogUtil.e("execWaitData()", "execWaitData() 实际等待时间 = " + endTime + " ; time = " + time);
        } catch (Exception e) {

        }
    }

    /**
     * 响应服务器的密钥交换请求
     */
    private void responseServerChallenge(byte[] data) {
        // Accepts only data whose first two bytes are type 31301. Anything else returns without
        // setting deskey or replying, and login goes on to send its frame anyway.
        if (NumberUtil.byteArrayToInt(data, 0, 2) != _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER + 1) { //31301
            return;
        }
        // Everything after the 2-byte type is the encrypted block.
        byte[] cmsb = Domain.byteArrayToByte(data, 2, data.length - 2);

        // Decrypted with the client key that getChallengeInfo placed in DES.keyBytes.
        byte[] cmfb = DES.decryptMode(DES.keyBytes, cmsb);

        // Bytes 32 to 55 of the decrypted block become the session key kept in deskey.
        deskey = Domain.byteArrayToByte(cmfb, 32, 24);

        // The whole decrypted block is encrypted again under deskey and becomes the payload of the
        // reply.
        byte[] cmsc = DES.encryptMode(deskey, cmfb);

        // The frame is a 4-byte length, a 2-byte type 31302, then the payload; for example, a
        // 64-byte cmsc gives a 70-byte frame with 70 in the length field.
        byte[] sendBuf = new byte[cmsc.length + 6];
        byte[] l_msgNumByte = NumberUtil.intToByteArray(cmsc.length + 6, 4);
        byte[] l_msgIdTypeByte = NumberUtil.intToByteArray(_MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER + 2, 2);//31302

        NumberUtil.arrayCopy(l_msgNumByte, sendBuf, 0);
        NumberUtil.arrayCopy(l_msgIdTypeByte, sendBuf, 4);
        NumberUtil.arrayCopy(cmsc, sendBuf, 6);

        // Sent only while the socket exists and is connected; otherwise the reply is dropped
        // silently.
        if (socket_conn != null) {
            if (socket_conn.isConnected()) {
                socket_conn.send(sendBuf);
            }
        }
    }


    /**
     * 功能描述:[31076]发送解绑第一次审核验证码
     *
     * @param requestValues
     */
    public Map<String, Object> verifyAndUnbindCode(Map<String, Object> requestValues) {
        // Follows the send-and-wait pattern used by the request methods below. A fresh map with an
        // empty result and protocol 31076 is queued, the frame is sent and the caller blocks in
        // waittingForResponse; with no socket or no connection the result is -99 and nothing is
        // queued.
        Log.i(LOG_TAG, "Excute verifyAndUnbindCode() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值
            currentRequest.put(REQUEST_PROTOCAL_KEY, 31076);
            byte[] sendRequest = protocalPacker.getVerifyAndUnbindBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    //把当前请求加入到待响应队列
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    //堵塞等待响应
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }

        return currentRequest;
    }

    /**
     * 功能描述:[31093]请求获取otp验证码
     *
     * @param requestValues
     */
    public Map<String, Object> reSendOtpCode(Map<String, Object> requestValues) {
        // Protocol 31093. The frame is built without the caller's values, which are only logged.
        Log.i(LOG_TAG, "Excute reSendOtpCode() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值
            currentRequest.put(REQUEST_PROTOCAL_KEY, 31093);
            byte[] sendRequest = protocalPacker.getResendOtpBytes();
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    //把当前请求加入到待响应队列
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);//最多堵塞15秒等待响应
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:[31095]发送解绑第一次审核验证码
     *
     * @param requestValues
     */
    public Map<String, Object> sendUnbindOtpCode(Map<String, Object> requestValues) {
        // Protocol 31095, with the caller's values packed by sendUnbindOtpBytes; results are
        // handled the same way as the other 15-second requests.
        Log.i(LOG_TAG, "Excute sendUnbindOtpCode() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值
            currentRequest.put(REQUEST_PROTOCAL_KEY, 31095);
            byte[] sendRequest = protocalPacker.sendUnbindOtpBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    //把当前请求加入到待响应队列
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingForResponse(currentRequest);

                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:查询历史交易
     */
    public Map<String, Object> queryHistoryTrade(Map<String, Object> requestValues) {
        // History trades and history orders both tag their map with 31012; they differ only in the
        // packer method that builds the frame.
        Log.i(LOG_TAG, "Excute queryHistoryOrderAndTrade() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31012);
            byte[] sendRequest = protocalPacker.getHistoryTradeBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    //堵塞等待响应
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:查询历史挂单
     */
    public Map<String, Object> queryHistoryOrder(Map<String, Object> requestValues) {
        // Frame built by getHistoryOrderBytes; otherwise this works exactly like
        // queryHistoryTrade, including the 31012 tag.
        Log.i(LOG_TAG, "Excute queryHistoryOrderAndTrade() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31012);
            byte[] sendRequest = protocalPacker.getHistoryOrderBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);

                    socket_conn.send(sendRequest);
                    //堵塞等待响应
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:查询汇率
     */
    public Map<String, Object> queryExchangeRate(Map<String, Object> requestValues) {
        // Protocol 31014, with the standard 15-second wait.
        Log.i(LOG_TAG, "Excute queryExchangeRate() begin=======" + requestValues);
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31014);

            byte[] sendRequest = protocalPacker.getExchangeRateBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }

        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:挂单
     */
    public Map<String, Object> handleOrder(Map<String, Object> requestValues) {
        String oat = (String) (requestValues.get("OAT"));

        // Order placement, protocol 31008. The inner try catches failures while sending or waiting
        // and only prints them, so such a failure returns the map with its result still empty and
        // leaves it queued. Only a failure in the packer reaches the outer catch and gives -99.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31008);

            byte[] sendRequest = protocalPacker.getHandleOrderBytes(requestValues);
            try {
                if (socket_conn != null) {
                    if (socket_conn.isConnected()) {
                        requestQueue.offer(currentRequest);
                        socket_conn.send(sendRequest);
                        waittingForResponse(currentRequest);
                    } else {
                        currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                    }
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:查询资金和持股
     *
     * @param requestValues
     * @return
     */
    public Map<String, Object> queryFundsAndHoldingStock(Map<String, Object> requestValues) {
        // Protocol 21000 for cash balance and holdings, with the standard 15-second wait.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值
            currentRequest.put(REQUEST_PROTOCAL_KEY, 21000);

            byte[] sendRequest = protocalPacker.getFundsAndHoldingStockBytes(requestValues);

            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    LogUtil.e("mylog", " 查询资金和持仓");
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            // Cleanup has its own try, so a failure there, such as a null queue before any login,
            // is printed instead of being thrown to the caller.
            try {
                requestQueue.remove(currentRequest);
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        return currentRequest;
    }

    /**
     * 功能描述:修改密码
     */
    public Map<String, Object> changePwd(Map<String, Object> requestValues) {
        // Protocol 31009 for a password change, with the standard 15-second wait.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31009);
            byte[] sendRequest = protocalPacker.getChangePwdBytes(requestValues);

            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute changePwd() end=======");


        return currentRequest;
    }

    /**
     * 功能描述:存款
     */
    public Map<String, Object> deposit(Map<String, Object> requestValues) {
        // Protocol 31601. It uses the 3-second deposit poll instead of the 15-second wait, so an
        // answer that has not arrived by the third check becomes -64.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31601);
            byte[] sendRequest = protocalPacker.getDepositBytes(requestValues);

            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingDepositForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute deposit() end=======");


        return currentRequest;
    }

    /**
     * 功能描述:提款
     */
    public Map<String, Object> drawings(Map<String, Object> requestValues) {
        // Protocol 31605, using the 3-second withdrawal poll.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31605);
            byte[] sendRequest = protocalPacker.getDrawingsBytes(requestValues);

            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingDrawingsForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute drawings() end=======");


        return currentRequest;
    }

    /**
     * 功能描述:查询银行转账记录
     *
     * @return
     */
    public Map<String, Object> queryDepositAndDrawingsRecords(Map<String, Object> requestValues) {
        // Protocol 31073 for bank transfer records, with the standard 15-second wait.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {

            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31073);
            byte[] sendRequest = protocalPacker.getDepositAndDrawingsRecordsBytes(requestValues);

            if (socket_conn != null) {
                if (socket_conn.isConnected()) {
                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);
                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:查询佣金
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    public Map<String, Object> queryCommission(Map<String, Object> requestValues) {
        // Protocol 31075, with the standard 15-second wait.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上
            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31075);
            byte[] sendRequest = protocalPacker.getCommissionBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {

                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);

                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }


        return currentRequest;
    }

    /**
     * 功能描述:获取新股列表
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    public Map<String, Object> getIpoListInfo(Map<String, Object> requestValues) {
        // Protocol 31503 for the IPO list, with the standard 15-second wait.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {
            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31503);
            byte[] sendRequest = protocalPacker.getIpoListInfoBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {

                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);

                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute getIpoListInfo() end=======" + requestValues);


        return currentRequest;
    }

    /**
     * 功能描述:获取用户的新股列表
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    public Map<String, Object> getMyIpoListInfo(Map<String, Object> requestValues) {
        // Protocol 31508 for the user's own IPO entries.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上
            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31508);
            byte[] sendRequest = protocalPacker.getMyIpoListInfoBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {

                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);

                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute getMyIpoListInfo() end=======");


        return currentRequest;
    }

    /**
     * 功能描述:增加新股到列表
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    public Map<String, Object> addNewIpo(Map<String, Object> requestValues) {
        // Protocol 31501 to add an IPO entry.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上
            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31501);
            byte[] sendRequest = protocalPacker.addNewIpoBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {

                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);

                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute addNewIpo() end=======" + requestValues);


        return currentRequest;
    }

    /**
     * 功能描述:修改单条新股信息
     *
     * @param requestValues
     * @return 当前集合(包含返回值)
     */
    public Map<String, Object> updateIpo(Map<String, Object> requestValues) {
        // Protocol 31502 to change one IPO entry.
        Map<String, Object> currentRequest = new HashMap<String, Object>();
        try {  //执行有错,可能没有连接上
            currentRequest.put(REQUEST_RESULT_KEY, "");  //初始化返回值

            currentRequest.put(REQUEST_PROTOCAL_KEY, 31502);
            byte[] sendRequest = protocalPacker.updateIpoBytes(requestValues);
            if (socket_conn != null) {
                if (socket_conn.isConnected()) {

                    requestQueue.offer(currentRequest);
                    socket_conn.send(sendRequest);

                    waittingForResponse(currentRequest);
                } else {
                    currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
                }
            } else {
                currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            }
        } catch (Exception e) {
            requestQueue.remove(currentRequest);
            currentRequest.put(REQUEST_RESULT_KEY, NO_SERVICE_RESULT_CODE);
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "Excute updateIpo() end=======" + requestValues);


        return currentRequest;
    }


    /**
     * 计算一笔交易的总手续费（港股市场）
     * <p>
     * 总手续费 = 佣金 + 印花税 + 证监会交易征费 + 交易费用 + 中央结算及交收系统股份交收费,
     * 各项最低/最高金额按 dbRate 换算
     */
    public double calcCommission(double price, long amount, double dbRate) {
        // Every fee below is a percentage of turnover; for example, price 2.5 and amount 4000 give
        // 10000.
        double totalAmount = price * amount;  //交易额
        //佣金
        double commission = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.HK_COMMISSION_RATE, 0) / 100;
        // Fixed minimums are multiplied by dbRate. With a rate of 0.1, the 10000 turnover yields a
        // commission of 10, and a minimum of 50 at dbRate 1 raises it to 50.
        double minCommission = NumberUtil.getDouble(SOC_ChargeConfig.HK_MIN_COMMISSION, 0) * dbRate;
        if (commission < minCommission) {
            commission = minCommission;
        }
        //印花税
        double stampDuty = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.HK_STAMP_DUTY_RATE, 0) / 100;
        // Stamp duty gets the same treatment: its rate applies to turnover and its dbRate-scaled
        // minimum acts as a floor.
        double minStampDuty = NumberUtil.getDouble(SOC_ChargeConfig.HK_MIN_STAMP_DUTY, 0) * dbRate;
        if (stampDuty < minStampDuty) {
            stampDuty = minStampDuty;
        }
        //证监会交易征费
        double levy = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.HK_TRANSACTION_LEVY_RATE, 0) / 100;
        //交易费用
        double transactionFee = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.HK_TRANSACTION_FEE, 0) / 100;
        //中央结算及交收系统股份交收费
        double ccassCommission = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.HK_CCASS_SHARES_COMMISSION_RATE, 0) / 100;
        // The CCASS fee is clamped between min and max, both scaled by dbRate. max is tested
        // first, so if max is below min the result is max.
        double min = NumberUtil.getDouble(SOC_ChargeConfig.HK_MIN_CCASS_SHARES_COMMISSION, 0) * dbRate;
        double max = NumberUtil.getDouble(SOC_ChargeConfig.HK_MAX_CCASS_SHARES_COMMISSION, 0) * dbRate;
        if (ccassCommission > max) {
            ccassCommission = max;
        } else if (ccassCommission < min) {
            ccassCommission = min;
        }

        // Levy and transaction fee have no minimum; the five parts are simply added.
        double totalFee = commission + stampDuty + levy + transactionFee + ccassCommission;
        LogUtil.e("calcCommission", "price = " + price + " ; amount = " + amount + " ; dbRate = " + dbRate + " ; totalFee = " + totalFee);
        return totalFee;
    }

    /**
     * 计算一笔交易的总手续费（中国市场）
     *
     * @param price
     * @param amount
     * @return
     */
    public double calcCommissionByCN(double price, long amount, double dbRate) {
        // Same turnover basis as the HK version, but only commission has a floor, and that floor
        // is not scaled; dbRate appears only in the log line.
        double totalAmount = price * amount;  //交易额
        //佣金
        double commission = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.CN_COMMISSION_RATE, 0) / 100;
        double minCommission = NumberUtil.getDouble(SOC_ChargeConfig.CN_MIN_COMMISSION, 0);
        if (commission < minCommission) {
            commission = minCommission;
        }
        //过户费率
        double transFerFee = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.CN_TRANSFER_FEE_RATE, 0) / 100;
        //证管费
        double smf = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.CN_SMF_RATE, 0) / 100;
        //经手费
        double handFee = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.CN_HAND_FEE_FEE_RATE, 0) / 100;

        //总费用
        double totalFee = commission + handFee + smf + transFerFee;

        LogUtil.e("calcCommissionByCN", "price = " + price + " ; amount = " + amount + " ; dbRate = " + dbRate + " ; totalFee = " + totalFee);
        return totalFee;
    }

    /**
     * 计算一笔交易的总手续费（美股市场）
     *
     * @param price
     * @param amount
     * @return
     */
    public double calcCommissionByUS(double price, long amount, double dbRate) {
        // Returns commission only, floored at the configured minimum. For example, a rate of 0.05
        // on a turnover of 2000 gives 1, which a minimum of 5 raises to 5.
        double totalAmount = price * amount;  //交易额
        //佣金比例
        double commission = totalAmount * NumberUtil.getDouble(SOC_ChargeConfig.US_COMMISSION_RATE, 0) / 100;
        double minCommission = NumberUtil.getDouble(SOC_ChargeConfig.US_MIN_COMMISSION, 0);
        if (commission < minCommission) {
            commission = minCommission;
        }
        LogUtil.e("calcCommissionByUS", "price = " + price + " ; amount = " + amount + " ; dbRate = " + dbRate + " ; totalFee = " + commission);

        return commission;
    }

    /***
     * 交给协议处理器解析并填充响应数据
     */
    public synchronized void receiveResponse(byte[] data) {
        // synchronized, so byte arrays delivered from different threads are parsed one at a time.
        protocalPacker.parseAndFilledResponseData(data);
    }

    /**
     * 功能描述: 询问/heartbeat
     *
     * @param keyID
     */
    public void checkSocket(int keyID) {
        // Builds a 10-byte heartbeat: length 10, type 10012, then keyID in 4 bytes.
        byte[] l_msgNumByte = NumberUtil.intToByteArray(10, 4);
        byte[] l_msgIdTypeByte = NumberUtil.intToByteArray(10012, 2);
        byte[] hearbeatKeyID = NumberUtil.intToByteArray(keyID, 4);

        byte[] sendBuf = new byte[10];
        NumberUtil.arrayCopy(l_msgNumByte, sendBuf, 0);
        NumberUtil.arrayCopy(l_msgIdTypeByte, sendBuf, 4);
        NumberUtil.arrayCopy(hearbeatKeyID, sendBuf, 6);

        // Skipped silently unless the socket is connected and the trade-login flag is set, so no
        // heartbeat goes out before login completes.
        if (socket_conn != null && socket_conn.isConnected() && SOC_TradeGlobal.flag_trade_logined) {
            socket_conn.send(sendBuf);
        }
    }

    /**
     * Strips leading '0' characters: '00120' becomes '120', '0000' becomes empty and '123' is
     * unchanged. Null and empty input are returned as given.
     */
    private String deleteLeft(String s) {
        if (s == null || "".equals(s)) return s;
        int index = -1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '0') {
                index = i;
            } else {
                if (i == 0) {
                    index = -1;
                }
                break;
            }
        }
        return s.substring(index + 1);
    }

    /**
     * 获取股票中文名称
     *
     * @param stockCodeList
     * @return
     */
    public List<Map<String, String>> execRequestStockName(ArrayList<String> stockCodeList, Context context) {
        // Joins the codes as 'a,b,c'. An empty or null list gives an empty string, for which
        // getTradeStockMarket2 returns null rather than an empty list.
        StringBuilder stringBuilder = new StringBuilder();
        if (stockCodeList != null && stockCodeList.size() > 0) {
            stringBuilder.append(stockCodeList.get(0));
            for (int i = 1; i < stockCodeList.size(); i++) {
                stringBuilder.append(",");
                stringBuilder.append(stockCodeList.get(i));
            }
        }
        return getTradeStockMarket2(stringBuilder.toString(), context);
    }

    public List<Map<String, String>> getTradeStockMarket2(String stockCodeList, Context context) {
        // Null for empty input; otherwise the returned list stays empty if the request or the
        // parsing fails.
        if (TextUtils.isEmpty(stockCodeList)) return null;
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();

        // Common query parameters: the stored session, an organisation string built from the
        // broker key resource, the app version, the network type and the language.
        Broker_Request request = new Broker_Request();
        request.m_session = Broker_User.getInstance(context).getString("session", "");
        request.m_org = "org_" + context.getResources().getString(R.string.soc_private_broker_key) + "_mob";
        request.m_version = context.getResources().getString(R.string.version_name);
        request.m_network = JNetUtil.getNetType(context);
        request.m_lang = SOC_GlobalUtilTrade.m_lang;

        String url = new Broker_UrlBuilder()
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/tradeservice/querystockinfomulti")
                .append(request)
                .build();
        try {
            JSONObject obj = new JSONObject();
            // The body is JSON holding val '1' and the comma-joined codes.
            obj.put("val", "1");

            obj.put("code", stockCodeList);
            String resultDetail = Broker_Http.postString(url, obj.toString());
            LogUtil.e(getClass().getSimpleName(), "批量查询股票信息（交易）result：" + resultDetail);
            JSONObject jsonObject1 = new JSONObject(resultDetail);
            // Only entries under DataArr are read; a reply without that array gives an empty list.
            JSONArray jsonObject = jsonObject1.optJSONArray("DataArr");
            if (jsonObject != null) {
                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject object = jsonObject.optJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    // Each entry keeps six string fields; optString returns an empty string for a
                    // missing key.
                    map.put("Code", object.optString("Code") != null ? object.optString("Code") : "");
                    map.put("Name", object.optString("Name") != null ? object.optString("Name") : "");
                    map.put("Price", object.optString("Price") != null ? object.optString("Price") : "");
                    map.put("CurrencyCode", object.optString("CurrencyCode") != null ? object.optString("CurrencyCode") : "");
                    map.put("Close", object.optString("Close") != null ? object.optString("Close") : "");
                    map.put("ItemType", object.optString("ItemType") != null ? object.optString("ItemType") : "");
                    result.add(map);
                }
            }

        } catch (BaseException e) {
            // Errors are only logged; maps added before a JSON error are still returned.
            LogUtil.e(getClass().getSimpleName(), "批量查询股票信息（交易）error：" + e.getMessage());
        } catch (JSONException e) {
            LogUtil.e(getClass().getSimpleName(), "批量查询股票信息（交易）error：" + e.getMessage());
        }
        return result;
    }

    public QuotationInfo queryStockDetail2(String stockcode, Context context) {
        // Single-stock lookup on the same price server path family, returning quote fields in a
        // QuotationInfo.
        QuotationInfo quotationInfo = new QuotationInfo();
        Broker_Request request = new Broker_Request();
        request.m_session = Broker_User.getInstance(context).getString("session", "");
        request.m_org = "org_" + context.getResources().getString(R.string.soc_private_broker_key) + "_mob";
        request.m_version = context.getResources().getString(R.string.version_name);
        request.m_network = JNetUtil.getNetType(context);
        request.m_lang = SOC_GlobalUtilTrade.m_lang;

        String url = new Broker_UrlBuilder()
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/tradeservice/querystockinfo")
                .append(request)
                .build();
        try {
            JSONObject obj = new JSONObject();
            obj.put("val", "1");
            obj.put("code", stockcode);
            String resultDetail = Broker_Http.postString(url, obj.toString());
            // result is set to 1 as soon as the HTTP call returns, so a reply without a data
            // object still counts as success with default fields.
            quotationInfo.result = 1;
            JSONObject jsonObject = new JSONObject(resultDetail);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                quotationInfo.stockName = jsonObject1.optString("Name");
                quotationInfo.stockCode = jsonObject1.optString("Code");

                quotationInfo.lotSize = jsonObject1.optInt("LotSize");
                // optDouble yields NaN for a missing key, and the float cast keeps NaN.
                quotationInfo.nowPrice = (float) jsonObject1.optDouble("Now");
                quotationInfo.currency = jsonObject1.optString("Currency");
                quotationInfo.sell_1 = (float) jsonObject1.optDouble("Sell1");
                quotationInfo.buy_1 = (float) jsonObject1.optDouble("Buy1");
                quotationInfo.itemType = jsonObject1.optString("ItemType");
                // spreadtype is read only from the nested hk object and stays unset without it.
                JSONObject hk = jsonObject1.optJSONObject("hk");
                if (hk != null) {
                    quotationInfo.spreadtype = hk.optString("spreadtype");
                }
            }
        } catch (BaseException e) {
            e.printStackTrace();
            quotationInfo.result = 0;
            quotationInfo.err_msg = "无法获取股票信息";
        } catch (JSONException e) {
            e.printStackTrace();
            quotationInfo.result = 0;
            quotationInfo.err_msg = "无法获取股票信息";
        }

        return quotationInfo;
    }

    public QuotationInfo queryStockDetail3(String stockCode, Context context) {
        // Sends the same request as queryStockDetail2, but stores code, name, lot size and
        // currency in a new SOC_ChargeStockInfo in SOC_TradeGlobal.StockInfo; the returned object
        // carries only result and err_msg.
        QuotationInfo quotationInfo = new QuotationInfo();
        Broker_Request request = new Broker_Request();
        request.m_session = Broker_User.getInstance(context).getString("session", "");
        request.m_org = "org_" + context.getResources().getString(R.string.soc_private_broker_key) + "_mob";
        request.m_version = context.getResources().getString(R.string.version_name);
        request.m_network = JNetUtil.getNetType(context);
        request.m_lang = SOC_GlobalUtilTrade.m_lang;

        String url = new Broker_UrlBuilder()
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/tradeservice/querystockinfo")
                .append(request)
                .build();
        try {
            JSONObject obj = new JSONObject();
            obj.put("val", "1");
            obj.put("code", stockCode);
            String resultDetail = Broker_Http.postString(url, obj.toString());
            quotationInfo.result = 1;
            JSONObject jsonObject = new JSONObject(resultDetail);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                SOC_ChargeStockInfo stockInfo = new SOC_ChargeStockInfo();
                stockInfo.GHRPC = jsonObject1.optString("Code");
                stockInfo.GHRN = jsonObject1.optString("Name");
                stockInfo.GHRL = jsonObject1.optString("LotSize");
                stockInfo.GHRC = jsonObject1.optString("Currency");
                // The global is replaced only when data is present; otherwise the previous value
                // stays.
                SOC_TradeGlobal.StockInfo = stockInfo;
            }
        } catch (BaseException e) {
            e.printStackTrace();
            quotationInfo.result = 0;
            quotationInfo.err_msg = "无法获取股票信息";
        } catch (JSONException e) {
            e.printStackTrace();
            quotationInfo.result = 0;
            quotationInfo.err_msg = "无法获取股票信息";
        }

        return quotationInfo;
    }

    private void encrypt(Context context) {
        // MD5Key is a random whole number below 100000 written as text, and md5 below is the first
        // 16 hex characters of its MD5 digest.
        MD5Key = "" + (long) (Math.random() * 100000);
        String aesKey = "YOUR_AES_KEY_16B";
        // The plaintext is the counter, the AES key and the stored session, separated by commas;
        // clickTime rises with every call.
        String value = (clickTime++) + "," + aesKey + "," + Broker_User.getInstance(context).getString("session", "");
        try {
            // On failure aes keeps its previous value, and addByUrl will build the token from
            // that.
            aes = AESOperator.Encrypt(value, aesKey, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        md5 = MD5.hexdigest(MD5Key).substring(0, 16);
    }

    public String addByUrl(String url, Context context) {
        // token is aes without its last character followed by md5, which is why encrypt must run
        // first.
        token = aes.substring(0, aes.length() - 1) + md5;
        Map<String, Object> paramsMap = URL.paramsToMapCantainSessionId(
                "token", token,
                "random", MD5Key,
                "org", "org_" + context.getResources().getString(R.string.soc_private_broker_key) + "_mob",
                "uid", Broker_User.getInstance(context).getString("uid", ""),
                "session", Broker_User.getInstance(context).getString("session", ""),
                "version", context.getResources().getString(R.string.version_name),
                "network", JNetUtil.getNetType(context),
                "lang", SOC_GlobalUtilTrade.m_lang
        );
        try {
            StringBuilder buf = new StringBuilder(url);
            if (paramsMap != null) {  //添加到URL上
                // Appends '?', then each name and value URL-encoded as UTF-8, joined by '&'.
                buf.append("?");
                Iterator<Map.Entry<String, Object>> iter = paramsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    buf.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                    if (iter.hasNext()) {
                        buf.append('&');
                    }
                }

            }
            // If encoding throws, the url is returned as passed in, with no parameters added.
            url = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public SOC_ClickNumInfo getClickTime(Context context, String code) {
        SOC_ClickNumInfo clickNumInfo = new SOC_ClickNumInfo();
        // encrypt and addByUrl run as a pair on the shared signing fields, so calls from different
        // threads are not independent of each other.
        encrypt(context);
        String url = BrokerRouteUtils.getPriceServer() + "/jybapp/tradeservice/getoffernumber";
        url = addByUrl(url, context);
        JSONObject obj = new JSONObject();
        try {
            // trad is the upper-cased broker key, a dot and the trade login id, for example
            // 'ABC.12345'.
            String sessionKey = (context.getResources().getString(R.string.soc_private_broker_key)).toUpperCase() + "." + SOC_TradeGlobal.tradeLoginId;
            obj.put("trad", sessionKey);
            obj.put("call", code);

            String resultDetail = Broker_Http.postString(url, obj.toString());
            JSONObject jsonObject = new JSONObject(resultDetail);
            clickNumInfo.result = jsonObject.optString("result");
            clickNumInfo.errMsg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            // A missing data object makes this line throw, and the catch below turns that into
            // result '0' with an error message.
            clickNumInfo.click = data.optString("click");
            clickNumInfo.count = data.optString("count");
        } catch (Exception e) {
            e.printStackTrace();
            clickNumInfo.result = "0";
            clickNumInfo.errMsg = "无法获取报价次数信息";
        }


        return clickNumInfo;
    }

    /**
     * Turns scientific notation into plain digits, for example '1.2E+5' into '120000'; empty or
     * null is returned as is.
     */
    private String toPlainVolume(String v) {
        return TextUtils.isEmpty(v) ? v : new BigDecimal(v).toPlainString();
    }

    public StockPriceTen queryQuoteDetail_2(Context context, String stockcode) {
        StockPriceTen stockPriceTen = new StockPriceTen();

        // Signed the same way as getClickTime, with a fresh token for this call.
        encrypt(context);
        String url = BrokerRouteUtils.getPriceServer() + "/jybapp/tradeservice/getofferstocks";
        url = addByUrl(url, context);
        JSONObject obj = new JSONObject();
        try {
            String sessionKey = (context.getResources().getString(R.string.soc_private_broker_key)).toUpperCase() + "." + SOC_TradeGlobal.tradeLoginId;
            obj.put("trad", sessionKey);
            obj.put("call", stockcode);
            String resultDetail = Broker_Http.postString(url, obj.toString());
            JSONObject jsonObject = new JSONObject(resultDetail);
            int result = jsonObject.optInt("result");
            stockPriceTen.result = result;
            stockPriceTen.err_msg = jsonObject.optString("msg");
            // Depth is read only when result is 1; otherwise the result and msg are passed through
            // unchanged.
            if (1 == result) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 != null) {
                    stockPriceTen.date = jsonObject1.optString("_Date");
                    // Ten levels, 0 to 9, each adding one buy item from Buy_i and BVi and one sell
                    // item from Sell_i and SVi; volumes are made plain and then formatted for the
                    // stock code.
                    for (int i = 0; i < 10; i++) {
                        PriceItem stockPriceBuyItem = new PriceItem("", jsonObject1.optString("Buy_" + i), StringHelper.formatQueryPriceNum(toPlainVolume(jsonObject1.optString("BV" + i)), stockcode));
                        stockPriceTen.stockPriceTenListBuy.add(stockPriceBuyItem);
                        PriceItem stockPriceSellItem = new PriceItem("", jsonObject1.optString("Sell_" + i), StringHelper.formatQueryPriceNum(toPlainVolume(jsonObject1.optString("SV" + i)), stockcode));
                        stockPriceTen.stockPriceTenListSell.add(stockPriceSellItem);
                    }
                    stockPriceTen.PrvClose = jsonObject1.optString("Close");
                }
            }
        } catch (BaseException e) {
            e.printStackTrace();
            stockPriceTen.result = 0;
            stockPriceTen.err_msg = "无法获取股票信息";
        } catch (JSONException e) {
            e.printStackTrace();
            stockPriceTen.result = 0;
            stockPriceTen.err_msg = "无法获取股票信息";
        }
        return stockPriceTen;
    }

    public String getTradeServerList(String url) {
        String serverlist = "";
        try {
            serverlist = SOC_Http.getString(url);
            // If the body was read as ISO-8859-1, this gets back the original bytes, one per
            // character, and decodes them as GBK so Chinese names become readable.
            serverlist = new String(serverlist.getBytes("ISO-8859-1"), "GBK");
            // Lower-cased so section and property names can be matched in lower case.
            serverlist = serverlist.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverlist;
    }

    /**
     * 用于获取服务器列表
     */
    public void getTradeServerList(final String url, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Downloads on the thread pool and parses in onPostExecute on the main thread, where both
        // callbacks are invoked.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                return getTradeServerList(url);
            }

            @Override
            protected void onPostExecute(String st) {
                ArrayList<ServerInfo> serverSet = new ArrayList<ServerInfo>();
                st = st.toLowerCase();
                // Starts the stock database version check in the background before any parsing,
                // even when the text is empty.
                dealOtherStockDB(st);
                if (!st.equals("")) {
                    if (st.contains("cms_server_")) {
                        // Each 'cms_server_' marker opens a section that runs up to the next
                        // marker or to the end of the text.
                        int start = st.indexOf("cms_server_");
                        while (start > -1) {
                            int cmsStart = start + "cms_server_".length();
                            String cms = null;
                            int cmsEnd = st.indexOf("cms_server_", cmsStart);
                            if (cmsEnd > cmsStart) {
                                // delBlank removes spaces and tabs but keeps the line breaks that
                                // getProperty splits on.
                                cms = delBlank(st.substring(cmsStart, cmsEnd));
                                start = cmsEnd;
                            } else {
                                start = -1;
                                cms = delBlank(st.substring(cmsStart));
                            }
                            String serverName = getProperty(cms, "servername");
                            //简繁体转换
                            if (TraderUtil.language == 2) {
                                // Language 2 shows server names in traditional characters.
                                serverName = BrokerChangeCouplingUtils.simple2Traditional(serverName);
                            }
                            String serverIP = getProperty(cms, "serverip");
                            String serverPort = getProperty(cms, "serverport");
                            // The port is parsed through StringHelper.getInt with default 0.
                            ServerInfo serverInfo = new ServerInfo(serverIP, StringHelper.getInt(serverPort, 0), serverName);
                            serverSet.add(serverInfo);
                        }
                    }
                    //解析所有银行信息
                    Map bankMap = BrokerAnalyseIni.readIniString(st);
                    Log.e("TAG", "onPostExecute: "+bankMap.toString());
                    for (String key : (Set<String>) bankMap.keySet()) {
                        // Every section whose key contains 'sk', in any case, supplies the bank
                        // list and the deposit-type list.
                        if (key.toLowerCase().contains("sk")) {
                            Map bankMainMap = (Map) bankMap.get(key);
                            if (bankMainMap.get("banklist") != null && !((String) bankMainMap.get("banklist")).equals("")) {
                                try {
                                    String bankname = (String) bankMainMap.get("banklist");
                                    //繁体
                                    if (TraderUtil.language == 2) {
                                        bankname = BrokerChangeCouplingUtils.simple2Traditional(bankname);
                                    }
                                    if (bankname.contains("\"")) {
                                        bankname = bankname.replace("\"", "");
                                    }
                                    String[] banks = bankname.split("~");
                                    // A new list is made for each matching section, so when
                                    // several sections match, the last one visited wins. Quotes
                                    // are removed first, and 'a~~b' gives [a, b] because empty
                                    // pieces are skipped.
                                    SOC_TradeGlobal.bankList = new ArrayList<>();
                                    if (banks != null && banks.length > 0) {
                                        for (int i = 0; i < banks.length; i++) {
                                            if (!TextUtils.isEmpty(banks[i])) {
                                                SOC_TradeGlobal.bankList.add(banks[i]);
                                            }
                                        }
                                    }
                                    Log.e("11111", bankname);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //存款类型
                            if (bankMainMap.get("typelist") != null && !((String) bankMainMap.get("typelist")).equals("")) {
                                try {
                                    String banktype = (String) bankMainMap.get("typelist");
                                    //繁体
                                    if (TraderUtil.language == 2) {
                                        banktype = BrokerChangeCouplingUtils.simple2Traditional(banktype);
                                    }
                                    if (banktype.contains("\"")) {
                                        banktype = banktype.replace("\"", "");
                                    }
                                    String[] bankstypes = banktype.split("~");
                                    // Deposit types follow the same rules and go into
                                    // depositTypeList.
                                    SOC_TradeGlobal.depositTypeList = new ArrayList<>();
                                    if (bankstypes != null && bankstypes.length > 0) {
                                        for (int i = 0; i < bankstypes.length; i++) {
                                            if (!TextUtils.isEmpty(bankstypes[i])) {
                                                SOC_TradeGlobal.depositTypeList.add(bankstypes[i]);
                                            }
                                        }
                                    }
                                    Log.e("2222", banktype);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Reports success even when no server section was found; only empty text
                    // counts as failure.
                    successCallBack.success(serverSet);
                } else {
                    failedCallBack.failed();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 用于获取FTP信息
     */
    public String getTradeFtpClient(String url) {
        String serverlist = "";
        try {
            serverlist = SOC_Http.getString(url);
            // Same GBK recovery as the server list, but without lower-casing.
            serverlist = new String(serverlist.getBytes("ISO-8859-1"), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverlist;
    }

    public void getTradeFtpClient(final String url, final SuccessFtpCallBack successCallBack, final FailedFtpCallBack failedCallBack) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                return getTradeFtpClient(url);
            }

            @Override
            protected void onPostExecute(String st) {
                // The marker is matched in upper case, while getProperty is asked for the
                // lower-case names exactly as written.
                if (!st.equals("") && st.contains("FTPCLIENT")) {
                    FtpInfo ftpInfo = new FtpInfo();
                    int start = st.indexOf("FTPCLIENT");
                    // Every FTPCLIENT section writes into the same FtpInfo, so the values from the
                    // last section are kept.
                    while (start > -1) {
                        int cmsStart = start + "FTPCLIENT".length();
                        String cms = null;
                        int cmsEnd = st.indexOf("FTPCLIENT", cmsStart);
                        if (cmsEnd > cmsStart) {
                            cms = delBlank(st.substring(cmsStart, cmsEnd));
                            start = cmsEnd;
                        } else {
                            start = -1;
                            cms = delBlank(st.substring(cmsStart));
                        }
                        ftpInfo.serverIp = getProperty(cms, "serverip");
                        ftpInfo.port = Integer.parseInt(getProperty(cms, "port"));
                        ftpInfo.userId = getProperty(cms, "userid");
                        ftpInfo.password = getProperty(cms, "password");
                    }
                    successCallBack.success(ftpInfo);
                } else {
                    failedCallBack.failed();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the parsed server list on the main thread.
     */
    public interface SuccessCallBack {
        void success(ArrayList<ServerInfo> serverSet);
    }

    /**
     * Called on the main thread when the server list text is empty.
     */
    public interface FailedCallBack {
        void failed();
    }

    /**
     * Receives the FTP settings parsed from the last FTPCLIENT section.
     */
    public interface SuccessFtpCallBack {
        void success(FtpInfo ftpInfo);
    }

    /**
     * Called when the FTP text is empty or has no FTPCLIENT marker.
     */
    public interface FailedFtpCallBack {
        void failed();
    }

    /**
     * Copies the text character by character, dropping only ' ' and '\t'; for example, 'serverport
     * = 8000' becomes 'serverport=8000'.
     */
    private String delBlank(String p) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < p.length(); i++) {
            String mm = p.substring(i, i + 1);
            if (!(mm.equals(" ") || mm.equals("\t"))) str.append(mm);
        }
        return str.toString();
    }

    /**
     * Returns the rest of the first line that contains name=, with one pair of surrounding quotes
     * removed, or empty when no line matches. The value is cut at the flag's length, so the flag
     * must start the line; for example, servername="Main" gives Main.
     */
    private String getProperty(String cms, String p) {
        String result = "";
        String FLAG_PRO = p + "=";

        // lineindex is taken before the terminator is appended, so text with no CRLF at all
        // returns empty; the appended CRLF only lets the last line of multi-line text be examined.
        int lineindex = cms.indexOf("\r\n");
        {
            if (cms.length() > 1) {
                if (!cms.endsWith("\r\n")) {
                    cms += "\r\n";
                }
            }
        }
        while (lineindex > -1) {
            String line = cms.substring(0, lineindex);
            if (line.indexOf(FLAG_PRO) > -1) {
                result = line.substring(FLAG_PRO.length());

                if (result.startsWith("\"") && result.endsWith("\"") && result.length() > 1) {
                    result = result.substring(1, result.length() - 1);//将前后的引号去掉
                }
                break;
            } else {
                // Drops the line just checked and moves on to the next.
                cms = cms.substring(lineindex + "\r\n".length());
            }
            lineindex = cms.indexOf("\r\n");
        }
        return result;
    }

    /**
     * Finds the first BANKLIST line after 'SOC_SK', skips '=' and one optional space, splits the
     * value on '~' and adds one SOC_BankInfo per piece to a new depositBankMain; the markers are
     * matched in upper case.
     */
    private void getBankList(String st) {
        SOC_GlobalUtilTrade.depositBankMain = new SOC_DepositBankMain();
        int index = st.indexOf("SOC_SK");
        if (index != -1) {
            st = st.substring(index);//去掉SOC_SK字符串之前的无用信息
            index = st.indexOf("BANKLIST");
            if (index != -1) {
                st = st.substring(index);//去掉BANKLIST字符串之前的无用信息
                index = st.indexOf("\r\n");
                if (index != -1) {
                    st = st.substring(0, index);//去掉\r\n字符串之后的无用信息
                    index = st.indexOf("=");
                    if (index != -1) {
                        if (st.substring(index + 1, index + 2).equals(" ")) {
                            st = st.substring(index + 2);
                        } else {
                            st = st.substring(index + 1);
                        }
                        String[] bankList = st.split("~");
                        for (String bank : bankList) {
                            SOC_GlobalUtilTrade.depositBankMain.bankList.add(getBankInfo(bank));
                        }
                    }
                }
            }
        }
    }

    private SOC_BankInfo getBankInfo(String st) {
        SOC_BankInfo bankInfo = new SOC_BankInfo();
        // Needs at least three characters and a '#'. For example, 'hkd bank#01' gives ccy 'HKD',
        // bankName 'hkd bank' and bankValue '01'.
        bankInfo.ccy = st.substring(0, 3).toUpperCase();
        bankInfo.bankName = st.substring(0, st.indexOf("#"));
        bankInfo.bankValue = st.substring(st.indexOf("#") + 1);
        return bankInfo;
    }

    private void dealOtherStockDB(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 means no count has been stored yet; in that case it downloads even when the
                // text gives no count, and then stores that -1.
                int times = JYB_User.getInstance(BaseApplication.baseApplication).getInt(StockInfoConfig.DB_UPDATE_TIMES, -1);
                int n = getDBUpdateTimes(content);
                if (times == -1) {
                    getStockMaster(n);
                } else if (n != -1 && n != times) {
                    getStockMaster(n);
                }
            }
        }).start();

    }

    private int getDBUpdateTimes(String content) {
        // Looks for a 'times' line at or after the first line that mentions stock_master; the
        // caller has already lower-cased the text.
        String[] res = content.split("\\r\\n");

        int hasStockMaster = 0;
        int result = -1;

        try {
            for (int i = 0; i < res.length; i++) {
                String s = res[i];
                if (s != null) {
                    s = s.trim();
                    s = s.replace(" ", "");

                    if (!s.equals("")) {
                        if (s.contains("stock_master")) {
                            hasStockMaster = 1;
                        }
                        if (hasStockMaster != 0) {
                            if (s.contains("times")) {
                                s = s.replace("=", "");
                                // For example, 'times = 7' becomes 'times7', which has length 6,
                                // so the digits after the first five characters give 7; a bare
                                // 'times=' is skipped.
                                int offset = s.length() - 5;
                                if (offset > 0) {
                                    result = Integer.parseInt(s.substring(5));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric value stops the scan and leaves the result at -1.
            e.printStackTrace();
            LogUtil.e("parseTradeMode", "execption : " + e.getMessage());
        }
        LogUtil.e("parseTradeMode", "result : " + result);
        return result;
    }

    private void getStockMaster(final int n) {
        // Downloads the stock master file into the configured folder under the configured file
        // name.
        OkHttpUtils
                .get()
                .url(StockInfoConfig.DB_TRADEMODE_URL)
                .build()
                .execute(new FileCallBack(StockInfoConfig.DB_FILE_SAVE_PATH, StockInfoConfig.DB_FILE_NAME) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction, so 0.37 is logged as 37.
                        int result = (int) (progress * 100);
                        LogUtil.e("getStockMaster", "inProgress : " + result);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        String path = file.getAbsolutePath() + "/" + file.getName();
                        LogUtil.e("getStockMaster", "onResponse : " + path);
                        JYB_User user = JYB_User.getInstance(BaseApplication.baseApplication);
                        // The count is saved only in onResponse, so after a failed download the
                        // stored count is unchanged and a later check can try again.
                        user.setInt(StockInfoConfig.DB_UPDATE_TIMES, n);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("getStockMaster", "onError : " + e.getMessage());
                    }

                    @Override
                    public void onAfter(int id) {
                        LogUtil.e("getStockMaster", "onAfter : " + id);
                        // Loads the CSV from the configured save path and file name.
                        FileUtil.readCsv(BaseApplication.baseContext, StockInfoConfig.DB_FILE_SAVE_PATH + "/" + StockInfoConfig.DB_FILE_NAME);
                    }
                });

    }

}
