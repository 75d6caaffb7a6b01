package com.evdevan.opensdk.view.timeline;

/**
 * 订单完成的状态
 */

public enum OrderStatus {
	/**
	 * 全部完成
	 */
	COMPLETED,
	/**
	 * 未完成
	 */
	INCOMPLETE,
	/**
	 * 没有数据
	 */
	ERROR
}
