/*
 * Wraps the CSS counter's six requests. Each method passes a request name to
 * EipoBrokerServer.request, with parameters from EipoBrokerServer.params where it has any, and
 * names the model class the answer is read into. Only the offering detail, the quantity list and
 * the order take a stock code; the other three send none. The class keeps no state beyond its one
 * shared instance.
 */
package com.ixnelia.eipo.versionB.css.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.css.CSS_CCYFundsInfo;
import com.fennoto.baseeipo.model.css.CSS_InsertForwebResponse;
import com.fennoto.baseeipo.model.css.CSS_ListDetailForWebResponse;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.css.CSS_NewStockMain;
import com.fennoto.baseeipo.model.css.CSS_ShareMultipleForwebResponse;

/**
 * The CSS counter's subscription requests (EipoBrokerServer); each gives null when the request
 * fails.
 */
public class CSS_EipoDataService {

    /**
     * The one shared instance, made by getInstance on first use.
     */
    private static CSS_EipoDataService instance;

    /**
     * Made on the first call; every later call returns that same object.
     */
    public static CSS_EipoDataService getInstance() {
        if (instance == null) {
            instance = new CSS_EipoDataService();
        }
        return instance;
    }

    /** The offerings open for subscription. */
    public CSS_NewStockMain getIpoListInfo() {
        // Sends no parameters; null stands for an empty parameter set here.
        return EipoBrokerServer.request("getIpoListInfo", null, CSS_NewStockMain.class);
    }

    /** The user's subscriptions. */
    public CSS_MySubscribeStockMain getEIPOMySubscribeStockMain() {
        return EipoBrokerServer.request("getEIPOMySubscribeStockMain", null, CSS_MySubscribeStockMain.class);
    }

    /** The account's cash by currency. */
    public CSS_CCYFundsInfo getUsableMoney() {
        return EipoBrokerServer.request("getUsableMoney", null, CSS_CCYFundsInfo.class);
    }

    /** One offering in full. */
    public CSS_ListDetailForWebResponse getEIPOListDetailForWeb(String stockCode) {
        // The stock code is passed as given, with no trimming or padding.
        return EipoBrokerServer.request("getEIPOListDetailForWeb",
                EipoBrokerServer.params("stockCode", stockCode), CSS_ListDetailForWebResponse.class);
    }

    /** The quantities that can be applied for, with their amounts. */
    public CSS_ShareMultipleForwebResponse getEIPOShareMultipleForWeb(String stockCode) {
        // Takes the same one parameter as the detail request, under the same key.
        return EipoBrokerServer.request("getEIPOShareMultipleForWeb",
                EipoBrokerServer.params("stockCode", stockCode), CSS_ShareMultipleForwebResponse.class);
    }

    /** Places a subscription. */
    public CSS_InsertForwebResponse getEIPOInsertForweb(String applyType, String stockCode, String qty, String amount) {
        // The four values go out as name/value pairs in this order, as the caller gives them; the
        // amount is not checked against the quantity here.
        return EipoBrokerServer.request("getEIPOInsertForweb", EipoBrokerServer.params("applyType", applyType,
                "stockCode", stockCode, "qty", qty, "amount", amount), CSS_InsertForwebResponse.class);
    }
}
