/*
 * Holds static caches shared across the process for the IPO screens: the current new-stock and
 * my-subscription data, plus maps keyed by stock code that hold stock info and, for each of the
 * two lists, stock names. The two check methods say whether a list of codes contains any code with
 * no cached name yet. clear() swaps the two data objects and the stock-info map for fresh empty
 * ones and leaves both name maps as they are.
 */
package com.ixnelia.eipo.versionB.hunds.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class HUNDS_DataGlobal {

    public static HUNDS_NewStockMain newStockMain = new HUNDS_NewStockMain();
    public static HUNDS_MySubscribeStockMain mySubscribeStockMain = new HUNDS_MySubscribeStockMain();

    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<String, EipoJYBNewStockInfo>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<String, EipoSearchStockNameBean>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe= new HashMap<String, EipoSearchStockNameBean>();

    /**
     * Returns true when at least one code has no entry in the new-stock name map. A null or empty
     * list gives false, and the loop checks every code without stopping early.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockCodeList) {
        boolean isNeedUpdate = false;
        if(stockCodeList == null){
            return false;
        }
        for(String stockCode : stockCodeList){
            if(jybStockNameInfosNewStock.get(stockCode) == null){
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    /**
     * Same check as above, run against the my-subscription name map.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodeList) {
        boolean isNeedUpdate = false;
        if(stockCodeList == null){
            return false;
        }
        for(String stockCode : stockCodeList){
            if(jybStockNameInfosMySubscribe.get(stockCode) == null){
                isNeedUpdate = true;
            }
        }
        return isNeedUpdate;
    }

    public static void clear() {

        newStockMain = new HUNDS_NewStockMain();
        mySubscribeStockMain = new HUNDS_MySubscribeStockMain();

        jybNewStockInfos = new HashMap<String, EipoJYBNewStockInfo>();
    }
}
