package com.fennoto.baseeipo.model.hunds2nd;

/**
 * 类描述：我的认购股票信息
 */
public class HUNDS2ND_MySubscribeStockInfo extends HUNDS2ND_BaseModel
{
    /**
     * 高达分配股数
     */
    public String allottedQty;
    /**
     * 认购余额
     */
    public String applyBalance;
    /**
     * 申请类型 :"Q"/"M"--融资申请,"C"--非融资申请
     */
    public String applyType;
    /**
     * 1.申请认购股数,2:中签股数
     */
    public String apply_qty;
    /**
     * 1.Processing,2.Application Confirmed/Allocated,3.Cash confirmed/Cash Shared,4.Refunded/Refund Paid,5.Rejected
     */
    public String status;
    /**
     * Application confirmed, Cash shared/ Listed, Allocated status
     */
    public String status_detail;
    /**
     * No field here has a default, so any unset value is null. Per its comment, apply_qty holds
     * either requested or allotted shares. finalBalance is applyBalance plus financingHandleFee,
     * so 10000 plus 100 gives 10100.
     */
    public String status_check;
    /**
     * 现金余额
     */
    public String cashBalance;
    /**
     * 现金/保证金
     */
    public String cashRatio;
    /**
     * 客户ID
     */
    public String clientId;
    /**
     * 名字
     */
    public String clientName;
    /**
     * 融资手续费
     */
    public String financingHandleFee;
    /**
     * 融资类型
     */
    public String financingType;
    /**
     * 客户帐户
     */
    public String fundAccount;
    /**
     * 总金额 申请余额+融资手续费
     */
    public String finalBalance;
    /**
     * 股票
     */
    public String stockCode;
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 认购类型: ipo02
     */
    public String marketCode;
    /**
     * 手续费
     */
    public String handling_fee;
    /**
     * 剩余天数
     */
    public String remark;
    /**
     * 融资费率
     */
    public String ipoIntrate;
}
