/*
 * Keeps process-wide static caches of new-stock data, subscription data and per-code stock name
 * lookups, readable and replaceable by any caller. The two check methods test a list of stock
 * codes against one of the two name maps. Each reports whether any code lacks a cached entry, so
 * callers can decide whether to fetch names. clear() swaps in fresh main objects and a fresh
 * new-stock info map but leaves both name maps in place.
 */
package com.ixnelia.eipo.versionB.gtj.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockMain;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局数据缓存
 */
public class GTJ_DataGlobal {
    public static GTJ_NewStockMain newStockMain = new GTJ_NewStockMain();
    public static GTJ_MySubscribeStockMain mySubscribeStockMain = new GTJ_MySubscribeStockMain();


    /**
     * 交易宝相关的bean数据
     **/
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>();

    /**
     * 判断股票名称信息是否需要更新
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> list) {
        boolean isNeedUpdate = false;
        if (list == null) {
            return false;
        }
        // Every code is checked, even after a miss. The result is true if at least one code has no
        // entry. For example, codes A and B with only A cached gives true, and an empty list gives
        // false, as null does.
        for (String stockcode : list) {
            EipoSearchStockNameBean eipoSearchStockNameBean = jybStockNameInfosNewStock.get(stockcode);
            if (eipoSearchStockNameBean == null) {
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    /**
     * Same check as above, but against the subscription name map.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> list) {
        boolean isNeedUpdate = false;
        if (list == null) {
            return false;
        }
        for (String stockcode : list) {
            EipoSearchStockNameBean eipoSearchStockNameBean = jybStockNameInfosMySubscribe.get(stockcode);
            if (eipoSearchStockNameBean == null) {
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    /**
     * 清空数据
     */
    public static void clear() {
        newStockMain = new GTJ_NewStockMain();
        mySubscribeStockMain = new GTJ_MySubscribeStockMain();
        jybNewStockInfos = new HashMap<>();
    }

}
