/*
 * Holds the INFOC screens' shared static state: the offerings and subscriptions last loaded, a map
 * of EipoJYBNewStockInfo, and two caches of stock names by code, one per list. The two checks tell
 * whether any code of a list still lacks a cached name, and clear() resets everything except those
 * name caches.
 */
package com.ixnelia.eipo.versionB.infoc.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockMain;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class INFOC_DataGlobal {
    public static INFOC_NewStockMain newStockMain = new INFOC_NewStockMain();
    public static INFOC_MySubscribeStockMain mySubscribeStockMain = new INFOC_MySubscribeStockMain();
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>();

    /**
     * Neither name cache is reset by clear(), so names fetched once stay for later loads.
     */
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>();

    /**
     * Gives true when at least one code has no cached entry. A null or empty list gives false. For
     * example, ["00700", "09988"] with only 00700 cached gives true.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockCodes) {
        if (stockCodes == null) {
            return false;
        }

        boolean isNeedUpdate = false;
        for (String code : stockCodes) {
            if (jybStockNameInfosNewStock.get(code) == null) {
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    /**
     * The same check, made against the subscription list's cache.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodes) {
        if (stockCodes == null) {
            return false;
        }

        boolean isNeedUpdate = false;
        for (String code : stockCodes) {
            if (jybStockNameInfosMySubscribe.get(code) == null) {
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    /**
     * Puts in new objects rather than emptying the old ones, so a holder of an old reference keeps
     * its old data.
     */
    public static void clear() {
        newStockMain = new INFOC_NewStockMain();
        mySubscribeStockMain = new INFOC_MySubscribeStockMain();
        jybNewStockInfos = new HashMap<>();
    }
}
