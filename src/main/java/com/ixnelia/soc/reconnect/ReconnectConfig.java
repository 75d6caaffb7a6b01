/*
 * Static mutable state shared by the reconnect code: a timeout in seconds, disconnect and
 * background timestamps in milliseconds where 0 means unset, and flags that guard against
 * concurrent logins.
 */
package com.ixnelia.soc.reconnect;

public class ReconnectConfig {
	public static final String TAG = "ReconnectConfig";

	/**
	 * 进入后台用户无操作自动退出登录时间
	 */
	public static final long TIME_CLOSE = 1800;
	/**
	 * 记录网络断开时间
	 */
	public static long startTime = 0;
	/**
	 * 记录进入后台时间
	 */
	public static long inBackGroundTime = 0;
	/**
	 * 避免重复登录
	 */
	public static boolean isConnecting = false;

	public static boolean isTradeActivity = false;
	public static boolean IS_TRADE_PAGE = false;

}
