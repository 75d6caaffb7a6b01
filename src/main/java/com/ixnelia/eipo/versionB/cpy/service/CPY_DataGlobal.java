/*
 * Holds process-wide static state for the IPO screens. This covers the new-stock list, the user's
 * subscriptions, stock-detail lookups and two caches of stock names keyed by code. The two check
 * methods compare codes from a pushed result against the matching name cache to decide whether
 * data must be reloaded. clear replaces the list objects and the detail map.
 */
package com.ixnelia.eipo.versionB.cpy.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局数据
 */
public class CPY_DataGlobal {
    // 新股列表
    public static CPY_EIPONewStockMain newStockMain = new CPY_EIPONewStockMain();
    // 我的认购
    public static CPY_MySubscribeStockMain mySubscribeStockMain = new CPY_MySubscribeStockMain();
    //交易宝中开启查询新股详情/股票名称
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>();

    /**
     * 根据推送消息的结果获得的在交易宝中查询的新股、我的认购中的股票名称
     */
    public static HashMap<String , EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>();
    public static HashMap<String , EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>();

    /**
     * 判断新股列表推送消息的结果是否已经存在于jybStockNameInfosNewStock<br/>
     * 如果有不存在的股票代码，则返回true，用于重新加载数据
     * @param stockCodeList
     */
    public static  boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockCodeList){
        // A null list means there is nothing to check, so the result is false. An empty list also
        // gives false.
        if (stockCodeList == null)
            return false;
        boolean updateFlag = false;
        // Keeps scanning after a miss and ends true if any code is absent. For example, with
        // ["00700","09988"] and only "00700" cached, the result is true. A key mapped to null also
        // counts as missing.
        for (String stockCode : stockCodeList){
            if (jybStockNameInfosNewStock.get(stockCode) == null){
                updateFlag = true;
            }
        }
        return updateFlag;
    }


    /**
     * 判断我的认购推送消息的结果是否已经存在于jybStockNameInfosMySubscribe<br/>
     * 如果有不存在的股票代码，则返回true，用于重新加载数据
     * @param stockCodeList
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodeList){
        if (stockCodeList == null)
            return false;
        boolean updateFlag = false;
        // Works the same way as the new-stock check, but against the subscription name cache.
        for (String stockCode : stockCodeList){
            if (jybStockNameInfosMySubscribe.get(stockCode) == null){
                updateFlag = true;
            }
        }
        return updateFlag;
    }


    // 清空内容
    public static void clear() {
        // The two name caches are not reset here, so cached names survive a clear.
        newStockMain = new CPY_EIPONewStockMain();
        mySubscribeStockMain = new CPY_MySubscribeStockMain();
        jybNewStockInfos = new HashMap<>();
    }

}
