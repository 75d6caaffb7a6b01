package com.velverio.market.module.markets.view.kline;

/**
 * 监听K线图到达左右边界的事件
 * */
public interface OnScrollEndListener {
	/**
	* 滚动到最左面的监听
	* */
	void onScrollLeftEnd();
	
	/**
	 * 滚动到最右面的监听
	 * */
	void onScrollRightEnd(final boolean isVisibleEnd);
}
