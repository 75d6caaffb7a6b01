package com.ixnelia.eipo.versionB.cpy.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubScriptionConfirm;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockMain;

/**
 * The CPY counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class CPY_EipoDataService {

    private static CPY_EipoDataService instance;

    public static CPY_EipoDataService getInstance() {
        if (instance == null) {
            instance = new CPY_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public CPY_EIPONewStockMain getIpoListInfo() {
        return EipoBrokerServer.request("getIpoListInfo", null, CPY_EIPONewStockMain.class);
    }

    /** The user's subscriptions. */
    public CPY_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, CPY_MySubscribeStockMain.class);
    }

    /** Places a subscription of qty shares for amount. */
    public CPY_EIPOSubScriptionConfirm addNewIpo(String stockCode, String qty, String amount) {
        return EipoBrokerServer.request("addNewIpo", EipoBrokerServer.params("stockCode", stockCode, "qty", qty,
                "amount", amount), CPY_EIPOSubScriptionConfirm.class);
    }
}
