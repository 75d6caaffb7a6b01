/*
 * Keeps two process-wide show flags, one for the trade fragment (default false) and one for the
 * broker fragment (default true), behind static getters and setters.
 */
package com.fennoto.basebrokers.utils;

public class BrokerGlobalFlag {

    private static boolean tradeFragmentShowFlag = false;
    private static boolean brokerFragmentShowFlag = true;

    public static boolean getTradeFragmentFlag(){
        return tradeFragmentShowFlag;
    }
    public static void setTradeFragmentFlag(boolean isShow){
        tradeFragmentShowFlag=isShow;
    }

    public static boolean getBrokerFragmentFlag(){
        return brokerFragmentShowFlag;
    }

    public static void setBrokerFragmentFlag(boolean isShow){
        brokerFragmentShowFlag = isShow;
    }

    /**
     * With the defaults this returns false until setTradeFragmentFlag(true) is called. After that,
     * setBrokerFragmentFlag(false) forces it back to false whatever the trade flag holds.
     */
    public static boolean isTradeFragmentShow(){
        return (tradeFragmentShowFlag && brokerFragmentShowFlag);
    }

}
