package com.ixnelia.eipo.versionB.infoc.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.infoc.INFOC_BaseModel;
import com.fennoto.baseeipo.model.infoc.INFOC_EipoOrderInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_InterestInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockMain;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockMain;

import java.util.Map;

/**
 * The INFOC counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class INFOC_EipoDataService {

    private static INFOC_EipoDataService instance;

    public static INFOC_EipoDataService getInstance() {
        if (instance == null) {
            instance = new INFOC_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public INFOC_NewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, INFOC_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public INFOC_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, INFOC_MySubscribeStockMain.class);
    }

    /** The account's cash for subscriptions. */
    public INFOC_FundsCurrencyInfo getFundsInfo() {
        return EipoBrokerServer.request("getFundsInfo", null, INFOC_FundsCurrencyInfo.class);
    }

    /** The interest of a margin loan (market, stock, offering number, quantity, loan amount). */
    public INFOC_InterestInfo getFinInterest(Map<String, String> params) {
        return EipoBrokerServer.request("getFinInterest", params, INFOC_InterestInfo.class);
    }

    /** Places a subscription; the order as the server took it. */
    public INFOC_EipoOrderInfo addNewIpo(Map<String, String> params) {
        return EipoBrokerServer.request("addNewIpo", params, INFOC_EipoOrderInfo.class);
    }

    /** Cancels the subscription of that reference number. */
    public INFOC_BaseModel cancelIpo(String refNo) {
        return EipoBrokerServer.request("cancelIpo", EipoBrokerServer.params("refNo", refNo), INFOC_BaseModel.class);
    }
}
