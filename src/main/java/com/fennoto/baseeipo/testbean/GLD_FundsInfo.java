/*
 * Holds an account's fund records, one per currency, and finds a record by currency code. Both
 * lookups scan fundsList from the start, so if a code appears twice the first match is returned.
 */
package com.fennoto.baseeipo.testbean;

import java.util.ArrayList;

public class GLD_FundsInfo extends GLD_BaseModel {
    private static final long serialVersionUID = 1L;

    public ArrayList<GLD_FundsCurrencyInfo> fundsList = new ArrayList<>();

    /**
     * Returns null for a null code or when no entry matches. Matching is exact and case-sensitive,
     * so "hkd" does not find "HKD".
     */
    public GLD_FundsCurrencyInfo getFundsInfo(String ccyCode) {
        if (ccyCode == null) {
            return null;
        }

        for (int i = 0; i < fundsList.size(); ++i) {
            GLD_FundsCurrencyInfo currencyInfo = fundsList.get(i);
            if (ccyCode.equals(currencyInfo.ccyCode)) {
                return currencyInfo;
            }
        }

        return null;
    }

    /**
     * Also returns null when the list is null or empty, so callers must check the result.
     */
    public GLD_FundsCurrencyInfo getDefaultFundsInfo() {
        if (fundsList == null || fundsList.size() <= 0) {
            return null;
        }

        GLD_FundsCurrencyInfo info = null;
        for (int i = 0; i < fundsList.size(); ++i) {
            GLD_FundsCurrencyInfo fundCurr = fundsList.get(i);
            if ("HKD".equals(fundCurr.ccyCode)) {
                info = fundCurr;
                break;
            }
        }
        // When there is no HKD entry, the first record is used, so a list of [USD, CNY] yields
        // USD.
        if (info == null) {
            info = fundsList.get(0);
        }
        return info;
    }
}
