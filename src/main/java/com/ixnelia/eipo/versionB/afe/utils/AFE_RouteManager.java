/*
 * Routes a request to the new-issue subscription flow. With no stock code it opens the main
 * subscription screen; otherwise it loads data in the background and opens the order-fill screen
 * for that stock. The load is a chain: the open-issue list, then the user's own subscriptions,
 * then a home-page query whose listener picks the screen. Each stage writes its results into
 * AFE_DataGlobal before the next starts. The static context, stockCode and loadingDialog are
 * shared by every stage, so context must be set before any entry point runs. The dialog shown in
 * the first stage is dismissed by whichever stage ends the chain.
 */
package com.ixnelia.eipo.versionB.afe.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.service.AFE_DataGlobal;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoMainActivity;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockMain;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class AFE_RouteManager {
	/**
	 * Shared by every stage to build intents and read string resources; gotoEipo replaces it on
	 * each call.
	 */
	private static Context context;
	/**
	 * Set by gotoEipo or gotoFillOrderActivity and read only when the final listener looks up
	 * which stock to open.
	 */
	private static String stockCode = "";
	/**
	 * One dialog spans the whole chain of loads; whether it is showing is what rejects overlapping
	 * calls.
	 */
	private static BrokerLoadingDialog loadingDialog;

	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * Normalises the code first: null becomes empty, and a leading "E" is stripped, so "E00700"
	 * becomes "00700".
	 */
	public static void gotoEipo(Context ctx, String stockc, String source) {
		stockCode = "";
		if (stockc != null) {
			stockCode = stockc;
		}
		//去掉港股通代码前面的字母
		if (stockCode.startsWith("E")) {
			stockCode = stockCode.substring(1, stockCode.length());
		}
		context = ctx;

		// An empty code, including a null argument or a lone "E", opens the main screen with dates
		// requested; any other code starts the load chain.
		if (TextUtils.isEmpty(stockCode)) {
			gotoEipoMainActivity(true);
		} else {
			gotoFillOrderActivity(stockCode);
		}
	}

	public static void gotoEipoMainActivity(boolean isNeedDate) {
		// The activity class comes from ClassHelper.brokerScreen for the current broker key, with
		// AFE_EipoMainActivity as its third argument. IS_NEED_DATE carries the caller's flag: true
		// on failure paths and false when the stock is not found.
		Intent intent = new Intent(context, ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", AFE_EipoMainActivity.class));
		intent.putExtra("IS_NEED_DATE", isNeedDate);
		context.startActivity(intent);
	}

	/**
	 * Stores the code as given, without the "E" stripping done in gotoEipo, and does so before the
	 * busy check. So even an ignored call replaces the code that the running chain will look up.
	 */
	public static void gotoFillOrderActivity(String stockc) {
		stockCode = stockc;
		// A call made while the previous load is still showing its dialog is ignored, so the
		// async callbacks always dismiss the dialog they showed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		// A fresh dialog for each load; the first stage shows it in onPreExecute.
		loadingDialog = new BrokerLoadingDialog(context);
		execOpenSubscribe();
	}

	private static void execOpenSubscribe() {
		// First stage, started with execute(): fetch the list of issues open for subscription.
		new AsyncTask<Void, Void, AFE_NewStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			@Override
			protected AFE_NewStockMain doInBackground(Void... params) {
				// Stored globally before any check because the later stages and both name-filling
				// helpers read AFE_DataGlobal.newStockMain directly.
				AFE_DataGlobal.newStockMain = AFE_EipoDataService.getInstance().getIpoListInfo();
				if (AFE_DataGlobal.newStockMain != null && AFE_DataGlobal.newStockMain.newStockList != null) {
					//查询新股的名称
					ArrayList<String> stockCodeList = AFE_DataGlobal.newStockMain.getStockCodeList();
					//判断是否需要更新名称列表
					if(AFE_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)){
						// Names are queried only when AFE_DataGlobal reports that the cached names
						// need refreshing for this code list, and the query runs inside
						// doInBackground.
						AFE_DataGlobal.jybStockNameInfosNewStock= EipoCommDataService.getInstance().queryStockName(stockCodeList, context);
					}
				}
				return AFE_DataGlobal.newStockMain;
			}

			protected void onPostExecute(AFE_NewStockMain result) {
				super.onPostExecute(result);
				// A missing response or result code ends the chain on the main screen.
				if (result == null || result.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// Only result "1" with a non-null list continues, and the dialog stays up into the
				// next stage.
				if (result.result.equals("1") && result.newStockList != null) {
					execMySubscribe();
				} else {
					loadingDialog.dismiss();

					gotoEipoMainActivity(true);
				}
			};
		}.execute();
	}

	/**
	 * Second stage: fetch the user's own subscriptions, with the same name-refresh rule as the
	 * first stage.
	 */
	private static void execMySubscribe() {
		new AsyncTask<Void, Void, AFE_MySubscribeStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AFE_MySubscribeStockMain doInBackground(Void... params) {
				AFE_DataGlobal.mySubscribeStockMain = AFE_EipoDataService.getInstance().getMyIpoListInfo();
				if (AFE_DataGlobal.mySubscribeStockMain != null && AFE_DataGlobal.mySubscribeStockMain.mySubscribeStockList != null) {
					//查询我已认购的名称
					ArrayList<String> stockCodeList = AFE_DataGlobal.mySubscribeStockMain.getStockCodeList();
					//判断是否需要更新名称列表
					if(AFE_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)){
						AFE_DataGlobal.jybStockNameInfosMySubscribe= EipoCommDataService.getInstance().queryStockName(stockCodeList, context);
					}
				}
				return AFE_DataGlobal.mySubscribeStockMain;
			}

			protected void onPostExecute(AFE_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if (result == null || result.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// On "1" the chain continues asynchronously through getNewStockHomePage, whose
				// listener dismisses the dialog and chooses the screen.
				if (result.result.equals("1")) {
					// 请求用户的认购新股信息和该账户的开放新股信息后再跳转界面
					EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(),
							JybStockInfoMySubListenr);
				} else {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				}
			};
		}.execute();
	}

	private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
		@Override
		public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> mapJybNewStockInfos) {
			// Names and prices are rewritten only on result 1; any other result still goes on to
			// the stock lookup with the lists as fetched.
			if(result==1) {
				// 获取客户的认购信息成功

				  AFE_DataGlobal.jybNewStockInfos = mapJybNewStockInfos;

				// 将开放新股股票名称和价格填充为经纪商反馈的股票名称和价格
				fillStockNameMySub(AFE_DataGlobal.jybNewStockInfos);
				// fillStockNameMySub runs first, so any names it copies from the open-issue list
				// are the ones from before this call rewrites them.
				fillStockNameAndPriceOpenSub(AFE_DataGlobal.jybNewStockInfos);

			}
			int index = -1;
			// Compares the prefix-stripped stored code with each entry. If codes repeat, the last
			// match wins, and -1 means no match.
			for(int i=0;i<AFE_DataGlobal.newStockMain.newStockList.size();i++){
				if(StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(AFE_DataGlobal.newStockMain.newStockList.get(i).stockCode)){
					index = i;
				}
			}
			loadingDialog.dismiss();
			// A match opens the broker's order-fill activity with that entry and IS_MODIFY false;
			// no match opens the main screen with the date flag false.
			if (index!=-1){
				Intent intent = new Intent(context, AFE_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", AFE_DataGlobal.newStockMain.newStockList.get(index));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			} else {
				gotoEipoMainActivity(false);
			}
		}
	};

	/**
	 * For each open issue, the broker map's name is used first. Failing that, the name cached in
	 * jybStockNameInfosNewStock is used unless it equals the unknown-stock text; otherwise the
	 * existing name stays.
	 */
	private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {
		EipoJYBNewStockInfo jybInfo = null;
		for (AFE_NewStockInfo newStockInfo : AFE_DataGlobal.newStockMain.newStockList) {
			 jybInfo = map.get(newStockInfo.stockCode);
			if (jybInfo != null) {
				newStockInfo.stockName = jybInfo.stockName;
			}else {
				if(AFE_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode)!=null&&
						!AFE_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName().equals(context.getString(R.string.afe_eipo_unknow_stock))) {
					newStockInfo.stockName = AFE_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName();
				}
			}
			// The price is filled from the broker map only when orderPrice is null or empty, so a
			// price that came with the list is kept.
			if (newStockInfo.orderPrice == null || newStockInfo.orderPrice.equals("")) {
				jybInfo = map.get(newStockInfo.stockCode);
				if (jybInfo != null) {
					newStockInfo.orderPrice = jybInfo.stockPrice;
				}
			}
		}
	}

	/**
	 * Name order for each subscription, with later sources overwriting earlier ones: the
	 * open-issue entry with the same code, then the broker map, or else the cached name unless it
	 * is the unknown-stock text. A null list skips the whole step.
	 */
	private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) {
		if (AFE_DataGlobal.mySubscribeStockMain.mySubscribeStockList == null)
			return;
		EipoJYBNewStockInfo jybInfo = null;
		for (AFE_MySubscribeStockInfo mySubscribeStockInfo : AFE_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
			for(AFE_NewStockInfo newStockInfo:AFE_DataGlobal.newStockMain.newStockList){
				if(mySubscribeStockInfo.stockCode.equals(newStockInfo.stockCode)){
					mySubscribeStockInfo.stockName = newStockInfo.stockName;
				}
			}
			jybInfo = map.get(mySubscribeStockInfo.stockCode);
			if (jybInfo != null) {
				mySubscribeStockInfo.stockName = map.get(mySubscribeStockInfo.stockCode).stockName;
			}else {
				if(AFE_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode)!=null&&
						!AFE_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName().equals(context.getString(R.string.afe_eipo_unknow_stock))) {
					mySubscribeStockInfo.stockName = AFE_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName();
				}
			}
		}
	}
}
