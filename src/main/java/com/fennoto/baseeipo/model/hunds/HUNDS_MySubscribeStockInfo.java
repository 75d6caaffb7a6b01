package com.fennoto.baseeipo.model.hunds;

/**
 * 类描述：我的认购股票信息
 */
public class HUNDS_MySubscribeStockInfo extends HUNDS_BaseModel
{
    /**
     * stockCode may be null, and HUNDS_MySubscribeStockMain.getStockCodeList skips such entries.
     * Renaming any field changes the serialized form of this Serializable class.
     */
    public String stockCode;
    public String stockName;
    /**
     * 认购倍数
     */
    public String apply_qty;
    public String status;
    public String status_detail;
    public String status_check;
    public String apply_amount;
    /**
     * 手续费
     */
    public String handling_fee;
    public String entrust_way;
    public String apply_type;
    /**
     * 所需保证金
     */
    public String deposit_amount;
    /**
     * 保证金比例
     */
    public String deposit_rate;
    /**
     * 融资利率(每一万份每一天)
     */
    public String ipo_interest_rate;
    /**
     * 融资渠道
     */
    public String financing_by;
    /**
     * IPO Process：1:Initializing, 2:New for allotment, 3:Request for refund, 1:Refunded
     */
    public String process;
    /**
     * IPO Status, 1:Subscription in course, 2:Subscription ends, for internal use, 3:Allocation and refund in course, 4:Allocation and refund ends
     */
    public String remark;
    /**
     * 配发股数
     */
    public String quantity_allotted;
    /**
     * 合共利息
     */
    public String final_amount;
    /**
     * 业务日
     */
    public String business_date;
    public String frozen_flag;

}
