package com.ixnelia.eipo.versionB.hunds2nd.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_BaseModel;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_StockMoneyAmountMain;

/**
 * The HUNDS2ND counter's subscription requests (EipoBrokerServer); each gives null when the
 * request fails.
 */
public class HUNDS2ND_EipoDataService {

    private static HUNDS2ND_EipoDataService instance;

    public static HUNDS2ND_EipoDataService getInstance() {
        if (instance == null) {
            instance = new HUNDS2ND_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public HUNDS2ND_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, HUNDS2ND_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public HUNDS2ND_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, HUNDS2ND_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public HUNDS2ND_FundsCurrencyInfo getUsableMoney() {
        return EipoBrokerServer.request("getUsableMoney", null, HUNDS2ND_FundsCurrencyInfo.class);
    }

    /** The quantities that can be applied for, with their amounts. */
    public HUNDS2ND_StockMoneyAmountMain getGearAndMoney(String stockCode, String marketCode) {
        return EipoBrokerServer.request("getGearAndMoney", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode), HUNDS2ND_StockMoneyAmountMain.class);
    }

    /** The loan rates for a loan of that amount. */
    public HUNDS2ND_FinacingRateMain getFinancingRate(String stockCode, String marketCode, String financingAmount) {
        return EipoBrokerServer.request("getFinancingRate", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "financingAmount", financingAmount), HUNDS2ND_FinacingRateMain.class);
    }

    /** Places ("1"), changes ("2") or cancels ("3") a subscription paid in cash. */
    public HUNDS2ND_BaseModel sendSubscribeRequest(String stockCode, String marketCode, String qty, String optType) {
        return EipoBrokerServer.request("sendSubscribeRequest", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "qty", qty, "optType", optType), HUNDS2ND_BaseModel.class);
    }

    /** As sendSubscribeRequest, on margin: the loan's share, the cash needed and the cash share. */
    public HUNDS2ND_BaseModel sendLoanSubscribeRequest(String stockCode, String marketCode, String qty, String optType,
                                                       String marginRate, String neededCash, String cashRate) {
        return EipoBrokerServer.request("sendLoanSubscribeRequest", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode, "qty", qty, "optType", optType, "marginRate", marginRate,
                "neededCash", neededCash, "cashRate", cashRate), HUNDS2ND_BaseModel.class);
    }
}
