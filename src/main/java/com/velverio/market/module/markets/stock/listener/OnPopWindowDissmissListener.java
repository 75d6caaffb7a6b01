/*
 * Single-method callback with no arguments; implementers react only through onDismiss.
 */
package com.velverio.market.module.markets.stock.listener;

/**
 * 周期点击的弹框消失，调用对应的接口
 * 
 */
public interface OnPopWindowDissmissListener {
	public void onDismiss();
}
