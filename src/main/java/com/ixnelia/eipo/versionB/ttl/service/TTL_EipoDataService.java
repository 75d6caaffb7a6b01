package com.ixnelia.eipo.versionB.ttl.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.ttl.TTL_BaseModel;
import com.fennoto.baseeipo.model.ttl.TTL_EIPOMySubscribeDetailInfo;
import com.fennoto.baseeipo.model.ttl.TTL_FinacingRateMain;
import com.fennoto.baseeipo.model.ttl.TTL_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockMain;
import com.fennoto.baseeipo.model.ttl.TTL_StockMoneyAmountMain;

/**
 * The TTL counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class TTL_EipoDataService {

    private static TTL_EipoDataService instance;

    public static TTL_EipoDataService getInstance() {
        if (instance == null) {
            instance = new TTL_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public TTL_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, TTL_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public TTL_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, TTL_MySubscribeStockMain.class);
    }

    /** One subscription in full (the offering's entitlement id and the stock). */
    public TTL_EIPOMySubscribeDetailInfo getEipoMyApplyStockDetailInfo(String entitlementId, String stockCode) {
        return EipoBrokerServer.request("getEipoMyApplyStockDetailInfo", EipoBrokerServer.params(
                "entitlementId", entitlementId, "stockCode", stockCode), TTL_EIPOMySubscribeDetailInfo.class);
    }

    /** The account's cash for subscriptions. */
    public TTL_FundsCurrencyInfo getUsableMoney() {
        return EipoBrokerServer.request("getUsableMoney", null, TTL_FundsCurrencyInfo.class);
    }

    /** The quantities that can be applied for, with their amounts. */
    public TTL_StockMoneyAmountMain getGearAndMoney(String entitlementId, String stockCode) {
        return EipoBrokerServer.request("getGearAndMoney", EipoBrokerServer.params("entitlementId", entitlementId,
                "stockCode", stockCode), TTL_StockMoneyAmountMain.class);
    }

    /** The loan terms of an offering: rates, lending shares and charges. */
    public TTL_FinacingRateMain getFinancingRate(String entitlementId) {
        return EipoBrokerServer.request("getFinancingRate", EipoBrokerServer.params("entitlementId", entitlementId),
                TTL_FinacingRateMain.class);
    }

    /** Places a subscription; isMargin "I" on margin, else "". */
    public TTL_BaseModel sendSubscribeRequest(String entitlementId, String stockCode, String marketId, String qty,
                                              String isMargin, String fixedCharge, String marginRate,
                                              String interestRateBasis, String interestBasis) {
        return EipoBrokerServer.request("sendSubscribeRequest", EipoBrokerServer.params("entitlementId", entitlementId,
                "stockCode", stockCode, "marketId", marketId, "qty", qty, "isMargin", isMargin,
                "fixedCharge", fixedCharge, "marginRate", marginRate, "interestRateBasis", interestRateBasis,
                "interestBasis", interestBasis), TTL_BaseModel.class);
    }
}
