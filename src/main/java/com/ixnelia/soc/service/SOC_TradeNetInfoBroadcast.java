/*
 * Holds one shared status code for the trading connection, created lazily by getInstance().
 * setNetStatus changes it under the object lock. When it moves into the not-connected, failed,
 * interrupted or timed-out state, it first closes everything on the SOC_TradeDataService
 * connection; connecting and success only record the value. It also owns a single daemon Timer,
 * which startCheckTimer creates once and stopCheckTimer cancels.
 */
package com.ixnelia.soc.service;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 交易网络状态广播，登录，断网时的通知
 * 
 */
public class SOC_TradeNetInfoBroadcast {
	public static final String LOG_TAG = "TradeNetInfoBroadcast";
	/**
	 * 未连接
	 */
	public static final int NET_STATUS_NOT_CONNECTED = 0;
	/**
	 * 正在连接
	 */
	public static final int NET_STATUS_CONNECTING = 1;
	/**
	 * 连接成功
	 */
	public static final int NET_STATUS_CONNECT_SUCCESS = 2;
	/**
	 * 连接失败
	 */
	public static final int NET_STATUS_CONNECT_FAILED = 3;
	/**
	 * 连接超时（心跳包的时间超过了一定的一个阀值）
	 */
	public static final int NET_STATUS_CONNECT_INTERRUPTED = 4;
	/**
	 * 回话过期 TimeOut---> notice reConnected
	 */
	public static final int NET_STATUS_CONNECT_TIMEOUT = 5;

	private int netStatus = NET_STATUS_NOT_CONNECTED;
	
	private Timer checkTimer = null;

	private static SOC_TradeNetInfoBroadcast netInfoBroadcast = null;

	private SOC_TradeNetInfoBroadcast() {
	}

	public static SOC_TradeNetInfoBroadcast getInstance() {
		if (null == netInfoBroadcast) {
			netInfoBroadcast = new SOC_TradeNetInfoBroadcast();
		}
		return netInfoBroadcast;
	}
	
	public synchronized int getNetStatus() {
		return netStatus;
	}

	/**
	 * 设置 交易网络 状态；未连接、失败、中断、超时时关闭连接
	 * 
	 * @param netStatus 新的网络状态
	 * @return 之前的网络状态已经改变 返回true
	 * 
	 */
	public synchronized boolean setNetStatus(int netStatus) {
		// A repeated status returns false and does nothing, so the close runs only on a
		// transition; for example, SUCCESS to FAILED closes and returns true, and a second FAILED
		// returns false.
		if (this.netStatus != netStatus) {
			switch (netStatus) {
			case NET_STATUS_NOT_CONNECTED:
			case NET_STATUS_CONNECT_TIMEOUT:
			case NET_STATUS_CONNECT_INTERRUPTED:
			case NET_STATUS_CONNECT_FAILED:
				SOC_TradeDataService instance = SOC_TradeDataService.getInstance();
				// When the service or its connection is absent, the close is skipped and the
				// status is still recorded.
				if (null != instance && null != instance.socket_conn) {
					instance.socket_conn.closeAll();
				}
			}
			this.netStatus = netStatus;
			return true;
		}
		return false;
	}

	/**
	 * 停止网络 连接检测 定时器
	 */
	public void stopCheckTimer() {
		Log.i(LOG_TAG, getClass().getSimpleName() + ".stopCheckTimer()");
		
		if (null != checkTimer) {
			checkTimer.cancel();
			// Nulled because a cancelled Timer cannot schedule again; the next start builds a new
			// one.
			checkTimer = null;
		}
		
	}

	/**
	 * 开始网络 连接检测 定时器
	 */
	public void startCheckTimer() {
		startCheckTimer(0l, 30000l);
	}

	public void startCheckTimer(long delay, long period) {
		// A start while a timer exists is ignored, including its delay and period, until
		// stopCheckTimer clears it.
		if( null == checkTimer ) {
			
			checkTimer = new Timer("NetworkCheckingTimer", true);
			// A negative delay becomes 0 and the period has a 100 ms floor, so startCheckTimer(-5,
			// 50) schedules with 0 and 100.
			delay = (delay<0)? 0: delay;
			period = (period<100)? 100: period;
			checkTimer.schedule(new NetworkCheckingTask(), delay, period);
			Log.i(LOG_TAG, getClass().getSimpleName() + ".startCheckTimer() delay="+delay+" peroid="+period);
		}
	}

	//-------------------------------------------------------------------------
	//
	// network checker task ~~~
	//
	//-------------------------------------------------------------------------
	private class NetworkCheckingTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	private boolean broadcastToCurrentActivity() {
		return false;
	}
	
}
