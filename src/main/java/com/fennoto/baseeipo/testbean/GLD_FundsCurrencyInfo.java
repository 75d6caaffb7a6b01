package com.fennoto.baseeipo.testbean;

public class GLD_FundsCurrencyInfo extends GLD_BaseModel {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to "HKD", the code getDefaultFundsInfo prefers, so an entry left unset is matched
     * as HKD in lookups.
     */
    public String ccyCode = "HKD"; //币种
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
}
