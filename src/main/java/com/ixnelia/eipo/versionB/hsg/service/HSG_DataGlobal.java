/*
 * Keeps subscription-stage data in static fields shared across the whole process: the new-stock
 * and my-subscription results plus three maps keyed by stock code. The two check methods tell
 * callers whether any requested code still lacks a name entry. clear resets the two result objects
 * and jybNewStockInfos, while both name maps keep their entries.
 */
package com.ixnelia.eipo.versionB.hsg.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

// 申购阶段的数据用Global存着
public class HSG_DataGlobal {

    public static HSG_NewStockMain newStockMain = new HSG_NewStockMain();       // 新股数据
    public static HSG_MySubscribeStockMain mySubscribeStockMain = new HSG_MySubscribeStockMain();    // 已申购股票数据
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>();            // 炒飞的stock_name /price信息
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>(); // 新股stock_name /stock_name_en信息
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>(); // 已申购stock_name /stock_name_en信息

    /**
     * Returns true when at least one code has no entry or maps to null, e.g. codes [A, B] with
     * only A cached gives true; a null or empty list gives false.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockCodes) {
        boolean result = false;
        if (stockCodes == null)
            return false;
        for (String stockCode : stockCodes) {
            if (jybStockNameInfosNewStock.get(stockCode) == null)
                result = true;
        }
        return result;
    }

    /**
     * Same check as above, run against jybStockNameInfosMySubscribe.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodes) {
        boolean result = false;
        if (stockCodes == null)
            return false;
        for (String stockCode : stockCodes) {
            if (jybStockNameInfosMySubscribe.get(stockCode) == null)
                result = true;
        }
        return result;
    }

    public static void clear() {
        newStockMain = new HSG_NewStockMain();
        mySubscribeStockMain = new HSG_MySubscribeStockMain();
        jybNewStockInfos = new HashMap<>();
    }

}
