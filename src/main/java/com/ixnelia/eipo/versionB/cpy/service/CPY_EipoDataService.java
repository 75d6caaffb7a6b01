/*
 * Wraps the CPY counter's three requests. Each method passes a request name to
 * EipoBrokerServer.request, builds its parameters with EipoBrokerServer.params where it has any,
 * and names the model class the answer is read into. The class keeps no state beyond its one
 * shared instance, so the methods can be called in any order.
 */
package com.ixnelia.eipo.versionB.cpy.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubScriptionConfirm;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubscription;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockMain;

/**
 * The CPY counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class CPY_EipoDataService {

    /**
     * The one shared instance, made by getInstance on first use.
     */
    private static CPY_EipoDataService instance;

    /**
     * Made on the first call; every later call returns that same object.
     */
    public static CPY_EipoDataService getInstance() {
        if (instance == null) {
            instance = new CPY_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public CPY_EIPONewStockMain getIpoListInfo() {
        // Sends no parameters; null stands for an empty parameter set here.
        return EipoBrokerServer.request("getIpoListInfo", null, CPY_EIPONewStockMain.class);
    }

    /** The user's subscriptions. */
    public CPY_MySubscribeStockMain getMyIpoListInfo() {
        return EipoBrokerServer.request("getMyIpoListInfo", null, CPY_MySubscribeStockMain.class);
    }

    /** Places the subscription: its account, stock, quantity, deposit, loan, interest, fee and total. */
    public CPY_EIPOSubScriptionConfirm addNewIpo(CPY_EIPOSubscription s) {
        // s must not be null, since its fields are read before any request. Each field goes out
        // under its own key as a name/value pair, sent as the caller worked it out, so every field
        // should be filled first. The fill screen does this in showSubscription.
        return EipoBrokerServer.request("addNewIpo", EipoBrokerServer.params("CLIENT_ACC_CODE", s.CLIENT_ACC_CODE,
                "STOCK_CODE", s.STOCK_CODE, "EXCHANGE_CODE", s.EXCHANGE_CODE, "QTY", s.QTY, "NEED_LOAN", s.NEED_LOAN,
                "DEPOSIT_AMOUNT", s.DEPOSIT_AMOUNT, "DEPOSIT_RATIO", s.DEPOSIT_RATIO, "LOAN_AMOUNT", s.LOAN_AMOUNT,
                "LOAN_RATIO", s.LOAN_RATIO, "INTEREST", s.INTEREST, "INTEREST_RATE", s.INTEREST_RATE,
                "INTERNET_IPO_FEE", s.INTERNET_IPO_FEE, "TATAL_AMT", s.TATAL_AMT), CPY_EIPOSubScriptionConfirm.class);
    }
}
