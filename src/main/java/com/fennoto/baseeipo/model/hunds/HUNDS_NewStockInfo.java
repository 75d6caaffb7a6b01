package com.fennoto.baseeipo.model.hunds;

/**
 * 类描述：最新新股信息
 */
public class HUNDS_NewStockInfo extends HUNDS_BaseModel
{
    /** 股票代码 */
    public String stockCode;
    /** 股票名字 */
    public String stockName;
    /** 身份链接地址 */
    public String link;
    /** 货币类型 */
    public String currencyType;
    /** 招股书 */
    public String handbook;
    /**
     * Only allow_overflow and issuedPrice default to empty strings. Every other field here stays
     * null until set.
     */
    public String leadingManager;
    /** 是否允许超额认购 */
    public String allow_overflow = "";
    /** 实际价格|发行价 */
    public String issuedPrice    = "";
    /** IPO利息 */
    public String ipoInterestRate;
    /** 进场费|交易费 */
    public String commission;
    /** 手续费 */
    public String handlingCharge;
    /** 期交所交易徵费 */
    public String levy;
    /** 证监会交易征费1 */
    public String ic_levy;
    /** 证监会交易征费2 */
    public String tranlevy;
    /** 开始时间,不带时分 */
    public String dateBegins_sf;
    /** 结束时间,不带时分 */
    public String dateEnds_sf;
    /**
     * Amounts, prices, rates and dates below are all strings. They must be parsed before they are
     * compared or used in arithmetic.
     */
    public String applicationfee_sf;
    /** 最小认购金额 */
    public String minAmount_sf;
    /** 最大认购金额 */
    public String maxAmount_sf;
    /** 过户日期 */
    public String tradingDate;
    /** 最高价格 */
    public String maxPrice;
    /** 最终价格|发行价 */
    public String finalPrice;
    /** 申请开始日 */
    public String applicationBegins;
    /** 扣款日 */
    public String deductMoneyDate;
    /** 退款日 */
    public String returnMoneyDate;
    /** 最大认购数量 */
    public String max_order;
    public String muliplesof;
    /** 抵押比例 */
    public String deposit_rate;
    public String cutofftime;
    /** iPO退款截止时间  如13:00 */
    public String eiposubscribeEndtime;
    /** 杠杆系統預設打勾 */
    public String default_process;
    /** 保證金認購 是否統計保證金*/
    public String include_marginvalue;
}
