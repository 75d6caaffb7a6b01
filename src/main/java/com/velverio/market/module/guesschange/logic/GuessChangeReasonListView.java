/*
 * Callbacks for loading the list of guess reasons, returning either that list or a failure
 * message.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessChangeReasonInfo;

import java.util.List;

public interface GuessChangeReasonListView {
	
	public void onReasonListDataGeted(List<GuessChangeReasonInfo> list);
	public void onReasonListDataFail(String msg);

}
