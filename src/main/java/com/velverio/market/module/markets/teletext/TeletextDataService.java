/*
 * Builds binary request frames for a market-quote socket, decodes the binary replies and pushes
 * that come back, and announces the results as TeletextSocketDataEvent posts on EventBus. One
 * shared instance wraps the MarketSocketService singleton. Callers get it through getInstance,
 * register it as the socket's teletext listener, connect and log in, then send requests. Incoming
 * bytes reach onReceive, and receive dispatches them on the two-byte packet id at offset 0.
 * Decoded values are written into the StockPrice, Trade and BrokerList objects held by
 * TeletextViewUtils and into the BrokersMap name cache before each event is posted. quitAndwait
 * schedules a delayed close, and the next getInstance call cancels it.
 */
package com.velverio.market.module.markets.teletext;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.NumberUtil;
import com.velverio.market.module.base.event.TeletextSocketDataEvent;
import com.velverio.market.module.markets.bean.BrokerWatchBeans;
import com.velverio.market.module.markets.mapper.TeletextSocketReceiveTypeMapper;
import com.velverio.market.service.marketSocketService.MarketSocketConn;
import com.velverio.market.service.marketSocketService.MarketSocketService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TeletextSocketCallBackListener so that, once registerSocketListener has run,
 * MarketSocketService hands raw frames and connection failures straight to this instance.
 */
public class TeletextDataService implements TeletextSocketCallBackListener {
    public static final int BROKER_COUNT_PER_TIME = 40;
    /**
     * Delay in milliseconds that quitAndwait passes to Timer.schedule before closing the socket;
     * 180000 ms is three minutes.
     */
    public static final int TIME_FOR＿WAIT = 180000;//等待退出时间
    /**
     * Eagerly created single instance; every getInstance call returns this same object and only
     * rebinds its context and activity.
     */
    private static final TeletextDataService ourInstance = new TeletextDataService();
    /**
     * Filled lazily by the first getInstance call, so the instance methods that use service expect
     * getInstance to have run at least once.
     */
    private static MarketSocketService service;
    /**
     * Static so that a later getInstance can cancel a close that quitAndwait left pending, even
     * from a different screen.
     */
    private static Timer timer;
    /**
     * Context used to attach the account session when responseSearchBroker queries missing stock
     * names.
     */
    private Context context;
    /**
     * Activity that receives broker search results directly; only the two broker-watch screen
     * types are handled.
     */
    private Activity currActivity;

    public static TeletextDataService getInstance(Activity currActivity, Context context) {
        // Cancelling here aborts a delayed close scheduled by quitAndwait, so coming back within
        // the wait keeps the existing connection open instead of reconnecting.
        if (timer != null) timer.cancel();

        if (service == null) {
            service = MarketSocketService.getInstance();
        }
        // The singleton keeps only the latest caller's context and activity; a previous caller's
        // references are replaced, not stacked.
        ourInstance.context = context;
        ourInstance.currActivity = currActivity;
        return ourInstance;
    }

    private TeletextDataService() {
        isLogined = false;
    }

    private boolean isLogined = false;

    public void registerSocketListener() {
        // Routes the service's teletext callbacks, onReceive and onFailure, to this instance so
        // frames are decoded by receive.
        service.setOnTeletextSocketListener(this);
    }

    public void unRegisterSocketListener() {
        // Passing null detaches this instance; frames arriving afterwards are no longer decoded
        // here.
        service.setOnTeletextSocketListener(null);
    }

    public TeletextSocketCallBackListener getTeletextSocketCallBackListener() {
        return service.getOnTeletextSocketListener();
    }

    public void connect(int port, String ip, int connectTimeOut) throws Exception {
        service.connect(ip, connectTimeOut);
    }

    public boolean isLogined() {
        // Answers from the service's own login state, not from the isLogined field that login,
        // setLogined and close update.
        return service.isLogined();
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public MarketSocketConn conn() {
        return service.conn;
    }

    public void close() {
        // Clears the local login flag and closes the connection through closeAll when one exists;
        // service itself is kept, so a later connect goes through the same service object.
        Log.e("TeletextActivity", "close socket");
        isLogined = false;
        if (service.conn != null) {
            service.conn.closeAll();
        }
    }

    public void quitAndwait() {
        // A cancelled java.util.Timer cannot schedule new tasks, so the previous timer is
        // cancelled and a fresh one created; only the most recent quit request stays pending.
        if (timer != null) timer.cancel();
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread after the delay, not on the thread
                // that called quitAndwait.
                close();
            }
        };
        timer.schedule(task, (long) TIME_FOR＿WAIT);

    }

    public void login(String uid, String session) {
        // A return value of 0 from loginRDSServiceByType counts as success; any other code leaves
        // the local flag false.
        int err = service.loginRDSServiceByType(uid);
        if (err != 0)
            isLogined = false;
        else
            isLogined = true;
    }

    public void searchPrice(StockPrice stockPrice) {
        // Fixed 54-byte frame: length at 0, packet id at 4, session id at 6, 11-byte code at 39,
        // type at 50 and language at 52, so 52 + 2 = 54 fills the buffer exactly.
        int packLen = 54;
        if (stockPrice.reqType == 0)//默认行情
        {
            // The change is written into the caller's StockPrice, so it still carries type 6 if it
            // is sent again.
            if (TeletextGlobal.isTenPrice)
                stockPrice.reqType = 6;//当为10档用户时才把行情类型改为全部
        }
        // Language is also written back into the caller's object before packing.
        stockPrice.reqLan = TeletextGlobal.language;
        byte[] protocal = TeletextUtil.intToByteArray(packLen, 4);//包体长度
        byte[] reqProtocal = TeletextUtil.intToByteArray(TeletextGlobal.STOCK_PRICE_SECURITIES_QUOTATION, 2);//数据包ID
        byte[] sessionID = TeletextGlobal.sessionId;//SessionID
        // The code sent here is the key responseStockPrice later uses with getStockPrice to find
        // the cached entry for the reply.
        byte[] reqCode = TeletextUtil.fillBytesByZero(stockPrice.reqCode.getBytes(), 11);
        byte[] reqType = TeletextUtil.intToByteArray(stockPrice.reqType, 2);
        byte[] reqLan = TeletextUtil.intToByteArray(stockPrice.reqLan, 2);//语言选项

        byte[] data = new byte[packLen];
        TeletextUtil.arrayCopy(protocal, data, 0);
        TeletextUtil.arrayCopy(reqProtocal, data, 4);
        TeletextUtil.arrayCopy(sessionID, data, 6);
        TeletextUtil.arrayCopy(reqCode, data, 39);
        TeletextUtil.arrayCopy(reqType, data, 50);
        TeletextUtil.arrayCopy(reqLan, data, 52);

        // Sends only while a connection exists and reports connected; otherwise the frame is
        // dropped with no error or retry, and the same rule applies to every sender here.
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(data);
        }
    }

    /**
     * 成交明细
     *
     * @param child
     */
    public void searchTrade(Trade child) {
        // Same 54-byte frame shape as searchPrice: 11-byte key at 39, two-byte maximum count at 50
        // and language at 52.
        int packLen = 54;
        // reqLan and state are reset on the caller's Trade before the empty-key check, so even a
        // call that sends nothing leaves state at 0.
        child.reqLan = TeletextGlobal.language;
        child.state = 0;
        byte[] protocal = TeletextUtil.intToByteArray(packLen, 4);//包体长度
        int
                protocl = TeletextGlobal.isTenPrice ? 15069 : 15010;
        // A null or empty key sends nothing, because TextUtils.isEmpty treats both the same.
        if (TextUtils.isEmpty(child.reqKey)) return;
        byte[] reqProtocal = TeletextUtil.intToByteArray(protocl, 2);//数据包ID
        byte[] sessionID = TeletextGlobal.sessionId;//SessionID

        byte[] reqKey = TeletextUtil.fillBytesByZero(child.reqKey.getBytes(), 11);
        byte[] reqMax = TeletextUtil.intToByteArray(child.reqMax, 2);
        byte[] reqLan = TeletextUtil.intToByteArray(child.reqLan, 2);//语言选项

        byte[] data = new byte[packLen];
        TeletextUtil.arrayCopy(protocal, data, 0);
        TeletextUtil.arrayCopy(reqProtocal, data, 4);
        TeletextUtil.arrayCopy(sessionID, data, 6);

        TeletextUtil.arrayCopy(reqKey, data, 39);
        TeletextUtil.arrayCopy(reqMax, data, 50);
        TeletextUtil.arrayCopy(reqLan, data, 52);
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(data);
        }
    }

    public void responseBrokerList(BrokerList brokerList, boolean needFullName) {
        // An empty or null stock code sends nothing and leaves the BrokerList unchanged.
        String code = brokerList.reqStockCode;
        if (TextUtils.isEmpty(code)) return;
        // Codes that are not six characters are zero-padded to five and prefixed with E, e.g. 700
        // becomes 00700 and then E00700. A six-character code is sent as is. A code longer than
        // five but not six only gains the E, since appendCount goes negative and the loop does not
        // run.
        if (code.length() != 6) {
            int appendCount = 5 - code.length();
            for (int i = 0; i < appendCount; i++) {
                code = "0" + code;
            }
            code = "E" + code;
        }
        // The normalised code is written back, so the caller's BrokerList holds the E-prefixed
        // form afterwards.
        brokerList.reqStockCode = code;
        // 52 bytes: header and session up to 39, two-byte id type at 39 and 11-byte code at 41, so
        // 41 + 11 = 52.
        byte[] bytes = new byte[52];

        byte[] protocal = TeletextUtil.intToByteArray(bytes.length, 4);//包体长度
        byte[] reqProtocal = TeletextUtil.intToByteArray(TeletextGlobal.QUERY_BROKER_LIST, 2);//数据包ID
        byte[] sessionID = TeletextGlobal.sessionId;//SessionID
        int
                type = needFullName ? TeletextGlobal.language : -1;
        byte[] idType = TeletextUtil.intToByteArray(type == 0 ? 1 : type, 2);//中文类型
        byte[] reqStockCode = TeletextUtil.fillBytesByZero(brokerList.reqStockCode.getBytes(), 11);

        TeletextUtil.arrayCopy(protocal, bytes, 0);
        TeletextUtil.arrayCopy(reqProtocal, bytes, 4);
        TeletextUtil.arrayCopy(sessionID, bytes, 6);
        TeletextUtil.arrayCopy(idType, bytes, 39);
        TeletextUtil.arrayCopy(reqStockCode, bytes, 41);

        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(bytes);
        }
    }

    public void responseBrokerNames(BrokerList brokerList, boolean needFullNmae) {
        // The request only carries codes still needing a name of the requested form.
        BrokerList check = checkCachedBroker(brokerList, needFullNmae);//将已经缓存过的经纪识别码过滤掉
        int size = check.brokers.size();
        if (size < 1) return;//已全部申请过
        // Variable length: 44 bytes of header and options plus two bytes per broker code. Three
        // codes give 50 bytes, with codes at 44, 46 and 48.
        byte[] bytes = new byte[44 + (size * 2)];

        byte[] protocal = TeletextUtil.intToByteArray(bytes.length, 4);//包体长度
        byte[] reqProtocal = TeletextUtil.intToByteArray(TeletextGlobal.QUERY_BROKER_NAMES, 2);//数据包ID
        byte[] sessionID = TeletextGlobal.sessionId;//SessionID
        int
                lang = TeletextGlobal.language;//返回语言
        // Language 0 is sent as 1, the same mapping responseBrokerList applies to its id type.
        byte[] outLan = TeletextUtil.intToByteArray(lang == 0 ? 1 : lang, 2);//中文类型
        // One byte where 1 asks for full names and 0 for short ones. The reply echoes it, and
        // responseBrokerNames(byte[]) uses it to choose putFullName or putSimpleName.
        byte[] outType = TeletextUtil.intToByteArray(needFullNmae ? 1 : 0, 1);
        // The two-byte count at 42 must equal the number of codes written after it, because the
        // reply is parsed by that count.
        byte[] count = TeletextUtil.intToByteArray(size, 2);

        TeletextUtil.arrayCopy(protocal, bytes, 0);
        TeletextUtil.arrayCopy(reqProtocal, bytes, 4);
        TeletextUtil.arrayCopy(sessionID, bytes, 6);
        TeletextUtil.arrayCopy(outLan, bytes, 39);
        TeletextUtil.arrayCopy(outType, bytes, 41);
        TeletextUtil.arrayCopy(count, bytes, 42);
        int offset = 44;
        for (int i = 0; i < size; i++) {
            byte[] brokerCode = TeletextUtil.intToByteArray(check.brokers.get(i).brokerCode, 2);
            TeletextUtil.arrayCopy(brokerCode, bytes, offset + (i * 2));
        }
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(bytes);
        }
    }

    /**
     * 将已经缓存过的经纪识别码过滤掉
     *
     * @param brokerList
     * @param isFullName
     * @return
     */
    private BrokerList checkCachedBroker(BrokerList brokerList, boolean isFullName) {
        // Builds a fresh BrokerList and leaves the caller's list untouched. Codes of zero or below
        // are dropped, and so are codes BrokersMap already reports as requested for the chosen
        // name form. Nothing here marks a code as requested, and duplicates within one input list
        // both pass through.
        BrokerList list = new BrokerList();
        for (int i = 0; i < brokerList.brokers.size(); i++) {
            int brokerCode = brokerList.brokers.get(i).brokerCode;
            boolean isRequested = isFullName ? BrokersMap.getInstance().isFullRequested(brokerCode) : BrokersMap.getInstance().isSimpleRequested(brokerCode);
            if (brokerCode > 0 && (isRequested == false)) {
                list.brokers.add(brokerList.brokers.get(i));
            }
        }
        return list;
    }

    private void responseBrokerNames(byte[] datas) {
        String str = null;
        int offset = 0, length = 0, pos = 0;
        length = 2;
        // The two-byte packet id at offset 0 is read and discarded.
        TeletextUtil.byteArrayToInt(datas, offset, length);
        offset = 37;
        length = 1;
        // Echo of the full/short flag sent in the request, at offset 37.
        int outType = TeletextUtil.byteArrayToInt(datas, offset, length);
        offset = 38;
        length = 2;
        int count = TeletextUtil.byteArrayToInt(datas, offset, length);
        // Broker codes follow as two-byte values from 40. With a count of 2 they sit at 40 and 42,
        // the four-byte error flag at 44 and the first name at 48.
        offset = 40;
        int[] brokerList = new int[count];
        for (int index = 0; index < count; index++) {
            brokerList[index] = TeletextUtil.byteArrayToInt(datas, offset + (2 * index), 2);
        }

        pos = offset + (count * 2);
        length = 4;
        int isErr = TeletextUtil.byteArrayToInt(datas, pos, length);
        pos += 4; //偏移错误标识指针


        // Names are stored only when the error flag is 0; otherwise the cache is left as it was.
        if (isErr == 0) {
            //正常返回
            offset = pos;
            // Each name is a two-byte length followed by that many UTF-8 bytes, in the same order
            // as the codes, so the index pairs each name with its code.
            for (int index = 0; index < count; index++) {
                length = 2;
                int strl = TeletextUtil.byteArrayToInt(datas, offset, length);
                offset += length;//偏移字符串长度指针

                length = strl;
                str = TeletextUtil.byteToString(datas, offset, length, "UTF-8");
                offset += length;//偏移字符串实际内容指针
                if (outType == 1) {
                    BrokersMap.getInstance().putFullName(brokerList[index], str);
                } else {
                    BrokersMap.getInstance().putSimpleName(brokerList[index], str);
                }
            }
        }
        // Posted whether or not the error flag was 0, so listeners are asked to refresh even when
        // no names were stored.
        EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_BrokersName
        ));

    }

    /**
     * 查询盘中
     */
    public void searchItemMessageInTeletxt(String code) {
        // A null code sends nothing.
        if (code == null)
            return;
        // 24-byte frame: length, packet id, a four-byte value of 22 at 6, a four-byte count of 1
        // at 10 and a 10-byte code at 14, so 14 + 10 = 24. No session id is included.
        int _SZIE = 24;
        int CodeCount = 22;
        byte[] datasize = TeletextUtil.intToByteArray(_SZIE, 4);
        byte[] protocol = TeletextUtil.intToByteArray(TeletextGlobal.QUERY_ITEM_DATA, 2);
        byte[] CodeSize = TeletextUtil.intToByteArray(CodeCount, 4);
        byte[] num = TeletextUtil.intToByteArray(1, 4);
        byte[] Code = TeletextUtil.fillBytesByZero(code.getBytes(), 10);
        byte[] recvData = new byte[_SZIE];
        TeletextUtil.arrayCopy(datasize, recvData, 0);
        TeletextUtil.arrayCopy(protocol, recvData, 4);
        TeletextUtil.arrayCopy(CodeSize, recvData, 6);
        TeletextUtil.arrayCopy(num, recvData, 10);
        TeletextUtil.arrayCopy(Code, recvData, 14);
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(recvData);
        }
    }

    /**
     * 以币别为单位的订阅股票
     */
    public void requestItemChannel(String code, int Type, int Currency) {
        // Type 1 is logged as a subscription and any other value as a cancellation. The same frame
        // is built either way, with Type in the one-byte field.
        if (Type == 1) {
            LogUtils.d("订阅的股票为：" + code + " : " + Currency);
        } else {
            LogUtils.d("取消订阅的股票为" + code + " : " + Currency);
        }
        // 22 bytes: length, literal packet id 11005, 11-byte code at 6, one-byte type at 17 and
        // four-byte currency at 18, so 18 + 4 = 22. code must be non-null, since code.getBytes()
        // runs without a guard.
        int _SZIE = 22;
        byte[] datasize = TeletextUtil.intToByteArray(_SZIE, 4);
        byte[] protocol = TeletextUtil.intToByteArray(11005, 2);
        byte[] Code = TeletextUtil.fillBytesByZero(code.getBytes(), 11);
        byte[] type = TeletextUtil.intToByteArray(Type, 1);
        byte[] currency = TeletextUtil.intToByteArray(Currency, 4);
        byte[] recvData = new byte[_SZIE];
        TeletextUtil.arrayCopy(datasize, recvData, 0);
        TeletextUtil.arrayCopy(protocol, recvData, 4);
        TeletextUtil.arrayCopy(Code, recvData, 6);
        TeletextUtil.arrayCopy(type, recvData, 17);
        TeletextUtil.arrayCopy(currency, recvData, 18);
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(recvData);
        }
    }

    public void receive(byte[] datas) {
        // Inbound frames are read with the packet id at offset 0, unlike outbound ones, which
        // start with the length. Frames shorter than two bytes are ignored, and unknown ids fall
        // to default and are dropped.
        if (datas == null || datas.length < 2) return;
        int offset = 0;
        int length = 2;
        int protocal = TeletextUtil.byteArrayToInt(datas, offset, length);
        Log.e("TeletextActivity", "receive protocal:" + protocal);
        switch (protocal) {
            // Both price reply variants share one parser, which uses the id to decide whether to
            // read five or ten levels.
            case TeletextGlobal.STOCK_PRICE_RES_PROTOCAL:
            case TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10:
                responseStockPrice(datas, protocal);
                break;
            case TeletextGlobal.TRADE_DETAIL_RES_PROTOCAL:
            case TeletextGlobal.TRADE_DETAIL_RES_PROTOCAL_L10:
                responsePushTrade(datas, protocal);
                // no break: trade replies also go through financeData
            case TeletextGlobal.STOCK_PRICE_FINANCE_DATA:
                financeData(datas, protocal);
                break;
            case TeletextGlobal.RESPONSE_BROKER_LIST:
                responseBrokerList(datas);
                break;
            case TeletextGlobal.INDEX_PRICE_RES_PROTOCAL:
                responseIndexPrice(datas);
                break;
            case TeletextGlobal.RESPONSE_BROKER_NAMES:
                responseBrokerNames(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_FLOAT:
                pushFloat(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_INT:
                pushInt(datas);
                break;
            case TeletextGlobal.PUSH_RESPONSE_BROKER_LIST:
                pushBrokerList(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_BID_ASK:
                pushBidAsk(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_SHARE_TURNOVER:
                pushShareTurnover(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_LASTSNAPSHOT:
                pushLastSnapShot(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_BID_ASK_1:
                pushBidAsk1(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_BID_ASK_5:
                pushBidAsk5(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_TRADETICK:
            case TeletextGlobal.TTFRAME_DATA_TRADETICK_L10:
                pushTradeTick(datas, protocal);
                break;
            case TeletextGlobal.TTFRAME_DATA_BID_ASK_1_EXT:
                pushBidAsk1Ext(datas);
                break;
            case TeletextGlobal.TTFRAME_DATA_BID_ASK_5_EXT:
            case TeletextGlobal.TTFRAME_DATA_BID_ASK_5_EXT_L10:
                pushBidAsk5Ext(datas, protocal);
                break;
            case TeletextGlobal.TTFRAME_RESPONSE_STOCK_BROKER_LIST:
                responseSearchBroker(datas);
                break;
            default:
                break;
        }
    }

    private void responseAfterHours(byte[] data) {
        int pos = 0;
        int protocal, session, reqDate, resDate, resTime;
        protocal = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        session = TeletextUtil.byteArrayToInt(data, pos, 4);pos+=4;
        reqDate = TeletextUtil.byteArrayToInt(data, pos, 4);pos+=4;
        String code = TeletextUtil.byteToString(data, pos, 11, "GBK");pos+=11;
        resDate = TeletextUtil.byteArrayToInt(data, pos, 1);pos+=1;
        resTime = TeletextUtil.byteArrayToInt(data, pos, 1);pos+=1;
        float prvClosePrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float openPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float highPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float lowPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float nominalPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float turnOver = TeletextUtil.byteToFloat(data, pos);
    }

    /**
     * 券商搜索
     */
    public void searchBroker(int pageNum, int groupid) {
        // 12-byte frame: length, packet id, two-byte page number at 6 and four-byte group id at 8,
        // with no session id.
        byte[] recvData = new byte[12];
        byte[] dateSize = TeletextUtil.intToByteArray(12, 4);
        byte[] protocol = NumberUtil.intToByteArray(TeletextGlobal.TTFRAME_SEARCH_BROKER, 2);
        byte[] pNum = NumberUtil.intToByteArray(pageNum, 2);
        byte[] gid = TeletextUtil.intToByteArray(groupid, 4);

        NumberUtil.arrayCopy(dateSize, recvData, 0);
        NumberUtil.arrayCopy(protocol, recvData, 4);
        NumberUtil.arrayCopy(pNum, recvData, 6);
        NumberUtil.arrayCopy(gid, recvData, 8);
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(recvData);
        }
    }

    private void responseSearchBroker(byte[] data) {
        int pos = 0;
        int echoProtocol, session, reqDate, resCount;
        // Header: echo id 2 bytes, session 2, request date 4, result count 1 and record count 4,
        // so records start at offset 13.
        echoProtocol = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        session = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        reqDate = TeletextUtil.byteArrayToInt(data, pos, 4);pos+=4;
        resCount = TeletextUtil.byteArrayToInt(data, pos, 1);pos+=1;
        int recordCount = TeletextUtil.byteArrayToInt(data, pos, 4);pos+=4;
        ArrayList<BrokerWatchBeans> arrayOne = new ArrayList<>();
        ArrayList<BrokerWatchBeans> arrayTwo = new ArrayList<>();
        ArrayList<String> allCodeArray = new ArrayList<>();
        SearchStockNameCache instance = SearchStockNameCache.getInstance();
        if (recordCount > 0) {
            // Each record is 18 bytes: an 11-byte GBK code, a one-byte type, a two-byte grade and
            // a four-byte float price. For example, the third record begins at 13 + 2 * 18 = 49.
            for (int i = 0; i < recordCount; i++) {
                // Assigns the instance field beans, so after the loop it still refers to the last
                // parsed record.
                beans = new BrokerWatchBeans();
                String code = TeletextUtil.byteToString(data, pos, 11, "GBK");pos+=11;
                beans.setCode(code);
                int type = TeletextUtil.byteArrayToInt(data, pos, 1);pos+=1;
                beans.setType(type + "");
                int grade = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
                beans.setGrade(grade);
                float price = TeletextUtil.byteToFloat(data, pos);pos+=4;
                beans.setPrice(price);
                // Type 0 records go to arrayOne and every other type to arrayTwo, keeping the
                // order they arrived in.
                if (type == 0) {
                    arrayOne.add(beans);
                } else {
                    arrayTwo.add(beans);
                }
            }
            Log.e("Tele", "先从缓存获取");
            //查找缓存的股票名称，缓存没有的加到allCodeArray然后去调用接口
            setNameAndSaveCode(arrayOne, arrayTwo, allCodeArray, instance);
            Log.e("Tele", "获取http");
            // Missing codes go to queryStockLimit with the account session added to a new Request.
            // The second pass then reads the cache again, so any code whose name is cached by then
            // replaces its "--".
            service.queryStockLimit(allCodeArray, AccountUtils.putSession(ourInstance.context, new Request()), 3000, true);
            Log.e("Tele", "再次赋值");
            setNameAndSaveCode(arrayOne, arrayTwo, allCodeArray, instance);
            Log.e("Tele", "完毕");
        }
        // Results go straight to the current activity, and only when it is one of the two
        // broker-watch screens. Other activities receive nothing, and no EventBus event is posted
        // for this reply.
        if (currActivity != null) {
            if (currActivity instanceof BrokerWatchActivity) {
                Log.e("Tele", "回调过去给经纪监察");
                ((BrokerWatchActivity) currActivity).setArrayList(arrayOne, arrayTwo);
            }
            if (currActivity instanceof BrokerWatchStrengthenActivity) {
                Log.e("Tele", "回调过去给经纪监察");
                ((BrokerWatchStrengthenActivity) currActivity).setArrayList(arrayOne, arrayTwo);
            }
        }
    }

    private void setNameAndSaveCode(ArrayList<BrokerWatchBeans> arrayOne, ArrayList<BrokerWatchBeans> arrayTwo, ArrayList<String> allCodeArray, SearchStockNameCache instance) {
        // Applies one rule to both lists: a cached simple name is set, otherwise "--". The
        // contains check adds each code once, even when several beans share it or both passes run.
        for (BrokerWatchBeans b : arrayOne) {
            String code = b.getCode();
            String name = instance.getSimpleName(code);
            if (TextUtils.isEmpty(name)) {
                b.setName("--");
                if (!allCodeArray.contains(code)) {
                    allCodeArray.add(code);
                }
            } else {
                b.setName(name);
            }
        }
        for (BrokerWatchBeans b : arrayTwo) {
            String code = b.getCode();
            String name = instance.getSimpleName(code);
            if (TextUtils.isEmpty(name)) {
                b.setName("--");
                if (!allCodeArray.contains(code)) {
                    allCodeArray.add(code);
                }
            } else {
                b.setName(name);
            }
        }
    }

    private BrokerWatchBeans beans;

    private void pushTradeTick(byte[] data, int protocal) {
        // Only the L10 tick variant carries a two-byte broker number, at offset 35.
        boolean withBroker = protocal == TeletextGlobal.TTFRAME_DATA_TRADETICK_L10;
        // Code sits at 8 to 18. The tick is ignored unless TeletextViewUtils tracks a Trade whose
        // reqKey equals that code exactly.
        String code = TeletextUtil.byteToString(data, 8, 11, "UTF-8");
        Trade trade = TeletextViewUtils.getInstance().getTrade(code);
        if (trade != null && TextUtils.equals(trade.reqKey, code)) {
            TradeChildren child = new TradeChildren();
            int tickTime = TeletextUtil.byteArrayToInt(data, 6, 2);
            // A negative two-byte read is shifted by 65536 into 0 to 65535 before the time
            // conversion.
            if (tickTime < 0) {
                tickTime += 65536;
            }
            // tickTime counts 2-second units; converted to HHmmss
            child.time = tickTime / 1800 * 10000 + tickTime % 1800 / 30 * 100 + tickTime % 30 * 2;
            // After the code: type at 19, float price at 20, four-byte integer share at 24, float
            // turnover at 28 and direction at 34.
            child.type = TeletextUtil.byteArrayToInt(data, 19, 1);
            child.price = TeletextUtil.byteToFloat(data, 20);
            child.share = TeletextUtil.byteArrayToInt(data, 24, 4);
            child.turnover = TeletextUtil.byteToFloat(data, 28);
            child.direction = TeletextUtil.byteArrayToInt(data, 34, 1);
            // Any direction other than 0 or 1 is folded into 2.
            if (child.direction != 0 && child.direction != 1) {
                child.direction = 2;
            }
            if (withBroker) {
                child.brokerNo = TeletextUtil.byteArrayToInt(data, 35, 2);
            }
            // The cached Trade itself is not changed here; the event carries the code and the
            // single new tick.
            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_TradeChild,
                    code, child));
        }
    }

    /**
     * 推送经纪追踪信息
     */
    public void pushBrokerList(byte[] data) {

        // Code at 8 to 18, a one-byte flag at 19 and exactly 40 two-byte broker codes from 20 to
        // 99. The flag is passed on as true only when it equals 1.
        int pos = 8;
        int length = 11;
        String code = NumberUtil.byteToString(data, pos, length, "UTF-8");
        pos = 19;
        length = 1;
        byte result = (byte) TeletextUtil.byteArrayToInt(data, pos, length);
        int[] b = new int[40];
        for (int i = 0; i < b.length; i++) {
            pos = 20 + i * 2;
            b[i] = TeletextUtil.byteArrayToInt(data, pos, 2);
        }

        EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_BrokersData,
                code, b, result == 1));
    }

    private void pushBidAsk5Ext(byte[] data, int protocal) {
        int pos = 0;
        // The L10 id doubles every group from five entries to ten. Groups are read in full one
        // after another: buy prices, buy volumes, sell prices, sell volumes, buy brokers, sell
        // brokers. So the ten-level variant shifts every later offset.
        boolean detailTen = protocal == TeletextGlobal.TTFRAME_DATA_BID_ASK_5_EXT_L10;
        pos = 10;
        // Code occupies 10 to 20, and the price fields start at 21.
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        // Tick time is a four-byte value at 6; the four bytes at 2 are read and discarded.
        int tickTime = TeletextUtil.byteArrayToInt(data, 6, 4);
        //买档
        float buyPrice1, buyPrice2, buyPrice3, buyPrice4, buyPrice5;
        buyPrice1 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice2 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice3 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice4 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice5 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float buyPrice6 = 0, buyPrice7 = 0, buyPrice8 = 0, buyPrice9 = 0, buyPrice10 = 0;
        if (detailTen) {
            buyPrice6 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            buyPrice7 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            buyPrice8 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            buyPrice9 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            buyPrice10 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        }
        float buyVolume1, buyVolume2, buyVolume3, buyVolume4, buyVolume5;
        // Volumes are multiplied by 100 as they are read, as in the other bid/ask push handlers.
        buyVolume1 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        buyVolume2 = TeletextUtil.byteToFloat(data, pos)*100 ;pos+=4;
        buyVolume3 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        buyVolume4 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        buyVolume5 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        float buyVolume6 = 0, buyVolume7 = 0, buyVolume8 = 0, buyVolume9 = 0, buyVolume10 = 0;
        if (detailTen) {
            buyVolume6 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            buyVolume7 = TeletextUtil.byteToFloat(data, pos)*100 ;pos+=4;
            buyVolume8 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            buyVolume9 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            buyVolume10 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        }
        float sellPrice1, sellPrice2, sellPrice3, sellPrice4, sellPrice5;
        sellPrice1 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice2 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice3 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice4 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice5 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float sellPrice6 = 0, sellPrice7 = 0, sellPrice8 = 0, sellPrice9 = 0, sellPrice10 = 0;
        if (detailTen) {
            sellPrice6 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            sellPrice7 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            sellPrice8 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            sellPrice9 = TeletextUtil.byteToFloat(data, pos);pos+=4;
            sellPrice10 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        }
        float sellVolume1, sellVolume2, sellVolume3, sellVolume4, sellVolume5;
        sellVolume1 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        sellVolume2 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        sellVolume3 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        sellVolume4 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        sellVolume5 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        float sellVolume6 = 0, sellVolume7 = 0, sellVolume8 = 0, sellVolume9 = 0, sellVolume10 = 0;
        if (detailTen) {
            sellVolume6 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            sellVolume7 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            sellVolume8 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            sellVolume9 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
            sellVolume10 = TeletextUtil.byteToFloat(data, pos)*100;pos+=4;
        }
        int buyBrokers1, buyBrokers2, buyBrokers3, buyBrokers4, buyBrokers5;
        // With five levels the broker codes run from 101 to 120. With ten levels they run from 181
        // to 220.
        buyBrokers1 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        buyBrokers2 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        buyBrokers3 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        buyBrokers4 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        buyBrokers5 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        int buyBrokers6 = 0, buyBrokers7 = 0, buyBrokers8 = 0, buyBrokers9 = 0, buyBrokers10 = 0;
        if (detailTen) {
            buyBrokers6 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            buyBrokers7 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            buyBrokers8 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            buyBrokers9 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            buyBrokers10 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        }
        int sellBrokers1, sellBrokers2, sellBrokers3, sellBrokers4, sellBrokers5;
        sellBrokers1 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        sellBrokers2 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        sellBrokers3 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        sellBrokers4 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        sellBrokers5 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        int sellBrokers6 = 0, sellBrokers7 = 0, sellBrokers8 = 0, sellBrokers9 = 0, sellBrokers10 = 0;
        if(detailTen){
            sellBrokers6 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            sellBrokers7 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            sellBrokers8 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            sellBrokers9 = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
            sellBrokers10 = TeletextUtil.byteArrayToInt(data, pos, 2);
        }
        // A fresh child holds this frame's values. Levels 6 to 10 are set only for the L10 frame
        // and otherwise stay at their defaults.
        StockPriceChildren child = new StockPriceChildren();
        child.time = tickTime;
        //买
        child.buyPrice = buyPrice1;
        child.buyPrice2 = buyPrice2;
        child.buyPrice3 = buyPrice3;
        child.buyPrice4 = buyPrice4;
        child.buyPrice5 = buyPrice5;
        if(detailTen){
            child.buyPrice6 = buyPrice6;
            child.buyPrice7 = buyPrice7;
            child.buyPrice8 = buyPrice8;
            child.buyPrice9 = buyPrice9;
            child.buyPrice10 = buyPrice10;
        }
        child.buyVolume = buyVolume1;
        child.buyVolume2 = buyVolume2;
        child.buyVolume3 = buyVolume3;
        child.buyVolume4 = buyVolume4;
        child.buyVolume5 = buyVolume5;
        if(detailTen){
            child.buyVolume6 = buyVolume6;
            child.buyVolume7 = buyVolume7;
            child.buyVolume8 = buyVolume8;
            child.buyVolume9 = buyVolume9;
            child.buyVolume10 = buyVolume10;
        }
        //卖
        child.sellPrice = sellPrice1;
        child.sellPrice2 = sellPrice2;
        child.sellPrice3 = sellPrice3;
        child.sellPrice4 = sellPrice4;
        child.sellPrice5 = sellPrice5;
        if(detailTen){
            child.sellPrice6 = sellPrice6;
            child.sellPrice7 = sellPrice7;
            child.sellPrice8 = sellPrice8;
            child.sellPrice9 = sellPrice9;
            child.sellPrice10 = sellPrice10;
        }
        child.sellVolume = sellVolume1;
        child.sellVolume2 = sellVolume2;
        child.sellVolume3 = sellVolume3;
        child.sellVolume4 = sellVolume4;
        child.sellVolume5 = sellVolume5;
        if(detailTen){
            child.sellVolume6 = sellVolume6;
            child.sellVolume7 = sellVolume7;
            child.sellVolume8 = sellVolume8;
            child.sellVolume9 = sellVolume9;
            child.sellVolume10 = sellVolume10;
        }
        child.buyBrokers = buyBrokers1;
        child.buyBrokers2 = buyBrokers2;
        child.buyBrokers3 = buyBrokers3;
        child.buyBrokers4 = buyBrokers4;
        child.buyBrokers5 = buyBrokers5;
        if(detailTen){
            child.buyBrokers6 = buyBrokers6;
            child.buyBrokers7 = buyBrokers7;
            child.buyBrokers8 = buyBrokers8;
            child.buyBrokers9 = buyBrokers9;
            child.buyBrokers10 = buyBrokers10;
        }
        child.sellBrokers = sellBrokers1;
        child.sellBrokers2 = sellBrokers2;
        child.sellBrokers3 = sellBrokers3;
        child.sellBrokers4 = sellBrokers4;
        child.sellBrokers5 = sellBrokers5;
        if(detailTen){
            child.sellBrokers6 = sellBrokers6;
            child.sellBrokers7 = sellBrokers7;
            child.sellBrokers8 = sellBrokers8;
            child.sellBrokers9 = sellBrokers9;
            child.sellBrokers10 = sellBrokers10;
        }
        // Nothing is posted unless a StockPrice for this code is cached. copyBidAsk5Ext gets the
        // cached child and the fresh one only when the cached child is a StockPriceChildren. The
        // event carries the cached StockPrice, not the fresh child.
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL ||
                    stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                if (stockPrice.child instanceof StockPriceChildren) {
                    StockPriceChildren old = (StockPriceChildren) stockPrice.child;
                    StockPriceChildren.copyBidAsk5Ext(old, child,detailTen);
                }
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice,
                        code, stockPrice
                ));
            } else {
                if (stockPrice.child instanceof StockPriceChildren) {
                    StockPriceChildren old = (StockPriceChildren) stockPrice.child;
                    StockPriceChildren.copyBidAsk5Ext(old, child,detailTen);
                }
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice,
                        code, stockPrice
                ));
            }
        }
    }

    private void pushFloat(byte[] data) {
        // Single-field update: four-byte tick time at 6, code at 10 to 20, two-byte field selector
        // at 21 and the float value at 23.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        int tickTime = TeletextUtil.byteArrayToInt(data, 6, 4);
        int type = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        float tmp = TeletextUtil.byteToFloat(data, pos);
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            // For stock entries, selectors 0 to 8 map to previous close, open, high, low, nominal,
            // share, turnover, bid and ask. Any other selector still updates the time and posts.
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL ||
                    stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                // With no snapshot child yet the update is dropped rather than building a partial
                // child; responseStockPrice has to fill it first.
                if (stockPrice.child == null) {
                    return;
                } else if (stockPrice.child instanceof StockPriceChildren) {
                    StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                    child.time = tickTime;
                    switch (type) {
                        case 0:
                            child.prvClosePrice = tmp;
                            break;
                        case 1:
                            child.openPrice = tmp;
                            break;
                        case 2:
                            child.highPrice = tmp;
                            break;
                        case 3:
                            child.lowPrice = tmp;
                            break;
                        case 4:
                            child.nominalPrice = tmp;
                            break;
                        case 5:
                            child.share = tmp;
                            break;
                        case 6:
                            child.turnover = tmp;
                            break;
                        case 7:
                            child.buyPrice = tmp;
                            break;
                        case 8:
                            child.sellPrice = tmp;
                            break;
                    }
                    stockPrice.child = child;
                    EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice));
                }
            } else if (stockPrice.resProtocal == TeletextGlobal.INDEX_PRICE_RES_PROTOCAL) {
                // Index entries accept selectors 0 to 6 only; bid and ask are not written to
                // IndexPriceChildren here.
                if (stockPrice.child == null) {
                    return;
                }
                if (stockPrice.child instanceof IndexPriceChildren) {
                    IndexPriceChildren child = (IndexPriceChildren) stockPrice.child;
                    child.time = tickTime;
                    switch (type) {
                        case 0:
                            child.prvClosePrice = tmp;
                            break;
                        case 1:
                            child.openPrice = tmp;
                            break;
                        case 2:
                            child.highPrice = tmp;
                            break;
                        case 3:
                            child.lowPrice = tmp;
                            break;
                        case 4:
                            child.nominalPrice = tmp;
                            break;
                        case 5:
                            child.share = tmp;
                            break;
                        case 6:
                            child.turnover = tmp;
                            break;
                    }
                    stockPrice.child = child;

                    EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice));
                }
            }
        }
    }

    private void pushInt(byte[] data) {
        // Same frame shape as pushFloat, but the value is a four-byte integer. Only selector 9,
        // the tick count, is applied, yet the event is posted for every selector.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);
        int type = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        int tmp = TeletextUtil.byteArrayToInt(data, pos, 4);
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL ||
                    stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                switch (type) {
                    case 9:
                        child.tickCount = tmp;
                        break;
                }
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice));
            } else {
                // Outside the two stock reply ids, a missing child is created, so an integer push
                // can seed a new StockPriceChildren.
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                if (child == null) {
                    child = new StockPriceChildren();
                }
                switch (type) {
                    case 9:
                        child.tickCount = tmp;
                        break;
                }
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice));
            }
        }
    }

    private void pushBidAsk(byte[] data) {
        // Best bid at 21 and best ask at 25, applied only to entries whose last full reply was a
        // stock price reply.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);

        float buyPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float sellPrice = TeletextUtil.byteToFloat(data, pos);

        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL ||
                    stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.buyPrice = buyPrice;
                child.sellPrice = sellPrice;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }
    }

    private void pushShareTurnover(byte[] data) {
        // Share at 21 and turnover at 25 go into whichever child type matches the entry's
        // resProtocal. The index and fallback branches create an empty child when none exists.
        int pos = 10;
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);

        float share = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float turnover = TeletextUtil.byteToFloat(data, pos);
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL
                    || stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.share = share;
                child.turnover = turnover;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            } else if (stockPrice.resProtocal == TeletextGlobal.INDEX_PRICE_RES_PROTOCAL) {
                IndexPriceChildren child = (IndexPriceChildren) stockPrice.child;
                if (child == null) {
                    child = new IndexPriceChildren();
                }
                child.share = share;
                child.turnover = turnover;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            } else {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                if (child == null) {
                    child = new StockPriceChildren();
                }
                child.share = share;
                child.turnover = turnover;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }
    }

    private void pushLastSnapShot(byte[] data) {
        // Nominal price at 21, share at 25 and turnover at 29, plus the four-byte tick time at 6.
        // Entries with other reply ids are left unchanged and nothing is posted for them.
        int pos = 10;
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        int tickTime = TeletextUtil.byteArrayToInt(data, 6, 4);
        float nominalPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float share = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float turnover = TeletextUtil.byteToFloat(data, pos);
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL
                    || stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.nominalPrice = nominalPrice;
                child.share = share;
                child.turnover = turnover;
                stockPrice.child = child;
                child.time = tickTime;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            } else if (stockPrice.resProtocal == TeletextGlobal.INDEX_PRICE_RES_PROTOCAL) {
                IndexPriceChildren child = (IndexPriceChildren) stockPrice.child;
                child.nominalPrice = nominalPrice;
                child.share = share;
                child.turnover = turnover;
                stockPrice.child = child;
                child.time = tickTime;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }
    }

    private void pushBidAsk1(byte[] data) {
        // Best bid price and volume at 21 and 25, best ask price and volume at 29 and 33, with
        // both volumes multiplied by 100.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);
        float buyPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float buyVolume = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        float sellPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float sellVolume = TeletextUtil.byteToFloat(data, pos) * 100;

        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL
                    || stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.buyPrice = buyPrice;
                child.buyVolume = buyVolume;
                child.sellPrice = sellPrice;
                child.sellVolume = sellVolume;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }

    }

    private void pushBidAsk1Ext(byte[] data) {
        // Same fields as pushBidAsk1, plus the two-byte best-bid broker at 37 and best-ask broker
        // at 39.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);
        float buyPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float buyVolume = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        float sellPrice = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float sellVolume = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        int buyBroker = TeletextUtil.byteArrayToInt(data, pos, 2);pos+=2;
        int sellBroker = TeletextUtil.byteArrayToInt(data, pos, 2);
        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL
                    || stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.buyPrice = buyPrice;
                child.buyVolume = buyVolume;
                child.buyBrokers = buyBroker;
                child.sellPrice = sellPrice;
                child.sellVolume = sellVolume;
                child.sellBrokers = sellBroker;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }

    }

    private void pushBidAsk5(byte[] data) {
        // Five levels without broker codes: buy prices 21 to 40, buy volumes 41 to 60, sell prices
        // 61 to 80, sell volumes 81 to 100. Levels 6 to 10 of the cached child keep their previous
        // values.
        int pos = 10;
        //code
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");pos+=11;
        TeletextUtil.byteArrayToInt(data, 2, 4);
        TeletextUtil.byteArrayToInt(data, 6, 4);
        float buyPrice1, buyPrice2, buyPrice3, buyPrice4, buyPrice5;
        buyPrice1 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice2 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice3 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice4 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        buyPrice5 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float buyVolume1, buyVolume2, buyVolume3, buyVolume4, buyVolume5;
        buyVolume1 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        buyVolume2 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        buyVolume3 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        buyVolume4 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        buyVolume5 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        float sellPrice1, sellPrice2, sellPrice3, sellPrice4, sellPrice5;
        sellPrice1 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice2 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice3 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice4 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        sellPrice5 = TeletextUtil.byteToFloat(data, pos);pos+=4;
        float sellVolume1, sellVolume2, sellVolume3, sellVolume4, sellVolume5;
        sellVolume1 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        sellVolume2 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        sellVolume3 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        sellVolume4 = TeletextUtil.byteToFloat(data, pos) * 100;pos+=4;
        sellVolume5 = TeletextUtil.byteToFloat(data, pos) * 100;

        StockPrice stockPrice = TeletextViewUtils.getInstance().getStockPrice(code);
        if (stockPrice != null) {
            if (stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL
                    || stockPrice.resProtocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10) {
                StockPriceChildren child = (StockPriceChildren) stockPrice.child;
                child.buyPrice = buyPrice1;
                child.buyPrice2 = buyPrice2;
                child.buyPrice3 = buyPrice3;
                child.buyPrice4 = buyPrice4;
                child.buyPrice5 = buyPrice5;

                child.buyVolume = buyVolume1;
                child.buyVolume2 = buyVolume2;
                child.buyVolume3 = buyVolume3;
                child.buyVolume4 = buyVolume4;
                child.buyVolume5 = buyVolume5;

                child.sellPrice = sellPrice1;
                child.sellPrice2 = sellPrice2;
                child.sellPrice3 = sellPrice3;
                child.sellPrice4 = sellPrice4;
                child.sellPrice5 = sellPrice5;

                child.sellVolume = sellVolume1;
                child.sellVolume2 = sellVolume2;
                child.sellVolume3 = sellVolume3;
                child.sellVolume4 = sellVolume4;
                child.sellVolume5 = sellVolume5;
                stockPrice.child = child;
                EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_StockPrice, code, stockPrice
                ));
            }
        }
    }

    private void responseStockPrice(byte[] data, int protocal) {
        // Full snapshot reply: error code at 35, code at 47 to 57 for the lookup. A non-zero error
        // drops the reply without touching the cached StockPrice.
        boolean detailTen = protocal == TeletextGlobal.STOCK_PRICE_RES_PROTOCAL_L10;
        int pos = 35;
        int error = TeletextUtil.byteArrayToInt(data, pos, 4);
        pos = 47;
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");
        StockPrice price = TeletextViewUtils.getInstance().getStockPrice(code);
        if (error == 0) {
            TeletextUtil.subArray(data, TeletextGlobal.sessionId, 2);
            pos = 39;
            StockPriceChildren child = null;
            // A reply ending at offset 39 or earlier has no body. child then stays null, yet the
            // cached price is still given that null child and marked with state 1.
            if (pos < data.length) {
                child = new StockPriceChildren();
                child.date = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.time = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos = 47;
                child.code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");
                pos = 58;
                child.name = TeletextUtil.byteToString(data, pos, 32, "UTF-8");
                pos = 90;
                child.accuracy = TeletextUtil.byteArrayToInt(data, pos, 1);
                pos = 91;
                // Fixed prefix: date 39, time 43, code 47, 32-byte name 58, accuracy 90, then
                // floats from 91 for previous close, open, high, low, nominal, share and turnover.
                // That puts the first bid price at 119.
                child.prvClosePrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.openPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.highPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.lowPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.nominalPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.share = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.turnover = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyPrice2 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyPrice3 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyPrice4 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyPrice5 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                if(detailTen){
                    child.buyPrice6 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyPrice7 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyPrice8 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyPrice9 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyPrice10 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                }
                // Volumes in this full reply are stored as read, without the multiplication by 100
                // that the push handlers apply.
                child.buyVolume = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyVolume2 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyVolume3 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyVolume4 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.buyVolume5 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                if(detailTen){
                    child.buyVolume6 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyVolume7 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyVolume8 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyVolume9 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.buyVolume10 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                }
                child.sellPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellPrice2 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellPrice3 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellPrice4 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellPrice5 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                if(detailTen){
                    child.sellPrice6 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellPrice7 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellPrice8 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellPrice9 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellPrice10 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                }
                child.sellVolume = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellVolume2 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellVolume3 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellVolume4 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.sellVolume5 = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                if(detailTen){
                    child.sellVolume6 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellVolume7 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellVolume8 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellVolume9 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.sellVolume10 = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                }
                // With five levels the two counts sit at 199 and 203 and tickCount at 227. With
                // ten levels they move to 279, 283 and 327.
                child.neiPan = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.waiPan = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.buyBrokers = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.buyBrokers2 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.buyBrokers3 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.buyBrokers4 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.buyBrokers5 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                if(detailTen){
                    child.buyBrokers6 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.buyBrokers7 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.buyBrokers8 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.buyBrokers9 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.buyBrokers10 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                }
                child.sellBrokers = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.sellBrokers2 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.sellBrokers3 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.sellBrokers4 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                child.sellBrokers5 = TeletextUtil.byteArrayToInt(data, pos, 2);
                pos += 2;
                if(detailTen){
                    child.sellBrokers6 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.sellBrokers7 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.sellBrokers8 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.sellBrokers9 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                    child.sellBrokers10 = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                }
                child.tickCount = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.itemType = TeletextUtil.byteArrayToInt(data, pos, 1);
                pos += 1;
                child.pe = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.liangBi = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                // Only the L10 reply carries lot size at 340 and the 52-week low and high at 344
                // and 348. The five-level parse stops after liangBi at 236.
                if(detailTen){
                    child.lotSize = TeletextUtil.byteArrayToInt(data, pos, 4);
                    pos += 4;
                    child.week52_down = TeletextUtil.byteToFloat(data, pos);
                    pos += 4;
                    child.week52_up = TeletextUtil.byteToFloat(data, pos);
                }
            }
            price.child = child;
            price.state = 1;
            // Every push handler checks resProtocal to decide which child type this entry holds
            // and whether to apply an update.
            price.resProtocal = protocal;
            price.protocal = protocal;
            price.state = 1;
            LogUtil.e("myyylog",JSON.toJSONString(price));
            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_RefreshStockTable,
                    code,
                    price));
        }
    }

    /**
     * Reads the error code at 35, an 11-byte code at 39 and a float at 73. Trade replies fall
     * through into this too, so the same offsets are read from their frames.
     */
    private void financeData(byte[] data, int
            protocal) {

        int pos = 35;
        int error = TeletextUtil.byteArrayToInt(data, pos, 4);
        if (error == 0) {
            String all = TeletextUtil.byteToString(data, 39, 11, "UTF-8");
            int pos2 = 73;
            float f = TeletextUtil.byteToFloat(data, pos2);
            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_FinanceData,
                    all, f)
            );
        }
    }

    private void responsePushTrade(byte[] data, int protocal) {
        Log.e("TeletextActivity", "trade:protocal" + protocal);
        int pos = 0;
        TeletextUtil.byteArrayToInt(data, pos, 2);

        pos = 35;
        // Code at 35 to 45 selects the Trade. The two-byte fields at 46 and 48 are read and
        // ignored, and the error code sits at 50.
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");//code11

        pos = 46;
        TeletextUtil.byteArrayToInt(data, pos, 2);
        pos = 48;
        TeletextUtil.byteArrayToInt(data, pos, 2);

        pos = 50;
        int err = TeletextUtil.byteArrayToInt(data, pos, 4);

        Trade child = TeletextViewUtils.getInstance().getTrade(code);
        // The reply id is recorded on the Trade even when the error code is non-zero.
        child.protocal = protocal;
        if (err == 0) {
            TeletextUtil.subArray(data, TeletextGlobal.sessionId, 2);


            pos = 54;
            Vector<TradeChildren> temp = new Vector<TradeChildren>();

            // Records are 18 bytes: time 4, type 1, price 4, share 4, turnover 4, direction 1. The
            // L10 id adds a two-byte broker number, making 20. Parsing continues while 18 bytes
            // remain; a 112-byte frame holds three 18-byte records from 54 to 108, and the last
            // four bytes become prvClosePrice.
            while (pos + 18 <= data.length) {
                TradeChildren subItem = new TradeChildren();

                subItem.time = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                subItem.type = TeletextUtil.byteArrayToInt(data, pos, 1);
                pos += 1;
                subItem.price = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                subItem.share = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                subItem.turnover = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                subItem.direction = TeletextUtil.byteArrayToInt(data, pos, 1);
                pos += 1;
                if (protocal == TeletextGlobal.TRADE_DETAIL_RES_PROTOCAL_L10) {
                    subItem.brokerNo = TeletextUtil.byteArrayToInt(data, pos, 2);
                    pos += 2;
                }
                temp.add(subItem);
            }
            // The previous Vector is captured before being replaced and emptied afterwards. Anyone
            // still holding the old list sees it cleared, while the new records live in a separate
            // Vector.
            Vector<TradeChildren> to = child.subList;
            if (TeletextGlobal.isDelayedService) {//若为延时服务只返回4条明细
                // The cut applies only to codes starting with E; records are removed from the
                // front until four remain, so seven records lose their first three.
                if (child.reqKey.charAt(0) == 'E') {
                    if (temp.size() <= 4) {
                        child.subList = temp;
                    } else {
                        int nn = temp.size() - 4;
                        for (int l = 0; l < nn; l++) {
                            temp.remove(0);
                        }
                        child.subList = temp;
                    }
                } else {
                    child.subList = temp;
                }
            } else {
                child.subList = temp;
            }
            // A trailing four-byte float after the records is taken as the previous close.
            if (pos + 4 <= data.length) {
                child.prvClosePrice = TeletextUtil.byteToFloat(data, pos);
            }
            child.state = 1;

            to.removeAllElements();

            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_PushTrade, child
            ));
        }
    }

    private void responseIndexPrice(byte[] data) {
        // Same header and prefix as responseStockPrice up to turnover at 115. Then come three
        // four-byte counts for rise, unchanged and down at 119, 123 and 127, and liangBi at 131.
        int pos = 35;
        int error = TeletextUtil.byteArrayToInt(data, pos, 4);
        pos = 47;
        String code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");
        StockPrice price = TeletextViewUtils.getInstance().getStockPrice(code);
        if (error == 0) {
            TeletextUtil.subArray(data, TeletextGlobal.sessionId, 2);
            pos = 39;
            IndexPriceChildren child = null;
            if (pos < data.length) {
                child = new IndexPriceChildren();
                child.date = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.time = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos = 47;
                child.code = TeletextUtil.byteToString(data, pos, 11, "UTF-8");
                pos = 58;
                child.name = TeletextUtil.byteToString(data, pos, 32, "UTF-8");
                pos = 90;
                child.accuracy = TeletextUtil.byteArrayToInt(data, pos, 1);
                pos = 91;
                child.prvClosePrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.openPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.highPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.lowPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.nominalPrice = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.share = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.turnover = TeletextUtil.byteToFloat(data, pos);
                pos += 4;
                child.rise = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.unchg = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.down = TeletextUtil.byteArrayToInt(data, pos, 4);
                pos += 4;
                child.liangBi = TeletextUtil.byteToFloat(data, pos);
            }
            price.child = child;
            price.state = 1;
            // The reply id is fixed to INDEX_PRICE_RES_PROTOCAL, so later pushFloat,
            // pushShareTurnover and pushLastSnapShot updates route to IndexPriceChildren.
            price.resProtocal = TeletextGlobal.INDEX_PRICE_RES_PROTOCAL;
            price.protocal = TeletextGlobal.INDEX_PRICE_RES_PROTOCAL;
            price.state = 1;
            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_RefreshStockTable,
                    code,
                    price));
        }
    }

    public void responseBrokerList(byte[] data) {
        int offset = 0, length = 0, pos = 0;
        length = 2;
        int resProtocal = TeletextUtil.byteArrayToInt(data, offset, length);/*应答协议*/
        length = 4;
        offset = 48;
        // Only message type 0, a four-byte value at 48, is processed; other types are ignored with
        // no event.
        int msgType = TeletextUtil.byteArrayToInt(data, offset, length);
        if (msgType == 0) {
            // Exactly 40 buy and 40 sell two-byte codes, at 52 to 131 and 132 to 211.
            int buyCount = 40;
            int sellCount = 40;
            int[] buyBrokers = new int[buyCount];
            int[] sellBrokers = new int[sellCount];
            offset = 52;

            length = 2;

            //---买经纪存入---------------
            for (int i = 0; i < buyCount; i++) {
                buyBrokers[i] = TeletextUtil.byteArrayToInt(data, offset, length);
                offset += length;
            }
            //--------------------
            for (int i = 0; i < sellCount; i++) {
                sellBrokers[i] = TeletextUtil.byteArrayToInt(data, offset, length);
                offset += length;
            }
            pos = offset;
            BrokersMap brokers = BrokersMap.getInstance();
            // Names follow only when at least two bytes remain after 212: 80 length-prefixed UTF-8
            // strings, buy side first. Names for codes of zero or below are skipped but still
            // consumed, so later strings stay aligned with their codes.
            if (pos < data.length - 1) {
                int len;
                for (int i = 0; i < buyCount + sellCount; i++) {
                    length = 2;
                    len = TeletextUtil.byteArrayToInt(data, pos, length);pos+=length;
                    String str = TeletextUtil.byteToString(data, pos, len, "UTF-8");pos+=len;
                    if (i < buyCount) {
                        if (buyBrokers[i] > 0)
                            brokers.putSimpleName(buyBrokers[i], str);
                    } else {
                        if (sellBrokers[i - buyCount] > 0) {
                            brokers.putSimpleName(sellBrokers[i - buyCount], str);
                        }
                    }
                }
            }
            // Results go into the single BrokerList kept under the empty key, cleared and refilled
            // buy side then sell side. Each reply overwrites the list left by the previous stock.
            BrokerList item = TeletextViewUtils.getInstance().getBrokerList("");
            item.brokers.clear();
            item.addBrokers(buyBrokers);
            item.addBrokers(sellBrokers);
            item.state = 1;
            item.protocal = resProtocal;
            EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_BrokerList, item
            ));
        }
    }

    public void checkSocket(int value) {
        // 10-byte frame: length, literal packet id 10012 and the four-byte value at 6, with no
        // session id.
        byte[] datasize = TeletextUtil.intToByteArray(10, 4);
        byte[] protocol = TeletextUtil.intToByteArray(10012, 2);
        byte[] checkValue = TeletextUtil.intToByteArray(value, 4);

        byte[] recvData = new byte[10];
        TeletextUtil.arrayCopy(datasize, recvData, 0);
        TeletextUtil.arrayCopy(protocol, recvData, 4);
        TeletextUtil.arrayCopy(checkValue, recvData, 6);
        if (service.conn != null && service.conn.isConnected()) {
            service.conn.send(recvData);
        }
    }

    @Override
    public void onReceive(byte[] data) {
        // Catches anything thrown while decoding, such as reads past the end of a short frame. A
        // bad frame then only prints a stack trace and nothing propagates into the socket service.
        try {
            receive(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // Turns a connection failure into a ConnectionFailure event; login flags and the
        // connection object are not changed here.
        EventBus.getDefault().post(new TeletextSocketDataEvent(TeletextSocketReceiveTypeMapper.ReceiveType_ConnectionFailure));
    }

}
