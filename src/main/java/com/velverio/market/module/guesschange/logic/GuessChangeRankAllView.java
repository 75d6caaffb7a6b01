/*
 * Paged callbacks for the full ranking list; both outcomes carry the page number they answer.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.util.List;

public interface GuessChangeRankAllView {
	
	public void onGuessChangeRankAllDataGeted(List<GuessRecordData> list,int page);
	public void onGuessChangeRankAllDataGetFail(String msg,int page);

}
