/*
 * Groups five broker-code string constants, each equal to its own field name.
 */
package com.evdevan.comm.trade;

/**
 * 交易a接口配置参数
 * 
 */
public class TradeAConfig {
    public static final String GRT = "GRT";
    public static final String JCF = "JCF";
    public static final String LFM = "LFM";
    public static final String MKY = "MKY";
    public static final String GYG = "GYG";
}
