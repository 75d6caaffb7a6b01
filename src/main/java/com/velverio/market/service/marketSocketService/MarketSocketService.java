/*
 * Keeps one shared socket connection to a market data server: it opens the socket, logs in with
 * one of two binary login packets, and builds fixed-layout request packets for ranking pages, AH
 * pair lists, file downloads and heartbeats. receive sorts each reply by its leading two-byte
 * code. Ranking replies are merged into shared list fields, which reach the registered callback
 * only once the queue of pending request keys has drained. File transfers arrive as a header,
 * content chunks and an ending, tied together by flag fields that the header handler sets. A
 * successful login posts an EventBus event and starts the broker file downloads when they are not
 * already loading. The connection, login flags and stored power-type snapshot are shared across
 * threads, and connect, queryHangqing, responseMarket2 and FilepackageContent synchronize on the
 * instance.
 */
package com.velverio.market.service.marketSocketService;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.account.impl.IJYB_Account_Impl;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.ResponseAnonymousLogin;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.FileUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.NumberUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.markets.teletext.SearchStockNameCache;
import com.velverio.market.module.markets.teletext.TeletextSocketCallBackListener;
import com.velverio.market.module.markets.teletext.TeletextUtil;
import com.velverio.market.service.marketSocketService.bean.MarketRequestBaseBean;
import com.velverio.market.service.marketSocketService.bean.SearchStockNameBean;
import com.velverio.market.service.marketSocketService.callback.AhMarketCallBackListener;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.callback.RDSSinleAddressSpeedEvent;
import com.velverio.market.service.marketSocketService.response.ResponseSocketMarket;
import com.velverio.market.service.marketSocketService.socketFileDownLoad.SocketFileBean;
import com.velverio.market.service.marketSocketService.socketFileDownLoad.SocketFileUtils;
import com.velverio.market.service.marketSocketService.utils.GetMarketIndexUtil;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSConfig;
import com.velverio.market.service.stockSocket.listener.OnRDSSocketListener;
import com.velverio.market.threelibs.jpush.JpushUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket 连接管理单例对象 RDS 登录 & 心跳维持
 */

public class MarketSocketService implements MarketSocketConn.SocketResponse {

    public Activity activity;

    /**
     * Snapshot of the stored "user_hk_powerType" value that isSamePt compares against.
     * getInstance, isLogined and isSocketConnected refresh it after reading. So if the stored
     * value changes from 0 to 2, the next isLogined call compares 2 with 0 and returns false, then
     * stores 2, and later calls can pass again.
     */
    public static int originalPt = 0;

    /**
     * Refreshes originalPt on every call before returning the singleton, so a getInstance call
     * made between a power-type change and isLogined absorbs the change and isLogined no longer
     * sees it.
     */
    public static MarketSocketService getInstance() {
        originalPt = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_hk_powerType", 0);
        return SingletonInstance.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, which the JVM
     * performs once and thread-safely, so getInstance needs no lock.
     */
    private static class SingletonInstance {
        private static final MarketSocketService INSTANCE = new MarketSocketService();
    }

    /**
     * Requires BaseApplication.baseContext to be set before the first getInstance call. It fills
     * the static FilePath from the app's files directory and derives the local path of the saved
     * CSV broker file from it.
     */
    private MarketSocketService() {
        FilePath = BaseApplication.baseContext.getFilesDir().getAbsolutePath();
        anpan_Broker_Save_filePath = FilePath + File.separator + ANPAN_Broker_SAVE_FILE_NAME;
    }

    /**
     * Chooses where responseAHMarket puts decoded rows: true builds a fresh info object that
     * carries the stock total, and false replaces the first element of madapterData.
     */
    private boolean isAHStockMore = false;

    public boolean isAHStockMore() {
        return isAHStockMore;
    }

    public void setAHStockMore(boolean AHStockMore) {
        isAHStockMore = AHStockMore;
    }

    /**
     * callback receives ranking data from responseMarket2, aHCallback receives AH pair data from
     * responseAHMarket, and the teletext listener gets connect failures and any reply code that
     * receive does not handle itself.
     */
    private MarketCallBackListener callback;
    private AhMarketCallBackListener aHCallback;
    private TeletextSocketCallBackListener onTeletextSocketListener;

    public MarketCallBackListener getCallback() {
        return callback;
    }

    public void setCallback(MarketCallBackListener callback) {
        this.callback = callback;
    }

    public AhMarketCallBackListener getaHCallback() {
        return aHCallback;
    }

    public void setaHCallback(AhMarketCallBackListener aHCallback) {
        this.aHCallback = aHCallback;
    }

    public void setOnTeletextSocketListener(TeletextSocketCallBackListener onTeletextSocketListener) {
        this.onTeletextSocketListener = onTeletextSocketListener;
    }

    public TeletextSocketCallBackListener getOnTeletextSocketListener() {
        return onTeletextSocketListener;
    }

    /**
     * isLogined is set by the login methods and read through isLogined(). isHasLoginRDS is raised
     * before a login packet is sent and blocks loginRDSServiceByType from sending another until a
     * failure, close() or connect resets it.
     */
    private volatile int cntHeartBeat = 0;
    public volatile boolean isLogined = false;
    private volatile boolean isHasLoginRDS;

    /**
     * Replaced on every fresh connect and set to null when a connect attempt ends without a login.
     * Callers check for null and isConnected before sending.
     */
    public MarketSocketConn conn;
    /**
     * 行情数据
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    /**
     * 指数数据
     */
    private ArrayList<StockInList> indexList;

    // 自选大盘指数
    private ArrayList<SelfMarketIndex> indexSelfMarketList;
    /**
     * 行情返回数据
     */
    private ResponseSocketMarket market;
    /**
     * Filled by AH replies in "more" mode and by three-part queue keys in responseMarket2. It is
     * not cleared between replies, so callbacks may receive a value left by an earlier reply.
     */
    private ResponseBlockSortInfo info;

    private BlockSort blockSort;

    /**
     * Pending ranking request keys, each "page:key" or "blockID:key:isReplace". responseMarket2
     * peeks at the head to decide how to merge a reply, polls it afterwards, and calls the
     * callback only when the queue is empty.
     */
    public ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();

    /**
     * Takes the address from StockSocketManager.getIpAndPort() and connects without a listener.
     * Nothing happens when that call returns null.
     */
    public void connect(String host, int port) throws Exception {
        RDSConfig ipAndPort = StockSocketManager.getIpAndPort();

        if (ipAndPort != null) {
            connect(null, ipAndPort);
        }
    }

    /**
     * Same path as the overload above, without the checked-exception declaration.
     */
    public void connect() {
        RDSConfig ipAndPort = StockSocketManager.getIpAndPort();

        if (ipAndPort != null) {
            connect(null, ipAndPort);
        }
    }

    /**
     * 创建 socket,并且自动尝试登录
     */
    public void connect(StockSocketManager.SocketConnectListener socketConnectListener, RDSConfig rdsConfig) {
        // The lock stops two threads from building two connections at once. When a login is
        // already live and the power type is unchanged, the listener is told true and the current
        // connection is kept.
        synchronized (this) {
            if (isLogined()) {
                if (socketConnectListener != null) {
                    socketConnectListener.onSocketConnectListener(true);
                }

                return;
            }


            // closeAll shuts the old socket before the reference is dropped. close() then only
            // resets the flags, because conn is already null at that point.
            if (conn != null) {
                // 关闭仍存在的旧连接
                conn.closeAll();
                conn = null;

                close();
            }
            cntHeartBeat = 0;
            isLogined = false;
            // Clearing isHasLoginRDS here is what lets loginRDSServiceByType send a login on the
            // new socket; otherwise it would return -1 at once.
            isHasLoginRDS = false;

            ipAdress = rdsConfig.ip;
            portAdress = rdsConfig.port;

            LogUtils.i("socket没有登录 重新登录ip" + ipAdress + " port  " + portAdress);

            // MarketSocketConn is built with this service as its SocketResponse, so replies come
            // back through receive. Login is a blocking sendAndReceive on the calling thread, and
            // exceptions from either step are only printed and then handled by the check below.
            try {
                conn = new MarketSocketConn(1, rdsConfig.ip, rdsConfig.port, this);
                loginRDSServiceByType(rdsConfig.user);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any outcome that leaves no live login, such as a socket failure, a rejected status
            // or an exception, reports false to the listener and tears the connection down, so
            // conn is null afterwards.
            if (!isLogined()) {
                if (socketConnectListener != null) {
                    socketConnectListener.onSocketConnectListener(false);
                }
                if (conn != null) conn.closeAll();
                conn = null;

                close();
            }
        }
    }

    /**
     * Address of the last connect attempt, recorded only so showAddress can return it as
     * "ip:port".
     */
    String ipAdress = "";
    int portAdress = 0;

    public String showAddress() {
        return ipAdress + ":" + portAdress;
    }

    /**
     * Runs on a new thread because connect blocks on the login round trip. close() first clears
     * isLogined, so the isLogined() check inside connect fails and a new socket is built instead
     * of an early return.
     */
    public void reConnectRDS() {
        // 重新连接 再次登录
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("RDS_Login" + "执行reConnectRDS()" + " 关闭socket ");
                close();
                connect();
            }
        }).start();
    }


    /**
     * 判断是否登录 并且连接
     *
     * @return
     */
    public boolean isLogined() {
        // All four conditions must hold: a connection object, an open socket, a successful login
        // and an unchanged power type. The snapshot is refreshed only after the result is
        // computed, so a power-type change makes exactly one call return false.
        boolean isLogined = (conn != null && conn.isConnected() && this.isLogined && isSamePt());
        originalPt = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_hk_powerType", 0);
        return isLogined;
    }

    /**
     * Like isLogined() without the login flag, so it reports an open socket of the same power type
     * even before the login reply.
     */
    public boolean isSocketConnected() {
        boolean connected = (conn != null && conn.isConnected() && isSamePt());
        originalPt = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_hk_powerType", 0);
        return connected;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    /**
     * Compares the current stored power type with the originalPt snapshot. The value 0 is used
     * when nothing is stored.
     */
    public boolean isSamePt() {
        int newPowerType = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_hk_powerType", 0);
        if (newPowerType == originalPt) return true;
        else return false;
    }

    /**
     * 不可随意调用这个方法 只在系统暂停和退出以及重连调用
     */
    public void close() {
        // Resetting isFileLoading lets the next successful login ask for the broker file again.
        // The conn reference is kept; connect replaces it later.
        LogUtils.d("RDS断开socket");
        isFileLoading = false;
        isLogined = false;
        isHasLoginRDS = false;
        if (conn != null) {
            conn.closeAll();
        }
    }

    /**
     * 查询AH股数据
     *
     * @param marketType 市场类型
     * @param start      开始位置
     * @param end        结束位置
     * @param count      请求条数
     */
    public void queryAHStock(int marketType, int start, int end, int count) {
        // Packet layout, 17 bytes: length at 0 (4 bytes), command at 4 (2), page count at 6 (2), a
        // fixed sequence of 9 at 8 (4), market type at 12 (1), first position at 13 (2) and last
        // position at 15 (2). The offsets add up to exactly 17.
        byte[] request = new byte[17];

        byte[] length = TeletextUtil.intToByteArray(request.length, 4);
        byte[] cmd = TeletextUtil.intToByteArray(19035, 2);
        byte[] pageCount = TeletextUtil.intToByteArray(count, 2);
        byte[] sequence = TeletextUtil.intToByteArray(9, 4);
        byte[] wMarketType = TeletextUtil.intToByteArray(marketType, 1);
        byte[] wPageCurrentFirst = TeletextUtil.intToByteArray(start, 2);
        byte[] wPageCurrentEnd = TeletextUtil.intToByteArray(end, 2);

        TeletextUtil.arrayCopy(length, request, 0);
        TeletextUtil.arrayCopy(cmd, request, 4);
        TeletextUtil.arrayCopy(pageCount, request, 6);
        TeletextUtil.arrayCopy(sequence, request, 8);
        TeletextUtil.arrayCopy(wMarketType, request, 12);
        TeletextUtil.arrayCopy(wPageCurrentFirst, request, 13);
        TeletextUtil.arrayCopy(wPageCurrentEnd, request, 15);

        // A request made while disconnected is dropped without notice. The reply comes back under
        // code 19036, which receive passes to responseAHMarket.
        if (conn != null && conn.isConnected()) {
            conn.send(request);
        }
    }

    /**
     * A non-null listener replaces the previous one and then receives every reply whose code
     * receive does not handle itself. Passing null keeps the current listener.
     */
    public void send(byte[] request, OnRDSSocketListener socketListener) {
        if (conn != null && conn.isConnected()) {
            if (socketListener != null) {
                this.onRDSSocketListener = socketListener;
            }

            conn.send(request);
        }
    }

    /**
     * anPanBrokerList collects chunks of the CSV broker file and list collects chunks of the
     * binary broker file. FilepackageHead recreates each one when its file's header announces
     * data.
     */
    private ArrayList<SocketFileBean> anPanBrokerList;
    private ArrayList<SocketFileBean> list;
    /**
     * 文件数据总长度
     */
    private int fileTotalSize = 0;

    /**
     * 接收完成后的完整的文件二进制数据
     */
    private byte[] fileByte;

    /**
     * Holds only the most recent chunk object. Each chunk is also added to its list, and that list
     * is what the ending step uses.
     */
    private SocketFileBean filebean;

    /**
     * AH股市数据返回
     *
     * @param readData
     */
    private void responseAHMarket(byte[] readData) {
        // Reply header: total at 0 (2 bytes), language at 2 (2), sequence at 4 (4), market type at
        // 8 (1), current page at 9 (2), row count at 11 (2) and stock total at 13 (4). Rows start
        // at 17 and take 84 bytes each, so the second row starts at 101.
        market = new ResponseSocketMarket();
        int totalNum = TeletextUtil.byteArrayToInt(readData, 0, 2);
        int lang = TeletextUtil.byteArrayToInt(readData, 2, 2);
        int sequence = TeletextUtil.byteArrayToInt(readData, 4, 4);
        int marketType = TeletextUtil.byteArrayToInt(readData, 8, 1);
        int pageCurrentNo = TeletextUtil.byteArrayToInt(readData, 9, 2);
        int count = TeletextUtil.byteArrayToInt(readData, 11, 2);
        int stockCount = TeletextUtil.byteArrayToInt(readData, 13, 4);
        ArrayList<CommonRow> commonRankRowUnits = new ArrayList<>();
        int index = 17;
        for (int i = 0; i < count; i++) {
            HGTRankRowUnit hgt = new HGTRankRowUnit();
            StockInList shInList = new StockInList();
            StockInList hkInList = new StockInList();

            // Language value 3 decodes the 30-byte name as Big5, and any other value decodes it as
            // GBK.
            if (lang == 3) {
                hgt.name = TeletextUtil.byteToString(readData, index, 0 + 30, "big5");
            } else {
                hgt.name = TeletextUtil.byteToString(readData, index, 0 + 30, "GBK");
            }
            index += 30;
            // The first 9-byte code is stored both as the pair's code and as the H side's code.
            // The second code belongs to the A side.
            hgt.m_code = hkInList.m_code = TeletextUtil.byteToString(readData, index, 0
                    + 9, "UTF-8");
            index += 9;
            shInList.m_code = TeletextUtil.byteToString(readData, index, 0 + 9, "UTF-8");
            index += 9;
            // The first four floats belong to the H side: previous close, price and two more
            // values that are read to step past them. The next four floats give the same fields
            // for the A side, and a ninth float goes to hgt.bj.
            float cb = TeletextUtil.byteToFloat(readData, index);
            hkInList.m_prev_close_price = cb;
            index += 4;
            float curje = TeletextUtil.byteToFloat(readData, index);
            hkInList.m_price = curje;
            index += 4;
            float tcje = TeletextUtil.byteToFloat(readData, index);
            index += 4;
            float tpje = TeletextUtil.byteToFloat(readData, index);
            index += 4;
            float cb1 = TeletextUtil.byteToFloat(readData, index);
            shInList.m_prev_close_price = cb1;
            index += 4;
            float curje1 = TeletextUtil.byteToFloat(readData, index);
            shInList.m_price = curje1;
            index += 4;
            float tcje1 = TeletextUtil.byteToFloat(readData, index);
            index += 4;
            float tpje1 = TeletextUtil.byteToFloat(readData, index);
            index += 4;
            float bj = TeletextUtil.byteToFloat(readData, index);
            hgt.bj = bj;
            index += 4;
            // Percentage change from previous close. For example, a previous close of 10 and a
            // price of 10.5 give (10.5 - 10) / 10 * 100 = 5.
            shInList.m_chgRatio = (shInList.m_price - shInList.m_prev_close_price) / shInList.m_prev_close_price * 100;
            hkInList.m_chgRatio = (hkInList.m_price - hkInList.m_prev_close_price) / hkInList.m_prev_close_price * 100;
            shInList.m_type = "A";
            hkInList.m_type = "H";
            hgt.a = shInList;
            hgt.h = hkInList;
            // A price of 0 is replaced by the previous close, so the row shows the last known
            // price.
            if (hgt.a.m_price == 0) {
                hgt.a.m_price = hgt.a.m_prev_close_price;
            }
            if (hgt.h.m_price == 0) {
                hgt.h.m_price = hgt.h.m_prev_close_price;
            }

            commonRankRowUnits.add(hgt);

        }
        // In "more" mode the rows and the total go into info and madapterData is left as it is.
        // Otherwise the rows replace element 0 of madapterData, but only when that list already
        // has at least one element; when it is empty the decoded rows are not stored.
        if (isAHStockMore) {
            info = new ResponseBlockSortInfo();
            info.m_rows = commonRankRowUnits;
            info.m_total = stockCount + "";
        } else {
            if (madapterData != null && madapterData.size() != 0) {
                blockSort = new BlockSort();
                blockSort.m_rows = commonRankRowUnits;
                madapterData.set(0, blockSort);
            }
        }
        // The callback receives both holders, whichever one this reply updated.
        if (aHCallback != null) {
            Log.e("RDS_market", "AH股 回调给 需要的地方");
            aHCallback.getAHMarketData(madapterData, info);
        }
    }

    /**
     * 用户去低版本登录rds接口
     */
    public void loginQueryLevel2(String alone_account, String marketNo, String cardNo, int accoutLogin) {

        // Re-runs the login only on a connected socket. Because it goes through
        // loginRDSServiceByType, nothing is sent while isHasLoginRDS is still true.
        if (conn != null && conn.isConnected()) {
            loginRDSServiceByType(alone_account);
        }
    }

    /**
     * 类型判断 新接口与团体账号
     *
     * @param alone_account
     * @return
     */
    public int loginRDSServiceByType(String alone_account) {
        // -1 means no packet was sent because a login had already been started. The flag is raised
        // before any network call, and the login methods lower it again on failure.
        int isLogin = -1;
        if (!isHasLoginRDS) {
            isHasLoginRDS = true;
            // Union accounts are prefixed with the upper-cased resource key and a dot unless the
            // account is empty or already contains a dot. For example, key "ab" and account "1001"
            // give "AB.1001".
            boolean isBorkeUnionCustomer = JYB_User.getInstance(BaseApplication.baseContext).getBoolean("broker_is_union", false);
            if (isBorkeUnionCustomer) {
                String alone_account_new = JYB_User.getInstance(BaseApplication.baseContext).getString("alone_account", "");
                String key = BaseApplication.baseContext.getResources().getString(R.string.org_broker_key);
                if (!TextUtils.isEmpty(alone_account_new) && !alone_account_new.contains(".")) {
                    alone_account_new = key.toUpperCase() + "." + alone_account_new;
                }
                LogUtils.d("是团体账号:" + alone_account_new);
                isLogin = loginUnionRSDService(alone_account_new, "123456");
            } else {
                isLogin = newLoginRDSService(alone_account, 1);
            }
        }
        Log.e("rdslogintype", "new");
        return isLogin;
    }

    private int loginUnionRSDService(String alone_account, String ps) {
        // 9528 is the result whenever no connection or no matching reply is available, and it is
        // treated as a failure below.
        int result = 9528;
        if (conn != null && conn.isConnected()) {
            // Packet layout, 86 bytes: length at 0 (4), command at 4 (2), zero-padded client type
            // at 6 (10), the version double at 16 (8), the account at 24 (20, zero-padded then
            // byte-reversed), the password at 44 (20, treated the same way), a flag at 64 (2) and
            // a 20-byte zero field at 66.
            byte[] request = new byte[86];

            byte[] length = TeletextUtil.intToByteArray(request.length, 4);
            byte[] cmd = TeletextUtil.intToByteArray(15073, 2);
            byte[] clienType = TeletextUtil.fillBytesByZero("Mobile".getBytes(), 10);
            byte[] clientVesion = TeletextUtil.doubleToByte(0.01);
            byte[] account = TeletextUtil.reverseBytes(TeletextUtil.fillBytesByZero(alone_account.getBytes(), 20));
            byte[] pwd = TeletextUtil.reverseBytes(TeletextUtil.fillBytesByZero(ps.getBytes(), 20));
            byte[] ps64Flag = TeletextUtil.intToByteArray(1, 2);
            byte[] ps64 = TeletextUtil.fillBytesByZero("".getBytes(), 20);

            TeletextUtil.arrayCopy(length, request, 0);
            TeletextUtil.arrayCopy(cmd, request, 4);
            TeletextUtil.arrayCopy(clienType, request, 6);
            TeletextUtil.arrayCopy(clientVesion, request, 16);
            TeletextUtil.arrayCopy(account, request, 24);
            TeletextUtil.arrayCopy(pwd, request, 44);
            TeletextUtil.arrayCopy(ps64Flag, request, 64);
            TeletextUtil.arrayCopy(ps64, request, 66);
            // sendAndReceive blocks the calling thread until a reply or a failure. A null reply
            // leaves result at 9528.
            byte[] response = conn.sendAndReceive(request);
            if (response != null) {
                int flag = TeletextUtil.byteArrayToInt(response, 0, 2);
                Log.e("RDS_login", " 登录rds 登记帐号 !!  == 返回 协议 是 === " + flag);
                // Only reply code 15003 is read. Its 4-byte status at offset 42 becomes the
                // result, and 0 means the login was accepted.
                if (flag == 15003) {
                    result = TeletextUtil.byteArrayToInt(response, 42, 4);
                    if (result == 0) {
                        isLogined = true;
                        // After conn.setType(1) and a 200 ms pause, the login-success event is
                        // posted. Downloads start only for files not already loading, so repeated
                        // logins do not restart a running transfer.
                        conn.setType(1);
                        SystemClock.sleep(200);
                        //发送登录成功事件
                        EventBus.getDefault().post(new RDSLoginSuccessEvent());
                        if (!isFileLoading) downBrokerFile();
                        if (!isAnPanBrokerFileLoading) downAnpanBrokerFile();
                    }
                }
            }
        }
        // Leaves the flags matching the result: any non-zero result clears both so the next
        // connect or login can try again.
        if (result != 0) {
            isLogined = false;
            isHasLoginRDS = false;
        } else {
            isLogined = true;
        }
        return result;
    }


    /**
     * 登录 RDS Service
     */
    private int newLoginRDSService(String alone_account, int type) {
        int isLogin = 0;
        if (conn != null && conn.isConnected()) {
            // Packet layout, 256 bytes: length at 0, command at 4, zero token at 6 (4), login type
            // at 10 (2), a 30-byte zero field at 12, the account at 42 (64), client type code 7 at
            // 106 (2), "Mobile" at 108 (20), "A_" plus the app version name at 128 (20), then zero
            // fields of 48 and 60 bytes at 148 and 196, ending exactly at 256.
            byte[] request = new byte[256];

            byte[] length = TeletextUtil.intToByteArray(request.length, 4);
            byte[] cmd = TeletextUtil.intToByteArray(11082, 2);
            byte[] token = TeletextUtil.intToByteArray(0, 4);
            byte[] logintype = TeletextUtil.intToByteArray(type, 2);
            byte[] md5 = TeletextUtil.fillBytesByZero("".getBytes(), 30);
            byte[] alone_accountbyte = TeletextUtil.fillBytesByZero(alone_account.getBytes(), 64);
            byte[] clienttype = TeletextUtil.intToByteArray(7, 2);
            byte[] clientType = TeletextUtil.fillBytesByZero("Mobile".getBytes(), 20);
            String a = "A_" + AppHelper.getAppVersionName(BaseApplication.baseApplication);
            byte[] clientVersion = TeletextUtil.fillBytesByZero(a.getBytes(), 20);
            byte[] firmKey = TeletextUtil.fillBytesByZero("".getBytes(), 48);
            byte[] qsidnum = TeletextUtil.fillBytesByZero("".getBytes(), 60);
            TeletextUtil.arrayCopy(length, request, 0);
            TeletextUtil.arrayCopy(cmd, request, 4);
            TeletextUtil.arrayCopy(token, request, 6);
            TeletextUtil.arrayCopy(logintype, request, 10);
            TeletextUtil.arrayCopy(md5, request, 12);
            TeletextUtil.arrayCopy(alone_accountbyte, request, 42);
            TeletextUtil.arrayCopy(clienttype, request, 106);
            TeletextUtil.arrayCopy(clientType, request, 108);
            TeletextUtil.arrayCopy(clientVersion, request, 128);
            TeletextUtil.arrayCopy(firmKey, request, 148);
            TeletextUtil.arrayCopy(qsidnum, request, 196);
            Log.e("RDS_login", "已经连接上 socket 马上进入 登录rds 登记接口 调用 登录号是 =" + alone_account);
            byte[] response = conn.sendAndReceive(request);

            if (response != null) {
                int flag = TeletextUtil.byteArrayToInt(response, 0, 2);
                Log.e("RDS_login", " 登录rds 登记帐号 !!  == 返回 协议 是 === " + flag);
                // Reply code 11083 carries a 4-byte status at offset 6, and that status becomes
                // the return value. Other reply codes are only logged.
                if (flag == 11083) {
                    int x = TeletextUtil.byteArrayToInt(response, 6, 4);
                    isLogin = x;
                    Log.e("RDS_login", "得到 登录rds 防踢出 !!  返回字节 == " + response.length + "  == 返回 协议 是 === " + flag
                            + " = 应答状态  =" + x);
                    // Status 0 marks the login, switches the connection type, posts the success
                    // event and starts the file downloads. A non-zero status closes the socket.
                    if (x == 0) {
                        LogUtils.d("rds登录成功" + x);
                        isLogined = true;
                        conn.setType(1);
                        SystemClock.sleep(200);
                        //发送登录成功事件
                        EventBus.getDefault().post(new RDSLoginSuccessEvent());
                        if (!isFileLoading) downBrokerFile();
                        if (!isAnPanBrokerFileLoading) downAnpanBrokerFile();
                    } else {
                        Log.e("RDS_login", "应答状态 不为 0 登录不成功 关掉 socket");
                        close();
                    }
                } else {
                    Log.e("RDS_login", "RDS 登录失败");
                }
            } else {
                Log.e("RDS_login", "没得到 登录rds 登记接口  ");
            }
            // A non-zero result clears both flags, so a later connect or loginQueryLevel2 call can
            // send a fresh login.
            if (isLogin != 0) {
                isLogined = false;
                isHasLoginRDS = false;
            } else {
                isLogined = true;
            }
        }
        return isLogin;

    }


    /**
     * 下载券商库数据
     */
    public void downBrokerFile() {
        try {
            // Reads the stored file size and file time that are sent with the request, and the
            // seconds since the last header was received for this file, which FilepackageHead
            // stores as "Current_brokerFileSaveTime".
            int brokerFileSize = JPreferences.getInstance(BaseApplication.baseContext).getInt("Rds_brokerFileSize", 0);
            int brokerFileSaveTime = JPreferences.getInstance(BaseApplication.baseContext).getInt("Rds_brokerFileSaveTime", 0);
            int isUpdateFile = Math.abs(JPreferences.getInstance(BaseApplication.baseContext).getInt("Current_brokerFileSaveTime", 0) - ((int) (System.currentTimeMillis() / 1000)));
            boolean isBrokerFileNotEmpty = false;
            // isBrokerFileNotEmpty is true when the local broker table has no rows.
            List<MoneyBrokerList> dataList = MoneyBrokerListService.getAllData_bySort_code();
            if (dataList == null || dataList.isEmpty()) {
                isBrokerFileNotEmpty = true;
            }

            // Asks again after more than six hours (21600 s) since the last header, when no file
            // time is stored, or when the table is empty. For example, a last check 30000 s ago
            // gives 30000 > 21600, so a request is sent. An empty table sends file time 0 so the
            // stored time is not used.
            if (isUpdateFile > (60 * 60 * 6) || brokerFileSaveTime == 0 || isBrokerFileNotEmpty) {
                if (isBrokerFileNotEmpty) queryFileRequest(brokerFileSize, 0);
                else queryFileRequest(brokerFileSize, brokerFileSaveTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same six-hour rule as downBrokerFile, but for the CSV broker file. Emptiness is judged by
     * the saved file's text, so a missing or blank file requests with file time 0.
     */
    public void downAnpanBrokerFile() {
        try {
            int fileSize = JPreferences.getInstance(BaseApplication.baseContext).getInt("Rds_AnPan_Broker_FileSize", 0);
            int fileTime = JPreferences.getInstance(BaseApplication.baseContext).getInt("Rds_AnpanBrokerFileSaveTime", 0);
            int isUpdateFile = Math.abs(JPreferences.getInstance(BaseApplication.baseContext).getInt("Current_AnPan_Broker_FileSaveTime", 0) - ((int) (System.currentTimeMillis() / 1000)));
            String file = FileUtils.getJson(anpan_Broker_Save_filePath);
            boolean isBrokerFileNotEmpty = TextUtils.isEmpty(file);

            if (isUpdateFile > (60 * 60 * 6) || fileTime == 0 || isBrokerFileNotEmpty) {
                if (isBrokerFileNotEmpty) queryFileRequest(HKAnPanBrokerFileName, fileSize, 0);
                else queryFileRequest(HKAnPanBrokerFileName, fileSize, fileTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String NXZFileName = "data\\WarrantExtHis\\statistics\\PriceRange\\StreetGoodsDistribution.json";

    /**
     * 请求下载文件
     *
     * @param name     文件名
     * @param filesize 本地文件大小
     * @param filetime 本地文件时间
     */
    public void queryFileRequest(String name, int filesize, int filetime) {
        if (conn != null && conn.isConnected()) {
            LogUtil.e("anpan", "name = " + name + "filesize1 = " + filesize + " filetime = " + filetime);
            byte[] request = new byte[270];

            byte[] length = TeletextUtil.intToByteArray(request.length, 4);
            byte[] cmd = TeletextUtil.intToByteArray(10014, 2);
            byte[] fileName = TeletextUtil.fillBytesByZero(name.getBytes(), 0 + 256);
            byte[] filesize11 = TeletextUtil.intToByteArray(filesize, 4);
            byte[] filetime11 = TeletextUtil.intToByteArray(filetime, 4);

            TeletextUtil.arrayCopy(length, request, 0);
            TeletextUtil.arrayCopy(cmd, request, 4);
            TeletextUtil.arrayCopy(fileName, request, 6);
            TeletextUtil.arrayCopy(filesize11, request, 262);
            TeletextUtil.arrayCopy(filetime11, request, 266);

            // Resetting the expected chunk number lets FilepackageContent check the new transfer's
            // chunks from 0.
            nextSeqId = 0;
            conn.send(request);
        }
    }

    /**
     * Server-side file names, with backslashes, exactly as sent in requests. FilepackageHead
     * compares each header's decoded name against them to decide which transfer the following
     * chunks belong to.
     */
    private final String broKerFileName = "bin\\HKSTOCK.BN2";
    private final String HKAnPanBrokerFileName = "bin\\HKBN3.CSV";
    private final String hkstockzipName = "bin\\hkstock.Zip";
    private final String USBaseInfoName = "data\\base\\USBaseInfo.DAT.Zip";
    private final String SZBaseInfoName = "data\\base\\SZBaseInfo.DAT.Zip";
    private final String SHBaseInfoName = "data\\base\\SHBaseInfo.DAT.Zip";
    private final String SBBaseInfoName = "data\\base\\SBBaseInfo.DAT.Zip";
    private final String batscodeName = "batscode.txt.zip";
    private final String ANPAN_Broker_SAVE_FILE_NAME = "anpanbroker.csv";
    /**
     * Local path of the saved CSV broker file, built in the constructor from FilePath and the save
     * name.
     */
    private final String anpan_Broker_Save_filePath;
    /**
     * FilePath is static but is set in the singleton's constructor, so it is filled once
     * getInstance has run.
     */
    public static String NXZFilePath, FilePath;

    /**
     * 请求下载券商库文件
     *
     * @param filesize 本地文件大小
     * @param filetime 本地文件时间
     */
    public void queryFileRequest(int filesize, int filetime) {
        if (conn != null && conn.isConnected()) {
            byte[] request = new byte[270];

            byte[] length = TeletextUtil.intToByteArray(request.length, 4);
            byte[] cmd = TeletextUtil.intToByteArray(10014, 2);
            byte[] fileName = TeletextUtil.fillBytesByZero(broKerFileName.getBytes(), 0 + 256);
            byte[] filesize11 = TeletextUtil.intToByteArray(filesize, 4);
            byte[] filetime11 = TeletextUtil.intToByteArray(filetime, 4);

            TeletextUtil.arrayCopy(length, request, 0);
            TeletextUtil.arrayCopy(cmd, request, 4);
            TeletextUtil.arrayCopy(fileName, request, 6);
            TeletextUtil.arrayCopy(filesize11, request, 262);
            TeletextUtil.arrayCopy(filetime11, request, 266);

            nextSeqId = 0;
            conn.send(request);
        }
    }


    /**
     * True from a broker header that announces data until the ending, a header without data,
     * close() or a connect or receive failure. While it is true, a login does not request the
     * broker file again.
     */
    public boolean isFileLoading = false;

    /**
     * nextSeqId is the chunk number expected next, and isASC records whether every broker chunk so
     * far arrived in order 0, 1, 2 and so on. isASC is passed to SocketFileUtils.getFullByte at
     * the end of the transfer.
     */
    int nextSeqId = 0;
    boolean isASC = true;

    /**
     * Locked on the instance so a request cannot interleave with responseMarket2 or connect. The
     * common header is the length at 0, command 0x465D at 4, sort id at 6 (4), sort type at 10
     * (1), first and last positions at 11 and 13 (2 each) and the by-type byte at 15. Replies come
     * back as code 18014.
     */
    public void queryHangqing(MarketRequestBaseBean bean) {
        synchronized (this) {
            if (conn != null && conn.isConnected()) {
                byte[] wColno = TeletextUtil.intToByteArray(4, 2);/*
                 * 排序列
                 */

                byte[] wColno3 = TeletextUtil.intToByteArray(20, 2);/*
                 * 排序列
                 */
                byte[] wColno6 = TeletextUtil.intToByteArray(25, 2);/*
                 * 排序列
                 */
                byte[] wColno7 = TeletextUtil.intToByteArray(27, 2);/*
                 * 排序列
                 */
                byte[] wColno8 = TeletextUtil.intToByteArray(24, 2);/*
                 * 排序列
                 */
                byte[] lang = TeletextUtil.intToByteArray(bean.getLang(), 4);/*
                 * 用户语言号
                 */


                byte[] request;
                // Non-custom requests are 104 bytes: the market type byte at 16, a 3-byte security
                // type at 17 and five 2-byte sort column ids at 86 through 95.
                if (!bean.isCustom()) {

                    request = new byte[104];

                    byte[] securityType = TeletextUtil.fillBytesByZero(
                            bean.getStockType().getBytes(), 0 + 3);/*
                     * 证券类型
                     */
                    TeletextUtil.arrayCopy(securityType, request, 17);

                    // The string "0xFF" is sent as the single byte 255. Any other market type
                    // contributes its first byte, zero-padded.
                    byte[] marketType = bean.getMarketType().equals("0xFF") ? TeletextUtil.intToByteArray(255, 1) : TeletextUtil.fillBytesByZero(bean.getMarketType().getBytes(), 0 + 1);/*
                     * 市场类型
                     */
                    TeletextUtil.arrayCopy(marketType, request, 16);

                    TeletextUtil.arrayCopy(wColno, request, 86);

                    TeletextUtil.arrayCopy(wColno3, request, 88);

                    TeletextUtil.arrayCopy(wColno6, request, 90);

                    TeletextUtil.arrayCopy(wColno7, request, 92);

                    TeletextUtil.arrayCopy(wColno8, request, 94);


                } else {
                    List<String> list = bean.getList();
                    // A null list is treated as empty, which gives the smallest custom packet of
                    // 120 bytes.
                    if (list == null) list = new ArrayList<>();
                    String className = bean.getSzClassName();
                    String groupName = bean.getSzGroupName();

                    byte[] szClassName = new byte[20];/*
                     * 分类名称
                     */
                    byte[] szGroupName = new byte[50];/*
                     * 分组名称
                     */

                    try {
                        // The class and group names are GBK-encoded into 20 and 50 zero-padded
                        // bytes. If GBK is unsupported, the all-zero arrays allocated above are
                        // sent instead.
                        szClassName = TeletextUtil.fillBytesByZero(
                                className.getBytes("GBK"), 20);
                        szGroupName = TeletextUtil.fillBytesByZero(groupName.getBytes("GBK"),
                                50);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    // Only the "custom" class with an empty group carries its own code list and
                    // eleven sort columns. Every other class sends the standard 104-byte layout
                    // with five columns.
                    if (className.equals("custom") && groupName.equals("")) {
                        byte[] wColno1 = TeletextUtil.intToByteArray(10, 2);/*
                         * 排序列
                         */
                        byte[] wColno2 = TeletextUtil.intToByteArray(26, 2);/*
                         * 排序列
                         */
                        byte[] wColno4 = TeletextUtil.intToByteArray(28, 2);/*
                         * 排序列
                         */
                        byte[] wColno5 = TeletextUtil.intToByteArray(30, 2);/*
                         * 排序列
                         */
                        byte[] wColno9 = TeletextUtil.intToByteArray(31, 2);/*
                         * 排序列
                         */
                        byte[] wColno10 = TeletextUtil.intToByteArray(33, 2);/*
                         * 排序列
                         */
                        byte[] wColno11 = TeletextUtil.intToByteArray(22, 2);/*
                         * 排序列
                         */
                        byte[] wColno12 = TeletextUtil.intToByteArray(23, 2);/*
                         * 排序列
                         */

                        // 按股票个数动态分配 自定义排序
                        request = new byte[120 + list.size() * 9];

                        // The code count goes at 86 and the 9-byte codes follow from 90. With 2
                        // codes the packet is 120 + 18 = 138 bytes, the codes sit at 90 and 99,
                        // and the columns take 108 to 129.
                        byte[] custom_CodeCount = TeletextUtil.intToByteArray(list.size(), 4);/*
                         * 股票个数
                         */
                        TeletextUtil.arrayCopy(custom_CodeCount, request, 86);

                        // Starting at 81 makes the columns begin at 90 when the list is empty,
                        // directly after the count field. Otherwise posi ends at the last code's
                        // offset, and the columns follow 9 bytes later.
                        int posi = 90 - 9;
                        for (int i = 0; i < list.size(); i++) {
                            posi = 90 + i * 9;
                            byte[] StockCode = TeletextUtil.fillBytesByZero(
                                    list.get(i).getBytes(), 0 + 9);
                            TeletextUtil.arrayCopy(StockCode, request, posi);
                        }

                        TeletextUtil.arrayCopy(wColno1, request, posi + 9);

                        TeletextUtil.arrayCopy(wColno3, request, posi + 11);

                        TeletextUtil.arrayCopy(wColno6, request, posi + 13);

                        TeletextUtil.arrayCopy(wColno7, request, posi + 15);

                        TeletextUtil.arrayCopy(wColno2, request, posi + 17);

                        TeletextUtil.arrayCopy(wColno4, request, posi + 19);

                        TeletextUtil.arrayCopy(wColno5, request, posi + 21);

                        TeletextUtil.arrayCopy(wColno9, request, posi + 23);

                        TeletextUtil.arrayCopy(wColno10, request, posi + 25);

                        TeletextUtil.arrayCopy(wColno11, request, posi + 27);

                        TeletextUtil.arrayCopy(wColno12, request, posi + 29);
                    } else {
                        request = new byte[104];

                        TeletextUtil.arrayCopy(wColno, request, 86);

                        TeletextUtil.arrayCopy(wColno3, request, 88);

                        TeletextUtil.arrayCopy(wColno6, request, 90);

                        TeletextUtil.arrayCopy(wColno7, request, 92);

                        TeletextUtil.arrayCopy(wColno8, request, 94);

                    }

                    // In both custom shapes the class name occupies 16 to 35 and the group name 36
                    // to 85, which is the space before the count or column fields at 86.
                    TeletextUtil.arrayCopy(szClassName, request, 16);

                    TeletextUtil.arrayCopy(szGroupName, request, 36);
                }

                byte[] packLenth = TeletextUtil.intToByteArray(request.length, 4);/*
                 * 包长度包括该字段
                 */
                byte[] command = TeletextUtil.intToByteArray(0x465D, 2);/*
                 * 命令字
                 */
                byte[] sortID = TeletextUtil.intToByteArray(bean.getSortID(), 4);/*
                 * 排序ID
                 */
                byte[] cSort = TeletextUtil.intToByteArray(bean.getcSort(), 1);/*
                 * 排序类型
                 */
                byte[] wPageFirst = TeletextUtil.intToByteArray(bean.getStart(), 2);/*
                 * 页面起始位置
                 */
                byte[] wPageEnd = TeletextUtil.intToByteArray(bean.getEnd(), 2);/*
                 * 页面结束位置
                 */

                byte[] SortCurByType = TeletextUtil.intToByteArray(bean.getByType(), 1);/*
                 * 市场类型
                 */
                byte[] sequence = TeletextUtil.intToByteArray(0, 4);/*
                 * 序列号
                 */

                TeletextUtil.arrayCopy(packLenth, request, 0);
                TeletextUtil.arrayCopy(command, request, 4);
                TeletextUtil.arrayCopy(sortID, request, 6);
                TeletextUtil.arrayCopy(cSort, request, 10);
                TeletextUtil.arrayCopy(wPageFirst, request, 11);
                TeletextUtil.arrayCopy(wPageEnd, request, 13);
                TeletextUtil.arrayCopy(SortCurByType, request, 15);
                // Sequence and language are placed relative to the end, so they land at 96 and 100
                // in a 104-byte packet, and at 130 and 134 in the 138-byte example above, directly
                // after the last column id.
                TeletextUtil.arrayCopy(sequence, request, request.length - 8);
                TeletextUtil.arrayCopy(lang, request, request.length - 4);

                conn.send(request);
            }
        }

    }

    /**
     * The same lock as queryHangqing keeps a reply from being merged while a request is being
     * built. The header holds the sort id at 2, sort type at 6, first position at 7, row count at
     * 9 and by-type at 11.
     */
    private void responseMarket2(byte[] readData) {
        synchronized (this) {
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<String>();
            }
            market = new ResponseSocketMarket();
            int sortID = TeletextUtil.byteArrayToInt(readData, 2, 4);
            market.setSortID(sortID);
            int cSort = TeletextUtil.byteArrayToInt(readData, 6, 1);
            market.setcSort(cSort);
            int pageCurrentFirst = TeletextUtil.byteArrayToInt(readData, 7, 2);
            market.setPageFirst(pageCurrentFirst);
            int pageCount = TeletextUtil.byteArrayToInt(readData, 9, 2);
            market.setPageCount(pageCount);
            int byType = TeletextUtil.byteArrayToInt(readData, 11, 1);
            market.setByType(byType);
            String szClassName = TeletextUtil.byteToString(readData, 12, 0 + 1, "UTF-8");
            String szGroupName = TeletextUtil.byteToString(readData, 13, 0 + 3, "UTF-8");
            String byGroupCode;
            String bySecurityType;
            // By-type 1 or 3 reads a 1-byte group code at 12 and a 3-byte security type at 13.
            // Other values read a 20-byte class name at 12 and a 50-byte group name at 32. The
            // second value is stored as each row's type.
            if (byType == 1 || byType == 3) {

                byGroupCode = TeletextUtil.byteToString(readData, 12, 1, "GBK");
                bySecurityType = TeletextUtil.byteToString(readData, 13, 3, "GBK");
            } else {
                byGroupCode = TeletextUtil.byteToString(readData, 12, 20, "GBK");
                bySecurityType = TeletextUtil.byteToString(readData, 32, 50, "GBK");
            }
            market.setByGroupCode(byGroupCode);
            market.setBySecurityType(bySecurityType);

            // The first sort column at offset 82 selects the row layout. Values other than 4 and
            // 10 produce an empty row list.
            int wColno = TeletextUtil.byteArrayToInt(readData, 82, 2);
            // 用户排序数据列列表

            ArrayList<CommonRow> commonRankRowUnits;
            commonRankRowUnits = new ArrayList<>();
            if (wColno == 4) {
                // Layout 4 rows start at 92 and take 53 bytes each: a 9-byte code, previous close,
                // price, turnover and a 32-byte name. The second row therefore starts at 145.
                int i = 92;
                for (int loop = 0; loop < pageCount; loop++) {
                    CommonRankRowUnit common = new CommonRankRowUnit();
                    common.m_type = bySecurityType;
                    common.m_code = TeletextUtil.byteToString(readData, i, 0 + 9, "GBK");
                    i += 9;
                    float wuShou = TeletextUtil.byteToFloat(readData, i);
                    common.m_prvClose = wuShou;
                    i += 4;
                    float mCurCJL = TeletextUtil.byteToFloat(readData, i);
                    common.m_xj = mCurCJL;
                    i += 4;
                    float mTCJE = TeletextUtil.byteToFloat(readData, i);
                    common.m_cje = mTCJE;
                    i += 4;
                    String mSZCode = TeletextUtil.byteToString(readData, i, 32, "UTF-8");
                    common.m_name = mSZCode;
                    i += 32;

                    // A price of 0 falls back to the previous close before the change is computed.
                    // For example, a previous close of 20 with price 0 shows 20 and a change of 0.
                    if (mCurCJL == 0)
                    {
                        common.m_xj = wuShou;
                        mCurCJL = wuShou;
                    }
                    common.m_zdf = (mCurCJL - wuShou) / wuShou * 100;

                    // The offset has already moved past this row, so skipping a filtered code
                    // keeps the next row aligned.
                    if (ReportBase.isNoNeedAStockMarket(common.m_code)) {
                        continue;
                    }

                    commonRankRowUnits.add(common);
                }
            } else if (wColno == 10) {
                // Layout 10 rows start at 104 and take 49 bytes each: a 9-byte code followed by
                // ten floats, from previous close through price, turnover and the extra figures,
                // ending with high and low.
                int i = 104;

                for (int loop = 0; loop < pageCount; loop++) {
                    CommonRankRowUnit common = new CommonRankRowUnit();
                    common.m_type = bySecurityType;
                    common.m_code = TeletextUtil.byteToString(readData, i, 0 + 9, "GBK");
                    i += 9;
                    float mPrevClose = TeletextUtil.byteToFloat(readData, i);
                    common.m_prvClose = mPrevClose;
                    i += 4;
                    float mCurCJL = TeletextUtil.byteToFloat(readData, i);
                    common.m_xj = mCurCJL;
                    i += 4;
                    float mTCJE = TeletextUtil.byteToFloat(readData, i);
                    common.m_cje = mTCJE;
                    i += 4;
                    if (mCurCJL == 0)
                        mCurCJL = mPrevClose;
                    // The change is set only when the previous close is non-zero. Otherwise m_zdf
                    // keeps its prior value.
                    if (mPrevClose != 0) {
                        common.m_zdf = (mCurCJL - mPrevClose) / mPrevClose * 100;
                    }
                    float mZGB= TeletextUtil.byteToFloat(readData, i);
                    common.m_cjl = mZGB;
                    i += 4;
                    float mSZ = TeletextUtil.byteToFloat(readData, i);
                    common.m_sz = mSZ;
                    i += 4;
                    float mMGSY = TeletextUtil.byteToFloat(readData, i);
                    common.m_syl = mMGSY;
                    i += 4;
                    float mMGJZC = TeletextUtil.byteToFloat(readData, i);
                    common.m_hsl = mMGJZC;
                    i += 4;
                    float mCUR_YCJL = TeletextUtil.byteToFloat(readData, i);
                    common.m_zxl = mCUR_YCJL;
                    i += 4;

                    float mZG = TeletextUtil.byteToFloat(readData, i);
                    common.m_zg = mZG;
                    i += 4;

                    float mZD = TeletextUtil.byteToFloat(readData, i);
                    common.m_zd = mZD;

                    i += 4;
                    if (ReportBase.isNoNeedAStockMarket(common.m_code)) {
                        continue;
                    }
                    commonRankRowUnits.add(common);
                }
            }
            // With no pending key the parsed rows are not merged and no callback runs.
            String queueMsg = queue.peek();
            if (queueMsg == null)
                return;
            String[] array = queueMsg.split(":");
            String key = "";
            if (array != null) {
                // "page:key" entries merge the rows into madapterData at the position that
                // GetMarketIndexUtil derives from the reply and key. isInit tells
                // MarketClassifyUtils whether the list already holds data, and the index list and
                // the self-selected index list are refreshed from it.
                if (array.length == 2) {
                    int page = Integer.valueOf(array[0]);
                    key = array[1];
                    boolean isInit = madapterData != null && madapterData.size() != 0;
                    int index = GetMarketIndexUtil.getInstance().getMarketDataIndex(
                            market, byType, key);
                    // 更新行情数据
                    madapterData = MarketClassifyUtils.getInstance().getMarket(
                            BaseApplication.baseContext,
                            MarketSocketService.getInstance(), key, index, isInit,
                            commonRankRowUnits, madapterData);
                    indexList = MarketClassifyUtils.getInstance()
                            .getIndexList();
                    // 获得自选股的大盘指数
                    indexSelfMarketList = MarketClassifyUtils.getInstance().getMySelfIndexList();


                } else if (array.length == 3) {
                    int blockID = Integer.valueOf(array[0]);
                    key = array[1];
                    int isReplace = Integer.valueOf(array[2]);
                    ArrayList<CommonRow> al = getStockName(commonRankRowUnits);
                    info = new ResponseBlockSortInfo();
                    info.m_rows = al;

                }
            } else {
                if (array == null)
                    return;
            }
            // The head is removed only after the merge. The callback fires once the queue empties,
            // so several page replies lead to a single update, and it receives the key of the last
            // entry handled.
            queue.poll();
            Log.e("RDS_market", "消息队列////////////////// " + queue.size());
            if (queue.isEmpty()) {
                if (callback != null) {
                    Log.e("RDS_market", "回调给 需要的地方");
                    try {
                        callback.getMarketData(madapterData, indexList, info, key, indexSelfMarketList);
                        Log.e("RDS_market", "回调完毕");
                    } catch (NullPointerException e) {

                    }

                } else {
                    Log.e("RDS_market", "回调 callback = null");
                }
            }

        }
    }

    private boolean isBroKerFileName = false;
    private boolean isNXZFileName = false;

    //接收文件头
    private void FilepackageHead(byte[] readData) {
        // Both flags are cleared first, so chunks that follow a header for an unrecognised file
        // are ignored by FilepackageContent.
        isBroKerFileName = false;
        isAnPanBrokerFileName = false;

        // Layout shared with the ending packet: the file name at 2 (256 bytes, GBK), the data
        // length at 258 (4), the next date at 262 (4) and the data flag at 266 (1).
        int i = 0;
        //总数量
        i += 2;
        //文件名
        String fileName = TeletextUtil.byteToString(readData, i, 0 + 256, "GBK");
        LogUtil.e("anpan", "FilepackageHead fileName : " + fileName);
        i += 256;
        //文件数据长度
        int fileLength = TeletextUtil.byteArrayToInt(readData, i, 4);
        i += 4;
        //文件下一个数据起始交易日期
        int nextDate = TeletextUtil.byteArrayToInt(readData, i, 4);
        i += 4;
        //传输标志
        int isData = TeletextUtil.byteArrayToInt(readData, i, 1);
        LogUtil.e("anpan", "FilepackageHead isData : " + isData);

        // Storing the current epoch seconds for either known file restarts the six-hour window
        // that downBrokerFile and downAnpanBrokerFile measure.
        int Current_time = (int) (System.currentTimeMillis() / 1000);
        if (broKerFileName.equals(fileName)) {
            JPreferences.getInstance(BaseApplication.baseContext).setInt("Current_brokerFileSaveTime", Current_time);
            isBroKerFileName = true;

            // A non-zero flag means data follows. A negative length aborts the transfer and clears
            // loading, because it cannot size the buffer.
            if (isData != 0) {
                if (fileLength < 0) {
                    isBroKerFileName = false;
                    isFileLoading = false;
                    return;
                }
                // The stored size and time are cleared before the data arrives, so an interrupted
                // transfer leaves file time 0 and the next check asks again.
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_brokerFileSize", 0);
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_brokerFileSaveTime", 0);
                Log.e("RDS_DownFile", "需要下载");
                isFileLoading = true;
                // 接收分片数据
                list = new ArrayList<SocketFileBean>();
                // The buffer is sized from the header's length. The chunks themselves are kept in
                // list and handed, together with this buffer, to SocketFileUtils at the end.
                fileByte = new byte[fileLength];
                fileTotalSize = 0;
            } else {
                isFileLoading = false;
                Log.e("RDS_DownFile", "不需要下载");
            }
        } else if (HKAnPanBrokerFileName.equals(fileName)) {
            JPreferences.getInstance(BaseApplication.baseContext).setInt("Current_AnPan_Broker_FileSaveTime", Current_time);

            // The CSV transfer keeps only a chunk list, with no size-based buffer. Its chunks are
            // joined in arrival order at the end.
            if (isData != 0) { // 有更新数据
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_AnPan_Broker_FileSize", 0);
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_AnpanBrokerFileSaveTime", 0);

                isAnPanBrokerFileName = true;
                isAnPanBrokerFileLoading = true;
                // 接收分片数据
                anPanBrokerList = new ArrayList<SocketFileBean>();

            } else {
                isAnPanBrokerFileLoading = false;

            }
        } else {
            isBroKerFileName = false;
            isAnPanBrokerFileName = false;
        }
    }

    private boolean isAnPanBrokerFileName = false;
    public boolean isAnPanBrokerFileLoading = false;


    // 接收文件数据
    private void FilepackageContent(byte[] readData) {
        LogUtil.e("anpan", "FilepackageContent isAnPanBrokerFileName : " + isAnPanBrokerFileName);
        synchronized (this) {
            // A packet under 10 bytes cannot hold the code, sequence and length fields, so it is
            // ignored.
            if (readData.length < 10) {
                return;
            }
            // Broker chunk layout: sequence number at 2 (4 bytes), data length at 6 (4), and the
            // data from 10.
            if (isBroKerFileName) {
                //总数量
                int i = 2;
                //包序号
                int seqId = TeletextUtil.byteArrayToInt(readData, i, 4);
                i += 4;
                //数据包数据长度
                int dataLength = TeletextUtil.byteArrayToInt(readData, i, 4);
                i += 4;
                // The declared length must fit in what follows the fields. A 1010-byte packet
                // allows at most 1000 data bytes, and a chunk that does not fit is dropped.
                if (dataLength < 0 || dataLength > readData.length - i) {
                    return;
                }
                //文件数据
                byte[] data = new byte[dataLength];
                TeletextUtil.subArray(readData, data, i);
                i += dataLength;


                filebean = new SocketFileBean();
                filebean.setSeqID(seqId);
                filebean.setDataSize(dataLength);
                filebean.setFileData(data);
                list.add(filebean);

                // 检查包序号是否连续
                if (nextSeqId == seqId && isASC) {
                    nextSeqId += 1;
                    isASC = true;
                } else {
                    isASC = false;
                }

                fileTotalSize += dataLength;
            }else if(isAnPanBrokerFileName){
                // The CSV chunks skip the sequence field and read the length at 6 with data from
                // 10, under the same bounds check.
                int i = 6;
                //数据包数据长度
                int dataLength = TeletextUtil.byteArrayToInt(readData, i, 4);
                i += 4;
                if (dataLength < 0 || dataLength > readData.length - i) {
                    return;
                }
                //文件数据
                byte[] data = new byte[dataLength];
                TeletextUtil.subArray(readData, data, i);
                i += dataLength;

                filebean = new SocketFileBean();
                filebean.setDataSize(dataLength);
                filebean.setFileData(data);
                LogUtil.e("anpan", "FilepackageContent filebean : " + JSON.toJSONString(filebean.getFileData()));
                anPanBrokerList.add(filebean);
            }

        }
    }

    //接收完毕
    private void FilepackageEnding(byte[] readData) {
        //总数量
        int i = 2;
        //文件名
        String fileName = TeletextUtil.byteToString(readData, i, 0 + 256, "GBK");
        i += 256;
        //文件数据长度
        int fileLength = TeletextUtil.byteArrayToInt(readData, i, 4);
        i += 4;
        //文件下一个数据起始交易日期
        int nextDate = TeletextUtil.byteArrayToInt(readData, i, 4);
        i += 4;
        //传输标志
        int isData = TeletextUtil.byteArrayToInt(readData, i, 1);
        LogUtil.e("anpan", "FilepackageEnding isAnPanBrokerFileName : " + isAnPanBrokerFileName + " ; isData = " + isData + " ; fileName = " + fileName + " ; fileSize = " + fileLength + " ; fileLastTime = " + nextDate);
        if (isBroKerFileName) {
            if (isData == 0) {
                // SocketFileUtils receives the size-based buffer, the chunk list and the next
                // date, and getFullByte is told whether the chunks arrived in order.
                SocketFileUtils socketFileUtils = new SocketFileUtils(BaseApplication.baseContext, fileByte,list, nextDate);
                // Appending "000" to the seconds value turns it into milliseconds for formatting.
                // For example, 5 becomes "5000".
                Log.e("RDS_DownFile", "读取完毕 准备进行赛选 + 文件最后修改时间 " + JDate.timeMillisFormatDate(Long.valueOf(nextDate + "000")));
                socketFileUtils.getFullByte(isASC);

                Log.e("RDS_DownFile", "下载完毕");
                isFileLoading = false;
            }
        } else if (isAnPanBrokerFileName) {
            // Loading is cleared before the flag check, so a later login can request the CSV file
            // again whatever the ending says.
            isAnPanBrokerFileLoading = false;
            if (isData == 0) {
                LogUtil.e("anpan", "FilepackageEnding FilePath = " + FilePath + " ; ANPAN_Broker_SAVE_FILE_NAME = " + ANPAN_Broker_SAVE_FILE_NAME + " ; anpan_Broker_Save_filePath = " + anpan_Broker_Save_filePath);
                LogUtil.e("anpan", "FilepackageEnding json : " + JSON.toJSONString(anPanBrokerList.get(0).getFileData()));
                // A null from FileUtils.getFile ends processing before the database insert and
                // before the size and time are stored, so the time stays 0 and the next check
                // requests the whole file again.
                if (FileUtils.getFile(joinFileData(anPanBrokerList), FilePath, ANPAN_Broker_SAVE_FILE_NAME) == null) {
                    return;
                }
                // The saved CSV is parsed back from disk and inserted into the broker table. Only
                // after that are the size and time stored, so the next request sends them.
                MoneyBrokerListService.insertAnpanBrokerList((ArrayList) FileUtils.readCSV(anpan_Broker_Save_filePath));
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_AnPan_Broker_FileSize", fileLength);
                JPreferences.getInstance(BaseApplication.baseContext).setInt("Rds_AnpanBrokerFileSaveTime", nextDate);
            }
        }
    }

    /**
     * Two passes: first the total size is summed, then each chunk is copied in list order. Chunks
     * of 3 and 5 bytes give an 8-byte array with the second chunk at offset 3, and an empty list
     * gives an empty array.
     */
    private byte[] joinFileData(List<SocketFileBean> beans) {
        int size = 0;
        for (SocketFileBean bean : beans) {
            size += bean.getFileData().length;
        }
        byte[] all = new byte[size];
        int pos = 0;
        for (SocketFileBean bean : beans) {
            byte[] part = bean.getFileData();
            System.arraycopy(part, 0, all, pos, part.length);
            pos += part.length;
        }
        return all;
    }


    @Override
    public void onDataClear() {

    }

    @Override
    public void clearQueue() {
        queue.clear();
        queue = new ConcurrentLinkedQueue<String>();
    }

    @Override
    public void connectFailed(String string) {
        isFileLoading = false;

        EventBus.getDefault().post(new RDSSinleAddressSpeedEvent(true));
        if (onRDSSocketListener != null) {
            onRDSSocketListener.onFailure();
        }

        if (onTeletextSocketListener != null) {
            onTeletextSocketListener.onFailure();
        }
    }

    @Override
    public void receive(byte[] readData) {
        // Fewer than two bytes cannot hold the reply code.
        if (readData == null || readData.length < 2) {
            return;
        }
        int flag = TeletextUtil.byteArrayToInt(readData, 0, 2);
        // Codes 10013 and 30004 are ignored. 18014 parse errors are caught so one bad ranking
        // reply does not escape this method. Codes not listed go to both listeners, which receive
        // the same array.
        switch (flag) {
            case 10013:
                break;
            case 18014:
                try {
                    responseMarket2(readData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 19036:
                responseAHMarket(readData);
                break;
            case 30004:
                break;
            case 10015:
                FilepackageHead(readData);
                break;
            case 10016:
                FilepackageContent(readData);
                break;
            case 10017:
                FilepackageEnding(readData);
                break;
            case 11084:
                Log.e("RDS_", "踢出 响应,  被踢出");
                responseUserOut(readData);
                break;
            default:
                if (onRDSSocketListener != null) {
                    onRDSSocketListener.onReceive(readData);
                }

                if (onTeletextSocketListener != null) {
                    onTeletextSocketListener.onReceive(readData);
                }
                break;
        }
    }

    /**
     * 被踢掉响应处理
     *
     * @param data
     */
    private void responseUserOut(byte[] data) {
        String userId = AccountUtils.getUserId(BaseApplication.baseContext);
        if (MarketApplication.isTradeBook()) {
            BaseTradeAgent.logOutBrokerTrade(JPreferences.getInstance(BaseApplication.baseContext).getString("my_last_broker_h", userId, ""));
        }
        JYB_User.getInstance(BaseApplication.baseContext).clear(false, true);
        close();
        IJYB_Account_Impl impl = IJYB_Account_Impl.getInstance();

        if (data != null) {
            impl.logout(AccountUtils.getRequestLogout(BaseApplication.baseContext));
        }
        // 重新匿名登录
        anLogin(impl);
        //发送事件 被踢掉
        EventBus.getDefault().post(new SessionInvalidEvent(true));

        JToast.postToast(BaseApplication.baseContext, new Handler(Looper.getMainLooper()), BaseApplication.baseContext.getResources().getString(R.string.login_remind_market));

    }

    /**
     * The anonymous login runs on a new thread because it is a network call. Result 1 saves the
     * login, resets the push alias and tags, and saves the portfolio locally. screenAddress runs
     * at once on the calling thread without waiting for that thread.
     */
    private void anLogin(final IJYB_Account_Impl impl) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ResponseAnonymousLogin anonymousLogin = impl.anonymousLogin(AccountUtils.getRequestSmart(BaseApplication.baseContext));
                if (anonymousLogin.m_result == 1) {
                    JYB_User.getInstance(BaseApplication.baseContext).saveLoginInfo(anonymousLogin);
                    JpushUtils.getInstance().deleteAliasAndResetTag(BaseApplication.baseContext);
                    //匿名登录成功 本地保存用户自选
                    PortfolioLogic.getInstance(BaseApplication.baseContext).saveMyStockListLocal();
                }

            }
        }.start();
        ConfigLogic.getInstance(BaseApplication.baseContext).screenAddress(ServerManager.getRdsRealOrDelayList(BaseApplication.baseContext), true);
    }

    @Override
    public void receiveFailed(String string) {
        isFileLoading = false;
    }


    /**
     * 心跳线程 每10秒发送一次
     */
    class HeartBeatThread extends Thread {
        private boolean isAlive = true;

        @Override
        public void run() {
            try {
                while (isAlive) {
                    Log.e("RDS_hear", "RDS  心跳");
                    checkSocket(-1);
                    Thread.sleep(10 * 1000);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void close() {
            isAlive = false;
        }
    }

    /**
     * Heartbeat packet, 10 bytes: length at 0, command at 4, and the sequence at 6 (passed as -1
     * by the heartbeat thread). It is dropped when the socket is not connected.
     */
    private void checkSocket(int sequence) {
        byte[] length = NumberUtil.intToByteArray(10, 4);
        byte[] cmd = NumberUtil.intToByteArray(10012, 2);
        byte[] seqnum = NumberUtil.intToByteArray(sequence, 4);

        byte[] request = new byte[10];

        NumberUtil.arrayCopy(length, request, 0);
        NumberUtil.arrayCopy(cmd, request, 4);
        NumberUtil.arrayCopy(seqnum, request, 6);
        if (conn != null && conn.isConnected()) {
            conn.send(request);
        }
    }

    /**
     * Codes are joined with ";", so A1 and B2 become "A1;B2", and pRequest's session fields are
     * added to the query. A null or empty list returns an empty map without any request. In cache
     * mode entries with both code and name go to SearchStockNameCache and the returned map stays
     * empty.
     */
    public HashMap<String, SearchStockNameBean> queryStockLimit(ArrayList<String> list, Request pRequest, int time, boolean isCache) {
        SearchStockNameCache cache = null;
        if (isCache)
            cache = SearchStockNameCache.getInstance();
        HashMap<String, SearchStockNameBean> mapData = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            builder.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                builder.append(";").append(list.get(i));
            }
            UrlBuilder urlBuilder = new UrlBuilder();

            String url = urlBuilder.setHost(ServerManager.getInstance().getJYBServer()).setPath("/jybapp/price/stock/base")
                    .append("code", builder).append(pRequest).build();

            // Only the part before "?" is logged, so the code list and session values in the query
            // string are left out of the log.
            Log.e("JYB_TRADE_", "批量查询股票信息（socket）url：" + url.split("\\?")[0]);

            try {
                String resultStr = JHttp.getStringSocket(url, time);

                Log.e("JYB_TRADE_", "批量查询股票信息（socket）url：" + resultStr);

                JSONObject obj = new JSONObject(resultStr);
                // Only result 1 is read. A missing "data" object gives an empty map, and network
                // or JSON errors are logged and return whatever was collected so far.
                int result = obj.getInt("result");
                if (result == 1) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    if (dataObj != null) {
                        JSONArray jsonArray = dataObj.optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.optJSONObject(i);
                            SearchStockNameBean bean = new SearchStockNameBean();
                            bean.setName(o.optString("name"));
                            bean.setCode(o.optString("code"));
                            if (!isCache)
                                mapData.put(bean.getCode(), bean);
                            else {
                                if (cache != null && !TextUtils.isEmpty(bean.getCode()) && !TextUtils.isEmpty(bean.getName()))
                                    cache.putSimpleName(bean.getCode(), bean.getName());
                            }
                        }
                    }
                }

            } catch (BaseException e) {
                Log.e("JYB_TRADE_", "批量查询股票信息 error：" + e.toString());
            } catch (JSONException e) {
                Log.e("JYB_TRADE_", "批量查询股票信息 error：" + e.toString());
            }
        }
        return mapData;
    }


    /**
     * Every row must be a CommonRankRowUnit, because each one is cast. Names come from
     * queryStockLimit with a 3000 ms timeout on the calling thread, and the same list is updated
     * in place and returned.
     */
    public ArrayList<CommonRow> getStockName(ArrayList<CommonRow> list) {
        ArrayList<String> codeList = new ArrayList<>();
        if (list != null) {
            for (CommonRow row : list) {
                CommonRankRowUnit common = (CommonRankRowUnit) row;
                String code = common.m_code;
                codeList.add(code);
            }
        }

        Request request = AccountUtils.putSession(BaseApplication.baseContext, new Request());
        HashMap<String, SearchStockNameBean> simpleNames = queryStockLimit(codeList, request, 3 * 1000, false);
        if (simpleNames != null && simpleNames.size() > 0) {
            for (CommonRow row : list) {
                CommonRankRowUnit common = (CommonRankRowUnit) row;
                String code = common.m_code;
                if (simpleNames.get(code) != null) {
                    // The two NASDAQ codes take their name from a string resource instead of the
                    // server's name.
                    if (code.equals("NASDAQ") || code.equals("NNASDAQ")) {
                        common.m_name = BaseApplication.baseContext.getResources().getString(R.string.market_us_nasidake);
                    } else {
                        common.m_name = simpleNames.get(code).getName();
                    }
                }
                // This price fallback runs only when the lookup returned at least one name.
                if (common.m_xj == 0) {
                    common.m_xj = common.m_prvClose;
                }
            }
        }
        return list;
    }

    /**
     * Set by send with a non-null listener. It receives unhandled reply codes from receive and
     * failures from connectFailed.
     */
    private OnRDSSocketListener onRDSSocketListener;

    public static final int BROKER_COUNT_PER_TIME = 40;
    public static final int TIME_FOR＿WAIT = 180 * 1000;
}
