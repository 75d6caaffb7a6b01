/*
 * Keeps process-wide static state for the new-stock screens. This covers the current new-stock and
 * my-subscribe data objects and maps keyed by stock code. The two name maps back the "need update"
 * checks, which report whether any requested code still has no entry. clear resets the data
 * objects and jybNewStockInfos but leaves both name maps filled.
 */
package com.ixnelia.eipo.versionB.css.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.css.CSS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CSS_DataGlobal {
    public static CSS_NewStockMain newStockMain = new CSS_NewStockMain();
    public static CSS_MySubscribeStockMain mySubscribeStockMain = new CSS_MySubscribeStockMain();

    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>();

    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>();

    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>();

    /**
     * Returns true if any code in the list has no entry, or a null entry, in
     * jybStockNameInfosNewStock. A null or empty list returns false, and the loop goes on past the
     * first miss without changing the result.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(List<String> stockCodeList){
        if(stockCodeList==null)return false;
        boolean ret = false;
        for (String item : stockCodeList){
            if(jybStockNameInfosNewStock.get(item)==null)ret = true;
        }
        return ret;
    }

    /**
     * Same check against jybStockNameInfosMySubscribe, taking an ArrayList instead of a List.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockCodeList){
        if(stockCodeList==null)return false;
        boolean ret = false;
        for (String item : stockCodeList){
            if(jybStockNameInfosMySubscribe.get(item)==null)ret = true;
        }
        return ret;
    }

    /**
     * Assigns fresh objects rather than clearing the old ones, so references taken earlier keep
     * their old contents.
     */
    public static void clear(){
        newStockMain = new CSS_NewStockMain();
        mySubscribeStockMain = new CSS_MySubscribeStockMain();
        jybNewStockInfos = new HashMap<>();
    }
}
