package com.fennoto.baseeipo.model.gtj;

/**
 * 我的申购明细(单只股票信息)
 * */
public class GTJ_MySubscribeStockInfo extends GTJ_BaseModel
{
	/** 股票代码 */
	public String stockCode = "";
	/** 股票名称 */
	public String stockName = "";
	/** 英文名 */
	public String engName = "";
	/** 委托日期 */
	public String orderDate = "";
	/** 申购股数 */
	public String qty = "";
	/** 申购价格 */
	public String price = "";
	/** IPO状态 */
	public String ipoStatus = "";
	/** 认购金额 */
	public String depositAmount = "";
	/** 融资金额 */
	public String financeAmount = "";
	/** 融资比例 */
	public String financePer = "";
	/** 中签数量*/
	public String holdQty = "";
	/** 委托编号*/
	public String orderId = "";
	/** 申请状态 */
	public String status = "";
	/** 申请状态2 */
	public String statusFlag = "";
	
	/** 认购比例 */
	public String depositPer = "";
	/** 股票货币 */
	public String ccy = "";
	/** 卖出数量 */
	public String sellQty;
	/** 最低入金比例 */
	public String minDepositPer;
	/** IPO价格 */
	public String ipoPrice;
	/** 截止日期 */
	public String closeDate;
	
}
