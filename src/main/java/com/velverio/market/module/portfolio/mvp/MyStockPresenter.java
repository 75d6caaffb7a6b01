/*
 * Presenter for the user's own stock list, built on Mosby's MVP base. Delete and pin-to-top both
 * send a modify request through the PortfolioLogic singleton, and each reports success or failure
 * to the view. Pin-to-top also reorders the singleton's local beans list. The market-status
 * request caches time and per-market states on that same singleton. The AIH request runs on an IO
 * thread, sends only the codes that ReportBase.isHK accepts, and stores the returned codes in
 * JPreferences instead of passing them to the view. Every view update goes through ifViewAttached,
 * so results that arrive after the view detaches are dropped.
 */
package com.velverio.market.module.portfolio.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.mvp.MyBaseMvpPresenter;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseMarketOpenStatus;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseAIH;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe : 我的自选股 P层
 */
public class MyStockPresenter extends MyBaseMvpPresenter<MyStockContact.View> implements MyStockContact.Presenter {



    /**
     * 删除自选股自选股。
     *
     * @param mStockInList 确认是删除哪一个
     */
    @Override
    public void deleteMyStockItem(final Context context, final StockInList mStockInList) {
        //确认是否删除
        DialogUtils.showTwoSelectDialog(context, context.getResources().getString(R.string.que_ren_shan_chu) + mStockInList.m_name + "?", new DialogUtils.OnConfirmDialogListener() {

            // Runs only after the user confirms the dialog; cancelling sends no request.
            @Override
            public void confirm() {
                final PortfolioLogic mLogic = PortfolioLogic.getInstance(context);
                // Sends operation "d" with this one stock's code and empty lists. Unlike
                // pin-to-top, the local beans list is not changed here.
                mLogic.modifyMyStocksPost("d", new ArrayList<String>(), mStockInList.m_code, new ArrayList<String>(), new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // The callback is asynchronous, so ifViewAttached skips the update if the
                        // screen has already detached.
                        ifViewAttached(new ViewAction<MyStockContact.View>() {
                            @Override
                            public void run(@NonNull MyStockContact.View view) {
                                view.showDeleteMyStockItemState(true);
                            }
                        });
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        ifViewAttached(new ViewAction<MyStockContact.View>() {
                            @Override
                            public void run(@NonNull MyStockContact.View view) {
                                view.showDeleteMyStockItemState(false);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 置顶自选股
     *
     * @param context
     * @param mStockInList
     */
    @Override
    public void upTopMyStockItem(final Context context, final StockInList mStockInList) {
        //组装参数，并且将置顶的股票放在第一个。
        final PortfolioLogic mLogic = PortfolioLogic.getInstance(context);
        // Collects every code from the singleton's beans in their current order, to send as the
        // complete new ordering.
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < mLogic.beans.size(); i++) {
            list1.add(mLogic.beans.get(i).m_code);
        }
        // Removes the first matching code and reinserts it at index 0. For example, [A, B, C] with
        // C pinned becomes [C, A, B]. A code not found is simply added at the front.
        list1.remove(mStockInList.m_code);
        list1.add(0, mStockInList.m_code);
        // Operation "c" sends the full reordered list, with an empty single code.
        mLogic.modifyMyStocksPost("c", new ArrayList<String>(), "", list1, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                try {
                    // The local list is reordered only after the server confirms, so a failed
                    // request leaves it unchanged.
                    mLogic.beans.remove(mStockInList);
                    mLogic.beans.add(0, mStockInList);
                    ifViewAttached(new ViewAction<MyStockContact.View>() {
                        @Override
                        public void run(@NonNull MyStockContact.View view) {
                            view.showUpTopMyStockItemState(true);
                        }
                    });
                } catch (Exception e) {
                    // If reordering throws, the exception is printed and the view gets no callback
                    // at all.
                    e.printStackTrace();
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                ifViewAttached(new ViewAction<MyStockContact.View>() {
                    @Override
                    public void run(@NonNull MyStockContact.View view) {
                        view.showUpTopMyStockItemState(false);
                    }
                });
            }
        });
    }

    //网络请求获得市场开盘数据
    @Override
    public void getMarketOpenState() {
        // Both success and failure end with showMarketStateTime, so the view always receives a
        // time string, possibly empty.
        MarketService.getInstance().getMarketOpenStatus(AccountUtils.getRequestSmart(BaseApplication.baseContext), new BaseCallBack<ResponseMarketOpenStatus>() {
            @Override
            public void onSuccess(ResponseMarketOpenStatus result) {
                // Stays empty when the result or its data is null, and the view is still called
                // with "".
                String time = "";
                if (result != null) {
                    PortfolioLogic instance = PortfolioLogic.getInstance(BaseApplication.baseContext);
                    ResponseMarketOpenStatus.DataBean data = result.getData();
                    if (data != null) {
                        // Cached on the PortfolioLogic singleton so other code can read the latest
                        // time and market states.
                        instance.marketOpenStatusTime = data.time;
                        time  = data.time;
                        ResponseMarketOpenStatus.DataBean.MktStaBean mkt_sta = data.mkt_sta;
                        // When mkt_sta is absent, the previously stored states are kept rather
                        // than cleared.
                        if (mkt_sta != null) {
                            instance.states.A = mkt_sta.A;
                            instance.states.B = mkt_sta.B;
                            instance.states.C = mkt_sta.C;
                            instance.states.E = mkt_sta.E;
                            instance.states.EQ = mkt_sta.EQ;
                            instance.states.N = mkt_sta.N;
                            instance.states.X = mkt_sta.X;
                        }
                    }
                }
                // The anonymous ViewAction below needs a final copy of the time.
                final String finalTime = time;
                ifViewAttached(new ViewAction<MyStockContact.View>() {
                    @Override
                    public void run(@NonNull MyStockContact.View view) {
                        view.showMarketStateTime(finalTime);
                    }
                });
            }

            @Override
            protected void onFailure(int errorCode, String resultDesc, String responseString) {
                ifViewAttached(new ViewAction<MyStockContact.View>() {
                    @Override
                    public void run(@NonNull MyStockContact.View view) {
                        view.showMarketStateTime("");
                    }
                });
            }
        });
    }

    @Override
    public void getAIHFlagData(final ArrayList<String> myStocks) {
        // When the AIH feature is off, nothing is requested.
        if (!VersionBConfig.isShowAIH()) return;
        // The work runs on the IO scheduler. The observable emits no items and only completes, so
        // subscribe() needs no observer.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                // A null or empty list sends no request.
                if (myStocks != null && !myStocks.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < myStocks.size(); i++) {
                        String stockCode = myStocks.get(i);
                        // Joins only accepted codes with commas. From [X, Y, Z] where X and Z
                        // pass, the result is "X,Z". If none pass, the request is still sent with
                        // an empty string.
                        if (ReportBase.isHK(stockCode)) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(stockCode);
                        }
                    }
                    getAihTagBuMyStock(stringBuilder.toString());
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Static, so it can run without a presenter or view. Its only output is the map saved to
     * JPreferences.
     */
    public static void getAihTagBuMyStock(String myStocks) {
        MarketService.getInstance().getAIHPushMessage(AccountUtils.getRequestSmart(BaseApplication.baseContext), myStocks, new BaseCallBack<ResponseAIH>() {
            @Override
            public void onSuccess(final ResponseAIH response) {
                // The response is processed on the IxneLiaCacheManage executor, not on the
                // callback thread.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        ResponseAIH.DataBean data = response.getData();
                        // An absent or empty list returns before anything is saved, so earlier
                        // stored flags stay in place.
                        if (data == null || data.getList() == null || data.getList().size() <= 0)
                            return;
                        // Each returned code maps to true. Duplicate codes collapse into one
                        // entry, and null entries are skipped.
                        HashMap<String, Boolean> map = new HashMap<>();
                        List<ResponseAIH.DataBean.ListBean> dataList = data.getList();
                        if (dataList == null || dataList.size() <= 0) return;
                        for (int i = 0; i < dataList.size(); i++) {
                            ResponseAIH.DataBean.ListBean listBean = dataList.get(i);
                            if (listBean != null)
                                map.put(listBean.getCode(), true);
                        }
                        JPreferences.getInstance(BaseApplication.baseContext).saveNewestAIHHashMapSP(BaseApplication.baseContext, map);
                    }
                };
                IxneLiaCacheManage.getInstance().execute(task);
            }

            @Override
            protected void onFailure(int statusCode, String resultDesc, String responseString) {
                // A failure is only logged, and the stored flags are left as they were.
                Log.e("ResponseAIH", resultDesc);
            }
        });
    }




    /**
     * Required by the base presenter; no setup is needed here.
     */
    @Override
    public void start() {

    }
}
