package com.ixnelia.soc.service;

/**
 * 交易消息接收器
 *
 */
public interface SOC_TradeNetInfoReceiver {
	/**
	 * 接收交易网络状态消息
	 * @param msgCode 状态代码
	 * @see SOC_TradeNetInfoBroadcast#NET_STATUS_NOT_CONNECTED
	 * @see SOC_TradeNetInfoBroadcast#NET_STATUS_CONNECTING
	 * @see SOC_TradeNetInfoBroadcast#NET_STATUS_CONNECT_SUCCESS
	 * @see SOC_TradeNetInfoBroadcast#NET_STATUS_CONNECT_FAILED
	 */
	void receiveTradeNetMessage(int msgCode);
}
