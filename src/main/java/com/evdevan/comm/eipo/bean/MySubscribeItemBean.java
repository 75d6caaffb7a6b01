/*
 * One of the user's IPO applications, as held in EipoMysubscribeResonse.data and passed to
 * EIPOContact.View.showMyEIPOSuccess. Values are strings. apply_amount, handling_fee, stockName
 * and orderID start as empty strings, the other strings start as null, and isSpread starts false.
 */
package com.evdevan.comm.eipo.bean;

public class MySubscribeItemBean {

    public String business_date;  // 預約日期
    public String apply_amount = "";
    public String  apply_qty;
    public String deposit_amount;  // 存金額
    public String handling_fee = "";  //经纪手续费
    public String  ipo_interest_rate ;  // 認購息率
    public String financing_by;   // 融資資金
    public String  deposit_rate;
    public String apply_type;   //融資类型(fin为融资，get为认购)
    public String  frozen_flag;  // 冻结状态(freeze为冻结，unfreeze为解冻)
    public String status_check;  // 认购审核状态(pass,failed,ready,pending)
    public String  status_detail;  // 认购审核状态详细信息

    public String entrust_way;  // 委托途径(app、web)
    public String zhaogujia;  // 招股價
    public String  quantity_allotted;  // 獲取配股数量
    public String final_amount;

    public String  remark;   // 扩展信息(如失败原因)
    public String process;   // 進程


    public boolean isSpread = false;
    public String stockCode;
    public String stockName = "";

    public String orderID = "";
}
