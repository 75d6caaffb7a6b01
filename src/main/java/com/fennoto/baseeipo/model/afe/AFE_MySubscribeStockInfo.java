package com.fennoto.baseeipo.model.afe;

/**
 * 我的新股-新股信息 返回的每条股票信息
 */
public class AFE_MySubscribeStockInfo extends AFE_BaseModel {
	/** subscription_date 认购日期 */
	public String inputDate;
	/** stockcode_trade 股票代号 */
	public String stockCode;
	/** stockname_trade 股票名称 */
	public String stockName = "";
	/** market type 交易所 */
	public String marketCode;
	/** 申购总数量 */
	public String orderQty;
	/** 申购总金额 */
	public String totalPayment;
	/** 代扣款日期 */
	public String endTime;
	/** 认购金额 */
	public String orderAmount;
	/** order status Y:可申购中 S:手动上架 U:下架 R:已编辑 */
	public String status;
	/** 单号(供新增扣款等接口调用) */
	public String orderId;

}
