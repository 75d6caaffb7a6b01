/*
 * Response holding one funds item per currency, with lookups by currency code. getFundsInfo needs
 * an exact code, while getDefaultFundsInfo falls back when HKD is absent.
 */
package com.evdevan.comm.eipo.bean;

import java.util.ArrayList;

public class EipoFundsCurrencyResponse extends EipoBaseResponse {
    private static final long serialVersionUID = 1L;
    public ArrayList<EipoFundsCurrencyItem> fundsList = new ArrayList<EipoFundsCurrencyItem>();

    /**
     * Returns the first item in list order whose ccyCode equals the argument, so "USD" in [HKD,
     * USD] gives the second item; a null code or no match returns null.
     */
    public EipoFundsCurrencyItem getFundsInfo( String ccyCode ) {
        if( ccyCode == null ) {
            return null;
        }
        EipoFundsCurrencyItem info = null;
        int size = fundsList.size();
        for( int i = 0; i < size; i++ ) {
            info = fundsList.get(i);
            if( ccyCode.equals(info.ccyCode) ) {
                return info;
            }
        }
        return null;
    }

    /**
     * Prefers the first "HKD" item, else the first item: [USD, HKD] gives HKD and [USD, CNY] gives
     * USD; a null or empty list returns null.
     */
    public EipoFundsCurrencyItem getDefaultFundsInfo() {
        EipoFundsCurrencyItem defaultInfo = null;
        if( fundsList == null || fundsList.size() <= 0 ) {
            return null;
        }
        EipoFundsCurrencyItem info = null;
        int size = fundsList.size();
        for( int i = 0; i < size; i++ ) {
            info = fundsList.get(i);
            if ("HKD".equals(info.ccyCode)) {
                defaultInfo = info;
                break;
            }
        }
        if( defaultInfo == null ) {
            defaultInfo = fundsList.get( 0);
        }
        return defaultInfo;
    }
}
