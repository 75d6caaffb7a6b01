package com.ixnelia.eipo.versionB.afe.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.afe.AFE_BaseModel;
import com.fennoto.baseeipo.model.afe.AFE_EipoFeeInfo;
import com.fennoto.baseeipo.model.afe.AFE_EipoFinancingList;
import com.fennoto.baseeipo.model.afe.AFE_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockDetailInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockMain;
import com.fennoto.baseeipo.model.afe.AFE_NewStockMain;

import java.util.Map;

/**
 * The AFE counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class AFE_EipoDataService {

    private static AFE_EipoDataService instance;

    public static AFE_EipoDataService getInstance() {
        if (instance == null) {
            instance = new AFE_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public AFE_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, AFE_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public AFE_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, AFE_MySubscribeStockMain.class);
    }

    /** One subscription in full. */
    public AFE_MySubscribeStockDetailInfo getMyIpoStockDetailInfo(Map<String, Object> params) {
        return EipoBrokerServer.request("getMyIpoStockDetailInfo", params, AFE_MySubscribeStockDetailInfo.class);
    }

    /** The account's cash for subscriptions. */
    public AFE_FundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, AFE_FundsCurrencyInfo.class);
    }

    /** The margin loans offered for an offering. */
    public AFE_EipoFinancingList getFinancing(Map<String, Object> params) {
        return EipoBrokerServer.request("getFinancing", params, AFE_EipoFinancingList.class);
    }

    /** The amount and fees of a subscription. */
    public AFE_EipoFeeInfo getIpoFee(Map<String, Object> params) {
        return EipoBrokerServer.request("getIpoFee", params, AFE_EipoFeeInfo.class);
    }

    /** Places a subscription. */
    public AFE_BaseModel addNewIpo(Map<String, Object> params) {
        return EipoBrokerServer.request("addNewIpo", params, AFE_BaseModel.class);
    }

    /** Ends the trade session; the screens call it on the main thread and wait for no answer. */
    public void exitTrade() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EipoBrokerServer.request("exitTrade", null, AFE_BaseModel.class);
            }
        }).start();
    }
}
