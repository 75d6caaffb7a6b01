/*
 * Wraps the HSG counter's six requests. Each method passes a request name to
 * EipoBrokerServer.request, with parameters from EipoBrokerServer.params where it has any, and
 * names the model class the answer is read into. The list, quantity and order requests carry a day
 * range or market code. An order is placed with eipoNum, while a change or cancel names it by
 * orderId and appDetailRefId. The class keeps no state beyond its one shared instance.
 */
package com.ixnelia.eipo.versionB.hsg.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.hsg.HSG_BaseModel;
import com.fennoto.baseeipo.model.hsg.HSG_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockMain;
import com.fennoto.baseeipo.model.hsg.HSG_StockMoneyAmountMain;

/**
 * The HSG counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class HSG_EipoDataService {

    /**
     * The one shared instance, made by getInstance on first use.
     */
    private static HSG_EipoDataService instance;

    /**
     * Made on the first call; every later call returns that same object.
     */
    public static HSG_EipoDataService getInstance() {
        if (instance == null) {
            instance = new HSG_EipoDataService();
        }
        return instance;
    }

    /** The offerings of a market open between two days (yyyy/MM/dd). */
    public HSG_NewStockMain getIpoListInfo(String marketCode, String startTime, String endTime) {
        // Sent as name/value pairs; the days are passed as the caller formats them, with no check
        // here.
        return EipoBrokerServer.request("getIpoListInfo", EipoBrokerServer.params("marketCode", marketCode,
                "startTime", startTime, "endTime", endTime), HSG_NewStockMain.class);
    }

    /** The user's subscriptions between two days. */
    public HSG_MySubscribeStockMain getMyIpoListInfo(String startTime, String endTime) {
        // Takes no market code, unlike the offering list.
        return EipoBrokerServer.request("getMyIpoListInfo", EipoBrokerServer.params("startTime", startTime,
                "endTime", endTime), HSG_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public HSG_FundsCurrencyInfo getFundsInfo() {
        // Sends no parameters; null stands for an empty parameter set here.
        return EipoBrokerServer.request("getFundsInfo", null, HSG_FundsCurrencyInfo.class);
    }

    /** The quantities of an offering that can be applied for, with their amounts and loans. */
    public HSG_StockMoneyAmountMain getIpoQtyCostInfo(String marketCode, String stockCode, String startTime,
                                                      String endTime, String eipoNum) {
        // Takes the same market and day range as the offering list, plus the stock and eipoNum.
        return EipoBrokerServer.request("getIpoQtyCostInfo", EipoBrokerServer.params("marketCode", marketCode,
                "stockCode", stockCode, "startTime", startTime, "endTime", endTime, "eipoNum", eipoNum),
                HSG_StockMoneyAmountMain.class);
    }

    /** Places a subscription. */
    public HSG_BaseModel addNewIpo(String stockCode, String marketCode, String qty, String amount,
                                   String financingRatio, String financingAmount, String channel, String remark,
                                   String eipoNum) {
        // The financing ratio and amount are sent as given; nothing here checks them against qty
        // and amount. The same eipoNum as the quantity request goes with it.
        return EipoBrokerServer.request("addNewIpo", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "qty", qty, "amount", amount, "financingRatio", financingRatio,
                "financingAmount", financingAmount, "channel", channel, "remark", remark, "eipoNum", eipoNum),
                HSG_BaseModel.class);
    }

    /** Changes a subscription (its order id and detail reference). */
    public HSG_BaseModel editIpo(String stockCode, String marketCode, String orderId, String qty, String amount,
                                 String financingRatio, String financingAmount, String channel, String remark,
                                 String appDetailRefId) {
        // Sends every field of a placement except eipoNum, with orderId and appDetailRefId added
        // to name the subscription being changed.
        return EipoBrokerServer.request("editIpo", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "orderId", orderId, "qty", qty, "amount", amount,
                "financingRatio", financingRatio, "financingAmount", financingAmount, "channel", channel,
                "remark", remark, "appDetailRefId", appDetailRefId), HSG_BaseModel.class);
    }

    /** Cancels a subscription. */
    public HSG_BaseModel cancelIpo(String stockCode, String marketCode, String orderId, String qty, String channel,
                                   String appDetailRefId) {
        // Sends no amount or financing; the order is named by orderId and appDetailRefId, with its
        // quantity and channel.
        return EipoBrokerServer.request("cancelIpo", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "orderId", orderId, "qty", qty, "channel", channel,
                "appDetailRefId", appDetailRefId), HSG_BaseModel.class);
    }
}
