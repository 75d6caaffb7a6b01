/*
 * Single shared entry point for the quote socket, built on MarketSocketService. It builds the
 * connection settings from the stored server address and the saved user credentials, and sends
 * subscription and request frames. Any network work called from the main thread is moved to an IO
 * thread. Received frames reach parseProtocolType through the shared onRDSSocketListener or a
 * caller's listener; it reads each frame's type and passes it to a StockSocketParser method or
 * posts it on EventBus. The static dataService is set by getInstance, which is the only way to
 * obtain the instance, so it is set before any instance method runs.
 */
package com.velverio.market.service.stockSocket;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.module.base.event.StockStatusChangeEvent;
import com.velverio.market.module.base.listener.IOTask;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.stockSocket.config.RDSConfig;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.listener.OnRDSSocketListener;
import com.velverio.market.service.stockSocket.protocol.BaseProtocol;
import com.velverio.market.service.stockSocket.protocol.RequestStockProtocol;
import com.velverio.market.util.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;


public class StockSocketManager {


    public static ArrayList<String> snapIndexs;




    /**
     * Protocol type numbers, compared in parseProtocolType with the type that
     * BaseProtocol.parseProtocolType reads from each received frame.
     */
    public static final int PUST_TYPE_FIVE_DANG_EXT = 11022;
    public static final int PUST_TYPE_MARKET_SNAPSHOT = 11007;
    public static final int PUST_TYPE_MARKET_SNAPSHOT_2 = 11011;
    public static final int PUST_TYPE_FIVE_DANG = 11013;
    public static final int PUST_TYPE_ONE_DANG = 11012;
    public static final int PUST_TYPE_TEN_DANG = 11041;
    public static final int PUST_TYPE_TRADE_DETAIL = 11040;
    public static final int PUST_TYPE_BAOJIA2 = 11008;

    public static final int PUST_TYPE_DEAL_VOL = 11010;


    public static final int PUST_TYPE_RDS_STOCK_COMM_REQUEST = 11098;
    public static final int PUST_TYPE_RDS_STOCK_COMM_RESPONSE = 11099;
    public static final int PUST_TYPE_RDS_STOCK_KCB_PANHOU_REQUEST = 10006;
    public static final int PUST_TYPE_RDS_STOCK_KCB_PANHOU_RESPONSE = 10095;
    public static final int PUST_TYPE_RDS_STOCK_KCB_PANHOU_PUST = 11073;
    public static final int PUSH_TYPE_STOCK_MESSAGE = 11047;
    public static final int PUST_TYPE_RDS_Push_Notification = 11096;
    public static final int PUST_TYPE_RDS_STOCK_INDEX_DATA = 13003;
    public static final int PUST_TYPE_RDS_STOCK_REQUEST = 19100;
    public static final int PUST_TYPE_RDS_STOCK_RESPONSE = 19101;

    public static final int _MDPType_TTFRAME_DATA_CAS = 11048;
    public static final int _MDPType_TTFRAME_DATA_POS = 11074;

    public static final int RESPONSE_WARRANT_CBBC = 18022;

    public static final int RESPONSE_US_AFTER_HOURS = 11070;



    /**
     * Channel type values passed as channelType to RequestStockProtocol.
     */
    public static final int ITEM_CHANNEL_SNAP_INDEX_LIST = 6;
    public static final int ITEM_CHANNEL_SLIGHT_REPORT_SNAPSHOT = 1;

    public static final int ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10 = 8;
    public static final int ITEM_CHANNEL_STOCK_US_AFTER = 22;

    /**
     * Action values for requestItemChannel; only SUBSCRIBE_TYPE_REGISTER attaches the shared
     * listener to the outgoing frame.
     */
    public static final int SUBSCRIBE_TYPE_UNREGISTER = 0;
    public static final int SUBSCRIBE_TYPE_REGISTER = 1;

    /**
     * Also used as channel types: requestItemChannelForMyStock forces RECEIVE_TYPE_PRICE for items
     * that ReportBase.isHKQH accepts.
     */
    public static final int RECEIVE_TYPE_PRICE = 1;
    public static final int RECEIVE_TYPE_TEN_DANG = 2;
    public static final int RECEIVE_TYPE_TRADE_DETAIL = 3;
    public static final int RECEIVE_TYPE_INDEX_SNAP = 4;

    /**
     * Reassigned on every getInstance call; connect, send, closeSocket and isLogin all delegate to
     * it.
     */
    private static MarketSocketService dataService;

    private StockSocketManager() {
    }

    public static StockSocketManager getInstance(Context context) {
        dataService = MarketSocketService.getInstance();
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder class lazily on first access, so the instance is created
     * once, without explicit locking.
     */
    private static class InstanceHolder {
        private static final StockSocketManager instance = new StockSocketManager();
    }

    /**
     * Connecting does network I/O, so a call from the main looper thread is moved to an IO thread;
     * any other thread runs it inline. In both cases the outcome arrives through the listener, not
     * a return value.
     */
    public void connect(SocketConnectListener socketConnectListener) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RxJavaUtils.doOnIOThread(new IOTask<Void>() {

                @Override
                public void doOnIOThread() {
                    IOThreadConnect(socketConnectListener);
                }
            });
        } else {
            IOThreadConnect(socketConnectListener);
        }
    }

    /**
     * If there is no usable address, or an exception is thrown, the listener is told the connect
     * failed.
     */
    private void IOThreadConnect(SocketConnectListener socketConnectListener) {
        try {
            RDSConfig rdsConfig = getIpAndPort();
            if (rdsConfig == null) {
                if (socketConnectListener != null) socketConnectListener.onSocketConnectListener(false);
                return;
            }
            // On this path the listener is handed to dataService.connect, and this method does not
            // call it itself.
            dataService.connect(socketConnectListener, rdsConfig);
        } catch (Exception e) {
            e.printStackTrace();
            if (socketConnectListener != null) socketConnectListener.onSocketConnectListener(false);
        }
    }

    /**
     * Receives true or false for the connect outcome; IOThreadConnect passes false when there is
     * no address or an exception is thrown.
     */
    public interface SocketConnectListener {
        void onSocketConnectListener(boolean connectSucess);
    }


    /**
     * Uses the same thread rule as connect. Null content is dropped without notice on both paths,
     * so no listener callback follows it.
     */
    private void send(byte[] sendContent, OnRDSSocketListener onRDSSocketListener) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RxJavaUtils.doOnIOThread(new IOTask<Void>() {

                @Override
                public void doOnIOThread() {
                    if (sendContent != null) {
                        dataService.send(sendContent, onRDSSocketListener);
                    }
                }
            });
        } else {
            if (sendContent != null) {
                dataService.send(sendContent, onRDSSocketListener);
            }
        }
    }

    public void closeSocket() {
        LogUtils.d("RDS切换站点关闭socket");
        dataService.close();
    }

    public boolean isLogin() {
        LogUtils.d("是否登录");
        return dataService.isLogined();
    }

    /**
     * Default listener for subscriptions and requests. Each received frame goes to
     * parseProtocolType with an empty tag, and a failure posts RDSConnectBreakEvent so other
     * components can react to the broken connection.
     */
    public OnRDSSocketListener onRDSSocketListener = new OnRDSSocketListener() {
        @Override
        public void onReceive(byte[] data) {
            String tag = "";
            parseProtocolType(data, tag);
        }

        @Override
        public void onFailure() {
            EventBus.getDefault().post(new RDSConnectBreakEvent());

            LogUtil.i("onRDS", "onFailure");
        }
    };

    /**
     * Empty codes, and codes that ReportBase says need no A-share market or HK index, return
     * before anything is sent. Any exception is printed and swallowed, so callers get no failure
     * signal.
     */
    public void requestItemChannel(String itemCode, int action, int channelType) {
        try {
            if (TextUtils.isEmpty(itemCode)) {
                return;
            }
            if (ReportBase.isNoNeedAStockMarket(itemCode)) {
                return;
            }
            if (ReportBase.isNoNeedShowHkIndex(itemCode)) {
                return;
            }
            byte[] sendContent = new RequestStockProtocol(itemCode, action, channelType).getContentBytes();
            // Registering attaches the shared listener so later pushes get parsed; unregistering
            // sends with a null listener because no reply is handled.
            if (action == SUBSCRIBE_TYPE_REGISTER) {
                send(sendContent, onRDSSocketListener);
            } else {
                send(sendContent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on Schedulers.io through an Observable that never emits; its only job is the loop. Each
     * item gets the same per-code filtering as the single-code overload.
     */
    public void requestItemChannel(final ArrayList<String> items, final int action, final int channelType) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (items == null || items.isEmpty()) {
                    return;
                }
                // The loop walks a copy taken when the subscription runs, so later changes to
                // items cannot affect it.
                CopyOnWriteArrayList<String> synchronizedList = new CopyOnWriteArrayList<>(items);
                for (String s : synchronizedList) {
                    requestItemChannel(s, action, channelType);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void requestItemChannelForMyStock(final ArrayList<String> items, final int action, final int channelType) {
        RxJavaUtils.doOnIOThread(new IOTask<Void>() {

            @Override
            public void doOnIOThread() {
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Unlike the other list methods, this wraps items rather than copying it, so the
                // loop walks the caller's own list.
                List<String> synchronizedList = Collections.synchronizedList(items);
                for (String s : synchronizedList) {
                    // The type is reset for each item. For example, with channelType 8, an item
                    // accepted by isHKQH is sent with 1 and the next item goes back to 8.
                    int type = channelType;
                    if (ReportBase.isHKQH(s)) {
                        type = RECEIVE_TYPE_PRICE;
                    }
                    requestItemChannel(s, action, type);
                }
            }
        });
    }

    /**
     * Same work as the list overload, started later: delaySubscription holds off subscribing for
     * delay milliseconds, and subscribeOn then runs the loop on an IO thread. For delay 500, the
     * loop starts about 500 ms after the call. The list copy is taken only then, so it reflects
     * items as they are at that time.
     */
    public void requestItemChannelDelay(final ArrayList<String> items, final int action, final int channelType, int delay) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (items == null || items.isEmpty()) {
                    return;
                }
                CopyOnWriteArrayList<String> synchronizedList = new CopyOnWriteArrayList<>(items);
                for (String s : synchronizedList) {
                    requestItemChannel(s, action, channelType);
                }
            }
        }).subscribeOn(Schedulers.io()).delaySubscription(delay, TimeUnit.MILLISECONDS).subscribe();
    }

    /**
     * Replies are parsed the same way as with the shared listener, but this listener's onFailure
     * is empty, so a failure here posts no RDSConnectBreakEvent.
     */
    public void requestWarrantCBBC(byte[] send) {
        LogUtil.e("warrantCBBC", "send");
        send(send, new OnRDSSocketListener() {
            @Override
            public void onReceive(byte[] data) {
                String tag = "";
                parseProtocolType(data, tag);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Replies go to the shared listener and so to parseProtocolType.
     */
    public void requestStockInfo(BaseProtocol baseProtocol) {
        send(baseProtocol.getContentBytes(), onRDSSocketListener);
    }

    /**
     * Same as requestStockInfo, but sends the protocol's zipped bytes from getContentBytesZip.
     */
    public void requestStockInfoZIP(BaseProtocol baseProtocol) {
        send(baseProtocol.getContentBytesZip(), onRDSSocketListener);
    }

    /**
     * A caller-supplied listener replaces the shared one, so replies reach parseProtocolType only
     * if that listener forwards them.
     */
    public void requestStockInfo(BaseProtocol baseProtocol, OnRDSSocketListener listener) {
        byte[] sendContent = baseProtocol.getContentBytes();
        requestStockInfo(sendContent, listener);
    }

    public void requestStockInfo(byte[] sendContent, OnRDSSocketListener listener) {
        send(sendContent, listener);
    }

    /**
     * Reads the frame's type once and dispatches on it; types not listed fall to default and are
     * ignored. The type is returned in every case, so a caller can tell which kind of frame
     * arrived even when nothing handled it. For example, a frame whose type reads 11008 goes to
     * pushStockPrice, the same as 11007.
     */
    public int parseProtocolType(byte[] result, String tag) {
        int type = BaseProtocol.parseProtocolType(result);

        switch (type) {
            case PUST_TYPE_RDS_STOCK_KCB_PANHOU_RESPONSE:
                StockSocketParser.parseRDSKCBPanHouResponse(result, tag);
                break;
            case PUST_TYPE_MARKET_SNAPSHOT:
            case PUST_TYPE_BAOJIA2:
                StockSocketParser.pushStockPrice(result);
                break;
            case PUST_TYPE_MARKET_SNAPSHOT_2:
                StockSocketParser.pushMarketSnapShot(result);
                break;
            case PUST_TYPE_DEAL_VOL:
                StockSocketParser.pushMarketShareTurnover(result);
                break;
            case PUST_TYPE_ONE_DANG:
                StockSocketParser.pushBidAskOne(result, tag);
                break;
            case PUST_TYPE_FIVE_DANG:
                StockSocketParser.pushBidAsk5(result, tag, type);
                break;
            case PUST_TYPE_TRADE_DETAIL:
                StockSocketParser.parseTradeTick(result, tag, type);
                break;
            case PUST_TYPE_FIVE_DANG_EXT:
            case PUST_TYPE_TEN_DANG:
                StockSocketParser.pushBidAskTenAndFiveExt(result, tag, type);
                break;
            case PUSH_TYPE_STOCK_MESSAGE:
                // This case posts its own event: the parsed status string is wrapped in a
                // StockStatusChangeEvent.
                String status = StockSocketParser.parseStockMessage(result, tag, type);
                EventBus.getDefault().post(new StockStatusChangeEvent(status));
                break;
            case _MDPType_TTFRAME_DATA_CAS:
            case _MDPType_TTFRAME_DATA_POS:
                StockSocketParser.parsePushVcm(result, type);
                break;
            case PUST_TYPE_RDS_STOCK_KCB_PANHOU_PUST:
                StockSocketParser.parsePushRDSKCBPanHou(result, tag);
                break;
            case PUST_TYPE_RDS_Push_Notification:
                StockSocketParser.pushNotificationData(result);
                break;
            case PUST_TYPE_RDS_STOCK_COMM_RESPONSE:
                StockSocketParser.parseRDSComm(result, tag);
                break;
            case PUST_TYPE_RDS_STOCK_INDEX_DATA:
                StockSocketParser.pushIndexData(result);
                break;
            case RESPONSE_WARRANT_CBBC:
                StockSocketParser.parserWarrantCBBC(result);
                break;
            case RESPONSE_US_AFTER_HOURS:
                StockSocketParser.parseUSAfterHours(result);
                break;
            // These types are not parsed here; the raw bytes and type are posted as a
            // StockSocketByteEvent for subscribers to decode.
            case PUST_TYPE_RDS_STOCK_RESPONSE:
            case 15070:
                EventBus.getDefault().post(new StockSocketByteEvent(result, type));
                break;
            case 15008:
                EventBus.getDefault().post(new StockSocketByteEvent(result, type));
                break;
            case 15007:
            case 15079:
                EventBus.getDefault().post(new StockSocketByteEvent(result, type));
                break;
            case 15011:
                EventBus.getDefault().post(new StockSocketByteEvent(result, type));
                break;
            default:
                break;
        }
        return type;
    }


    /**
     * Expects the stored address in host:port form and returns null if it is empty or has no
     * colon. Only the first two split parts are used. For example, "a:9000" gives ip "a" and port
     * 9000. "a:x" throws NumberFormatException, and "a:" splits to one element and throws an index
     * exception; both are caught and return null.
     */
    public static RDSConfig getIpAndPort() {
        try {
            String ipAndPort = ServerManager.getRdsRealOrDelayAdress(BaseApplication.baseContext);

            if (TextUtils.isEmpty(ipAndPort) || !ipAndPort.contains(":")) {
                return null;
            }
            String[] ipAndPortArray = ipAndPort.split(":");
            String ip = ipAndPortArray[0];
            int port = Integer.parseInt(ipAndPortArray[1]);

            // Both the account and the password come from JYB_User preferences with "" as the
            // default.
            String account = JYB_User.getInstance(BaseApplication.baseContext).getString("key_UserName", "");

            String password = JYB_User.getInstance(BaseApplication.baseContext).getString("key_pad", "");
            // The password is stored Base64-encoded and is decoded here with the flags in
            // ServiceBase.SAVA_OR_EXTRACT_PWD.
            password = new String(Base64.decode(password, ServiceBase.SAVA_OR_EXTRACT_PWD));

            return new RDSConfig(ip, port, account, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure ends here; IOThreadConnect turns a null result into a failed-connect
        // callback.
        return null;
    }

}
