/*
 * Callbacks delivering a stock-picks response, read by
 * GuessChangeUtils.dealResponseStockPicksData, or an error.
 */
package com.velverio.market.module.guesschange.logic;

import com.evdevan.comm.service.reportService.response.ResponseStockPicks;

public interface GuessChangeStockQueryView {
	
	public void onStockInfoGeted(ResponseStockPicks responseStockPicks);
	public void onStockInfoGetFail(String msg);

}
