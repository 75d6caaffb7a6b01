package com.ixnelia.eipo.versionB.ayers.service;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ixnelia.eipo.versionB.common.service.EipoBrokerServer;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.lang.reflect.Type;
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

    /**
     * The user's subscriptions. A broker whose records carry more than the counter's has its own
     * record model, com.fennoto.baseeipo.model.{key}.{KEY}_MySubscribeStockInfo (fss), and its
     * screens read the records as that.
     */
    public AYERS_MySubscribeStockMain getMyIpoListInfo() {
        String key = EipoConfig.currentBrokerKey;
        String record = "com.fennoto.baseeipo.model." + key.toLowerCase() + "." + key.toUpperCase() + "_MySubscribeStockInfo";
        GsonBuilder gson = new GsonBuilder();
        if (ClassHelper.isClassExist(record) && !record.equals(AYERS_MySubscribeStockInfo.class.getName())) {
            try {
                final Class<?> brokerRecord = Class.forName(record);
                gson.registerTypeAdapter(AYERS_MySubscribeStockInfo.class, new JsonDeserializer<AYERS_MySubscribeStockInfo>() {
                    @Override
                    public AYERS_MySubscribeStockInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                        return context.deserialize(json, brokerRecord);
                    }
                });
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return EipoBrokerServer.request("getMyIpoListInfo", null, AYERS_MySubscribeStockMain.class, gson.create());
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
