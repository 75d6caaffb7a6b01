/*
 * Adapter over GuessChangeResultView that keeps the user rank callbacks abstract and gives the
 * onGetRankTop5 pair empty bodies. A subclass therefore has to implement only the handling of the
 * user's own rank result.
 */
package com.velverio.market.module.guesschange.logic;

import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.domain.UserRankInfo;

import java.util.List;

public abstract class GuessChangeResultAbstractUserInfoView implements GuessChangeResultView {

	@Override
	public abstract void onGetUserRankInfo(UserRankInfo info);

	@Override
	public abstract void onGetUserRankInfoFail(String msg);
	
	@Override
	public void onGetRankTop5(List<GuessRecordData> list) {
		
	}

	@Override
	public void onGetRankTop5Fail(String msg) {
		
	}

}
