/*
 * Public string fields holding the URL of each trade H5 page, such as the position, order, fill,
 * sign and capital pages, set directly with no accessors.
 */
package com.brirovo.trade.entity;

/**
 * 交易H5页面的URL信息
 * */
public class TradeH5Entity {
	public String USER_ID_CLS;// 用户id类型
	public String POSITION_URL;// 持仓URL
	public String RECORD_ORDER_URL;// 查询委托URL
	public String RECORD_MATCHED_URL;// 查询成交URL
	public String UNSIGN_URL;
	public String RECORD_STATE_URL;
	public String SIGN_URL;
	public String CAPITAL_TRANS_URL;
	public String RECORD_TRANS_URL;
	public String CAPITAL_WITHDRAW_URL;
	public String CAPITAL_URL;
}
