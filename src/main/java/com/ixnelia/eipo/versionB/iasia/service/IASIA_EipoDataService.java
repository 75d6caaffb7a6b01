package com.ixnelia.eipo.versionB.iasia.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.iasia.IASIA_BaseModel;
import com.fennoto.baseeipo.model.iasia.IASIA_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;
import com.fennoto.baseeipo.model.iasia.IASIA_StockGearInfo;

import java.util.Map;

/**
 * The IASIA counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class IASIA_EipoDataService {

    private static IASIA_EipoDataService instance;

    public static IASIA_EipoDataService getInstance() {
        if (instance == null) {
            instance = new IASIA_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public IASIA_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, IASIA_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public IASIA_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, IASIA_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public IASIA_FundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, IASIA_FundsCurrencyInfo.class);
    }

    /** The quantities and amounts that can be applied for, for an offering. */
    public IASIA_StockGearInfo ipoGearDetail(Map<String, String> params) {
        return EipoBrokerServer.request("ipoGearDetail", params, IASIA_StockGearInfo.class);
    }

    /** Places a subscription. */
    public IASIA_RequestResult addNewIpo(Map<String, String> params) {
        return EipoBrokerServer.request("addNewIpo", params, IASIA_RequestResult.class);
    }

    /** Changes or cancels a subscription. */
    public IASIA_RequestResult updateIpo(Map<String, String> params) {
        return EipoBrokerServer.request("updateIpo", params, IASIA_RequestResult.class);
    }

    /** Ends the trade session. */
    public void Exit() {
        EipoBrokerServer.request("exit", null, IASIA_BaseModel.class);
    }
}
