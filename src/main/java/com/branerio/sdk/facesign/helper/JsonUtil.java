/*
 * Turns a JSON array string into a typed list, using one shared Gson instance per element.
 */
package com.branerio.sdk.facesign.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 工具
 */
public class JsonUtil {

    private static final JsonUtil INSTANCE = new JsonUtil();
    /**
     * Gson instances are thread-safe, so the single instance is shared by all callers.
     */
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * JSON 数组文本转为 type 的列表
     */
    public <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        // getAsJsonArray throws when the parsed text is not an array, so non-array input raises an
        // exception instead of returning an empty list.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
}
