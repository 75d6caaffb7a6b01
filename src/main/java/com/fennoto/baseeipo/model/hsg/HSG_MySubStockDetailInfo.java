package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：认购股票日化 信息
 */
public class HSG_MySubStockDetailInfo extends HSG_BaseModel
{
    /**
     * Only stock_code and apply_type default to empty strings; every other field here stays null
     * until set.
     */
    public String stock_code       = "";
    public String AppliedAmount;
    // 孖展倍数？
    public String loan_ratio;
    // 手续费？
    public String loan_fee;
    // 所需保证金？
    public String order_amount;
    // 融资利息率？
    public String InterestRate;
    // 申请类型：CASH-AF:现金认购或无融资认购 MP-AF:保证金认购
    public String apply_type = "";
    // 申请股数？
    public String order_qty;

}
