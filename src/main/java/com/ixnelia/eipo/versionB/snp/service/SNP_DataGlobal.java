/*
 * Holds static state shared by the IPO list screen and the my-subscription screen: the last
 * fetched list entities and maps from stock code to name and currency results. Callers use the two
 * check methods to decide whether names must be fetched again. A check reports an update is needed
 * when any code in the given list has no cached result. clear() swaps in fresh list entities and a
 * fresh code map but keeps both name-result maps.
 */
package com.ixnelia.eipo.versionB.snp.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.snp.SNP_IPOList;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApply;

import java.util.HashMap;
import java.util.List;

public class SNP_DataGlobal {
    public static SNP_IPOList newStockMain = new SNP_IPOList(); // 新股列表界面获取到的新股列表实体
    public static SNP_IPOMyApply mySubscribeStockMain = new SNP_IPOMyApply();//我的认购界面获取到的新股列表实体

    public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<>(); //需要获取名称和货币信息的，新股列表和我的认购列表的所有code的集合
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<>(); //新股列表的code获取的名称和货币的结果
    public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<>();//我的认购列表的code获取的名称和货币的结果


    /**
     * Gives true if at least one code lacks a cached entry; a null or empty list gives false.
     */
    public static boolean isStockNameInfosNewStockNeedUpdate(List<String> codeList) { //是否需要更新新股列表的信息
        boolean need = false;
        if (codeList == null) {
            return false;
        }
        for (String code : codeList) {
            if (jybStockNameInfosNewStock.get(code) == null)
                need = true;
        }
        return need;
    }

    /**
     * Same rule as above, checked against the subscription-list results.
     */
    public static boolean isStockNameInfosMySubscribeNeedUpdate(List<String> codeList) {//是否需要更新我的认购列表的信息
        boolean need = false;
        if (codeList == null) {
            return false;
        }
        for (String code : codeList) {
            if (jybStockNameInfosMySubscribe.get(code) == null)
                need = true;
        }
        return need;
    }

    public static void clear() {
        newStockMain = new SNP_IPOList();
        mySubscribeStockMain = new SNP_IPOMyApply();
        jybNewStockInfos = new HashMap<>();
    }
}
