/*
 * Fee and commission parameters for Hong Kong, mainland China and US trades, held as public static
 * non-final strings, so any code can read them, parse them as numbers or replace them at runtime.
 */
package com.ixnelia.soc;

public class SOC_ChargeConfig {
    /*
     * 香港
     */
    public static String HK_TRANSACTION_FEE = "0.005"; //香港参证费
    public static String HK_TRANSACTION_LEVY_RATE = "0.0027"; //香港交易征费
    public static String HK_STAMP_DUTY_RATE = "0.1"; //香港印花税
    public static String HK_COMMISSION_RATE = "0.25"; //香港标准佣金率
    public static String HK_MIN_STAMP_DUTY = "1"; //香港最小印花费
    public static String HK_CCASS_SHARES_COMMISSION_RATE = "0.002"; //香港CCASS股份费率
    public static String HK_MIN_CCASS_SHARES_COMMISSION = "2"; //香港CCASS股份最小费
    public static String HK_MAX_CCASS_SHARES_COMMISSION = "100"; //香港CCASS股份最大费
    /**
     * Each market's MIN_ and MAX_ values pair with its rate fields only by name. Nothing in this
     * class links them or says whether a figure is a rate or an amount.
     */
    public static String HK_MIN_COMMISSION = "50"; //最小佣金

    /*
     * 中国
     */
    public static String CN_STAMP_DUTY_RATE = "0.1"; //中国印花税费率
    public static String CN_COMMISSION_RATE = "0.125"; //中国收佣
    public static String CN_TRANSFER_FEE_RATE = "0.004"; //中国过户费
    public static String CN_MIN_COMMISSION = "50"; //最小收佣
    public static String CN_SMF_RATE = "0.002"; //证监会征费率
    public static String CN_HAND_FEE_FEE_RATE = "0.00487"; //经手费

    /*
     * 美国
     */
    public static String US_MIN_SEC = "0.01"; //卖出费
    public static String US_SEC_RATE = "0.00218"; //卖出费
    public static String US_COMMISSION_RATE = "0.2"; //收佣
    public static String US_MIN_COMMISSION = "20"; //最小佣金
}
