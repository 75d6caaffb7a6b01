/*
 * Routes an entry request to either the IPO home screen or the order-fill screen for one stock.
 * When the normalized code is non-empty, gotoEipo starts a chain: one background task loads the
 * IPO list, a second loads the user's subscriptions, then a home-page request fills names and
 * prices. Its listener opens the fill screen if the code is in the list. Each step stores its
 * result in TWOGO_DataGlobal for the next step and falls back to the home screen on a null or
 * non-"1" result. The static context and stockCode carry state across these asynchronous steps.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_DataGlobal;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_EipoDataService;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The route manager.
 */
public class TWOGO_RouteManager {

	/**
	 * Used by every navigation call and by the name queries. gotoEipo overwrites it, so setContext
	 * is needed only when gotoEipoMainActivity or gotoFillOrderActivity is called directly.
	 */
	private static Context context;
	/**
	 * Holds the code of the stock to open, because the final listener reads it after both tasks
	 * finish.
	 */
	private static String stockCode = "";
	/**
	 * Init.
	 * 
	 * @param context
	 *            the context
	 */
	public static void setContext(Context context) {
		TWOGO_RouteManager.context = context;
	}

	/**
	 * 处理路由页面，根据StockCode 进入新股页面或认购页面
	 * 
	 * @param context
	 * @param stockCode2
	 * @param currentBrokerKey
	 */
	public static void gotoEipo(Context context, String stockCode2,
								String currentBrokerKey) {
		// Null becomes empty and one leading "E" is stripped, so "E01234" routes as "01234", while
		// "E" alone becomes empty and opens the home screen.
		stockCode2 = stockCode2 != null ? stockCode2 : "";
		if (stockCode2.startsWith("E")) {
			stockCode2 = stockCode2.substring(1, stockCode2.length());
		}
		TWOGO_RouteManager.context = context;
		stockCode = stockCode2;
		if (TextUtils.isEmpty(stockCode)) {
			gotoEipoMainActivity();
		} else {
			gotoFillOrderActivity(stockCode);
		}
	}

	/**
	 * 打开首页
	 */
	public static void gotoEipoMainActivity() {
		Intent intent = new Intent();
		intent.setClass(context, TWOGO_EipoMainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 认购页面
	 * 
	 * @param stockCode
	 */
	public static void gotoFillOrderActivity(String stockCode) {
		TWOGO_RouteManager.stockCode = stockCode;
		execOpenSubscribe();
	}

	/**
	 * 进行可认购异步请求.
	 */
	private static void execOpenSubscribe() {
		new AsyncTask<Void, Void, TWOGO_NewStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected TWOGO_NewStockMain doInBackground(Void... params) {
				// The list is stored globally before any check, since execMySubscribe and the
				// listener read TWOGO_DataGlobal.newStockMain rather than this task's result.
				TWOGO_DataGlobal.newStockMain = TWOGO_EipoDataService.getInstance()
						.getIpoListInfo();
				// get newStockInfo 's stockName, not mysubscribestockInfo
				// stockCodeList
				if (null != TWOGO_DataGlobal.newStockMain
						&& null != TWOGO_DataGlobal.newStockMain.newStockList) {
					ArrayList<String> stockCodeList = TWOGO_DataGlobal.newStockMain
							.getStockCodeList();
					// Names are queried again only when TWOGO_DataGlobal reports that the cached
					// names need updating for this list of codes.
					if (TWOGO_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
						TWOGO_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService
								.getInstance().queryStockName(stockCodeList, context);
					}
				}
				return TWOGO_DataGlobal.newStockMain;
			}

			@Override
			protected void onPostExecute(TWOGO_NewStockMain result) {
				super.onPostExecute(result);
				if (null == result || null == result.result) {
					gotoEipoMainActivity();
					return;
				}
				// Only result "1" with a non-null list continues; any other result, a null list or
				// a null response opens the home screen.
				if (result.result.equals("1") && null != result.newStockList) {
					execMySubscribe();
				} else {
					gotoEipoMainActivity();
				}
			}
		}.execute();
	}

	/**
	 * 进行异步请求我的认购 .
	 */
	private static void execMySubscribe() {
		new AsyncTask<Void, Void, TWOGO_MySubscribeStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected TWOGO_MySubscribeStockMain doInBackground(Void... params) {
				TWOGO_DataGlobal.mySubscribeStockMain = TWOGO_EipoDataService
						.getInstance().getMyIpoListInfo();
				if (null != TWOGO_DataGlobal.mySubscribeStockMain) {
					// Links the subscription records to the IPO list loaded by the previous task,
					// which must have run first.
					TWOGO_DataGlobal.mySubscribeStockMain
							.setStockInfo(TWOGO_DataGlobal.newStockMain);
				}
				// get mysubscribestockInfo 's stockName
				if (null != TWOGO_DataGlobal.mySubscribeStockMain
						&& null != TWOGO_DataGlobal.mySubscribeStockMain.buyList) {
					ArrayList<String> stockCodeList = TWOGO_DataGlobal.mySubscribeStockMain
							.getStockCodeList();
					if (TWOGO_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
						TWOGO_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService
								.getInstance().queryStockName(stockCodeList, context);
					}
				}
				return TWOGO_DataGlobal.mySubscribeStockMain;
			}

			@Override
			protected void onPostExecute(TWOGO_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if (null == result || null == result.result) {
					gotoEipoMainActivity();
					return;
				}
				// On success the listener below does the routing; this method starts no screen
				// itself in that case.
				if (result.result.equals("1")) {
					// get stockname and price
					EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(),
							JybStockInfoMySubListenr);
				} else {
					gotoEipoMainActivity();
				}
			}
		}.execute();
	}

	// get stockname and price from getNewStockHomePage
	private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
		@Override
		public void onDataGet(int market,
							  HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
			// Only market 1 updates the cached home-page data and fills names and prices, but the
			// routing below runs for every callback.
			if (market == 1) {
				TWOGO_DataGlobal.jybNewStockInfos = jybStockInfos;
				fillStockNameMySub(TWOGO_DataGlobal.jybNewStockInfos);
				fillStockNameAndPriceOpenSub(TWOGO_DataGlobal.jybNewStockInfos);
			}

			// 过滤股票 传stockCode
			int position =-1;
			// There is no break, so the last entry whose code equals the prefix-free requested
			// code wins; no match opens the home screen.
			for(int i =0;i<TWOGO_DataGlobal.newStockMain.newStockList.size();i++){
				if(StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(TWOGO_DataGlobal.newStockMain.newStockList.get(i).stockCode)){
					position = i;
				}
			}
			if(position!=-1){
				// The fill screen class comes from the factory for the configured broker key, and
				// IS_MODIFY is passed as false.
				Intent intent = new Intent(context, TWOGO_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", TWOGO_DataGlobal.newStockMain.newStockList.get(position));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			}else{
				gotoEipoMainActivity();
			}
		}
	};

	/**
	 * 填充名称和价格.
	 * 
	 * @param jybStockInfos
	 *            the jyb stock infos
	 */
	private static void fillStockNameAndPriceOpenSub(
			HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
		// Only blank fields are filled. A name comes from the home-page data first, or else from
		// the queried names unless that name equals the unknown-stock text. The price comes only
		// from the home-page data.
		for (TWOGO_NewStockInfo info : TWOGO_DataGlobal.newStockMain.newStockList) {
			EipoJYBNewStockInfo eipoJYBNewStockInfo = jybStockInfos
					.get(info.stockCode);
			if (info.stockNameEN == null || info.stockNameEN.equals("")) {
				if (eipoJYBNewStockInfo != null) {
					info.stockNameEN = eipoJYBNewStockInfo.stockName;
				} else if (TWOGO_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null
						&& !TWOGO_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName()
								.equals(context.getString(R.string.twogo_eipo_unknow_stock))) {
					info.stockNameEN = TWOGO_DataGlobal.jybStockNameInfosNewStock
							.get(info.stockCode).getName();
				}
			}

			if (info.offerPriceMax == null || info.offerPriceMax.equals("")) {
				EipoJYBNewStockInfo eipoJYBNewStockInfo1 = jybStockInfos.get(info.stockCode);
				if (eipoJYBNewStockInfo1 != null) {
					info.offerPriceMax = eipoJYBNewStockInfo1.stockPrice;
				}
			}
		}
	}

	/**
	 * 填充名称 我的认购.
	 * 
	 * @param jybStockInfos
	 *            the jyb stock infos
	 */
	private static void fillStockNameMySub(
			HashMap<String, EipoJYBNewStockInfo> jybStockInfos) {
		// The same name rule as for the open list applies to the subscription records; only the
		// name is filled, and a non-empty name is never replaced.
		for (TWOGO_MySubscribeStockInfo info : TWOGO_DataGlobal.mySubscribeStockMain.buyList) {
			if (info.stockName == null || info.stockName.equals("")) {
				EipoJYBNewStockInfo eipoJYBNewStockInfo = jybStockInfos
						.get(info.stockCode);
				if (eipoJYBNewStockInfo != null) {
					info.stockName = jybStockInfos.get(info.stockCode).stockName;
				} else if (TWOGO_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode) != null
						&& !TWOGO_DataGlobal.jybStockNameInfosMySubscribe
								.get(info.stockCode).getName()
								.equals(context.getString(R.string.twogo_eipo_unknow_stock))) {
					info.stockName = TWOGO_DataGlobal.jybStockNameInfosMySubscribe
							.get(info.stockCode).getName();
				}
			}
		}
	}

}
