package com.ixnelia.xya.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.xya.XYA_FundsCurrencyInfo;

/**
 * The XYA broker's account figures that its subscription form reads by name
 * (XYA_EipoApplyStockFillActivity.getFunds), from the broker's server (EipoBrokerServer).
 */
public class XYA_UniversalEIPOGetData {

    /** The account's cash, new-stock balance and margin value in that currency; null when the request fails. */
    public XYA_FundsCurrencyInfo getFundsInfo(String currency) {
        return EipoBrokerServer.request("getFundsInfo", EipoBrokerServer.params("currency", currency), XYA_FundsCurrencyInfo.class);
    }
}
