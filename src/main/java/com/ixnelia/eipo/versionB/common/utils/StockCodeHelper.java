package com.ixnelia.eipo.versionB.common.utils;

import android.content.Context;

import com.evdevan.comm.utils.StockCodeUtil;

/**
 * Stock codes as the brokers' servers give them: without the app's market prefix, and currencies by
 * name.
 */
public class StockCodeHelper {

    /** Drops the app's market prefix (E for Hong Kong, N, A, B): "E00700" gives "00700". */
    public static String getStockCodeNoPrefix(String stockCode) {
        if (stockCode != null && stockCode.length() > 1 && "ENAB".indexOf(stockCode.charAt(0)) >= 0
                && Character.isDigit(stockCode.charAt(1))) {
            return stockCode.substring(1);
        }
        return stockCode;
    }

    /** The currency's name in the app's language: "HKD" gives 港币; an unknown code comes back as it is. */
    public static String getCcyNameByCode(Context context, String ccy) {
        return StockCodeUtil.getCurrencyNameByCode(ccy);
    }
}
