package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：最新新股信息
 */
public class HUNDS2ND_NewStockInfo extends HUNDS2ND_BaseModel
{
    /**
     * 非杠杆费率 eg：6.6660 sell(rebateRatio),0.3333 buy(commissionRatio)
     */
    public String rebateRatio;
    /**
     * 代码
     */
    public String stockCode;
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 公司全程
     */
    public String stockNameFull;
    /**
     * 市场代码 0港交所
     */
    public String marketCode;
    /**
     * 货币
     */
    public String currencyType;
    /**
     * 是否允许超额认购 Y 不允许 N-允许
     */
    public String allowOverFlow;
    /**
     * 监管费 0.00026 = 0.026%
     */
    public String levy;
    /**
     * 证监会费用 0.00027 = 0.027%
     */
    public String ic_levy;
    /**
     * 交易费 0.00005 = 0.005% 每手低于7.5HKD 则按7.5是收取 否则以实际收取
     */
    public String tranlevy;
    /**
     * 申请开始日期
     */
    public String applyBeginDate;
    /**
     * 申请结束日期
     */
    public String applyEndDate;
    /**
     * 实际价格|发行价 claim
     */
    public String issuedPrice = "";
    /**
     * 过户时间
     */
    public String tradingDate;
    /**
     * 开启杠杆文档
     */
    public String leadingManager;
    /**
     * 开启杠杆文档URL
     */
    public String handbook;
    /**
     * Only issuedPrice defaults to an empty string. Every other field here stays null until set.
     */
    public String link;
    /**
     * 最高价格
     */
    public String maxPrice;
    /**
     * 最终价格|发行价
     */
    public String finalPrice;
    /**
     * Ratios are stored as decimal strings: levy 0.00026 means 0.026%, and cashRatio 0.2 means
     * 20%, so an application of 10000 needs 2000 as margin.
     */
    public String minFinancingBalance;
    public String maxFinancingBalance;
    /**
     * 保证金比例 0.2 = 20%
     */
    public String cashRatio;
    public String cashEndDate;
    /**
     * 扣款日
     */
    public String deductMoneyDate;
    /**
     * 退款日
     */
    public String returnMoneyDate;
    /**
     * 最大认购数量
     */
    public String maxApplyQty;
    /**
     * 最小认购数量
     */
    public String minApplyQty;
    /**
     * Under the tranlevy rule above, 0.00005 on a 100000 HKD lot gives 5 HKD. That is below 7.5,
     * so 7.5 HKD is charged instead.
     */
    public String compFinancingBalance;
    /**
     * 非杠杆折扣率 eg：6.6660 sell(rebateRatio),0.3333 buy(commissionRatio)
     */
    public String commissionRatio;
    /**
     * 最低融资利率%
     */
    public String minFinancingInterest;
    /**
     * 融资结束日期
     */
    public String financingEndDate;
    /**
     * 退还手续费标证 Y 是 N-否
     */
    public String returnHandleFeeFlag;
    /**
     * 杠杆系統預設打勾
     */
    public String default_process;
    /**
     * 保證金認購 是否統計保證金
     */
    public String includeMarginValue;
    /**
     * 营销信息显示是否需要尽快借款申请打新（0，不需要，1，需要）
     */
    public String frozenFlag;
    /**
     * 手续费
     */
    public String financingHandleFee;
    public String handlingCharge;
    /**
     * 开始融资日
     */
    public String financeingBeginDate;
    /**
     * 结束融资日
     */
    public String financeingEndDate;
    public String ipoInterestRate;
    /**
     * 最小有效现金余额
     */
    public String compFinancingLimit;
}
