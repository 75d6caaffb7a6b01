/*
 * Callbacks delivering a stock's brief-details response, which GuessChangeUtils reads for price
 * range and name, or an error message.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;

public interface GuessChangeQueryStockBirefView {
	
	public void onGuessChangeQueryStockBirefGeted(ResponseNewStockDetailsBrief rNewStockDetailsBrief);
	
	public void onGuessChangeQueryStockBirefFail(String msg);

}
