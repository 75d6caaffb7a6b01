package com.ixnelia.eipo.versionB.twogo.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.twogo.TWOGO_BaseModel;
import com.fennoto.baseeipo.model.twogo.TWOGO_ChargeInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_FinanceMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_StockMoneyAmountMain;

import java.util.Map;

/**
 * The TWOGO counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class TWOGO_EipoDataService {

    private static TWOGO_EipoDataService instance;

    public static TWOGO_EipoDataService getInstance() {
        if (instance == null) {
            instance = new TWOGO_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public TWOGO_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, TWOGO_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public TWOGO_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, TWOGO_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public TWOGO_FundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, TWOGO_FundsCurrencyInfo.class);
    }

    /** The quantities that can be applied for, with their amounts. */
    public TWOGO_StockMoneyAmountMain getIpoQtyCostInfo(Map<String, Object> params) {
        return EipoBrokerServer.request("getIpoQtyCostInfo", params, TWOGO_StockMoneyAmountMain.class);
    }

    /** The charges of a subscription paid in cash or on margin. */
    public TWOGO_ChargeInfo getChargeInfo(Map<String, Object> params) {
        return EipoBrokerServer.request("getChargeInfo", params, TWOGO_ChargeInfo.class);
    }

    /** The loan terms of an offering. */
    public TWOGO_FinanceMain getFinanceInfo(Map<String, Object> params) {
        return EipoBrokerServer.request("getFinanceInfo", params, TWOGO_FinanceMain.class);
    }

    /** Places a subscription. */
    public TWOGO_BaseModel addNewIpo(Map<String, String> params) {
        return EipoBrokerServer.request("addNewIpo", params, TWOGO_BaseModel.class);
    }

    /** Changes a subscription. */
    public TWOGO_BaseModel editIpo(Map<String, String> params) {
        return EipoBrokerServer.request("editIpo", params, TWOGO_BaseModel.class);
    }

    /** Cancels a subscription. */
    public TWOGO_BaseModel cancelIpo(Map<String, String> params) {
        return EipoBrokerServer.request("cancelIpo", params, TWOGO_BaseModel.class);
    }

    /** The user's login at the broker. */
    public String getLoginId() {
        return BrokerRouteUtils.getLoginId(BrokerConfig.getApplicationContext(), EipoConfig.currentBrokerKey);
    }

    /** The account that subscribes: the one the user is logged in to. */
    public String getAccountId() {
        return getLoginId();
    }
}
