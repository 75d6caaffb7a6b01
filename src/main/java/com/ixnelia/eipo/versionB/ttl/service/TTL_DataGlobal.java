/*
 * Process-wide static cache of the latest subscription data: the new-stock list, the user's
 * subscription list, extra stock details keyed by string id, and two separate id-to-name lookup
 * maps. Callers pass a list of stock ids to the two check methods to learn whether the matching
 * name map lacks any of them, which tells them a name lookup is still needed. clear() swaps in
 * fresh, empty list holders and detail map but keeps both name maps. All fields are public and
 * mutable, so any code can read or replace them.
 */
package com.ixnelia.eipo.versionB.ttl.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class TTL_DataGlobal {
    public static TTL_NewStockMain newStockMain    = new TTL_NewStockMain();
    public static TTL_MySubscribeStockMain mySubscribeStockMain    = new TTL_MySubscribeStockMain();//所有记录列表
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<String,EipoJYBNewStockInfo>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<String,EipoSearchStockNameBean>();
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<String,EipoSearchStockNameBean>();

    /**
     * Returns true when at least one id has no entry in the new-stock name map; a null or empty
     * list gives false. For example, ids [A, B] with only A cached give true.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> stockIds) {
        boolean isUpdate = false;
        if (stockIds == null) {
            return false;
        }
        for(String id : stockIds) {
            EipoSearchStockNameBean temp= TTL_DataGlobal.jybStockNameInfosNewStock.get(id);
            if (temp == null) {
                isUpdate = true;
            }
        }

        return isUpdate;
    }

    /**
     * Same check as the new-stock version but against the subscription name map, so each list
     * keeps its own name cache.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> stockIds) {
        boolean isUpdate = false;
        if (stockIds == null) {
            return false;
        }
        for(String id : stockIds) {
            EipoSearchStockNameBean temp= TTL_DataGlobal.jybStockNameInfosMySubscribe.get(id);
            if (temp == null) {
                isUpdate = true;
            }
        }

        return isUpdate;
    }

    /**
     * Replaces the two list holders and the detail map with new empty instances; cached names
     * survive, so a later need-update check after clear() still sees them.
     */
    public static void clear() {
        newStockMain = new TTL_NewStockMain();
        mySubscribeStockMain = new TTL_MySubscribeStockMain();
        jybNewStockInfos =  new HashMap<String,EipoJYBNewStockInfo>();
    }
}
