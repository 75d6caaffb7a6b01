/*
 * Copies a match-detail response into the shared BaseConfig match info and picks the global trade
 * type. A registered user whose match end date makes JDate.isOverToday return 1 or 0 gets "DS", a
 * saved copy of the data and a true result. Every other path, null data included, ends with "MN"
 * and false.
 */
package com.velverio.market.module.contest.utils;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;


public class GameUtils {

	public static boolean registerMatchSuccess=false;

	public static boolean saveMatchData(ReponseMatchDetail.DataBean data,  String font, String fontcolor, String gamecode, String ishelp) {
		boolean isShowDialog=false;
		if (data != null) {
			ReponseMatchDetail.DataBean.MatchtimeBean beansDate = data.getMatchtime();
			BaseConfig.curTradeType = "DS";
			// Non-null data must carry a match time and a user match status, because both are
			// dereferenced here without checks.
			BaseConfig.curMatchInfo.setData(font, fontcolor, data.getSimp(), beansDate.getStart(), beansDate.getEnd(), gamecode,
					data.isShowpool(), data.getStockpooldesc(), ishelp, data.getUsermatchstatus().isRegiststatus());
			if (BaseConfig.curMatchInfo.registstatus) {
				int b = JDate.isOverToday(BaseConfig.curMatchInfo.endDate, "yyyy-MM-dd");
				if (b == 1 || b == 0) {
					BaseConfig.curTradeType = "DS";
					isShowDialog=true;
					// The key joins "MATCHINFO" with the user id, so each account keeps its own
					// saved match.
					JPreferences.getInstance(MarketApplication.baseContext).putJsonString("MATCHINFO" + AccountUtils.getUserId(MarketApplication.baseContext), data);
				} else {
					BaseConfig.curTradeType = "MN";
				}
			} else {
				BaseConfig.curTradeType = "MN";
			}
		} else {
			BaseConfig.curTradeType = "MN";
		}
		return isShowDialog;
	}
}
