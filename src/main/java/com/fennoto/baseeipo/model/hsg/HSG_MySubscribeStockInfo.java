/*
 * Holds one HSG subscription record that sits in HSG_MySubscribeStockMain.buyList. Every value is
 * kept as a String, including quantities, prices, fees and status codes, so callers must parse
 * numbers themselves. Only market_code, stock_code, stock_name and order_id start as empty
 * strings; the other fields stay null until they are filled in.
 */
package com.fennoto.baseeipo.model.hsg;

/**
 * 类描述：我的认购股票信息
 */
public class HSG_MySubscribeStockInfo extends HSG_BaseModel
{
    public String trade_fee;
    public String loan_amount;
    public String levy;
    public String ccy;
    public String eiponum;
    // 市场代码 0为港交所股票
    public String market_code = "";
    public String stock_code  = "";
    public String stock_name  = "";
    // 申请类型：CASH-AF:现金认购或无融资认购 MP-AF:保证金认购
    public String apply_type;
    // 开始日期
    public String apply_time;
    // 申请股数
    public String order_qty;
    // 中签股数
    public String lot_qty;
    // 申请状态描述
    public String status;
    // 申请状态代码
    public String origin_status;
    // 融资类型代码
    public String origin_loan_type;
    // 认购价？
    public String order_price;
    public String order_amount;
    // 孖展费用？
    public String loan_fee;
    public String loan_ratio;
    public String appdetailrefid;
    public String apply_fee;
    public String loan_days;
    // 认购申请ID
    public String order_id = "";

}
