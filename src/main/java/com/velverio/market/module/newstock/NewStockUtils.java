/*
 * Runs follow-up actions for new-stock screens: a placing-result check, navigation to subscription
 * and placing-result pages, and a chain of asynchronous guess-change calls. The check compares a
 * stored per-user apply count with the server's rate and pops a dialog. getNewStockPlacingResult
 * reads the count from JPreferences, asks NewStockService for the rate, then calls
 * showApplyStockDialog, whose confirm opens gotoPlacingResult. gotoNewstockSubcribe fetches the
 * subscribe URL from the ad list when MarketConfig lacks it, then calls gotoSubscribePage. The
 * guess-change steps run as getGuessChangeGoTokenAndData, then judgeWhere2GuessChangeGo, then
 * checkStockState, each started from the previous callback and each setting apType or guessType on
 * the shared DataBean before handing it to an activity.
 */
package com.velverio.market.module.newstock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeResultActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeScattergramActivity;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.module.guesschange.logic.GuessChangeCheckStockStateView;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeResultAbstractUserInfoView;
import com.velverio.market.module.guesschange.logic.GuessChangeTokenView;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.newstockService.response.ResponsePlacingResult;
import com.velverio.market.threelibs.MutualMarketWebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewStockUtils {
    private static final String TAG = "NewStockUtils";

    /**
     * Shows the apply-result dialog for one stock. The label is the name, two spaces and the code
     * from StockUtil.getStockCode in parentheses, and isSuccess picks between the success tip and
     * the plain result tip. Confirm opens the placing-result page and cancel does nothing.
     */
    public static void showApplyStockDialog(final Context mContext, boolean isSuccess, final String stockCode, final String stockName) {
        String holdStockCode = StockUtil.getStockCode(stockCode);
        LogUtils.d(stockName + holdStockCode);
        String stockInfo = stockName + "  (" + holdStockCode + ")";
        if (!TextUtils.isEmpty(stockInfo)){
            String content = isSuccess ? mContext.getString(R.string.newstock_apply_success_tips,stockInfo) : mContext.getString(R.string.newstock_apply_result_tips,stockInfo);
            LogUtils.d(content);
            // The flag key joins the user id with the full stockCode passed in, not the shortened
            // display code, so each user and stock pair gets its own entry.
            JPreferences.getInstance(mContext).setBoolean(AccountUtils.getUserId(mContext) + stockCode,true);
            DialogUtils.showPushDialog(mContext, mContext.getString(R.string.applystock_result), content,
                    mContext.getString(R.string.cancel), mContext.getString(R.string.see_detail),
                    new DialogUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            gotoPlacingResult(mContext,stockCode, stockName);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }

    /**
     * Fires one independent placing-result request per listing whose dark-pool flag is set, so one
     * call can raise several dialogs; an empty list sends nothing.
     */
    public static void setAnpanData(Context context, List<ResponseNewStockHomePage.DataBean.ListingstocksBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ResponseNewStockHomePage.DataBean.ListingstocksBean  listingstocksBean = list.get(i);
            if(listingstocksBean.isIsdarkpools()){
                getNewStockPlacingResult(context,listingstocksBean.getCode(),listingstocksBean.getName());
            }
        }
    }

    /**
     * Stores an empty map under the user's apply-count key, which drops any stored counts.
     * Afterwards getNewStockPlacingResult finds no entry for any stock and proceeds with a count
     * of 0.
     */
    public static void saveApplyStockInfo(Context context) {
        String userId = AccountUtils.getUserId(context);
        HashMap<String, Integer> snapStockInfo = new HashMap<>();
        JPreferences.getInstance(context).setHashMap(userId + "eipo_apply_success_stock", snapStockInfo);
    }


    /**
     * 检查申购状态，提示“申购结果”
     * @param context
     * @param stockCode
     * @param stockName
     */
    public static void getNewStockPlacingResult(final Context context, final String stockCode, final String stockName) {
        // The count defaults to 0 when there is no map or no entry for the stock; only an entry
        // that is present and at most 0 ends the check before any request.
        int storedCount = 0;
        try {

            String userId = AccountUtils.getUserId(context);
            HashMap<String, Integer> hashMapData = JPreferences.getInstance(context).getHashMapData(userId + "eipo_apply_success_stock", Integer.class);
            if (hashMapData != null && hashMapData.containsKey(stockCode)) {
                // Unboxes the stored Integer; a null value throws here and, like any read failure,
                // is caught below and ends the check without a request.
                storedCount = hashMapData.get(stockCode);
                if (storedCount <= 0) {
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // Copied into a final local so the anonymous callback can capture it.
        final int stockApplyCount = storedCount;
        NewStockService.getInstance().getPlacingResult(AccountUtils.getRequestSmart(context), stockCode, new BaseCallBack<ResponsePlacingResult>() {
            @Override
            public void onSuccess(ResponsePlacingResult result) {
                ResponsePlacingResult.DataBean data = result.getData();
                if (data != null) {
                    try{
                        String rate = data.getRate();
                        int avgNum;

                        // The rate must be non-empty, contain a digit and contain a slash; any
                        // other form shows no dialog.
                        if (!TextUtils.isEmpty(rate) && StringHelper.isHasDigit(rate) && rate.contains("/")){
                            String[] split = rate.split("/");

                            // Integer division of the first two parts: "1000/200" gives 5 and
                            // "3/4" gives 0. A zero divisor or a non-numeric part throws, and the
                            // catch below suppresses the dialog.
                            avgNum = Integer.valueOf(split[0]) / Integer.valueOf(split[1]);
                            // Success means the stored count reaches the quotient. Count 5 with
                            // "1000/200" gives 5 ≥ 5 and the success tip, while count 4 gives the
                            // plain result tip.
                            if (stockApplyCount >= avgNum) {
                                showApplyStockDialog(context, true, stockCode, stockName);
                            } else {
                                showApplyStockDialog(context, false, stockCode, stockName);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }

                }
            }

            // Request failures are ignored, so no dialog appears.
            @Override
            protected void onFailure(int errorCode, String errorMsg, String url) {

            }

        });
    }

    /**
     * @param context
     * @param stockCode 股票代码，可为空，用来跳转到订阅界面中具体某个股票，没有则不传或传null
     * @param endtime   订阅截止日期
     */
    public static void gotoSubscribePage(Context context, String stockCode, String endtime) {
        // Without both a stock code and an end time, opens the general subscription list with its
        // title; otherwise the end time decides between the per-stock page and an expiry toast.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(endtime)) {
            MarketActivityStartUtils.gotoLevel2PageByUrlFromNewStock(context, MarketConfig.NewStock_Subscribe_URL +
                    MarketConfig.NewStock_Subscribe_URL_Type_List, context.getString(R.string.subscribe_newstock_service));
            return;
        }
        endtime = JDate.getBackslashedDate(endtime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            // The converted end time must match yyyy-MM-dd. Otherwise parsing throws, the
            // exception is only printed, and neither a page nor a toast appears.
            date = sdf.parse(endtime);
            // Opens the per-stock page only when JDate.differentDays from now to the end date is
            // above 1, e.g. 2; a result of 1, 0 or below shows the expiry toast. The URL is the
            // base, the stock type, the code and a trailing ampersand.
            if (JDate.differentDays(new Date(), date) > 1) {
                MarketActivityStartUtils.gotoLevel2PageByUrlIsLoginFromNewStock(context, MarketConfig.NewStock_Subscribe_URL +
                        MarketConfig.NewStock_Subscribe_URL_Type_Stock + stockCode + "&");
            } else {
                JToast.toast(context, context.getString(R.string.subscribe_newstock_isexpired));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public static void gotoPlacingResult(Context context, String stockCode, String stockName) {
        // Opens the web activity on the calculator host's result path, passing code and name
        // through.
        MutualMarketWebActivity.intentMe(context, BaseConfig.Calculator_HOST + BaseConfig.Calculator_RESULT_URL,stockCode, stockName);
    }

    /**
     * 判断某一自选股是否为H5页面
     *
     * @param context
     * @param stockCode
     */
    public static boolean isGotoNewStockH5(Context context, String stockCode) {
        // Looks the code up in the shared NewStockViewUtils.newStockH5Codes map. On a hit it opens
        // the mapped ad target with "0" as the last argument and returns true, telling the caller
        // the tap is already handled; otherwise it returns false with no side effect.
        if (NewStockViewUtils.newStockH5Codes.containsKey(stockCode)) {
            ResponseAdlist.DataBean dataBean = NewStockViewUtils.newStockH5Codes.get(stockCode);
            HomeAdClickEventType.adClickToPage(context, dataBean.getResourcetype(), dataBean.getUrl(), dataBean.getTitle(), "0");
            return true;
        }
        return false;
    }


    public static void gotoNewstockSubcribe(final Context context) {
        // A non-empty cached subscribe URL goes straight to the list page; otherwise the ad list
        // is queried with type 16 to find it.
        if (!TextUtils.isEmpty(MarketConfig.NewStock_Subscribe_URL)) {
            gotoSubscribePage(context, null, null);
        } else {

            HomeService.getInstance().queryAdvertisementLis(BaseApplication.baseContext, AccountUtils.getRequestSmart(context),16, "", AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {
                @Override
                public void onFinish(ResponseAdlist response) {
                    if (response != null) {
                        // Replaces the shared banner list in NewStockViewUtils.AdData with the
                        // fresh response data.
                        NewStockViewUtils.AdData = response.getData();
                        if (NewStockViewUtils.AdData != null && !NewStockViewUtils.AdData.isEmpty()) {
                            for (int i = 0; i < NewStockViewUtils.AdData.size(); i++) {
                                // Each "newstock" entry writes its URL and resource URL into
                                // MarketConfig and opens the list page. Two such entries open it
                                // twice and leave the last entry's values cached, while none opens
                                // nothing.
                                if (TextUtils.equals(NewStockViewUtils.AdData.get(i).getResourcetype(), "newstock")) {
                                    MarketConfig.NewStock_Subscribe_URL = NewStockViewUtils.AdData.get(i).getUrl();
                                    MarketConfig.NewStock_Subscribe_AD_URL = NewStockViewUtils.AdData.get(i).getResourceurl();
                                    gotoSubscribePage(context, null, null);
                                }
                            }

                        }

                    }
                }

                // Query failures are ignored and nothing opens.
                @Override
                public void onFailure(String errMsg) {

                }
            });


        }
    }

    @SuppressLint("CheckResult")
    public static void getGuessChangeGoTokenAndData(final Context context, final NewStockHomeInfo.DataBean dataBean) {
        // apType 3 goes straight to the result activity without fetching a token. Any other value
        // first needs a JWT and then continues in judgeWhere2GuessChangeGo, while a token failure
        // only toasts its message. This start sets no FLAG_ACTIVITY_NEW_TASK, unlike the later
        // steps, so the context must be able to start activities without it.
        if (dataBean.apType == 3){
            Intent intent = new Intent();
            intent.setClass(context, GuessChangeResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NewStockData",dataBean);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else{
            GuessChangeLogic guessChangeLogic = new GuessChangeLogic(context);
            guessChangeLogic.setGuessChangeTokenView(new GuessChangeTokenView() {
                @Override
                public void onGuessTokenGeted(String token) {
                    judgeWhere2GuessChangeGo(context, dataBean);
                }

                @Override
                public void onGuessTokenGetedFail(String msg) {
                    JToast.toast(context, msg);
                }
            });
            // The listener is set before getJWT so its result has a receiver.
            guessChangeLogic.getJWT();
        }
    }

    /**
     * 为猜涨跌第一页准备数据
     * @param context
     * @param mNewStockData
     */
    @SuppressLint("CheckResult")
    public static void judgeWhere2GuessChangeGo(final Context context, final NewStockHomeInfo.DataBean mNewStockData) {
        // A non-null rank entry sends the stock on to checkStockState. A null one sets guessType 2
        // and opens the index activity in a new task, and lookup failures only toast.
        GuessChangeLogic logic = new GuessChangeLogic(context);
        logic.setGuessChangeResultView(new GuessChangeResultAbstractUserInfoView() {
            @Override
            public void onGetUserRankInfo(UserRankInfo userRankInfo) {
                if (userRankInfo != null) {
                    checkStockState(context,mNewStockData);
                } else {
                    mNewStockData.guessType = 2;
                    Intent intent = new Intent();
                    intent.setClass(context, GuessChangeIndexActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewStockData",mNewStockData);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onGetUserRankInfoFail(String s) {
                JToast.toast(context, s);
            }
        });

        // The rank query is keyed by the current user id and the stock code.
        logic.getUserRankInfo(AccountUtils.getUserId(context),mNewStockData.getCode());
    }

    /**
     * 介入猜涨跌流程，检查股票状态
     */
    public static void checkStockState(final Context context, final NewStockHomeInfo.DataBean mNewStockData) {
        GuessChangeLogic logic = new GuessChangeLogic(context);
        logic.setGuessChangeCheckStockStateView(new GuessChangeCheckStockStateView() {
            @Override
            public void onCheckStockStateSuccess(int status) {
                // Status 3 sets guessType 2 and apType 3 and opens the result activity. Every
                // other status sets guessType 1 and opens the scattergram, mapping 0 to apType 1
                // and 1 to apType 2, while any other value keeps the existing apType. These writes
                // also change the caller's DataBean object.
                if (status == 3) {
                    mNewStockData.guessType = 2;
                    mNewStockData.apType = 3;
                    Intent intent = new Intent();
                    intent.setClass(context, GuessChangeResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewStockData",mNewStockData);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    if (status == 0) {
                        mNewStockData.apType = 1;
                    } else if (status == 1) {
                        mNewStockData.apType = 2;
                    }
                    mNewStockData.guessType = 1;
                    Intent intent = new Intent();
                    intent.setClass(context, GuessChangeScattergramActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewStockData",mNewStockData);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCheckStockStateFail(String msg) {
                // A failed check still opens the scattergram with guessType 1 and apType
                // unchanged, then logs the message.
                mNewStockData.guessType = 1;
                Intent intent = new Intent();
                intent.setClass(context, GuessChangeScattergramActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewStockData",mNewStockData);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.e(TAG, msg);
            }
        });
        logic.checkStockState(mNewStockData.getCode());
    }
}
