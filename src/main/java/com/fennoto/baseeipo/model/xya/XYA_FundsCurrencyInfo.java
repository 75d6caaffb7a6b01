/*
 * Holds one currency's fund figures for an account. Every amount is a String that starts as an
 * empty string, not null, so a field the server leaves unset still reads as "".
 */
package com.fennoto.baseeipo.model.xya;

import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

public class XYA_FundsCurrencyInfo extends HUNDS_BaseModel {
    private static final long serialVersionUID = 1L;
    public String ccyCode = ""; //币种
    public String purchase = "";//购买力
    public String balance = "";//现金额
    public String cashOnHold = "";//货币保证金
    public String creditValue = "";//信用价值
    public String marginValue = "";//证券保证金
    public String marketValue = "";//市值
    public String transferBalance = "";//可提取额
    public String t1Balance = "";//中央结算
    public String realBuyBalance = "";//存入金额
    public String realSellBalance = "";//提取金额
    public String fetchBalance = "";//可提资金（当前）
    public String fetchBalance_t1 = "";//可提资金（购或卖，将于T+1）
    public String fetchBalance_t2 = "";//可提资金（购或卖，将于T+2）
    public String ipo_balance = "";//新股金额（冻结资金）
    /**
     * This flag is stored as text, so compare it with "0" or "1" rather than parsing it as a
     * number.
     */
    public String margin_call = "";//保证金通知，0：未发，1：已发
    public String total_asset = "";// 总资产
}
