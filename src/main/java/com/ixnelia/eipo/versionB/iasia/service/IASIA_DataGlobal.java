/*
 * Keeps app-wide static state for the IPO screens: the current new-stock and subscription models,
 * a map of new-stock details, and two stock-name caches keyed by stock code, one for the new-stock
 * list and one for the user's subscriptions. The two check methods tell a caller whether any
 * requested code is missing from the matching cache, and so whether names must be fetched. clear()
 * replaces the models and the detail map but leaves both name caches as they are.
 */
package com.ixnelia.eipo.versionB.iasia.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 存放全局变量
 */
public class IASIA_DataGlobal {

    // 新股列表
    public static IASIA_NewStockMain newStockMain = new IASIA_NewStockMain();
    // 我的认购/认购日历列表
    public static IASIA_MySubscribeStockMain mySubscribeStockMain = new IASIA_MySubscribeStockMain();
    //交易宝的新股信息
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<String, EipoJYBNewStockInfo>();
    //查询的新股股票名称信息
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<String, EipoSearchStockNameBean>();
    //已认购股票得股票名称信息
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<String, EipoSearchStockNameBean>();

    /**
     * 判断所需新股的StockNameInfosNewStock 是否已经获取过
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockCodes) {
        // A null list counts as nothing to fetch; an empty list also returns false because the
        // loop never runs.
        if (stockCodes == null) {
            return false;
        }
        boolean needupdate = false;
        // Every code is checked with no early exit; for example codes A and B with only A cached
        // returns true.
        for (String stockcode : stockCodes) {
            if (jybStockNameInfosNewStock.get(stockcode) == null) {
                //标记为需要更新
                needupdate = true;
            }
        }
        return needupdate;
    }

    /**
     * 判断所需新股的StockNameInfosMySubscribe 是否已经获取过
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodes) {
        // Same rule as above, checked against the subscription name cache.
        if (stockCodes == null) {
            return false;
        }
        boolean needupdate = false;
        for (String stockcode : stockCodes) {
            if (jybStockNameInfosMySubscribe.get(stockcode) == null) {

                needupdate = true;
            }
        }
        return needupdate;
    }


    /**
     * 数据清理
     */
    public static void clear() {
        newStockMain = new IASIA_NewStockMain();
        mySubscribeStockMain = new IASIA_MySubscribeStockMain();

        jybNewStockInfos = new HashMap<String, EipoJYBNewStockInfo>();
    }
}
