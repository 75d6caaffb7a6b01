package com.fennoto.baseeipo.model.gtj;

/**
 * 历史IPO
 * */
public class GTJ_HistoryIpoInfo extends GTJ_BaseModel
{
	/** 股票代码 */
	public String stockCode;
	/** 股票名称 */
	public String stockName;
	/** 英文名 */
	public String engName;
	/** 委托日期 */
	public String orderDate;
	/** 申购股数 */
	public String qty;
	/** 申购价格 */
	public String price;
	/** IPO状态 */
	public String ipoStatus;
	/** 认购金额 */
	public String depositAmount;
	/** 融资金额 */
	public String financeAmount;
	/** 融资利率 */
	public String financeRate;
	/** 融资利息 */
	public String financeInterest;
	/** 中签数量 */
	public String holdQty;
	/** 委托编号 */
	public String orderId;
	/** 申请状态 */
	public String status;

}
