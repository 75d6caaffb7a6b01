/*
 * Adapter over GuessChangeIndexActivityView that gives every interface callback an empty body and
 * adds two abstract callbacks of its own for a token string or a failure message. Subclasses
 * therefore must implement only the token pair, and all index-screen events reaching them are
 * ignored.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.util.List;

public abstract class GuessChangeIndexAbstractTokenView implements GuessChangeIndexActivityView {

	

	public abstract void onTokenGeted(String token);

	public abstract void onTokenGetedFail(String mgs);
	
	@Override
	public void onPostUserGuessFinished(String guessNum) {
		
	}

	
	@Override
	public void onPostUserGuessFailue(String guessNum) {
		
	}

	@Override
	public void onQueryGuessRecordCountByStockIdGeted(int num) {
		
	}

	@Override
	public void onQueryGuessRecordCountByStockIdGetFail(String error) {
		
	}

	@Override
	public void onNew5GuessRecordDataGeted(List<GuessRecordData> list) {

	}

	@Override
	public void onNew5GuessRecorderDataGetFail(String msg) {

	}

}
