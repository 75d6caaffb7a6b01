/*
 * Routes an entry request to the subscription screens. An empty code opens the main screen;
 * otherwise a chain of loads decides whether to open the fill screen for that code. The chain runs
 * in order: the open-subscription list, then the user's subscription list, then a home-page query
 * whose listener merges names and prices and navigates. Context, stockCode and loadingDialog are
 * static state shared by all steps, and loaded data passes between steps through CPY_DataGlobal
 * fields. The dialog is shown when the chain starts and dismissed right before each navigation
 * that ends it.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.service.CPY_EipoDataService;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EipoMainActivity;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CPY_RouteManager {
	/**
	 * Used to build every intent and start every activity here; set by setContext or gotoEipo, and
	 * it must be non-null before navigation or loading.
	 */
	private static Context context = null;

	private static BrokerLoadingDialog loadingDialog;

	public static void setContext(Context mContext) {
		context = mContext;
	}

	/**
	 * Code that the listener searches for in newStockList once all loads finish.
	 */
	private static String stockCode = "";

	public static void gotoEipo(Context mContext, String code, String otherInfor) {
		if (code == null)
			code = "";
		// "E01234" becomes "01234"; a code of just "E" becomes empty and opens the main screen.
		if (code.startsWith("E")) {
			code = code.substring(1, code.length());
		}
		context = mContext;
		stockCode = code;
		if (TextUtils.isEmpty(code)) {
			gotoEipoMainActivity(true);
		} else {
			gotoFillOrderActivity(code);
		}
	}
	
	/**
	 * bool becomes the IS_NEED_DATE extra: true on load failures, false when loading succeeded but
	 * the code was not in the list.
	 */
	public static void gotoEipoMainActivity(boolean bool) {
        Intent intent = new Intent(context, CPY_EipoMainActivity.class);
        intent.putExtra("IS_NEED_DATE", bool);
        context.startActivity(intent);
    }

	public static void gotoFillOrderActivity(String code) {
		stockCode = code;
		// A call made while the previous load is still showing its dialog is ignored, so the
		// async callbacks always dismiss the dialog they showed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = new BrokerLoadingDialog(context);
		execOpenSubscribe();
	}

	private static void execOpenSubscribe() {
		AsyncTask<Void, Void, CPY_EIPONewStockMain> task = new AsyncTask<Void, Void, CPY_EIPONewStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			@Override
			protected CPY_EIPONewStockMain doInBackground(Void... params) {
				// Runs off the UI thread and writes straight into CPY_DataGlobal, which the
				// listener later reads.
				CPY_DataGlobal.newStockMain = CPY_EipoDataService.getInstance()
						.getIpoListInfo();
				
				if (CPY_DataGlobal.newStockMain != null && CPY_DataGlobal.newStockMain.newStockList != null) {
				    //新股列表
                    ArrayList<String> stockCodeList = CPY_DataGlobal.newStockMain.getStockCodeList();

                    // Names are queried only when CPY_DataGlobal reports that the cached ones need
                    // updating for these codes.
                    if (CPY_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList))
                        CPY_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeList, context);
				}
				return CPY_DataGlobal.newStockMain;
			}

			@Override
			protected void onPostExecute(CPY_EIPONewStockMain result) {
				super.onPostExecute(result);
				// A null response or null result code ends the chain on the main screen with
				// IS_NEED_DATE true.
				if (result == null || result.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				} else {
					// 1成功
					if (result.result.equals("1") && result.newStockList != null) {
						execMySubscribe();
					} else {
						loadingDialog.dismiss();
						gotoEipoMainActivity(true);
					}
				}
			}
		};
		task.execute(new Void[0]);
	}

	private static void execMySubscribe() {
		AsyncTask<Void, Void, CPY_MySubscribeStockMain> task = new AsyncTask<Void, Void, CPY_MySubscribeStockMain>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected CPY_MySubscribeStockMain doInBackground(Void... params) {
				CPY_DataGlobal.mySubscribeStockMain = CPY_EipoDataService
						.getInstance().getMyIpoListInfo();
				
                if (CPY_DataGlobal.mySubscribeStockMain != null && CPY_DataGlobal.mySubscribeStockMain.buyList != null) {
                    //我的申购列表
                    ArrayList<String> stockCodeList = CPY_DataGlobal.mySubscribeStockMain.getStockCodeList();
                    
                    if (CPY_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList))
                        CPY_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeList, context);
                }
                return CPY_DataGlobal.mySubscribeStockMain;
			}

			@Override
			protected void onPostExecute(CPY_MySubscribeStockMain result) {
				super.onPostExecute(result);
				if (result == null || result.result == null) {
					loadingDialog.dismiss();
					gotoEipoMainActivity(true);
				} else {
					// 1成功
					if (result.result.equals("1")) {
					    // The dialog stays shown until JybStockInfoMySubListenr dismisses it. This
					    // query gets the application context, not the static context.
					    EipoCommDataService.getInstance().getNewStockHomePage(BrokerConfig.getApplicationContext(), JybStockInfoMySubListenr);
					} else {
						loadingDialog.dismiss();
						gotoEipoMainActivity(true);
					}
				}
			}
		};
		task.execute(new Void[0]);
	}
	
    /**
     * Navigates whatever errorCode is; only with 1 does it store the data and merge names and
     * prices first.
     */
    private static EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
        @Override
        public void onDataGet(int errorCode, HashMap<String, EipoJYBNewStockInfo> informations) {
            if (errorCode == 1) {
                // fillStockNameMySub runs first, so the names it copies from newStockList predate
                // this update; a home-page entry for the same code still overrides them.
                CPY_DataGlobal.jybNewStockInfos = informations;
                // 更新股票名称
                fillStockNameMySub(CPY_DataGlobal.jybNewStockInfos);
                // 更新股票名称和价格
                fillStockNameAndPriceOpenSub(CPY_DataGlobal.jybNewStockInfos);
            }
            
            // Searches newStockList for stockCode with its prefix removed; the loop never breaks,
            // so with duplicate codes the last match wins.
            int index = -1;
            for (int i = 0; i < CPY_DataGlobal.newStockMain.newStockList.size(); i++) {
                if (StockCodeHelper.getStockCodeNoPrefix(stockCode).equals(CPY_DataGlobal.newStockMain.newStockList.get(i).stockCode)) {
                    index = i;
                }
            }
            loadingDialog.dismiss();
            if (index != -1) {
                // The activity class comes from the broker-key factory, and the matched
                // CPY_NewStockInfo is passed as STOCK_INFO with IS_MODIFY false.
                Intent intent = new Intent(context, CPY_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", CPY_DataGlobal.newStockMain.newStockList.get(index));
                intent.putExtra("IS_MODIFY", false);
            	context.startActivity(intent);
            } else {
                gotoEipoMainActivity(false);
            }
        }
    };
    
    /**
     * A name from the home-page map wins; otherwise the cached lookup is used unless it equals the
     * unknown-stock string. The issue price is filled only when null or empty, and only from the
     * home-page map.
     */
    private static void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> informations) {
        for (CPY_NewStockInfo bean : CPY_DataGlobal.newStockMain.newStockList) {
            EipoJYBNewStockInfo jybBean = informations.get(bean.stockCode);
            if (jybBean != null)
                bean.stockname = jybBean.stockName;
            else if (CPY_DataGlobal.jybStockNameInfosNewStock.get(bean.stockCode) != null && !CPY_DataGlobal.jybStockNameInfosNewStock.get(bean.stockCode).getName().equals(context.getString(R.string.cpy_eipo_unknow_stock))) {
                bean.stockname = CPY_DataGlobal.jybStockNameInfosNewStock.get(bean.stockCode).getName();
            }
            if (bean.issue_price == null || bean.issue_price.equals("")) {
                EipoJYBNewStockInfo jybBean2 = informations.get(bean.stockCode);
                if (jybBean2 != null) {
                    bean.issue_price = jybBean2.stockPrice;
                }
            }
        }
    }

    /**
     * Each subscription first copies the name of the new stock with the same code. The home-page
     * map then overrides it, or else the cached lookup does unless it is the unknown-stock string.
     */
    private static void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> informations) {
        if (CPY_DataGlobal.mySubscribeStockMain.buyList == null)
            return;
        for (CPY_MySubscribeStockInfo info : CPY_DataGlobal.mySubscribeStockMain.buyList) {
            for (CPY_NewStockInfo bean :CPY_DataGlobal.newStockMain.newStockList) {
                if (info.stockcode.equals(bean.stockCode))
                    info.stockname = bean.stockname;
            }
            EipoJYBNewStockInfo jybBean = informations.get(info.stockcode);
            if (jybBean != null)
                info.stockname = informations.get(info.stockcode).stockName;
            else if (CPY_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockcode) != null && !CPY_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockcode).getName().equals(context.getString(R.string.cpy_eipo_unknow_stock))) {
                info.stockname = CPY_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockcode).getName();
            }
        }
    }

}
