package com.velverio.market.module.home.utils;

import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;

import java.util.List;

/**
 * What the home page last learned of the new stocks open for subscription: whether it asked yet
 * (-1 not yet, 0 none open, 1 some open) and which they are.
 */
public class NewStockDataCacheUtils {
    private static int isRequestData = -1;
    private static List<ResponseNewStockHomePage.DataBean.ApplystocksBean> liststocks;

    public static int getIsRequestData() {
        return isRequestData;
    }

    public static void setIsRequestData(int isRequestData) {
        NewStockDataCacheUtils.isRequestData = isRequestData;
    }

    public static List<ResponseNewStockHomePage.DataBean.ApplystocksBean> getListstocks() {
        return liststocks;
    }

    public static void setListstocks(List<ResponseNewStockHomePage.DataBean.ApplystocksBean> liststocks) {
        NewStockDataCacheUtils.liststocks = liststocks;
    }
}
