package com.meltero.paysdk.utils;

public class PayConfig {

    /**
     * WXPay passes this id to WXAPIFactory.createWXAPI.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String UNION_MODE = "00";//模式 00：正式生产环境 01：测试环境   暂时没用
}
