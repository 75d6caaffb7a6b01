/*
 * Callback contract for the guess index screen: the record count by stock, the posting of a guess
 * and the fetch of a GuessRecordData list each report through one success and one failure method.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.util.List;

public interface GuessChangeIndexActivityView {
	
	public void onQueryGuessRecordCountByStockIdGeted(int num);
	public void onQueryGuessRecordCountByStockIdGetFail(String error);
	public void onPostUserGuessFinished(String guessNum);
	public void onPostUserGuessFailue(String guessNum);
	public void onNew5GuessRecordDataGeted(List<GuessRecordData> list);
	public void onNew5GuessRecorderDataGetFail(String msg);

}
