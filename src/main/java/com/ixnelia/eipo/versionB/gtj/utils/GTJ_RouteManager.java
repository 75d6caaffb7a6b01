/*
 * Sends the user either to the IPO subscription main screen or to the order-fill screen for one
 * stock, chosen by whether a stock code was given and whether that code is found in a freshly
 * loaded IPO list. gotoEipo cleans the code and stores it, together with the context, in static
 * fields. gotoFillOrderActivity shows a loading dialog and starts two chained AsyncTasks: the
 * first loads the IPO list and the second loads the user's subscription list, and both save their
 * results in GTJ_DataGlobal. Only when both report result "1" is the IPO list searched for the
 * code, and the other outcomes dismiss the dialog and open the main screen. The listener field
 * runs the same search after filling stock names from a map.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdevan.comm.utils.StockCodeUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_DataGlobal;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoMainActivity;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockMain;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockMain;

import java.util.HashMap;

public class GTJ_RouteManager {

	/**
	 * Holds the code last requested, which the async callbacks read when they search the list.
	 * gotoFillOrderActivity stores it even when it then returns early, so a load already running
	 * matches the newest code.
	 */
	private static String stockCode = "";

	/**
	 * Shared by every navigation and dialog here; gotoEipo or setContext has to set it before
	 * gotoEipoMainActivity or gotoFillOrderActivity is called.
	 */
	private static Context context;

	/**
	 * Created anew for each accepted fill-order request, shown in the first task's onPreExecute
	 * and dismissed before each navigation in the two tasks.
	 */
	private static BrokerLoadingDialog loadingDialog;

	public static void setContext(Context context) {
		GTJ_RouteManager.context = context;
	}

	/**
	 * IPO申购跳转
	 * 
	 * @param context
	 *            上下文
	 * @param code
	 *            股票代码
	 */
	public static void gotoEipo(Context context, String code, String isAuthority) {

		if (code == null) {
			code = "";
		}

		// A leading "E" is dropped, so "E00700" becomes "00700"; a bare "E" becomes empty and so
		// leads to the main screen.
		if (code.startsWith("E")) {
			code = code.substring(1, code.length());
		}

		GTJ_RouteManager.context = context;
		GTJ_RouteManager.stockCode = code;

		if (TextUtils.isEmpty(code)) {

			gotoEipoMainActivity(true);
		} else {

			gotoFillOrderActivity(code);
		}
	}

	/**
	 * 跳转到 申购主页
	 */
	public static void gotoEipoMainActivity(boolean isNeedDate) {

		Intent intent = new Intent(context, GTJ_EipoMainActivity.class);

		// The flag is true on the empty-code and failed-request paths, and false only where the
		// IPO list was searched and the code was not found.
		intent.putExtra("IS_NEED_DATE", isNeedDate);

		context.startActivity(intent);
	}

	/**
	 * 跳转到 申购填单
	 * 
	 * @param code
	 *            股票代码
	 */
	public static void gotoFillOrderActivity(String code) {
		GTJ_RouteManager.stockCode = code;

		// A call made while the previous load is still showing its dialog is ignored, so the
		// async callbacks always dismiss the dialog they showed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = new BrokerLoadingDialog(context);
		
		execOpenSubscribe();
	}

	/**
	 * 
	 * @Title: execOpenSubscribe
	 * @Description: 获取打新列表
	 */
	private static void execOpenSubscribe() {

		new AsyncTask<Void, Void, GTJ_NewStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			@Override
			protected GTJ_NewStockMain doInBackground(Void... params) {
				// Kept in GTJ_DataGlobal because execMySubscribe's callback searches this list
				// after the second request.
				GTJ_DataGlobal.newStockMain = GTJ_EipoDataService
						.getInstance().getIpoListInfo();
				return GTJ_DataGlobal.newStockMain;
			}

			@Override
			protected void onPostExecute(GTJ_NewStockMain result) {
				super.onPostExecute(result);
				// A missing response or status ends the flow on the main screen; the dialog is
				// dismissed here because the second task will not run.
				if (result == null || result.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				} else {
					// Only status "1" goes on, and the dialog stays up across the second request.
					if (result.result.equals("1")) {
						// 获取我的申购列表
						execMySubscribe();
					} else {
						loadingDialog.dismiss();
						gotoEipoMainActivity(true);
					}
				}
			}

		}.execute();
	}

	/**
	 * @Title: execMySubscribe
	 * @Description: 获取我的申购列表，并跳转到申购填单页面
	 */
	private static void execMySubscribe() {
		new AsyncTask<Void, Void, GTJ_MySubscribeStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected GTJ_MySubscribeStockMain doInBackground(Void... params) {
				GTJ_DataGlobal.mySubscribeStockMain = GTJ_EipoDataService
						.getInstance().getMyIpoListInfo();
				return GTJ_DataGlobal.mySubscribeStockMain;
			}

			@Override
			protected void onPostExecute(GTJ_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if (result == null || result.result == null) {

					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				} else {
					if (result.result.equals("1")) {

						// Stays -1 when nothing matches; when several entries match, the last one
						// is used.
						int index = -1;

						for (int i = 0; i < GTJ_DataGlobal.newStockMain.newStockList
								.size(); i++) {

							// Codes shorter than five characters go through
							// StockCodeUtil.fillStockCodeByZero and are written back, so the
							// shared list itself is changed before the comparison.
							if (GTJ_DataGlobal.newStockMain.newStockList.get(i).stockCode
									.length() < 5) {
								GTJ_DataGlobal.newStockMain.newStockList.get(i).stockCode = StockCodeUtil
										.fillStockCodeByZero(GTJ_DataGlobal.newStockMain.newStockList
												.get(i).stockCode);
							}
							// The requested code, with its prefix removed by StockCodeHelper, has
							// to equal the entry's code exactly.
							if (StockCodeHelper.getStockCodeNoPrefix(
									GTJ_RouteManager.stockCode)
									.equals(GTJ_DataGlobal.newStockMain.newStockList
											.get(i).stockCode)) {
								index = i;
							}
						}
						loadingDialog.dismiss();
						if (index != -1) {
							Intent intent = new Intent(context,
									GTJ_EipoApplyStockFillActivityFactory
											.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
							// The matched GTJ_NewStockInfo goes to the broker-specific fill
							// activity chosen by EipoConfig.currentBrokerKey, with IS_MODIFY set
							// to false.
							intent.putExtra(
									"STOCK_INFO",
									GTJ_DataGlobal.newStockMain.newStockList
											.get(index));
							intent.putExtra("IS_MODIFY",
									false);
							context.startActivity(intent);
						} else {
							gotoEipoMainActivity(false);
						}
					} else {
						loadingDialog.dismiss();
						gotoEipoMainActivity(true);
					}
				}
			}

		}.execute();
	}

	/**
	 * 
	 * @Title: fillStockNameAndPriceOpenSub
	 * @Description: 填充打新列表的名字
	 */
	private static void fillStockNameAndPriceOpenSub(
			HashMap<String, EipoJYBNewStockInfo> stockInfos) {

		// Each name comes from stockInfos by code. Failing that, it comes from
		// jybStockNameInfosNewStock unless that name equals the unknown-stock string; otherwise
		// the name is left as it is.
		for (GTJ_NewStockInfo oInfo : GTJ_DataGlobal.newStockMain.newStockList) {

			EipoJYBNewStockInfo eipoJYBNewStockInfo = stockInfos
					.get(oInfo.stockCode);

			if (eipoJYBNewStockInfo != null) {
				oInfo.stockName = eipoJYBNewStockInfo.stockName;
			} else {

				if (GTJ_DataGlobal.jybStockNameInfosNewStock
						.get(oInfo.stockCode) != null
						&& !GTJ_DataGlobal.jybStockNameInfosNewStock
								.get(oInfo.stockCode)
								.getName()
								.equals(context
										.getString(R.string.gtj_eipo_unknow_stock))) {
					oInfo.stockName = GTJ_DataGlobal.jybStockNameInfosNewStock
							.get(oInfo.stockCode).getName();
				}
			}
		}
	}

	/**
	 * 
	 * @Title: fillStockNameMySub
	 * @Description: 填充我的申购列表的名字
	 */
	private static void fillStockNameMySub(
			HashMap<String, EipoJYBNewStockInfo> stockInfos) {

		for (GTJ_MySubscribeStockInfo sInfo : GTJ_DataGlobal.mySubscribeStockMain.buyList) {

			// The name is first copied from the IPO entry with the same code, then replaced from
			// stockInfos or jybStockNameInfosMySubscribe under the same rules as
			// fillStockNameAndPriceOpenSub.
			for (GTJ_NewStockInfo oInfo : GTJ_DataGlobal.newStockMain.newStockList) {

				if (sInfo.stockCode.equals(oInfo.stockCode)) {
					sInfo.stockName = oInfo.stockName;
				}
			}

			EipoJYBNewStockInfo eipoJYBNewStockInfo = stockInfos
					.get(sInfo.stockCode);

			if (eipoJYBNewStockInfo != null) {
				sInfo.stockName = stockInfos.get(sInfo.stockCode).stockName;
			} else {

				if (GTJ_DataGlobal.jybStockNameInfosMySubscribe
						.get(sInfo.stockCode) != null
						&& !GTJ_DataGlobal.jybStockNameInfosMySubscribe
								.get(sInfo.stockCode)
								.getName()
								.equals(context
										.getString(R.string.gtj_eipo_unknow_stock))) {
					sInfo.stockName = GTJ_DataGlobal.jybStockNameInfosMySubscribe
							.get(sInfo.stockCode).getName();
				}
			}
		}
	}

	/**
	 * When falg is 1, the map is stored and both lists get names; the search and navigation below
	 * run for any falg value.
	 */
	private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

		@Override
		public void onDataGet(int falg,
				HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {

			if (falg == 1) {
				GTJ_DataGlobal.jybNewStockInfos = jybNewStockInfos;
				// Because this runs before fillStockNameAndPriceOpenSub, the names copied from the
				// IPO list are the ones it held before this callback.
				fillStockNameMySub(GTJ_DataGlobal.jybNewStockInfos);
				fillStockNameAndPriceOpenSub(GTJ_DataGlobal.jybNewStockInfos);
			}

			int index = -1;

			for (int i = 0; i < GTJ_DataGlobal.newStockMain.newStockList.size(); i++) {

				if (GTJ_DataGlobal.newStockMain.newStockList.get(i).stockCode
						.length() < 5) {
					GTJ_DataGlobal.newStockMain.newStockList.get(i).stockCode = StockCodeUtil
							.fillStockCodeByZero(GTJ_DataGlobal.newStockMain.newStockList
									.get(i).stockCode);
				}

				if (StockCodeHelper.getStockCodeNoPrefix(
						GTJ_RouteManager.stockCode)
						.equals(GTJ_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
					index = i;
				}
			}

			loadingDialog.dismiss();
			if (index != -1) {

				Intent intent = new Intent(context,
						GTJ_EipoApplyStockFillActivityFactory
								.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO",
						GTJ_DataGlobal.newStockMain.newStockList.get(index));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);

			} else {
				gotoEipoMainActivity(false);
			}

		}
	};
}
