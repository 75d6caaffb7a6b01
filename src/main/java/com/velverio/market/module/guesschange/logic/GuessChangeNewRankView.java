/*
 * Paged rank-data callbacks; success and failure both carry the page number the result belongs to.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.util.List;

public interface GuessChangeNewRankView {
	
	public void onNewRankByPageDataGeted(List<GuessRecordData> list,int page);
	public void onNewRankByPageDataGetFail(String msg,int page);

}
