/*
 * Routes a request into the EIPO screens. With no stock code it opens the broker's main screen;
 * otherwise it loads data and opens the apply form for that stock. Loading is a chain:
 * execOpenSubscribe fetches the IPO list, then execMySubscribe fetches the user's subscriptions,
 * then getNewStockHomePage calls back JybStockInfoMySubListenr. That callback fills in names and
 * prices and picks the screen. State lives in static fields here and in IASIA_DataGlobal, so
 * context must be set through gotoEipo or setContext before any route method runs. Each new
 * request overwrites that state.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdevan.comm.utils.StockCodeUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class IASIA_RouteManager {
	
	/**
	 * One dialog spans the whole chain. It is dismissed only by a failure branch or by the final
	 * listener.
	 */
	private static BrokerLoadingDialog loadingDialog;
	private static Context context;
	/**
	 * Holds the requested code with any leading E removed. The listener compares it, after prefix
	 * stripping, against each listed stock code.
	 */
	private static String stockCode = "";
	
	private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
		
		@Override
		public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> eipoJYBNewStockMap) {
			// Names and prices are filled only when result is 1. The index search below runs in
			// every case, using the list execOpenSubscribe stored.
			if (result == 1) {
				IASIA_DataGlobal.jybNewStockInfos = eipoJYBNewStockMap;
				fillStockNameMySub(IASIA_DataGlobal.jybNewStockInfos);
				fillStockNameAndPriceOpenSub(IASIA_DataGlobal.jybNewStockInfos);
			}
			int index = -1;
			for (int i = 0; i < IASIA_DataGlobal.newStockMain.newStockList.size(); i++) {
				// Codes under five characters go through StockCodeUtil.fillStockCodeByZero and are
				// written back into the shared list before matching.
				if (IASIA_DataGlobal.newStockMain.newStockList.get(i).stockCode.length() < 5) {
					IASIA_DataGlobal.newStockMain.newStockList.get(i).stockCode = StockCodeUtil.fillStockCodeByZero
							(IASIA_DataGlobal.newStockMain.newStockList.get(i).stockCode);
				}
				if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals
						(IASIA_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
					// The loop has no break, so when several entries match, the last one is used.
					index = i;
				}
			}
			loadingDialog.dismiss();
			// A match opens the apply form as a new order, with IS_MODIFY false. No match opens
			// the main screen with needData false.
			if (index != -1) {
				Intent intent = new Intent(context, 
						IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", IASIA_DataGlobal.newStockMain.newStockList.get(index));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			}else {
				gotoEipoMainActivity(false);
			}
		}
	};
	
	public static void setContext(Context mContext) {
		context = mContext;
	}
	
	public static void gotoEipo(Context mContext, String stockCode, String jybID){
		// A null code becomes empty, and one leading E is dropped, so "E01234" becomes "01234".
		if (stockCode == null) {
			stockCode = "";
		}
		if (stockCode.startsWith("E")) {
			stockCode = stockCode.substring(1, stockCode.length());
		}
		context = mContext;
		IASIA_RouteManager.stockCode = stockCode;
		// An empty code, including a bare "E" after stripping, opens the main screen with needData
		// true instead of loading.
		if (TextUtils.isEmpty(stockCode)) {
			gotoEipoMainActivity(true);
		}else {
			gotoFillOrderActivity(stockCode);
		}
	}
	
	public static void gotoEipoMainActivity(boolean needData) {
		Intent intent = null;
		intent = new Intent(context,ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", IASIA_EipoMainActivity.class));
		// The extra key is spelled IS_NEED_DATE, and the receiving screen must read that exact
		// key.
		intent.putExtra("IS_NEED_DATE", needData);
		context.startActivity(intent);
	}
	
	public static void gotoFillOrderActivity(String stockCode) {
		IASIA_RouteManager.stockCode = stockCode;
		// A dialog left from an earlier request is dismissed before being replaced.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The dialog uses the static context, so that context must already be set.
		loadingDialog = new BrokerLoadingDialog(context);
		execOpenSubscribe();
	}
	
	private static void execOpenSubscribe(){
		new AsyncTask<Void, Void, IASIA_NewStockMain>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}
			
			@Override
			protected IASIA_NewStockMain doInBackground(Void... arg0) {
				// This runs off the main thread and stores the list straight into
				// IASIA_DataGlobal, where the listener later reads it.
				IASIA_DataGlobal.newStockMain = IASIA_EipoDataService.getInstance().getIpoListInfo();
				if(IASIA_DataGlobal.newStockMain != null && IASIA_DataGlobal.newStockMain.newStockList != null){
					ArrayList<String> newStockList = IASIA_DataGlobal.newStockMain.getStockCodeList();
					// Names are queried only when IASIA_DataGlobal reports that the cached names
					// need updating for this code list.
					if(IASIA_DataGlobal.isStockNameInfosNewStockNeedUpdate(newStockList))
						IASIA_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(newStockList, context);
				}
				return IASIA_DataGlobal.newStockMain;
			}
			
			@Override
			protected void onPostExecute(IASIA_NewStockMain result) {
				super.onPostExecute(result);
				// A null list or result code, or a result other than "1", drops the dialog and opens
				// the main screen with a data reload.
				if(result == null || result.result == null){
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// Only result "1" with a non-null list moves on to the subscription fetch. The
				// dialog stays up during that fetch.
				if (result.result.equals("1") && result.newStockList != null) {
					execMySubscribe();
				}else {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				}
			}
		}.execute();
	}
	
	private static void execMySubscribe(){
		new AsyncTask<Void, Void, IASIA_MySubscribeStockMain>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected IASIA_MySubscribeStockMain doInBackground(Void... arg0) {
				// This follows the same pattern as the IPO list: store in IASIA_DataGlobal, then
				// refresh the cached names for buyList codes when needed.
				IASIA_DataGlobal.mySubscribeStockMain = IASIA_EipoDataService.getInstance().getMyIpoListInfo();
				if(IASIA_DataGlobal.mySubscribeStockMain != null && IASIA_DataGlobal.mySubscribeStockMain.buyList != null){
					ArrayList<String> mySubscribeStockList = IASIA_DataGlobal.mySubscribeStockMain.getStockCodeList();
					if(IASIA_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(mySubscribeStockList)){
						IASIA_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(mySubscribeStockList, context);
					}
					
				}
				
				return IASIA_DataGlobal.mySubscribeStockMain;
			}
			
			@Override
			protected void onPostExecute(IASIA_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if(result == null || result.result == null){
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
					return;
				}
				// On success the last step is asynchronous. JybStockInfoMySubListenr receives its
				// result and dismisses the dialog.
				if (result.result.equals("1")) {
					EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
				}else {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				}
			}
			
		}.execute();
	}
	
	/**
	 * For each listed stock, the name comes from the home-page map entry. If that entry is absent,
	 * it comes from the queried name, unless that equals the unknown-stock string. A null or empty
	 * ipoPrice is taken from the home-page entry when one exists.
	 */
	private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybStockInfoMySubscribeMap){
		for (IASIA_NewStockInfo info : IASIA_DataGlobal.newStockMain.newStockList) {
			EipoJYBNewStockInfo eipoJYBNewStockInfo = jybStockInfoMySubscribeMap.get(info.stockCode);
			if (eipoJYBNewStockInfo != null) {
				info.stockName = eipoJYBNewStockInfo.stockName;
			}else {
				if(IASIA_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null 
						&& !IASIA_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName().equals(context.getString(R.string.iasia_eipo_unknow_stock)))
					info.stockName = IASIA_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName();
			}

			if (info.ipoPrice == null || info.ipoPrice.equals("")) {
				EipoJYBNewStockInfo eipoJYBNewStockPriceInfo = jybStockInfoMySubscribeMap.get(info.stockCode);
				if(eipoJYBNewStockPriceInfo != null)
					info.ipoPrice = eipoJYBNewStockPriceInfo.stockPrice;
			}
		}
	}
	
	private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybStockInfoMySubscribeMap){
		// A null buyList leaves every subscription untouched.
		if (IASIA_DataGlobal.mySubscribeStockMain.buyList == null)
			return;
		for (IASIA_MySubscribeStockInfo mySubscribeStockInfo : 
			IASIA_DataGlobal.mySubscribeStockMain.buyList) {
			for (IASIA_NewStockInfo info : IASIA_DataGlobal.newStockMain.newStockList) {
				// Codes are compared as stored, because the listener calls this before its
				// zero-padding loop.
				if (mySubscribeStockInfo.stockCode.equals(info.stockCode)) {
					mySubscribeStockInfo.stockName = info.stockName;
				}
			}
			// A home-page name overrides the name copied from the IPO list. Otherwise the queried
			// name is used unless it is the unknown-stock string.
			EipoJYBNewStockInfo jybNewStockInfo = jybStockInfoMySubscribeMap.get(mySubscribeStockInfo.stockCode);
			if (jybNewStockInfo != null) {
				mySubscribeStockInfo.stockName = jybStockInfoMySubscribeMap.get(mySubscribeStockInfo.stockCode).stockName;
			}else {
				if(IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode) != null 
						&& !IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName().equals(context.getString(R.string.iasia_eipo_unknow_stock)))
					mySubscribeStockInfo.stockName = IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName();
			}
		}
	}
}
