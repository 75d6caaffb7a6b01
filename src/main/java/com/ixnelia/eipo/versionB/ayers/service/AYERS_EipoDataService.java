package com.ixnelia.eipo.versionB.ayers.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.util.Map;

/**
 * The AYERS counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class AYERS_EipoDataService {

    private static AYERS_EipoDataService instance;

    public static AYERS_EipoDataService getInstance() {
        if (instance == null) {
            instance = new AYERS_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public AYERS_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, AYERS_NewStockMain.class);
    }

    /** The user's subscriptions (a broker's own record model where it has one: fss). */
    public AYERS_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, AYERS_MySubscribeStockMain.class,
                EipoBrokerServer.brokerModels(AYERS_MySubscribeStockInfo.class));
    }

    /** The account's cash for subscriptions. */
    public AYERS_FundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, AYERS_FundsCurrencyInfo.class);
    }

    /** Places a subscription. */
    public AYERS_BaseModel addNewIpo(Map<String, Object> params) {
        return EipoBrokerServer.request("addNewIpo", params, AYERS_BaseModel.class);
    }

    /** Changes or cancels a subscription. */
    public AYERS_BaseModel updateIpo(Map<String, Object> params) {
        return EipoBrokerServer.request("updateIpo", params, AYERS_BaseModel.class);
    }

    /** Ends the trade session; the screens call it on the main thread and wait for no answer. */
    public void exitTrade() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EipoBrokerServer.request("exitTrade", null, AYERS_BaseModel.class);
            }
        }).start();
    }
}
