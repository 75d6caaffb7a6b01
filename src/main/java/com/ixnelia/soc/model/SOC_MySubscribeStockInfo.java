package com.ixnelia.soc.model;

/**
 * 描述：IPO认购中的新股券list
 */
public class SOC_MySubscribeStockInfo extends SOC_BaseModel {
    /**
     * Quantities and prices stay strings; parse them before arithmetic. Every field is null until
     * filled.
     */
    public String charge;//交易费
    public String interest;//利息
    public String returnCash;//扣款后可退金额
    public String actualNumber;//实际认购数量
    public String loanCash;//需要融资的现金
    public String currency;//币种
    public String number;//认购数量
    public String price;//认购价格
    public String marketCode;//交易所
    public String stockCode;//股票代码
    public String id;//唯一标识
    public String allowWebCancel;//是否可以撤单  "0":不可以撤单，"1":可以撤单
    public String stockName;
}
