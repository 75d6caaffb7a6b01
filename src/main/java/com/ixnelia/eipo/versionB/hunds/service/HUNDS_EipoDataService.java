package com.ixnelia.eipo.versionB.hunds.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;
import com.fennoto.baseeipo.model.hunds.HUNDS_FinacingRateMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_StockMoneyAmountMain;

/**
 * The HUNDS counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class HUNDS_EipoDataService {

    private static HUNDS_EipoDataService instance;

    public static HUNDS_EipoDataService getInstance() {
        if (instance == null) {
            instance = new HUNDS_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription (a broker's own model where it has one: evg). */
    public HUNDS_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, HUNDS_NewStockMain.class,
                EipoBrokerServer.brokerModels(HUNDS_NewStockInfo.class));
    }

    /** The user's subscriptions (a broker's own record model where it has one: coi, evg). */
    public HUNDS_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, HUNDS_MySubscribeStockMain.class,
                EipoBrokerServer.brokerModels(HUNDS_MySubscribeStockInfo.class));
    }

    /** The account's cash for subscriptions. */
    public HUNDS_FundsCurrencyInfo getUsableMoney() {
        return EipoBrokerServer.request("getUsableMoney", null, HUNDS_FundsCurrencyInfo.class);
    }

    /** The quantities that can be applied for (stock code without leading zeros), with their amounts. */
    public HUNDS_StockMoneyAmountMain getGearAndMoney(String stockCode, String marketCode) {
        return EipoBrokerServer.request("getGearAndMoney", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode), HUNDS_StockMoneyAmountMain.class);
    }

    /** The margin loan rates of an offering. */
    public HUNDS_FinacingRateMain getFinancingRate(String stockCode, String marketCode) {
        return EipoBrokerServer.request("getFinancingRate", EipoBrokerServer.params("stockCode", stockCode,
                "marketCode", marketCode), HUNDS_FinacingRateMain.class);
    }

    /**
     * Places, changes or cancels a subscription: quantity, amount, deposit rate and amount, whether
     * on margin, and the kind of request (the screens send "0" new, "1" change, "2" cancel).
     */
    public HUNDS_BaseModel sendSubscribeRequest(String stockCode, String qty, String amount, String depositRate,
                                                String depositAmount, String isDeposit, String optType) {
        return EipoBrokerServer.request("sendSubscribeRequest", EipoBrokerServer.params("stockCode", stockCode,
                "qty", qty, "amount", amount, "depositRate", depositRate, "depositAmount", depositAmount,
                "isDeposit", isDeposit, "optType", optType), HUNDS_BaseModel.class);
    }
}
