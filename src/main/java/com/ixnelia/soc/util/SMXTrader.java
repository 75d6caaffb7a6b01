/*
 * Base for traders on top of TradeDataService, adding abstract hooks for responses, closing and
 * order lookup, plus one static language shared by all traders.
 */
package com.ixnelia.soc.util;

import com.ixnelia.soc.comm.service.TradeDataService;

/**
 * 
 * <pre>
 * Description:  交易类封装
 * </pre>
 */
public abstract class SMXTrader extends TradeDataService {

	/**
	 * 语言类型
	 */
	private static SMXLanguage language;

	/**
	 * 设置默认语言
	 */
	static {
		language = SMXLanguage.Lang_chs;
	}

	public final static SMXLanguage getLanguage() {
		return language;
	}

	public final static void setLanguage(SMXLanguage language) {
		// Null falls back to Lang_chs, so getLanguage never returns null.
		SMXTrader.language = language == null ? SMXLanguage.Lang_chs : language;
	}

	/**
	 * 接收到响应数据
	 * 
	 * @param bytes
	 */
	@Override
	public abstract void receiveResponse(byte[] bytes);

	/**
	 * 结束连接
	 */
	public abstract void closeConnection();

	/**
	 * 是否存在订单信息
	 * 
	 * @param refno
	 * @return
	 */
	public abstract boolean isExistOrderInfo(String refno);
}
