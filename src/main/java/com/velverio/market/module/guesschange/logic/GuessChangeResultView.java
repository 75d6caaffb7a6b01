/*
 * Callbacks for the result screen: one pair reports a UserRankInfo or an error, the other the
 * onGetRankTop5 list of GuessRecordData or an error.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.domain.UserRankInfo;

import java.util.List;

public interface GuessChangeResultView {
	
	public void onGetUserRankInfo(UserRankInfo uri);
	public void onGetUserRankInfoFail(String msg);
	public void onGetRankTop5(List<GuessRecordData> list);
	public void onGetRankTop5Fail(String msg);

}
