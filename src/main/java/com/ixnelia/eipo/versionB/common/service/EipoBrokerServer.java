package com.ixnelia.eipo.versionB.common.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.basebrokers.http.Broker_Http;
import com.fennoto.basebrokers.utils.BrokerLogUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The subscription requests of the current broker's server: each action is posted, with its
 * parameters as a JSON object, to SERVER/eipo/{broker key}/{action}, and the JSON answer is read
 * into the caller's model. The server is the setting server.eipo (this machine unless set).
 */
public class EipoBrokerServer {

    public static final String SERVER = System.getProperty("server.eipo", "http://127.0.0.1:18090");

    /** The answer as type, or null when the server can't be reached or answers no JSON of it. */
    public static <T> T request(String action, Map<String, ?> params, Class<T> type) {
        return request(action, params, type, new Gson());
    }

    /** As request(action, params, type), read by the given Gson. */
    public static <T> T request(String action, Map<String, ?> params, Class<T> type, Gson gson) {
        String url = SERVER + "/eipo/" + EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "/" + action;
        try {
            String answer = Broker_Http.apachePostString(url, params == null ? "{}" : gson.toJson(params));
            return gson.fromJson(answer, type);
        } catch (Exception e) {
            BrokerLogUtil.e("EIPO_", action + " error：" + e);
            return null;
        }
    }

    /**
     * A Gson that reads each of the counter's models as the broker's own where the app holds one,
     * com.fennoto.baseeipo.model.{key}.{KEY}_{the model's name after the counter}: fss's and coi's
     * records, evg's offerings and records (their screens cast to them).
     */
    public static Gson brokerModels(Class<?>... counterModels) {
        GsonBuilder gson = new GsonBuilder();
        String key = EipoConfig.currentBrokerKey;
        for (Class<?> counterModel : counterModels) {
            String name = counterModel.getSimpleName();
            String own = "com.fennoto.baseeipo.model." + key.toLowerCase(Locale.ROOT) + "." + key.toUpperCase(Locale.ROOT) + name.substring(name.indexOf('_'));
            try {
                final Class<?> brokerModel = Class.forName(own);
                if (brokerModel != counterModel && counterModel.isAssignableFrom(brokerModel)) {
                    gson.registerTypeAdapter(counterModel, new JsonDeserializer<Object>() {
                        @Override
                        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                            return context.deserialize(json, brokerModel);
                        }
                    });
                }
            } catch (ClassNotFoundException noneOfItsOwn) {
                // the broker's screens read the counter's model
            }
        }
        return gson.create();
    }

    /** The parameters of an action, from names and values in turn: ("code", "00700", "qty", "500"). */
    public static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
