/*
 * Adapter over GuessChangeIndexActivityView that leaves only the two record-count callbacks
 * abstract. The posting and record-list callbacks have empty bodies, so subclasses need to
 * implement only the count query results.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.util.List;

public abstract class GuessChangeIndexAbstractQuerCountView implements GuessChangeIndexActivityView {

	@Override
	public abstract void onQueryGuessRecordCountByStockIdGeted(int num);

	@Override
	public abstract void onQueryGuessRecordCountByStockIdGetFail(String error);


	@Override
	public void onPostUserGuessFinished(String guessNum) {

	}


	@Override
	public void onPostUserGuessFailue(String guessNum) {

	}

	@Override
	public void onNew5GuessRecordDataGeted(List<GuessRecordData> list) {

	}

	@Override
	public void onNew5GuessRecorderDataGetFail(String msg) {

	}


}
