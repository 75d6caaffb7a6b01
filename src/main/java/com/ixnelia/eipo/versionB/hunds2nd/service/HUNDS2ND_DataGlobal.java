/*
 * Keeps static state shared across the process: the new-stock list, the user's subscription data,
 * per-code stock info, and two code-to-name caches. The static block creates every container, so
 * the fields start non-null. The two check methods tell a caller whether any code still lacks a
 * cached name.
 */
package com.ixnelia.eipo.versionB.hunds2nd.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class HUNDS2ND_DataGlobal {
    public static HUNDS2ND_NewStockMain       newStockMain;           //新股列表
    public static HUNDS2ND_MySubscribeStockMain mySubscribeStockMain; //我的认购信息
    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos;

    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock;  // 通用查询新股名称的接口，根据hashmap来匹配
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe; // 我的认购信息更新股票名称

    static {
        newStockMain            = new HUNDS2ND_NewStockMain();
        mySubscribeStockMain    = new HUNDS2ND_MySubscribeStockMain();
        jybNewStockInfos        = new HashMap<>();
        jybStockNameInfosNewStock = new HashMap<>();
        jybStockNameInfosMySubscribe = new HashMap<>();
    }


    /**
     * Returns true if at least one code has no entry in the new-stock name map. A null or empty
     * list gives false. For example, codes [A, B] with only A cached gives true.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> list) {
        boolean isNeed = false;
        if (list == null) {
            return isNeed;
        }
        for (String code : list) {
            if (jybStockNameInfosNewStock.get(code) == null){
                isNeed = true;
            }
        }
        return isNeed;
    }

    /**
     * Same check as above, but against the subscription name map.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> list) {
        boolean isNeed = false;
        if (list == null) {
            return isNeed;
        }
        for (String code : list) {
            if (jybStockNameInfosMySubscribe.get(code) == null){
                isNeed = true;
            }
        }
        return isNeed;
    }
    /**
     * Swaps in fresh list, subscription and info objects, but leaves both name caches filled.
     */
    public static void clear() {
        newStockMain         = new HUNDS2ND_NewStockMain();
        mySubscribeStockMain = new HUNDS2ND_MySubscribeStockMain();
        jybNewStockInfos     = new HashMap<>();
    }
}
