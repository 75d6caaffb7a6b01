/*
 * Callbacks delivering a list of SurplusStockInfo entries on success or an error message on
 * failure.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.SurplusStockInfo;

import java.util.List;

public interface SurplusStockCountView {
	
	public void onSurplusStockDatasGeted(List<SurplusStockInfo> surplusStockInfos);
	public void onSurplusStockDatasFail(String error);

}
