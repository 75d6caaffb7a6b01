/*
 * Keeps four static table responses, one for each pairing of kind (pass or apply) with tab, where
 * a tab counts as the main one only when it equals the fixed label string. Each getter returns
 * what its matching setter last stored, or null before any set.
 */
package com.velverio.market.module.newstock;

import com.velverio.market.service.newstockService.response.ResponseNewStockTable;

public class NewStockCacheUtils {
    private static ResponseNewStockTable mPassBean;
    private static ResponseNewStockTable mApplyBean;
    private static ResponseNewStockTable mMainPassBean;
    private static ResponseNewStockTable mMainApplyBean;

    /**
     * Calling equals on tab means a null tab throws NullPointerException, and every other label
     * shares the non-main slot.
     */
    public static ResponseNewStockTable getPassBean(String tab) {
        if(tab.equals("\u4e3b\u677f")){
            return mMainPassBean;
        } else {
            return mPassBean;
        }
    }

    public static ResponseNewStockTable getApplyBean(String tab) {
        if(tab.equals("\u4e3b\u677f")){
            return mMainApplyBean;
        } else {
            return mApplyBean;
        }
    }

    public static void setPassBean(String tab,ResponseNewStockTable bean) {
        if(tab.equals("\u4e3b\u677f")){
            mMainPassBean = bean;
        } else {
            mPassBean = bean;
        }
    }

    public static void setApplyBean(String tab,ResponseNewStockTable bean) {
        if(tab.equals("\u4e3b\u677f")){
            mMainApplyBean = bean ;
        } else {
            mApplyBean = bean;

        }
    }
}
