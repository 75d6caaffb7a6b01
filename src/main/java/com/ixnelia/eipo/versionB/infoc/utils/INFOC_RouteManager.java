/*
 * Routes an incoming IPO request either to the IPO main screen or straight to the subscription
 * order form for one stock. gotoEipo normalizes the code and stores it and the context in static
 * fields. The order-form path then chains three loads: the new-stock list, the user's subscription
 * list, and the new-stock home-page data, which is delivered to a static listener. Each step
 * stores its result in INFOC_DataGlobal for later steps to read, and one loading dialog stays
 * shown until a fallback or the final jump. If a step fails, the code falls back to the main
 * screen.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_DataGlobal;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_EipoDataService;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockMain;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class INFOC_RouteManager {

	/**
	 * Shared by every step and the listener; set by setContext or gotoEipo, and used as-is when
	 * gotoEipoMainActivity or gotoFillOrderActivity are called directly.
	 */
	private static Context context;
	/**
	 * Kept here because the final listener reads it only after both asynchronous loads and the
	 * home-page request have finished.
	 */
	private static String stockCode = "";
	/**
	 * One loading dialog spans the whole chain; only the newest instance is referenced.
	 */
	private static BrokerLoadingDialog loadingDialog;

	public static void setContext(Context context) {
		INFOC_RouteManager.context = context;
	}

	/**
	 * 跳转到新股认购主页并直接填写新股申购订单页面
	 * 
	 * @param context
	 * @param stockCode
	 * @param type
	 */
	public static void gotoEipo(Context context, String stockCode, String type) {
		// 去掉stockCode前缀E
		if (stockCode == null) {
			stockCode = "";
		}
		// A leading E is dropped, so "E01234" becomes "01234"; a code of just "E" becomes empty
		// and leads to the main screen.
		if (stockCode.startsWith("E")) {
			stockCode = stockCode.substring(1, stockCode.length());
		}
		INFOC_RouteManager.context = context;
		INFOC_RouteManager.stockCode = stockCode;
		if (TextUtils.isEmpty(stockCode)) {
			gotoEipoMainActivity(true);
		} else {
			gotoFillOrderActivity(stockCode);
		}

	}

	public static void gotoEipoMainActivity(boolean isNeedDate) {
		Intent intent = new Intent(context, INFOC_EipoMainActivity.class);
		// True on the empty-code path and on every failure path; the listener passes false only
		// when the stock is not in the new-stock list.
		intent.putExtra("IS_NEED_DATE", isNeedDate);
		context.startActivity(intent);
	}

	public static void gotoFillOrderActivity(String stockCode) {
		INFOC_RouteManager.stockCode = stockCode;
		// Dismisses a dialog left from an earlier call before the field is replaced, since the old
		// one could not be reached afterwards.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new BrokerLoadingDialog(context);
		execOpenSubscribe();
	}

	private static void execOpenSubscribe() {
		// 获取数据
		new AsyncTask<Void, Void, INFOC_NewStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			// 获取数据
			@Override
			protected INFOC_NewStockMain doInBackground(Void... params) {
				// Runs off the main thread; the list is written to INFOC_DataGlobal as well as
				// returned, because the listener and the fill methods read it from there.
				INFOC_DataGlobal.newStockMain = INFOC_EipoDataService.getInstance().getIpoListInfo();
				if (INFOC_DataGlobal.newStockMain != null && INFOC_DataGlobal.newStockMain.newStockList != null) {
					// 需要时从自己后台查询股票名称
					ArrayList<String> list = INFOC_DataGlobal.newStockMain.getStockCodeList();
					// Names are queried only when isStockNameInfosNewStockNeedUpdate returns true
					// for this code list; otherwise the earlier jybStockNameInfosNewStock result
					// is kept.
					if (INFOC_DataGlobal.isStockNameInfosNewStockNeedUpdate(list)) {
						INFOC_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(list, context);
					}
				}
				return INFOC_DataGlobal.newStockMain;
			}

			// 填充UI
			@Override
			protected void onPostExecute(INFOC_NewStockMain newStockMain) {
				super.onPostExecute(newStockMain);
				// The dialog is dismissed only on fallback paths; on success it stays shown
				// through the next load.
				if (newStockMain == null || newStockMain.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// Continuing needs result "1" and a non-null list, which the listener's search
				// loop and fill methods iterate without their own null check.
				if (newStockMain.result.equals("1") && newStockMain.newStockList != null) {
					execMySubscribe();
				} else {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				}
			}

		}.execute();
	}

	private static void execMySubscribe() {
		// 获取数据
		new AsyncTask<Void, Void, INFOC_MySubscribeStockMain>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// 获取数据
			@Override
			protected INFOC_MySubscribeStockMain doInBackground(Void... params) {
				// Same pattern as the new-stock load: the result goes to INFOC_DataGlobal and
				// names are fetched only when the update check says so.
				INFOC_DataGlobal.mySubscribeStockMain = INFOC_EipoDataService.getInstance().getMyIpoListInfo();
				if (INFOC_DataGlobal.mySubscribeStockMain != null && INFOC_DataGlobal.mySubscribeStockMain.mySubscribeStockList != null) {
					// 需要时从自己后台查询股票名称
					ArrayList<String> list = INFOC_DataGlobal.mySubscribeStockMain.getStockCodeList();
					if (INFOC_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(list)) {
						INFOC_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(list, context);
					}
				}
				return INFOC_DataGlobal.mySubscribeStockMain;
			}

			// 填充UI
			@Override
			protected void onPostExecute(INFOC_MySubscribeStockMain mySubscribeStockMain) {
				super.onPostExecute(mySubscribeStockMain);
				if (mySubscribeStockMain == null || mySubscribeStockMain.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// Result "1" moves on to the home-page request, whose data arrives in
				// JybStockInfoMySubListenr; the dialog is left for that listener to dismiss.
				if (mySubscribeStockMain.result.equals("1")) {
					// 获取新股信息，不传股票列表
					EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
				} else {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				}
			}

		}.execute();
	}

	/**
	 * Last step of the chain. It fills names and prices only when code is 1, but for any code it
	 * still searches for the stock, dismisses the dialog and leaves for a screen.
	 */
	private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

		@Override
		public void onDataGet(int code, HashMap<String, EipoJYBNewStockInfo> map) {
			if (code == 1) {
				INFOC_DataGlobal.jybNewStockInfos = map;
				// 填充“my subscribe”中的股票名称
				fillStockNameMySub(INFOC_DataGlobal.jybNewStockInfos);
				// 填充“new stock”中的股票名称及开盘价
				fillStockNameAndPriceOpenSub(INFOC_DataGlobal.jybNewStockInfos);
			}
			// 查询新股信息列表中是否有要申请的新股
			int newStockPosition = -1;
			// No break, so if the code occurs more than once the last index wins; -1 means not
			// found. The stored code goes through StockCodeHelper.getStockCodeNoPrefix before each
			// comparison.
			for (int i = 0; i < INFOC_DataGlobal.newStockMain.newStockList.size(); i++) {
				String priStockCode = StockCodeHelper.getStockCodeNoPrefix(stockCode);
				if (priStockCode.equals(INFOC_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
					newStockPosition = i;
				}
			}
			loadingDialog.dismiss();
			// The form activity class comes from a factory keyed by EipoConfig.currentBrokerKey,
			// and the matched list entry is passed as STOCK_INFO.
			if (newStockPosition != -1) {
				// 可以申请
				// 跳转新股申购填单页面
				Intent intent = new Intent(context, INFOC_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				// 传递新股信息
				intent.putExtra("STOCK_INFO", INFOC_DataGlobal.newStockMain.newStockList.get(newStockPosition));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			} else {
				// 无新股申购
				gotoEipoMainActivity(false);
			}

		}
	};

	// 填充“new stock”中的股票名称及开盘价。优先用经纪商传过来的
	private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {
		// 填充股票名称和开盘价
		for (INFOC_NewStockInfo infoc_NewStockInfo : INFOC_DataGlobal.newStockMain.newStockList) {
			// Name order: a name already present is kept; otherwise the home-page map's name;
			// otherwise the name-query result, unless it equals the unknown-stock text.
			if (infoc_NewStockInfo.stockNameCN == null || infoc_NewStockInfo.stockNameCN.equals("")) {
				EipoJYBNewStockInfo jybNewStockInfo = map.get(infoc_NewStockInfo.stockCode);
				if (jybNewStockInfo != null) {
					infoc_NewStockInfo.stockNameCN = jybNewStockInfo.stockName;
				} else {
					if (INFOC_DataGlobal.jybStockNameInfosNewStock.get(infoc_NewStockInfo.stockCode) != null && !INFOC_DataGlobal.jybStockNameInfosNewStock.get(infoc_NewStockInfo.stockCode).getName().equals(context.getString(R.string.infoc_eipo_unknow_stock))) {
						infoc_NewStockInfo.stockNameCN = INFOC_DataGlobal.jybStockNameInfosNewStock.get(infoc_NewStockInfo.stockCode).getName();
					}
				}
			}
			// The issue price is filled only when empty and only from the home-page map's
			// stockPrice; there is no second source.
			if (infoc_NewStockInfo.issuePrice == null || infoc_NewStockInfo.issuePrice.equals("")) {
				EipoJYBNewStockInfo jybNewStockInfo = map.get(infoc_NewStockInfo.stockCode);
				if (jybNewStockInfo != null) {
					// 有开盘价
					infoc_NewStockInfo.issuePrice = jybNewStockInfo.stockPrice;
				}
			}
		}
	}

	// 填充“my subscribe”中的新股名称．全部ＪＹＢ优先
	private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) {
		// Called before fillStockNameAndPriceOpenSub, so names copied from the new-stock list
		// below are the ones that list held before its own fill.
		if (INFOC_DataGlobal.mySubscribeStockMain.mySubscribeStockList == null)
			return;

		// my subscribe中的股票名称来自new stock中的股票名称
		for (INFOC_MySubscribeStockInfo infoc_MySubscribeStockInfo : INFOC_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
			for (INFOC_NewStockInfo infoc_NewStockInfo : INFOC_DataGlobal.newStockMain.newStockList) {
				// 申购新股与我的认购里 相应的新股代码相同
				if (infoc_MySubscribeStockInfo.stockCode.equals(infoc_NewStockInfo.stockCode)) {
					infoc_MySubscribeStockInfo.stockName = infoc_NewStockInfo.stockNameCN;
				}
			}
			// A home-page map entry then overrides the copied name; without one, the name-query
			// result is used unless it is the unknown-stock text, and otherwise the copied name
			// stays.
			EipoJYBNewStockInfo jybNewStockInfo = map.get(infoc_MySubscribeStockInfo.stockCode);
			if (jybNewStockInfo != null) {
				infoc_MySubscribeStockInfo.stockName = map.get(infoc_MySubscribeStockInfo.stockCode).stockName;
			} else {
				if (INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(infoc_MySubscribeStockInfo.stockCode) != null && !INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(infoc_MySubscribeStockInfo.stockCode).getName().equals(context.getString(R.string.infoc_eipo_unknow_stock))) {
					infoc_MySubscribeStockInfo.stockName = INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(infoc_MySubscribeStockInfo.stockCode).getName();
				}
			}
		}
	}
}
