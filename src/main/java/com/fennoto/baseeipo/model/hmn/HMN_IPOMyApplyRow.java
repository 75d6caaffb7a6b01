package com.fennoto.baseeipo.model.hmn;

/**
 * IPO我的申请单条记录
 * */
public class HMN_IPOMyApplyRow extends HMN_BaseModel
{
	/**委托单号*/
	public String order_id = "";
	/**序号*/
	public String SEQ_NO = "";
	/**市场编号*/
	public String market_code = "";
	/**股票代号*/
	public String stock_code = "";
	/**股票名称*/
	public String stock_name = "";
	/**股票货币*/
	public String ccy;
	/** 孖展日数 */
	public String loan_days;
	/** 委托状态 */
	public String status;
	/** 申请类型 */
	public String apply_type;
	/**申请价格*/
	public String order_price;
	/**申请数量*/
	public String order_qty;
	/**申请费用*/
	public String apply_fee;
	/**认购账户金额*/
	public String DEPOSIT_AMT;
	/**孖展金额*/
	public String loan_amount;
	/**孖展费用*/
	public String loan_fee;
	/**交易费*/
	public String trade_fee;
	/**Levy*/
	public String levy;
	/**申请金额*/
	public String order_amount;
	/**起始日*/
	public String open_date;
	/**申请时间*/
	public String apply_time;
	/**订单日期*/
	public String Order_Date;
	/**	假定孖展比率*/
	public String loan_ratio;
	/**指示孖展类型*/
	public String origin_loan_type;
	/**指示状态*/
	public String origin_status;
	/**可修改*/
	public String changable;
	/**手数*/
	public String lot_qty;
	/** 孖展年利率 */
	public String fin_int_rate;
	
	
	
}
