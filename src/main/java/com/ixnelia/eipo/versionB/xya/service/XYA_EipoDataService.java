package com.ixnelia.eipo.versionB.xya.service;

import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

/**
 * XYA's subscription request (EipoBrokerServer): XYA runs on the HUNDS counter, whose other
 * requests it shares, and its subscription also says how the deposit is given.
 */
public class XYA_EipoDataService {

    private static XYA_EipoDataService instance;

    public static XYA_EipoDataService getInstance() {
        if (instance == null) {
            instance = new XYA_EipoDataService();
        }
        return instance;
    }

    /**
     * Places, changes or cancels a subscription, as HUNDS_EipoDataService.sendSubscribeRequest, and
     * whether the deposit is an amount ("1") or a rate ("0"); null when the request fails.
     */
    public HUNDS_BaseModel sendSubscribeRequest(String stockCode, String qty, String amount, String depositRate,
                                                String depositAmount, String isDeposit, String optType,
                                                String depositCashType) {
        return EipoBrokerServer.request("sendSubscribeRequest", EipoBrokerServer.params("stockCode", stockCode,
                "qty", qty, "amount", amount, "depositRate", depositRate, "depositAmount", depositAmount,
                "isDeposit", isDeposit, "optType", optType, "depositCashType", depositCashType), HUNDS_BaseModel.class);
    }
}
