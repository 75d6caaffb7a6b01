/*
 * A single shared object exposes one method per SNP request. Each method passes a fixed request
 * name, its arguments as alternating names and values built by EipoBrokerServer.params, and the
 * model class for the reply to EipoBrokerServer.request. The service keeps no state apart from its
 * instance, and nothing here requires the calls to come in any order. The list, subscription and
 * detail queries are narrowed by a startTime and endTime pair.
 */
package com.ixnelia.eipo.versionB.snp.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.snp.SNP_BaseModel;
import com.fennoto.baseeipo.model.snp.SNP_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.snp.SNP_IPODetail;
import com.fennoto.baseeipo.model.snp.SNP_IPOList;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApply;

/**
 * The SNP counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class SNP_EipoDataService {

    /**
     * This holds the one instance and stays null until getInstance is first called.
     */
    private static SNP_EipoDataService instance;

    public static SNP_EipoDataService getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new SNP_EipoDataService();
        }
        return instance;
    }

    /** The offerings of a market open between two days (yyyy/MM/dd). */
    public SNP_IPOList getIpoListInfo(String marketCode, String startTime, String endTime) {
        // The market and the two days are sent under marketCode, startTime and endTime, and the
        // reply is read into SNP_IPOList.
        return EipoBrokerServer.request("getIpoListInfo", EipoBrokerServer.params("marketCode", marketCode,
                "startTime", startTime, "endTime", endTime), SNP_IPOList.class);
    }

    /** The user's subscriptions between two days. */
    public SNP_IPOMyApply getMyIpoListInfo(String startTime, String endTime) {
        // No market is sent here, only the startTime and endTime range.
        return EipoBrokerServer.request("getMyIpoListInfo", EipoBrokerServer.params("startTime", startTime,
                "endTime", endTime), SNP_IPOMyApply.class);
    }

    /** The account's cash in that currency. */
    public SNP_FundsCurrencyInfo getUsableMoney(String currency) {
        // The currency string is sent as given under the key currency.
        return EipoBrokerServer.request("getUsableMoney", EipoBrokerServer.params("currency", currency),
                SNP_FundsCurrencyInfo.class);
    }

    /** An offering's quantities, amounts and loans, as open between two days. */
    public SNP_IPODetail getIPODetail(String marketCode, String stockCode, String startTime, String endTime) {
        // The same startTime and endTime keys as getIpoListInfo are sent here, along with the
        // stock and its market.
        return EipoBrokerServer.request("getIPODetail", EipoBrokerServer.params("marketCode", marketCode,
                "stockCode", stockCode, "startTime", startTime, "endTime", endTime), SNP_IPODetail.class);
    }

    /** Places a subscription. */
    public SNP_BaseModel getIPOApply(String stockCode, String marketCode, String qty, String amount, String marginRate,
                                     String loanAmount, String channel, String openDate) {
        // All eight values go out as the given strings. Nothing here derives amount or loanAmount
        // from qty and marginRate, so the caller must supply each one.
        return EipoBrokerServer.request("getIPOApply", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "qty", qty, "amount", amount, "marginRate", marginRate,
                "loanAmount", loanAmount, "channel", channel, "openDate", openDate), SNP_BaseModel.class);
    }

    /** Changes a subscription. */
    public SNP_BaseModel getIpoChange(String stockCode, String marketCode, String orderId, String qty, String amount,
                                      String marginRate, String loanAmount, String channel, String openDate) {
        // This sends the same fields as getIPOApply, plus orderId, which names the subscription
        // being changed.
        return EipoBrokerServer.request("getIpoChange", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "orderId", orderId, "qty", qty, "amount", amount, "marginRate", marginRate,
                "loanAmount", loanAmount, "channel", channel, "openDate", openDate), SNP_BaseModel.class);
    }

    /** Cancels a subscription. */
    public SNP_BaseModel getIpoCancel(String stockCode, String marketCode, String orderId, String qty, String orderDate,
                                      String channel, String openDate, String seqNo) {
        // Unlike a change, a cancel sends no amount, marginRate or loanAmount. It adds orderDate
        // and seqNo to the orderId and qty instead.
        return EipoBrokerServer.request("getIpoCancel", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "orderId", orderId, "qty", qty, "orderDate", orderDate, "channel", channel,
                "openDate", openDate, "seqNo", seqNo), SNP_BaseModel.class);
    }
}
