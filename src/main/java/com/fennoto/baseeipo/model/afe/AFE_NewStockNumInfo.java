package com.fennoto.baseeipo.model.afe;

/**
 * <pre>
 * 获取融资申购详情
 *         返回数据格式
 * </pre>
 * 
 * 
 */
public class AFE_NewStockNumInfo extends AFE_BaseModel {
	public String orderId;  // 申购编号

	public String qty;    // 申请数量 股数

	/**
	 * The amount stays a string; parse it before any arithmetic.
	 */
	public String exchange_amt;  // 申请金额
}
