/*
 * Callback pair reporting a stock-state check as an integer state or an error message.
 */
package com.velverio.market.module.guesschange.logic;

public interface GuessChangeCheckStockStateView {
	
	public void onCheckStockStateSuccess(int state);
	
	public void onCheckStockStateFail(String error);

}
