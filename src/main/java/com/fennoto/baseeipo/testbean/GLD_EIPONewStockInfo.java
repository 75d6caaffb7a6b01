package com.fennoto.baseeipo.testbean;

import java.io.Serializable;

/**
 * @Description:可申请新股
 */
public class GLD_EIPONewStockInfo implements Serializable {
    /**
     * Prices, dates, fees and limits are all text; parse them before any arithmetic and expect
     * null when unset.
     */
    public String stockCode;//股票代码
    public String stockName;//股票名称
    public String tradingDate;//上市日期
    public String maxPrice;//最大价格
    public String finalPrice;//发行价
    public String applicationBegins;//认购开始
    public String eiposubscribeEndtime;//认购结束
    public String cutofftime;//截止时间
    public String deductMoneyDate;//扣退期开始时间
    public String returnMoneyDate;//扣退期结束时间
    public String levy;//征费
    public String tranlevy;//交易征费
    public String ic_levy;//会费
    public String commission;//佣金
    public String handlingCharge;//交易费
    public String link;//链接
    public String leadingManager;
    /**
     * The flags here are strings, so compare them with "1" and "0" as text, not as numbers.
     */
    public String include_marginvalue;//是否将保证金计入额度（发行量）1：包含，0：不包含
    public String allow_overflow;// 是否允许透支（1:允许, 0:不允许）
    /**
     * Three states, compared as text: "0", "1" or "2".
     */
    public String default_process;//默认融资状态（0：禁止融资 1：非融资认购  2：融资认购）
    public String deposit_rate;//保证金比例
    public String ipoInterestRate;//固有利息率
    public String muliplesof;//购入股数
    public String handbook;//每手股数
    public String currencyType;//基本币种 refer to CurrencyCode
    public String applicationfee_sf;//申请费
    public String maxAmount_sf;//申请最大金额
    public String minAmount_sf;//申请最小金额
    public String dateBegins_sf;//申请开始时间
    public String dateEnds_sf;//申请结束时间
    public String max_order; //申请股票数量上限
}
