package com.fennoto.baseeipo.model.hmn;

/**
 * IPO单只股票简要信息
 * */
public class HMN_IPOListRow extends HMN_BaseModel
{
	/** 市场代码 */
	public String market_code = "";
	/** 股票代码 */
	public String stock_code = "";
	/** 股票名称 */
	public String stock_name = "";
	/** 货币 */
	public String ccy = "";
	/** 开始认购时间 */
	public String start_time = "";
	/** 认购结束时间 */
	public String stop_time = "";
	/** 截止交易日 */
	public String trade_date = "";
	/** 截止孖展 */
	public String loan_stop_time = "";
	/** 截止付款 */
	public String payment_date = "";
	/** 发行价 */
	public String offer_price = "";
	/** 最高市价 */
	public String highest_price = "";
	/** 最低市价 */
	public String lowest_price;
	/** 孖展年利率 */
	public String loan_interest = "";
	/** 每手孖展金额 */
	public String loan_amount = "";
	/** 每手现金金额 */
	public String cash_amount = "";
	/**孖展比率*/
	public String loan_percentage = "";
	 /**IPO委托手续费*/
	public String iorder_handle_fee;
	/**孖展状态*/
	public String fin_status;
	/** 网页地址 */
	public String url = "";
	
	
}
