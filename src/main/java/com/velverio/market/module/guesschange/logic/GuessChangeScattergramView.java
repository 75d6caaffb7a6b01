/*
 * Callbacks delivering guess distribution data as a list of GuessDistData, or an error message.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.view.column.GuessDistData;

import java.util.List;

public interface GuessChangeScattergramView {
	
	public void onGetGuessDistsGeted(List<GuessDistData> GuessDistData);
	
	public void onGetGuessDistsGetFail(String msg);

}
