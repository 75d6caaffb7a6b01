/*
 * Decodes binary quote-socket packets into app objects and publishes them over EventBus. Most
 * handlers read fields at fixed byte offsets with TeletextUtil and fetch the per-code ItemReport
 * through getCacheItemReport. They overwrite only the fields their packet carries and post a
 * StockInfoSocketReceiveEvent, so successive pushes for one code merge into the same object.
 * Several push packets share a header of a 2-byte protocol number, a 4-byte date, a 4-byte time
 * and an 11-byte code, which puts the payload at offset 21. The RDS price and index responses fill
 * the report held by a ResponseReportAndOL instead and post nothing; tick, warrant and volatility
 * packets build their own objects and post dedicated events.
 */
package com.velverio.market.service.stockSocket;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.bean.RDSPushNotificationEvent;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.module.markets.bean.CBBCItemBean;
import com.velverio.market.module.markets.bean.JNZDataItemBean;
import com.velverio.market.module.markets.bean.WarrantItemBean;
import com.velverio.market.module.markets.logic.CBBCItemDataEvent;
import com.velverio.market.module.markets.logic.JNZItemDataEvent;
import com.velverio.market.module.markets.logic.WarrantItemDataEvent;
import com.velverio.market.module.markets.teletext.BizCalculator;
import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.markets.teletext.TeletextUtil;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;
import com.velverio.market.service.stockSocket.event.StockSocketVCMEvent;
import com.velverio.market.service.stockSocket.protocol.BaseProtocol;
import com.velverio.market.threelibs.jpush.JpushUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * 协议解析
 */
public class StockSocketParser {

    /**
     * 11011    行情快照   解析
     *
     * @param body
     */
    public static void pushMarketSnapShot(byte[] body) {
        // Header layout: the protocol number takes bytes 0–1, the date sits at offset 2 and the
        // time at 6 (4 bytes each), and the 11-byte code starts at 10, so the payload begins at
        // 2+4+4+11 = 21.
        final String stockCode = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        final int date = TeletextUtil.byteArrayToInt(body, 2, 4);
        final int time = TeletextUtil.byteArrayToInt(body, 6, 4);
        int index = 21;
        // The payload is three consecutive 4-byte floats at offsets 21, 25 and 29: last price,
        // traded shares and turnover.
        final float price = TeletextUtil.byteToFloat(body, index);
        index += 4;
        final float shares = TeletextUtil.byteToFloat(body, index);
        index += 4;
        final float turnover = TeletextUtil.byteToFloat(body, index);

        // The assignments below mutate this object in place. Fields this packet does not carry,
        // such as m_prevclose, keep whatever earlier packets or responses left there.
        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        report.m_time = time;
        report.m_date = date;

        report.m_nominal = price;
        // For codes this predicate selects, the raw share count is divided by 100, so 12345 is
        // stored as 123.45; other codes keep the raw figure.
        if (ReportBase.isAStockVolNeedDivide100(stockCode)) {
            report.m_shares = shares / 100;
        } else {
            report.m_shares = shares;
        }
        report.m_turnover = turnover;
        // m_total_turnover is a running sum to which each snapshot adds its own turnover. Two
        // packets carrying 100 and 50 raise it by 150 over its earlier value, and a repeated
        // packet is counted again.
        report.m_total_turnover += report.m_turnover;

        // Change is recomputed only when a previous close is known: prevclose 10 and nominal 10.5
        // give m_chgPer 5 and m_chg 0.5. With prevclose 0 or below, the old change values stay
        // untouched and no division by zero occurs.
        if (report.m_prevclose > 0) {
            report.m_chgPer = (report.m_nominal - report.m_prevclose) / report.m_prevclose * 100;
            report.m_chg = report.m_nominal - report.m_prevclose;
        }

        report.stockCode = stockCode;


        // Runs after price, volume and change are set, so the figures it derives see this packet's
        // values.
        RDSSocketParser.getInstance().calculateDynamicData(report);

        LogUtil.rdsLog("自选股 11011 : " + JSON.toJSONString(report));

        // Result code 1 marks price and volume updates in this class; the order-book handlers post
        // 2 and the special cases use 3, 1000100 and 1000400.
        sendStockSocketInfoEvent(report, 1, stockCode);
    }

    /**
     * Skips building the event when nothing subscribes to StockInfoSocketReceiveEvent. The report
     * has already been mutated by then, so a cached report stays current either way.
     */
    private static void sendStockSocketInfoEvent(ItemReport report, int result, String stockCode) {
        if (EventBus.getDefault().hasSubscriberForEvent(StockInfoSocketReceiveEvent.class)) {
            EventBus.getDefault().post(new StockInfoSocketReceiveEvent(result, stockCode, report));
        }
    }


    /**
     * Returns the report StockViewUtil caches for the code. On a miss it returns a new ItemReport,
     * and this method does not put that instance into the cache.
     */
    public static ItemReport getCacheItemReport(String code) {
        ItemReport cache = StockViewUtil.getInstance().getItemReportCache(code);

        if (cache != null) {
            return cache;
        }

        ItemReport report = new ItemReport();
        return report;
    }

    public static void pushStockPrice(byte[] body) {
        // Uses the same 21-byte header as the snapshot packet. The payload is a 2-byte field
        // selector at offset 21 followed by one 4-byte float at 23.
        final String stockCode = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        final int date = TeletextUtil.byteArrayToInt(body, 2, 4);
        final int time = TeletextUtil.byteArrayToInt(body, 6, 4);
        int index = 21;
        final int fieldInt = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final float field = TeletextUtil.byteToFloat(body, index);

        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);
        report.m_time = time;
        report.m_date = date;

        // 按字段类型更新对应的行情值
        switch (fieldInt) {
            // Selectors 0 to 6 pick, in order, previous close, open, high, low, last price, shares
            // and turnover; selector 4 with 10.5 sets m_nominal to 10.5. Any other selector
            // changes no price field, yet date, time, change and the event below still go out.
            case 0x00:
                report.m_prevclose = field;
                break;
            case 0x01:
                report.m_open = field;
                break;
            case 0x02:
                report.m_high = field;
                break;
            case 0x03:
                report.m_low = field;
                break;
            case 0x04:
                report.m_nominal = field;
                break;
            // Shares follow the same divide-by-100 rule as the snapshot packet for the codes the
            // predicate selects.
            case 0x05:
                if (ReportBase.isAStockVolNeedDivide100(stockCode))
                    report.m_shares = field / 100;
                else
                    report.m_shares = field;
                break;
            // Updates both the per-packet turnover and the running m_total_turnover sum, so a
            // repeated selector-6 packet adds its value again.
            case 0x06:
                report.m_turnover = field;
                report.m_total_turnover += report.m_turnover;
                break;
        }

        report.setStockCode(stockCode);

        // Change is recomputed for every selector, not only for price moves. A new previous close
        // (selector 0) therefore updates m_chg and m_chgPer against the nominal already held.
        if (report.m_prevclose > 0) {
            report.m_chgPer = (report.m_nominal - report.m_prevclose) / report.m_prevclose * 100;
            report.m_chg = report.m_nominal - report.m_prevclose;
        }

        RDSSocketParser.getInstance().calculateDynamicData(report);

        report.stockCode = stockCode;

        LogUtil.rdsLog("自选股 11007 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1, stockCode);
    }


    public static void pushBidAsk5(byte[] body, String stockCode, int protocol) {
        // The stockCode argument is replaced by the code read from bytes 10–20, so the packet, not
        // the caller, decides which report is updated.
        stockCode = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        // Sets the volume multiplier: 1 for codes matched by isAStockVolNeedDivide100 and 100 for
        // all others, so a raw 12.5 becomes 1250 for the latter.
        int multipleNum = 100; //其他市场的股票
        if (ReportBase.isAStockVolNeedDivide100(stockCode)) {
            multipleNum = 1;
        }
        TeletextUtil.byteArrayToInt(body, 2, 4);
        TeletextUtil.byteArrayToInt(body, 6, 4);

        // The payload is 20 consecutive 4-byte floats from offset 21: five bid prices, five bid
        // volumes, five ask prices and five ask volumes, ending at offset 101.
        int index = 21;

        float buy1 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy2 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy3 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy4 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy5 = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float buyVolOne = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buyVolTwo = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buyVolThree = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buyVolFour = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buyVolFive = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float sell1 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell2 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell3 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell4 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell5 = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float sellVolOne = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sellVolTwo = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sellVolThree = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sellVolFour = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sellVolFive = TeletextUtil.byteToFloat(body, index);

        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        // Only slots 0–4 of each array are written, so deeper levels held by a cached report from
        // a ten-level packet keep their earlier values.
        report.m_buyPrice[0] = buy1;
        report.m_buyPrice[1] = buy2;
        report.m_buyPrice[2] = buy3;
        report.m_buyPrice[3] = buy4;
        report.m_buyPrice[4] = buy5;


        // Scaled volumes are truncated toward zero by the int cast, so 12.345 × 100 is stored as
        // 1234.
        report.m_buyVol[0] = (int) (buyVolOne * multipleNum);
        report.m_buyVol[1] = (int) (buyVolTwo * multipleNum);
        report.m_buyVol[2] = (int) (buyVolThree * multipleNum);
        report.m_buyVol[3] = (int) (buyVolFour * multipleNum);
        report.m_buyVol[4] = (int) (buyVolFive * multipleNum);


        report.m_sellPrice[0] = sell1;
        report.m_sellPrice[1] = sell2;
        report.m_sellPrice[2] = sell3;
        report.m_sellPrice[3] = sell4;
        report.m_sellPrice[4] = sell5;


        report.m_sellVol[0] = (int) (sellVolOne * multipleNum);
        report.m_sellVol[1] = (int) (sellVolTwo * multipleNum);
        report.m_sellVol[2] = (int) (sellVolThree * multipleNum);
        report.m_sellVol[3] = (int) (sellVolFour * multipleNum);
        report.m_sellVol[4] = (int) (sellVolFive * multipleNum);


        LogUtil.rdsLog("十档报价 " + protocol + " : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 2, stockCode);
    }


    /**
     * 十档报价 解析
     *
     * @param body
     * @param stockCode
     * @param protocol  为 11041 时包含后五档数据
     */
    public static void pushBidAskTenAndFiveExt(byte[] body, String stockCode, int protocol) {
        // Protocol 11041 marks a packet with five extra levels per side; each block of five
        // standard values is then followed by a block of five extended ones.
        int protocolTemp = protocol;
        boolean isAhPrice = (protocolTemp == 11041);
        stockCode = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        // The volume multiplier here is 1 for codes isAStock accepts and 100 for the rest, a
        // different predicate from the one pushBidAsk5 uses.
        int multipleNum = ReportBase.isAStock(stockCode) ? 1 : 100;
        TeletextUtil.byteArrayToInt(body, 2, 4);
        TeletextUtil.byteArrayToInt(body, 6, 4);
        // Without 11041 the layout matches pushBidAsk5: 20 floats from offset 21 to 101, then ten
        // 2-byte broker counts ending at 121. With 11041 it grows to 40 floats ending at 181 and
        // twenty counts ending at 221.
        int index = 21;

        float buy1 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy2 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy3 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy4 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float buy5 = TeletextUtil.byteToFloat(body, index);
        index += 4;


        // Extended values start at 0 but are copied into the report only when isAhPrice is true,
        // so a five-level packet leaves slots 5–9 of a cached report unchanged.
        float buyAh1 = 0;
        float buyAh2 = 0;
        float buyAh3 = 0;
        float buyAh4 = 0;
        float buyAh5 = 0;

        if (isAhPrice) {
            buyAh1 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            buyAh2 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            buyAh3 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            buyAh4 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            buyAh5 = TeletextUtil.byteToFloat(body, index);
            index += 4;
        }

        // Volumes are multiplied while still floats and cast to int only when stored, so 0.75 ×
        // 100 gives 75 rather than 0.
        float buyVolOne = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float buyVolTwo = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float buyVolThree = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float buyVolFour = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float buyVolFive = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;


        float buyVolAhOne = 0;
        float buyVolAhTwo = 0;
        float buyVolAhThree = 0;
        float buyVolAhFour = 0;
        float buyVolAhFive = 0;

        if (isAhPrice) {
            buyVolAhOne = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            buyVolAhTwo = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            buyVolAhThree = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            buyVolAhFour = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            buyVolAhFive = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
        }

        float sell1 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell2 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell3 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell4 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float sell5 = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float sellAh1 = 0;
        float sellAh2 = 0;
        float sellAh3 = 0;
        float sellAh4 = 0;
        float sellAh5 = 0;

        if (isAhPrice) {
            sellAh1 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            sellAh2 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            sellAh3 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            sellAh4 = TeletextUtil.byteToFloat(body, index);
            index += 4;
            sellAh5 = TeletextUtil.byteToFloat(body, index);
            index += 4;
        }


        float sellVolOne = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float sellVolTwo = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float sellVolThree = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float sellVolFour = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;
        float sellVolFive = TeletextUtil.byteToFloat(body, index) * multipleNum;
        index += 4;

        float sellAhVolOne = 0;
        float sellAhVolTwo = 0;
        float sellAhVolThree = 0;
        float sellAhVolFour = 0;
        float sellAhVolFive = 0;

        if (isAhPrice) {
            sellAhVolOne = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            sellAhVolTwo = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            sellAhVolThree = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            sellAhVolFour = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
            sellAhVolFive = TeletextUtil.byteToFloat(body, index) * multipleNum;
            index += 4;
        }

        //买方经纪人数
        final int buyBrokerCount1 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int buyBrokerCount2 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int buyBrokerCount3 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int buyBrokerCount4 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int buyBrokerCount5 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;

        int buyBrokerCountAh1 = 0;
        int buyBrokerCountAh2 = 0;
        int buyBrokerCountAh3 = 0;
        int buyBrokerCountAh4 = 0;
        int buyBrokerCountAh5 = 0;

        if (isAhPrice) {
            buyBrokerCountAh1 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            buyBrokerCountAh2 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            buyBrokerCountAh3 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            buyBrokerCountAh4 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            buyBrokerCountAh5 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
        }


        //卖方经纪人数
        final int sellBrokerCount1 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int sellBrokerCount2 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int sellBrokerCount3 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int sellBrokerCount4 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        final int sellBrokerCount5 = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;

        int sellBrokerCountAh1 = 0;
        int sellBrokerCountAh2 = 0;
        int sellBrokerCountAh3 = 0;
        int sellBrokerCountAh4 = 0;
        int sellBrokerCountAh5 = 0;

        if (isAhPrice) {
            sellBrokerCountAh1 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            sellBrokerCountAh2 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            sellBrokerCountAh3 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            sellBrokerCountAh4 = TeletextUtil.byteArrayToInt(body, index, 2);
            index += 2;
            sellBrokerCountAh5 = TeletextUtil.byteArrayToInt(body, index, 2);
        }

        // Slots 5–9 are written only for 11041, which requires the report's price, volume and
        // broker arrays to hold at least ten entries.
        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        report.m_buyPrice[0] = buy1;
        report.m_buyPrice[1] = buy2;
        report.m_buyPrice[2] = buy3;
        report.m_buyPrice[3] = buy4;
        report.m_buyPrice[4] = buy5;

        if (isAhPrice) {
            report.m_buyPrice[5] = buyAh1;
            report.m_buyPrice[6] = buyAh2;
            report.m_buyPrice[7] = buyAh3;
            report.m_buyPrice[8] = buyAh4;
            report.m_buyPrice[9] = buyAh5;
        }

        report.m_buyVol[0] = (int) buyVolOne;
        report.m_buyVol[1] = (int) buyVolTwo;
        report.m_buyVol[2] = (int) buyVolThree;
        report.m_buyVol[3] = (int) buyVolFour;
        report.m_buyVol[4] = (int) buyVolFive;

        if (isAhPrice) {
            report.m_buyVol[5] = (int) buyVolAhOne;
            report.m_buyVol[6] = (int) buyVolAhTwo;
            report.m_buyVol[7] = (int) buyVolAhThree;
            report.m_buyVol[8] = (int) buyVolAhFour;
            report.m_buyVol[9] = (int) buyVolAhFive;
        }

        report.m_sellPrice[0] = sell1;
        report.m_sellPrice[1] = sell2;
        report.m_sellPrice[2] = sell3;
        report.m_sellPrice[3] = sell4;
        report.m_sellPrice[4] = sell5;

        if (isAhPrice) {
            report.m_sellPrice[5] = sellAh1;
            report.m_sellPrice[6] = sellAh2;
            report.m_sellPrice[7] = sellAh3;
            report.m_sellPrice[8] = sellAh4;
            report.m_sellPrice[9] = sellAh5;
        }

        report.m_sellVol[0] = (int) sellVolOne;
        report.m_sellVol[1] = (int) sellVolTwo;
        report.m_sellVol[2] = (int) sellVolThree;
        report.m_sellVol[3] = (int) sellVolFour;
        report.m_sellVol[4] = (int) sellVolFive;

        if (isAhPrice) {
            report.m_sellVol[5] = (int) sellAhVolOne;
            report.m_sellVol[6] = (int) sellAhVolTwo;
            report.m_sellVol[7] = (int) sellAhVolThree;
            report.m_sellVol[8] = (int) sellAhVolFour;
            report.m_sellVol[9] = (int) sellAhVolFive;
        }

        report.m_buyBrokersCount[0] = buyBrokerCount1;
        report.m_buyBrokersCount[1] = buyBrokerCount2;
        report.m_buyBrokersCount[2] = buyBrokerCount3;
        report.m_buyBrokersCount[3] = buyBrokerCount4;
        report.m_buyBrokersCount[4] = buyBrokerCount5;

        if (isAhPrice) {
            report.m_buyBrokersCount[5] = buyBrokerCountAh1;
            report.m_buyBrokersCount[6] = buyBrokerCountAh2;
            report.m_buyBrokersCount[7] = buyBrokerCountAh3;
            report.m_buyBrokersCount[8] = buyBrokerCountAh4;
            report.m_buyBrokersCount[9] = buyBrokerCountAh5;
        }

        report.m_sellBrokersCount[0] = sellBrokerCount1;
        report.m_sellBrokersCount[1] = sellBrokerCount2;
        report.m_sellBrokersCount[2] = sellBrokerCount3;
        report.m_sellBrokersCount[3] = sellBrokerCount4;
        report.m_sellBrokersCount[4] = sellBrokerCount5;

        if (isAhPrice) {
            report.m_sellBrokersCount[5] = sellBrokerCountAh1;
            report.m_sellBrokersCount[6] = sellBrokerCountAh2;
            report.m_sellBrokersCount[7] = sellBrokerCountAh3;
            report.m_sellBrokersCount[8] = sellBrokerCountAh4;
            report.m_sellBrokersCount[9] = sellBrokerCountAh5;
        }

        LogUtil.rdsLog("推送报价信息 " + protocol + " : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 2, stockCode);
    }


    /**
     * 一档报价    解析
     *
     * @param body
     * @param stockCode
     */
    public static void pushBidAskOne(byte[] body, String stockCode) {
        // The one-level payload is four 4-byte floats: bid price at 21, bid volume at 25, ask
        // price at 29 and ask volume at 33.
        stockCode = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        final int date = TeletextUtil.byteArrayToInt(body, 2, 4);
        final int time = TeletextUtil.byteArrayToInt(body, 6, 4);
        int index = 21;

        float buy1 = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float volBuy1 = TeletextUtil.byteToFloat(body, index);
        // Unlike the five- and ten-level handlers, this one multiplies volumes by 100 for every
        // code, so 3.2 becomes 320.
        volBuy1 = volBuy1 * 100;

        index += 4;

        float sell1 = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float volSell1 = TeletextUtil.byteToFloat(body, index);
        volSell1 = volSell1 * 100;


        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);
        report.m_date = date;
        report.m_time = time;

        // Only level 0 of each side changes; higher levels of a cached report keep whatever deeper
        // packets last wrote.
        report.m_buyPrice[0] = buy1;
        report.m_buyVol[0] = (int) volBuy1;


        report.m_sellPrice[0] = sell1;
        report.m_sellVol[0] = (int) volSell1;


        LogUtil.rdsLog("一档 11012 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 2, stockCode);
    }


    public static void pushMarketShareTurnover(byte[] body) {
        // Uses the snapshot header; the payload is shares at 21 and turnover at 25, both 4-byte
        // floats.
        final String code = TeletextUtil.byteToString(body, 10, 11, "UTF-8");
        final int stockDate = TeletextUtil.byteArrayToInt(body, 2, 4);
        final int stockTime = TeletextUtil.byteArrayToInt(body, 6, 4);
        int bodyIndex = 21;

        float fvlme = TeletextUtil.byteToFloat(body, bodyIndex);//成交股数
        bodyIndex += 4;

        float famo = TeletextUtil.byteToFloat(body, bodyIndex);//成交金额:fAmo

        ItemReport report = StockSocketParser.getCacheItemReport(code);
        if (ReportBase.isAStockVolNeedDivide100(code)) {
            report.m_shares = fvlme / 100;
        } else {
            report.m_shares = fvlme;
        }
        report.m_turnover = famo;
        // Adds this packet's turnover to the running total, as the snapshot and selector-6 paths
        // also do, so a code receiving several kinds of packet sums turnover from each.
        report.m_total_turnover += report.m_turnover;
        report.m_date = stockDate;
        report.m_time = stockTime;
        report.stockCode = code;

        LogUtil.rdsLog("成交量 11010 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1, code);
    }


    /**
     * 解析RDS的JSON数据
     *
     * @param body  包体
     * @return 返回存JSON的String
     */
    public static String parseRDSToJson(byte[] body) {

        // Returns an empty string when the body is shorter than the 8-byte header or when the
        // control byte at offset 2 is not 0x01.
        String result = "";
        if (body.length >= 8) {
            // Each header byte is read as a signed Java byte, so values of 0x80 and above become
            // negative ints; only controlWord and version are tested below.
            int duration = body[0];
            int timeUnit = body[1];
            int controlWord = body[2];
            int version = body[3];
            int location = body[4];
            int type = body[5];
            int length = body[6];
            int deliver = body[7];

            //内容使用json
            if (controlWord == 0x01) {
                // Copies everything after the header; an exactly 8-byte body yields a zero-length
                // buffer and so an empty result.
                byte[] fgBuffer = new byte[body.length - 8];
                System.arraycopy(body, 8, fgBuffer, 0, body.length - 8);

                // Bit 0x02 of the version byte marks a compressed payload: 0x02 and 0x03 trigger
                // decompression, while 0x01 does not.
                if ((version & 0x02) != 0) {
                    // 数据解压
                    fgBuffer = JpushUtils.decompress(fgBuffer);
                }

                result = TeletextUtil.byteToString(fgBuffer, 0, fgBuffer.length, "UTF-8");
            }
        }
        return result;
    }

    public static void parseTradeTick(byte[] body, String stockCode, int protocol) {
        // Returns before reading anything when no StockSocketTradeDetailEvent subscriber exists,
        // so ticks that arrive unobserved are dropped, not queued.
        if (!EventBus.getDefault().hasSubscriberForEvent(StockSocketTradeDetailEvent.class)) {
            return;
        }


        // Protocol 11040 appends a 2-byte broker number after the direction byte; other protocols
        // end one byte after the last position field.
        boolean zc = protocol == 11040;
        // The index walks 2+2+11+2+2 bytes to reach 19, the byte right after the 11-byte code at
        // offset 8. The code and time are read directly at their fixed offsets.
        int index = 0;
        index += 2;
        index += 2;
        stockCode = TeletextUtil.byteToString(body, 8, 11, "UTF-8");
        index += 11;


        TradeTick tt = new TradeTick();


        // The time is a 2-byte value at offset 6; a negative read is lifted by 65536 into the
        // range 0–65535.
        int t = TeletextUtil.byteArrayToInt(body, 6, 2);
        {
            if (t < 0) {
                t += 65536;
            }
            // Treats t as a count of 2-second units and repacks it as HHMMSS: t = 1815 gives
            // 1×10000 + 0×100 + 15×2 = 10030, i.e. 01:00:30.
            tt.m_time = t / 1800 * 10000 + (t % 1800) / 30 * 100 + t % 30 * 2;
        }
        index += 2;
        index += 2;

        tt.m_tradeType = (char) TeletextUtil.byteArrayToInt(body, index, 1);
        index += 1;

        // The tick fields from offset 20 are a 4-byte float price, a 4-byte integer volume at 24,
        // a 4-byte float turnover at 28, a 2-byte last position at 32 and a 1-byte direction at
        // 34.
        tt.m_price = TeletextUtil.byteToFloat(body, index);
        index += 4;

        int vol = TeletextUtil.byteArrayToInt(body, index, 4);
        // Integer division drops the remainder, so a raw volume of 250 is stored as 2 for codes
        // the predicate selects.
        if (ReportBase.isAStockVolNeedDivide100(stockCode)) {
            vol /= 100;
        }
        tt.m_vol = vol;
        index += 4;

        float famo = TeletextUtil.byteToFloat(body, index);

        tt.turnover = famo;
        index += 4;

        tt.m_lastpos = TeletextUtil.byteArrayToInt(body, index, 2);
        {
            // Applies the same unsigned lift as the time field: a read of -1 becomes 65535.
            if (tt.m_lastpos < 0) {
                tt.m_lastpos += 65536;
            }
        }
        index += 2;

        tt.m_dir = TeletextUtil.byteArrayToInt(body, index, 1);
        {//非0和非1，当作2处理
            if (tt.m_dir != 0 && tt.m_dir != 1) {
                tt.m_dir = 2;
            }
        }
        index += 1;

        if (zc) {
            int dr = TeletextUtil.byteArrayToInt(body, index, 2);
            tt.m_brokerNumber = dr;
            index += 2;
        }

        // The posted event uses result code 3 and carries a TradeTick rather than an ItemReport.
        LogUtil.rdsLog("明细 11040 : " + JSON.toJSONString(tt));

        // 发送事件
        EventBus.getDefault().post(new StockSocketTradeDetailEvent(3, stockCode, tt));
    }

    /**
     * 证券信息    解析
     *
     * @param body
     * @param stockCode
     */
    public static String parseStockMessage(byte[] body, String stockCode, int protocol) {
        // This layout differs from the push header. The date is at 2, the 11-byte code at 6 and a
        // 1-byte status at 17. Limit-up and limit-down floats follow at 22 and 26, then 32
        // reserved bytes at 30; bytes 18–21 are not read.
        StringBuilder sb = new StringBuilder();
        // The incoming argument is discarded. The method returns "" if decoding fails before the
        // code is read; otherwise it returns the decoded code, even when a later field throws.
        stockCode = "";
        try {
            // Each field is appended to a log string; only the code is returned, and the other
            // values go only into the log line.
            int protocal = TeletextUtil.byteArrayToInt(body, 0, 2);    //协议号
            sb.append("protocal = ").append(protocal);
            int date = TeletextUtil.byteArrayToInt(body, 2, 4);   //日期
            sb.append("date = ").append(date);

            stockCode = TeletextUtil.byteToString(body, 6, 11, "UTF-8");   //代码
            sb.append("code = ").append(stockCode);
            String status = TeletextUtil.byteToString(body, 17, 1, "UTF-8");  //状态
            sb.append("status = ").append(status);

            float fZtjg = TeletextUtil.byteToFloat(body, 22);   //涨停价格
            sb.append("fZtjg = ").append(fZtjg);
            float fDtjg = TeletextUtil.byteToFloat(body, 26);   //跌停价格
            sb.append("fDtjg = ").append(fDtjg);

            String reserved = TeletextUtil.byteToString(body, 30, 32, "UTF-8");  //保留
            sb.append("reserved = ").append(reserved);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception message is appended, so the log line shows how far decoding
            // got before the error.
            sb.append(e.getMessage());
        }

        LogUtil.rdsLog("证券信息 " + protocol + " : " + JSON.toJSONString(sb.toString()));
        return stockCode;
    }

    /**
     * 美股盘后行情
     *
     * @param body
     */
    public static void parseUSAfterHours(byte[] body) {
        // Uses the standard header, but the code is decoded as GBK instead of UTF-8. Two 1-byte
        // flags follow at 21 and 22, then six 4-byte floats from 23 to 47.
        int index = 0;
        int section = TeletextUtil.byteArrayToInt(body, index, 2);  //协议号
        index += 2;
        final int date = TeletextUtil.byteArrayToInt(body, index, 4);   //日期
        index += 4;
        final int time = TeletextUtil.byteArrayToInt(body, index, 4);   //时间
        index += 4;
        final String stockCode = TeletextUtil.byteToString(body, 10, 11, "GBK");   //代码

        index += 11;
        int isHaveData;//是否有盘后数据
        isHaveData = TeletextUtil.byteArrayToInt(body, index, 1);
        index += 1;
        int isFeeData;//是否是费用数据
        isFeeData = TeletextUtil.byteArrayToInt(body, index, 1);
        index += 1;
        final float price = TeletextUtil.byteToFloat(body, index);//最新价格
        index += 4;
        float zd = TeletextUtil.byteToFloat(body, index);//涨跌
        index += 4;
        float zdf = TeletextUtil.byteToFloat(body, index);//涨跌幅
        index += 4;
        float totalNum = TeletextUtil.byteToFloat(body, index);//总量
        index += 4;
        float totalGO = TeletextUtil.byteToFloat(body, index);//总金额
        index += 4;
        float avarageP = TeletextUtil.byteToFloat(body, index);//平均价格
        index += 4;


        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        // The after-hours price goes into its own field, leaving m_nominal untouched so it stays
        // the base for the change below.
        report.usAfterPrice = price;
        // Change is measured against the cached nominal price rather than the change fields in the
        // packet.
        // With no cached nominal price yet, the change is unknown (NaN, shown as "--").
        report.usAfterZd = report.m_nominal > 0 ? price - report.m_nominal : Float.NaN;
        // With a cached nominal of 20 and an after-hours price of 21, usAfterZd is 1 and
        // usAfterZdf is 5.
        report.usAfterZdf = report.m_nominal > 0 ? (price - report.m_nominal) / report.m_nominal * 100 : Float.NaN;
        // Joins the two raw integers with a space rather than formatting them as a time.
        report.usAfterAlltime = date + " " + time;
        report.stockCode = stockCode;

        LogUtils.d(stockCode + "  " + report.usAfterZd + " " + report.usAfterAlltime);

        sendStockSocketInfoEvent(report, 1, stockCode);
    }

    /**
     * 权证、牛熊、界内证 解析
     *
     * @param body
     */
    public static void parserWarrantCBBC(byte[] body) {
        LogUtil.e("warrantCBBC", "收到数据。。。");
        int index = 128; // 实体数据从第 128 字节开始

        ArrayList<WarrantItemBean> warrantList = null;     // 权证AB 数据实体list
        ArrayList<JNZDataItemBean> jnzList = null;         // 界内证数据
        ArrayList<CBBCItemBean> cbbcList = null;           // 牛熊证数据

        String stockCode = null;//代码
        String stockName = null;//名称
        String stockIssue = null; //发行人
        int stockCallPutType = -1;//看涨看跌标志   权证
        int stockCBBCType = -1;//牛熊标志   牛熊证
        float stockNominal;//当前价格
        float stockChg;//涨跌
        float stockChgPer;//涨跌幅
        float stockShares;//成交量
        float stockTurnover;//成交额
        float stockPremiumPerc;//溢价比例
        float stockEffGearRatio;//有效杠杆    权证
        float stockDelta;//对沖值  权证
        float stockImplVol;//引伸波幅  权证
        float stockStrike; // 行使价

        float stockBreakEven;//打和点

        float stockConvRatio;//换股比率
        float stockShrInMarkPerc;//占比

        int stockExpiryDate; //到期日

        float stockCallPrice;//收回价 牛熊证
        float stockDisCallPrice;//窝轮牛熊证剔除股价
        float stockDifCallPrice;//收回价-行使价
        float stockDTNZJZ;//对正股净值
        float stockZBL;//现价/  正股价
        float stockGearRatio;//杠杆比率


        CBBCItemBean cbbcItem = null;       // 牛熊证实体
        WarrantItemBean warrantItem = null; // 权证实体
        JNZDataItemBean jnzItem = null;     // 界内证实体

        // The resource type picks the record layout: 666 and 888 share one 119-byte record shape,
        // while 999 uses a 131-byte one. Any other value builds nothing and posts no event.
        int des = TeletextUtil.byteArrayToInt(body, index, 4); //资源描述
        LogUtil.e("warrantCBBC", "des = " + des);
        index += 4;

        // Records follow from offset 136. With a count of 0, an empty list is still posted for
        // 666, 888 and 999.
        int count = TeletextUtil.byteArrayToInt(body, index, 4); //个数
        index += 4;
        switch (des) {
            case 666: //666权证AB
            case 888: //888界内证
                // Both lists are created for either type, but each record lands in only one. 666
                // fills warrantList and 888 fills jnzList, and only that list is posted.
                warrantList = new ArrayList<>();
                jnzList = new ArrayList<>();

                // A record holds code 11, name 32, issuer 16, a call/put flag 4, thirteen 4-byte
                // floats and a 4-byte expiry, 119 bytes in all, so record i starts at 136 + 119 ×
                // i.
                for (int i = 0; i < count; i++) {
                    // Fresh beans are created on every pass, so list entries never share an
                    // instance.
                    warrantItem = new WarrantItemBean();
                    jnzItem = new JNZDataItemBean();

                    stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");  //代码
                    index += 11;
                    stockName = TeletextUtil.byteToString(body, index, 32, "UTF-8"); //名称
                    index += 32;
                    stockIssue = TeletextUtil.byteToString(body, index, 16, "UTF-8"); //发行人
                    index += 16;
                    stockCallPutType = TeletextUtil.byteArrayToInt(body, index, 4);  //看涨看跌标志
                    index += 4;
                    stockNominal = TeletextUtil.byteToFloat(body, index);  //当前价格
                    index += 4;
                    stockChg = TeletextUtil.byteToFloat(body, index);  //涨跌
                    index += 4;
                    stockChgPer = TeletextUtil.byteToFloat(body, index);  //涨跌百分比
                    index += 4;
                    stockShares = TeletextUtil.byteToFloat(body, index);  //成交量
                    index += 4;
                    stockTurnover = TeletextUtil.byteToFloat(body, index);  //成交额
                    index += 4;
                    stockPremiumPerc = TeletextUtil.byteToFloat(body, index);  //溢价百分比
                    index += 4;
                    stockEffGearRatio = TeletextUtil.byteToFloat(body, index);  //有效杠杆
                    index += 4;
                    stockDelta = TeletextUtil.byteToFloat(body, index);  //对冲值
                    index += 4;
                    stockImplVol = TeletextUtil.byteToFloat(body, index);  //引伸波幅
                    index += 4;
                    stockStrike = TeletextUtil.byteToFloat(body, index);  //行使价
                    index += 4;
                    stockBreakEven = TeletextUtil.byteToFloat(body, index);  //打和点
                    index += 4;
                    stockConvRatio = TeletextUtil.byteToFloat(body, index);  //换股比率
                    index += 4;
                    stockShrInMarkPerc = TeletextUtil.byteToFloat(body, index);  //占比
                    index += 4;
                    stockExpiryDate = TeletextUtil.byteArrayToInt(body, index, 4);  //到期日
                    index += 4;
                    if (des == 666) {
                        // 权证
                        warrantItem.setM_ItemCode(stockCode)
                                .setM_ItemName(stockName)
                                .setM_Issue(stockIssue)
                                .setM_CallPutType(stockCallPutType)
                                .setM_Nominal(stockNominal)
                                .setM_Chg(stockChg)
                                .setM_ChgPer(stockChgPer)
                                .setM_Shares(stockShares)
                                .setM_Turnover(stockTurnover)
                                .setM_PremiumPerc(stockPremiumPerc)
                                .setM_EffGearRatio(stockEffGearRatio)
                                .setM_Delta(stockDelta)
                                .setM_ImplVol(stockImplVol)
                                .setM_Strike(stockStrike)
                                .setM_BreakEven(stockBreakEven)
                                .setM_ConvRatio(stockConvRatio)
                                .setM_ShrInMarkPerc(stockShrInMarkPerc)
                                .setM_ExpiryDate(stockExpiryDate);
                        // The bean's limit fields are filled from the decoded values: limitUpPrice
                        // takes the break-even point and limitDownPrice the strike.
                        warrantItem.limitUpPrice = stockBreakEven;
                        warrantItem.limitDownPrice = stockStrike;
                        warrantList.add(warrantItem);
                    } else {
                        // 界内证
                        jnzItem.setM_ItemCode(stockCode)
                                .setM_ItemName(stockName)
                                .setM_Issue(stockIssue)
                                .setM_CallPutType(stockCallPutType)
                                .setM_Nominal(stockNominal)
                                .setM_Chg(stockChg)
                                .setM_ChgPer(stockChgPer)
                                .setM_Shares(stockShares)
                                .setM_Turnover(stockTurnover)
                                .setM_PremiumPerc(stockPremiumPerc)
                                .setM_EffGearRatio(stockEffGearRatio)
                                .setM_Delta(stockDelta)
                                .setM_ImplVol(stockImplVol)
                                .setM_Strike(stockStrike)
                                .setM_BreakEven(stockBreakEven)
                                .setM_ConvRatio(stockConvRatio)
                                .setM_ShrInMarkPerc(stockShrInMarkPerc)
                                .setM_ExpiryDate(stockExpiryDate);
                        jnzItem.limitUpPrice = stockBreakEven;
                        jnzItem.limitDownPrice = stockStrike;
                        jnzList.add(jnzItem);
                    }
                }
                if (des == 666) {
                    EventBus.getDefault().post(new WarrantItemDataEvent(warrantList));
                } else {
                    EventBus.getDefault().post(new JNZItemDataEvent(jnzList));
                }
                break;
            case 999: //999牛熊证
                cbbcList = new ArrayList<>();
                // A record holds code 11, name 32, issuer 16, a bull/bear flag 4, sixteen 4-byte
                // floats and a 4-byte expiry, 131 bytes in all, so record i starts at 136 + 131 ×
                // i.
                for (int i = 0; i < count; i++) {
                    cbbcItem = new CBBCItemBean();

                    stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");  //代码
                    index += 11;
                    stockName = TeletextUtil.byteToString(body, index, 32, "UTF-8"); //名称
                    index += 32;
                    stockIssue = TeletextUtil.byteToString(body, index, 16, "UTF-8"); //发行人
                    index += 16;
                    stockCBBCType = TeletextUtil.byteArrayToInt(body, index, 4); //牛熊标志
                    index += 4;
                    stockNominal = TeletextUtil.byteToFloat(body, index);  //当前价格
                    index += 4;
                    stockChg = TeletextUtil.byteToFloat(body, index);  //涨跌
                    index += 4;
                    stockChgPer = TeletextUtil.byteToFloat(body, index);  //涨跌百分比
                    index += 4;
                    stockShares = TeletextUtil.byteToFloat(body, index);  //成交量
                    index += 4;
                    stockTurnover = TeletextUtil.byteToFloat(body, index);  //成交额
                    index += 4;
                    stockCallPrice = TeletextUtil.byteToFloat(body, index);  //收回价
                    index += 4;
                    stockDisCallPrice = TeletextUtil.byteToFloat(body, index); //窝轮牛熊证剔除股价
                    index += 4;

                    stockDifCallPrice = TeletextUtil.byteToFloat(body, index); //收回价-行使价
                    index += 4;
                    stockDTNZJZ = TeletextUtil.byteToFloat(body, index); //对正股净值
                    index += 4;
                    stockZBL = TeletextUtil.byteToFloat(body, index); //正股比率=现价/正股价
                    index += 4;
                    stockGearRatio = TeletextUtil.byteToFloat(body, index); //杠杆比率
                    index += 4;

                    // Strike, premium, break-even, conversion ratio and share come after the
                    // call-price and gearing block here, a different order from the warrant
                    // record.
                    stockStrike = TeletextUtil.byteToFloat(body, index);  //行使价
                    index += 4;
                    stockPremiumPerc = TeletextUtil.byteToFloat(body, index);  //溢价百分比
                    index += 4;
                    stockBreakEven = TeletextUtil.byteToFloat(body, index);  //打和点
                    index += 4;
                    stockConvRatio = TeletextUtil.byteToFloat(body, index);  //换股比率
                    index += 4;
                    stockShrInMarkPerc = TeletextUtil.byteToFloat(body, index);  //占比
                    index += 4;

                    stockExpiryDate = TeletextUtil.byteArrayToInt(body, index, 4);  //到期日
                    index += 4;
                    // 牛熊证

                    cbbcItem.setM_ItemCode(stockCode)
                            .setM_ItemName(stockName)
                            .setM_Issue(stockIssue)
                            .setM_CBBC_Type(stockCBBCType)
                            .setM_Nominal(stockNominal)
                            .setM_Chg(stockChg)
                            .setM_ChgPer(stockChgPer)
                            .setM_Shares(stockShares)
                            .setM_Turnover(stockTurnover)


                            .setM_CallPrice(stockCallPrice)
                            .setM_DisCallPrice(stockDisCallPrice)
                            .setM_DifCallPrice(stockDifCallPrice)
                            .setM_DTNZJZ(stockDTNZJZ)
                            .setM_ZBL(stockZBL)
                            .setM_GearRatio(stockGearRatio)
                            .setM_Strike(stockStrike)
                            .setM_PremiumPerc(stockPremiumPerc)
                            .setM_BreakEven(stockBreakEven)
                            .setM_ConvRatio(stockConvRatio)
                            .setM_ShrInMarkPerc(stockShrInMarkPerc)
                            .setM_ExpiryDate(stockExpiryDate);


                    cbbcList.add(cbbcItem);
                }
                LogUtil.e("窝轮牛熊数据 18022 ", JSON.toJSONString(cbbcList));
                EventBus.getDefault().post(new CBBCItemDataEvent(cbbcList));
                break;
        }
    }

    /**
     * 个股行情    解析
     */
    public static void parseRDSStockPrice(byte[] body, ResponseReportAndOL stockQuotationBinary) {
        // Only protocols 15007 and 15079 are decoded; any other type returns without touching the
        // response. 15079 adds levels 6–10 on each side, their broker counts and a trailing lot
        // size.
        int reqResProtocol = BaseProtocol.parseProtocolType(body);

        if (15079 == reqResProtocol || 15007 == reqResProtocol) {
            boolean zc = (15079 == reqResProtocol);

            String stockCode = TeletextUtil.byteToString(body, 47, 11, "UTF-8");
            // Depth volumes are divided by 100 for codes isAStock accepts and by 1 otherwise. The
            // cast binds before the division, so a raw 1250.7 becomes 1250 and then 12.
            int stockCodeMultipleNum = ReportBase.isAStock(stockCode) ? 100 : 1;
            // A non-zero 4-byte status at offset 35 skips the whole body and leaves the response
            // unchanged.
            int codeScia = TeletextUtil.byteArrayToInt(body, 35, 4);

            if (codeScia == 0) {
                TeletextUtil.subArray(body, TeletextGlobal.sessionId, 2);
                ItemReport report;
                // The length test only rules out bodies of 39 bytes or fewer. The fixed offsets
                // below reach past 240, so the body must be long enough for the protocol chosen.
                if (body.length > 39) {
                    // Writes into the response's own report object, not the one getCacheItemReport
                    // returns, and posts no event; the caller reads the result from
                    // stockQuotationBinary.
                    report = stockQuotationBinary.m_report;
                    report.m_date = TeletextUtil.byteArrayToInt(body, 39, 4);
                    report.m_time = TeletextUtil.byteArrayToInt(body, 43, 4);
                    report.stockCode = TeletextUtil.byteToString(body, 47, 11, "UTF-8");
                    report.stockName = TeletextUtil.byteToString(body, 58, 32, "UTF-8");
                    LogUtil.e("mystockname", "protocolType = " + reqResProtocol + " parseRDSStockPrice m_report.stockName = " + report.stockName);

                    report.accuracy = TeletextUtil.byteArrayToInt(body, 90, 1);//报价小数位
                    report.m_prevclose = TeletextUtil.byteToFloat(body, 91);//昨收
                    report.m_open = TeletextUtil.byteToFloat(body, 95);
                    report.m_high = TeletextUtil.byteToFloat(body, 99);
                    report.m_low = TeletextUtil.byteToFloat(body, 103);
                    report.m_nominal = TeletextUtil.byteToFloat(body, 107);
                    float shares = TeletextUtil.byteToFloat(body, 111);

                    if (ReportBase.isAStockVolNeedDivide100(stockCode)) {
                        report.m_shares = shares / 100;
                    } else {
                        report.m_shares = shares;
                    }
                    report.m_turnover = TeletextUtil.byteToFloat(body, 115);
                    // Unlike the pushes, which add to m_total_turnover, a full quote sets the
                    // running total to this packet's turnover.
                    report.m_total_turnover = report.m_turnover;

                    // Depth starts at 119. For 15007, 20 floats end at 199, lp and wp sit at 199
                    // and 203, ten broker counts end at 227, and after 5 reserved bytes SSL is at
                    // 232 and LB at 236. For 15079, 40 floats end at 279, lp and wp sit at 279 and
                    // 283, twenty counts end at 327, SSL is at 332, LB at 336 and the lot at 340.
                    int index = 119;
                    report.m_buyPrice[0] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_buyPrice[1] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_buyPrice[2] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_buyPrice[3] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_buyPrice[4] = TeletextUtil.byteToFloat(body, index);
                    index += 4;

                    if (zc) {
                        report.m_buyPrice[5] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_buyPrice[6] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_buyPrice[7] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_buyPrice[8] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_buyPrice[9] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                    }

                    report.m_buyVol[0] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_buyVol[1] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_buyVol[2] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_buyVol[3] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_buyVol[4] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;

                    if (zc) {
                        report.m_buyVol[5] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_buyVol[6] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_buyVol[7] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_buyVol[8] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_buyVol[9] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                    }


                    report.m_sellPrice[0] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_sellPrice[1] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_sellPrice[2] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_sellPrice[3] = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    report.m_sellPrice[4] = TeletextUtil.byteToFloat(body, index);
                    index += 4;

                    if (zc) {
                        report.m_sellPrice[5] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_sellPrice[6] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_sellPrice[7] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_sellPrice[8] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                        report.m_sellPrice[9] = TeletextUtil.byteToFloat(body, index);
                        index += 4;
                    }


                    report.m_sellVol[0] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_sellVol[1] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_sellVol[2] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_sellVol[3] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;
                    report.m_sellVol[4] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                    index += 4;

                    if (zc) {
                        report.m_sellVol[5] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_sellVol[6] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_sellVol[7] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_sellVol[8] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                        report.m_sellVol[9] = (int) (TeletextUtil.byteToFloat(body, index)) / stockCodeMultipleNum;
                        index += 4;
                    }


                    // lp and wp are 4-byte integers between the depth block and the broker counts.
                    report.m_lp = TeletextUtil.byteArrayToInt(body, index, 4);
                    index += 4;
                    report.m_wp = TeletextUtil.byteArrayToInt(body, index, 4);
                    index += 4;

                    report.m_buyBrokersCount[0] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_buyBrokersCount[1] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_buyBrokersCount[2] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_buyBrokersCount[3] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_buyBrokersCount[4] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;

                    if (zc) {
                        report.m_buyBrokersCount[5] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_buyBrokersCount[6] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_buyBrokersCount[7] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_buyBrokersCount[8] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_buyBrokersCount[9] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                    }

                    report.m_sellBrokersCount[0] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_sellBrokersCount[1] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_sellBrokersCount[2] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_sellBrokersCount[3] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;
                    report.m_sellBrokersCount[4] = TeletextUtil.byteArrayToInt(body, index, 2);
                    index += 2;

                    if (zc) {
                        report.m_sellBrokersCount[5] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_sellBrokersCount[6] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_sellBrokersCount[7] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_sellBrokersCount[8] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                        report.m_sellBrokersCount[9] = TeletextUtil.byteArrayToInt(body, index, 2);
                        index += 2;
                    }


                    index += 4;//预留
                    index += 1;//预留
                    //SSL
                    report.m_ssl = TeletextUtil.byteToFloat(body, index);
                    index += 4;
                    //LB
                    report.m_lb = TeletextUtil.byteToFloat(body, index);
                    index += 4;

                    // Change is derived from nominal and previous close rather than read from the
                    // packet. It runs before calculateDynamicData, so that call sees the fresh
                    // change values.
                    calculateUpDown(report);

                    RDSSocketParser.getInstance().calculateDynamicData(report);

                    // lp and wp are divided by 100 only after calculateDynamicData, so that call
                    // sees the raw values; integer division truncates, so 250 becomes 2.
                    if (ReportBase.isAStockVolNeedDivide100(report.stockCode)) {
                        report.m_lp /= 100;
                        report.m_wp /= 100;
                    }


                    if (zc) {
                        // The lot size sits at offset 340, the position reached after LB, and only
                        // 15079 bodies carry it.
                        report.m_lot = TeletextUtil.byteArrayToInt(body, index, 4);
                    }


                    LogUtil.rdsLog("parseRDSStockPrice : " + JSON.toJSONString(report));
                    // Runs last and may swap the response's report for a stripped one, which
                    // discards everything parsed above for codes without an RDS connection.
                    setUSReport(stockQuotationBinary, report);

                }
            }

        }
    }

    private static void setUSReport(ResponseReportAndOL stockQuotationBinary, ItemReport report) {
        // For codes isConnectRDS rejects, the response gets a new report that holds only the
        // previous close, with m_nominal set to NaN. Connected codes keep the parsed report
        // untouched.
        if (!ReportBase.isConnectRDS(report.stockCode)) {
            // 非 RDS 行情只保留昨收
            ItemReport rp = new ItemReport();
            rp.m_prevclose = report.m_prevclose;
            rp.m_nominal = Float.NaN;
            stockQuotationBinary.m_report = rp;
        }
    }

    private static void calculateUpDown(ItemReport report) {
        // Needs both a positive price and a positive previous close. Otherwise chg and chgPer are
        // reset to 0 and m_shakePer keeps its earlier value.
        if (report.m_nominal > 0 && report.m_prevclose > 0) {
            report.m_chg = (float) BizCalculator.getUpDown(report.m_nominal, report.m_prevclose);  //涨跌点
            report.m_chgPer = (float) BizCalculator.getZDF(report.m_nominal, report.m_prevclose);   //涨跌百分比
            // The amplitude is the day's high-low range over the previous close: high 10.8, low
            // 9.9 and prevclose 10 give 9.
            report.m_shakePer = (report.m_high - report.m_low) / report.m_prevclose * 100;
        } else {
            report.m_chg = 0;
            report.m_chgPer = 0;
        }
    }


    public static void parseRDSComm(byte[] body, String stockCode) {
        int index = 0;
        // Layout: a 2-byte protocol, 8 skipped bytes, the code at 10, then 394 skipped bytes.
        // Limit-down is a 4-byte integer at 415 and limit-up one at 419. The caller's stockCode is
        // replaced by the packet's code.
        index += 2; // 协议号
        index += 8;
        stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");   // 代码
        index += 11;

        index += 394; // 暂时忽略中间的其他数据

        // 获取跌停价
        float limitPriceDown = TeletextUtil.byteArrayToInt(body, index, 4);
        // Prices arrive as integers scaled by 1000: 12345 becomes 12.345.
        limitPriceDown = limitPriceDown / 1000;
        index += 4;

        // 获取涨停价
        float limitPriceUp = TeletextUtil.byteArrayToInt(body, index, 4);
        limitPriceUp = limitPriceUp / 1000;
        index += 4;

        // Only the two limit fields change on the report. Result code 1000100 sets this update
        // apart from price (1) and depth (2) updates.
        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        report.limited_price_up = limitPriceUp;
        report.limited_price_down = limitPriceDown;

        LogUtil.rdsLog("通用个股请求协议 响应 11099 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1000100, stockCode);

        LogUtils.d("comm rds" + stockCode + "  " + limitPriceUp + " " + limitPriceDown);
    }

    /**
     * 解析RDS指数行情返回数据
     */

    public static void parseIndexPrice(byte[] body, ResponseReportAndOL stockQuotationBinary) {
        // Index responses use the stock response's offsets up to turnover at 115: status at 35,
        // date at 39, time at 43, code at 47 and name at 58.
        int index = 35;
        int codeScia = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 12;                        // 代码开始位置索引

        String stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;

        // The code is read before the status check, but a non-zero status still returns with the
        // response unchanged.
        if (codeScia != 0) return;

        TeletextUtil.subArray(body, TeletextGlobal.sessionId, 2);

        ItemReport report;
        // As on the stock path, this writes into stockQuotationBinary.m_report and posts no event.
        if (body.length > 39) {
            report = stockQuotationBinary.m_report;
            report.m_date = TeletextUtil.byteArrayToInt(body, 39, 4);//数据日期
            report.m_time = TeletextUtil.byteArrayToInt(body, 43, 4);//数据时间
            report.stockCode = TeletextUtil.byteToString(body, 47, 11, "UTF-8");//证券代码
            report.stockName = TeletextUtil.byteToString(body, 58, 32, "UTF-8");//证券名称
            LogUtil.e("mystockname","parseIndexPrice m_report.stockName = "+ report.stockName);

            report.accuracy = TeletextUtil.byteArrayToInt(body, 90, 1);//报价小数位
            report.m_prevclose = TeletextUtil.byteToFloat(body, 91);//昨收
            report.m_open = TeletextUtil.byteToFloat(body, 95);
            report.m_high = TeletextUtil.byteToFloat(body, 99);
            report.m_low = TeletextUtil.byteToFloat(body, 103);
            report.m_nominal = TeletextUtil.byteToFloat(body, 107);

            float shares = TeletextUtil.byteToFloat(body, 111);
            if (ReportBase.isAStockVolNeedDivide100(stockCode)) {
                report.m_shares = shares / 100;
            } else {
                report.m_shares = shares;
            }

            report.m_turnover = TeletextUtil.byteToFloat(body, 115);
            report.m_total_turnover = report.m_turnover;
            index += 61;            // index = 119
            //指数其他

            int CSZ = TeletextUtil.byteArrayToInt(body, index, 4);
            if (CSZ > 0) {
                report.m_csz = CSZ;
            }

            index += 4;
            int CPP = TeletextUtil.byteArrayToInt(body, index, 4);
            if (CPP > 0) {
                report.m_cpp = CPP;
            }
            index += 4;
            int CXD = TeletextUtil.byteArrayToInt(body, index, 4);
            if (CXD > 0) {
                report.m_cxd = CXD;
            }
            index += 4;

            //指数独有

            report.m_lb = TeletextUtil.byteToFloat(body, index);  //LB
            index += 4;

            calculateUpDown(report);

            RDSSocketParser.getInstance().calculateDynamicData(report);

            LogUtil.rdsLog("parseIndexPrice : " + JSON.toJSONString(report));


            setUSReport(stockQuotationBinary, report);

        }

    }


    /**
     * Returns every complete tick record in the body, in order, without posting an event; it
     * returns an empty Vector when no full record fits.
     */
    public static Vector<TradeTick> pushTradeTick(byte[] body, int protocol) {
        int index = 0;
        index += 2;//协议号

        index += 2;//发送次数

        index += 2;//协议类型

        index += 2;//编号

        index += 4;//包长度

        // The skipped header fields total 2+2+2+2+4+23 = 35, so the 11-byte code occupies offsets
        // 35–45.
        index += 23;//未知

        String stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;

        index += 2;//上日未平仓差

        index += 2;//类别

        // Records start at 54, after the open-interest, category and count fields; the loop is
        // bounded by the body length rather than by the count.
        index += 4;//个数
        TeletextUtil.subArray(body, TeletextGlobal.sessionId, 2);

        Vector<TradeTick> list = new Vector<TradeTick>();

        // Each base record is 18 bytes (4+1+4+4+4+1), and protocol 15070 appends a 2-byte broker
        // number. A 90-byte body of base records therefore holds two records (54 + 36).
        while (index + 18 <= body.length) {
            TradeTick item = new TradeTick();
            // The time is stored as the raw 4-byte integer, unlike parseTradeTick, which repacks a
            // 2-byte value.
            item.m_time = TeletextUtil.byteArrayToInt(body, index, 4);//成交时间
            index += 4;

            item.m_tradeType = (char) TeletextUtil.byteArrayToInt(body, index, 1);//成交类型
            index += 1;

            item.m_price = TeletextUtil.byteToFloat(body, index);//成交价格
            index += 4;

            // The volume arrives as a float and is truncated to int with no market-based scaling.
            item.m_vol = (int) TeletextUtil.byteToFloat(body, index);//成交股数
            index += 4;

            item.turnover = TeletextUtil.byteToFloat(body, index);//成交金额
            index += 4;

            item.m_dir = TeletextUtil.byteArrayToInt(body, index, 1);//方向
            index += 1;

            if (protocol == 15070) {
                item.m_brokerNumber = TeletextUtil.byteArrayToInt(body, index, 2);//经纪商代码
                index += 2;
            }

            list.add(item);
        }

        return list;
    }



    public static void pushIndexData(byte[] body) {
        // Layout: the code at 2 with no date or time, seven 4-byte floats from 13 to 41, and five
        // 4-byte integers from 41 to 61. Only the last three reach the report: CSZ at 49, CPP at
        // 53 and CXD at 57.
        int len = 2;
        int index = len;
        String stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;

        float openPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float topPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float underPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float closePrice = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float volume = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float amount = TeletextUtil.byteToFloat(body, index);
        index += 4;

        float am = TeletextUtil.byteToFloat(body, index);
        index += 4;

        int handNum = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 4;

        int tradeNum = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 4;

        int CSZ = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 4;
        int CPP = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 4;


        int CXD = TeletextUtil.byteArrayToInt(body, index, 4);
        index += 4;


        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        // Unlike parseIndexPrice, these overwrite unconditionally, so a zero in the push clears
        // the stored value.
        report.m_csz = CSZ;
        report.m_cxd = CXD;
        report.m_cpp = CPP;
        report.stockCode = stockCode;

        LogUtil.rdsLog("指数 行情响应 13003 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1, stockCode);

    }


    //收到推送消息
    public static void pushNotificationData(byte[] bodyBinary) {
        //休息 n 秒再进行事件 接收
        int random = new Random().nextInt(60) + 1;  //1-60s
        // nextInt(60) yields 0–59, so after adding 1 the delay is 1 to 60 seconds; a draw of 36
        // gives 37000 ms.
        final int delayTime = random * 1000;


        // Each packet starts a new thread that sleeps for its delay and then posts
        // RDSPushNotificationEvent. The caller returns at once, and several packets produce events
        // at independent, scattered times; the payload bytes are not passed on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(delayTime);
                EventBus.getDefault().post(new RDSPushNotificationEvent());
            }
        }).start();

    }


    /**
     * 解析 科创板盘后定价申请响应
     */
    public static void parseRDSKCBPanHouResponse(byte[] body, String stockCode) {
        // Response layout: a 2-byte protocol, three skipped 4-byte fields and the code at 14. A
        // 1-byte side flag follows at 25, then floats for average price, volume and amount at 26,
        // 30 and 34. The caller's stockCode is replaced by the packet's code.
        LogUtils.d("parseRDSKCBPanHouResponse rds");
        int index = 0;
        index += 2;

        index += 4; // 暂时不知道是什么

        index += 4; // 暂时不知道是什么
        index += 4; // 暂时不知道是什么
        stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;
        int averageStatus = TeletextUtil.byteArrayToChar(body, index); //均价挂单买卖标志
        index += 1;
        float averagePrice = TeletextUtil.byteToFloat(body, index);//均价
        index += 4;
        float panHouCJL = TeletextUtil.byteToFloat(body, index); //盘后成交量
        index += 4;
        float panHouCJE = TeletextUtil.byteToFloat(body, index); //盘后成交金额
        index += 4;

        // Only volume and amount are written here. Result code 1000400 marks after-hours updates
        // for subscribers.
        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        report.kcPanHouCJL = panHouCJL;
        report.kcPanHouCJE = panHouCJE;

        LogUtil.rdsLog("科创板盘后响应 10095 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1000400, stockCode);

    }

    /**
     * 解析 科创板盘后定价申请推送 11073
     */
    public static void parsePushRDSKCBPanHou(byte[] body, String stockCode) {
        // The push layout is 4 bytes shorter before the code: a 2-byte protocol, 8 skipped bytes
        // and the code at 10. The flag follows at 21, then floats at 22, 26 and 30.
        LogUtils.d("parseRDSKCBPanHouResponse rds");
        int index = 0;
        index += 2;

        index += 8; // 暂时不知道是什么
        stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;
        int averageStatus = TeletextUtil.byteArrayToChar(body, index); //均价挂单买卖标志
        index += 1;
        float averagePrice = TeletextUtil.byteToFloat(body, index);//均价
        index += 4;
        float panHouCJL = TeletextUtil.byteToFloat(body, index); //盘后成交量
        index += 4;
        float panHouCJE = TeletextUtil.byteToFloat(body, index); //盘后成交金额
        index += 4;


        ItemReport report = StockSocketParser.getCacheItemReport(stockCode);

        report.kcPanHouCJL = panHouCJL;
        report.kcPanHouCJE = panHouCJE;
        // Also stores the side flag, which the response handler above leaves unchanged on the
        // report.
        report.kcPanHouStatus = averageStatus;

        LogUtil.rdsLog("科创板盘后推送 11073 : " + JSON.toJSONString(report));

        sendStockSocketInfoEvent(report, 1000400, stockCode);

    }


    public static void parsePushVcm(byte[] body, int type) {
        // Layout: date at 2, a 2-byte time at 6 and the code at 8. Flag and trigger bytes sit at
        // 19 and 20; reference, lower and upper prices at 21, 25 and 29; a direction byte at 33;
        // and an 8-byte double quantity at 34.
        int index = 2;
        int date = TeletextUtil.byteArrayToInt(body, 2, 4);
        index += 4;
        int time = TeletextUtil.byteArrayToInt(body, index, 2);
        index += 2;
        String stockCode = TeletextUtil.byteToString(body, index, 11, "UTF-8");
        index += 11;
        int cFlag = TeletextUtil.byteArrayToChar(body, index);
        index += 1;
        int cTrigger = TeletextUtil.byteArrayToChar(body, index);
        index += 1;
        float fRefPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float fLowerPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;
        float fUpperPrice = TeletextUtil.byteToFloat(body, index);
        index += 4;
        char cOIDirection = (char) TeletextUtil.byteArrayToChar(body, index);
        index += 1;
        double dOIQuantity = TeletextUtil.byteArrayToDouble(body, index);
        index += 8;

        Log.e(EventBus.TAG, "parsePushVcm:  date is " + date
                + " time is " + time + " stockCode " + stockCode + " cFlag " + cFlag
                + " cTrigger " + cTrigger + " fRefPrice " + fRefPrice
                + " fLowerPrice " + fLowerPrice + " fUpperPrice " + fUpperPrice
                + " cOIDirection " + cOIDirection + " dOIQuantity " + dOIQuantity);

        // 11048 posts a CASInfo and 11074 a POSInfo, filled from the same decoded fields; any
        // other type is logged and dropped.
        if (type == 11048) {
            CASInfo casInfo = new CASInfo();
            casInfo.dir = String.valueOf(cOIDirection);
            // The flag string is set only when cFlag is 1; otherwise it keeps the bean's default.
            if (cFlag == 1) {
                casInfo.flag = "C";
            }
            casInfo.lower = String.valueOf(fLowerPrice);
            casInfo.price = String.valueOf(fRefPrice);
            casInfo.upper = String.valueOf(fUpperPrice);
            // The quantity is rendered with two decimals, so 1234.567 becomes "1234.57"; prices go
            // through String.valueOf with no rounding.
            casInfo.turnover = String.format("%.2f", dOIQuantity);

            Log.i(EventBus.TAG, "parsePushVcm: casInfo is " + casInfo.toString() + "\n" +
                    "stockCode is " + stockCode);
            // The event carries the type so subscribers can tell the two kinds apart; the stock
            // code is only logged and is not included.
            EventBus.getDefault().post(new StockSocketVCMEvent(casInfo, type));
        } else if (type == 11074) {
            POSInfo posInfo = new POSInfo();
            posInfo.dir = String.valueOf(cOIDirection);
            if (cFlag == 1) {
                posInfo.flag = "P";
            }
            posInfo.lower = String.valueOf(fLowerPrice);
            posInfo.price = String.valueOf(fRefPrice);
            posInfo.upper = String.valueOf(fUpperPrice);
            posInfo.turnover = String.format("%.2f", dOIQuantity);

            Log.i(EventBus.TAG, "parsePushVcm: posInfo is " + posInfo.toString() + "\n" +
                    "stockCode is " + stockCode);
            EventBus.getDefault().post(new StockSocketVCMEvent(posInfo, type));
        }


    }


}
