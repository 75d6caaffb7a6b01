/*
 * Shows the user's IPO subscription list in a pull-to-refresh list. It reloads on resume, on
 * requestData, on pull and after a cancel finishes. Each reload runs execMySubscribe: a background
 * task fetches the applications for the SNP_DateUtil date range and refreshes cached stock names
 * when needed. The main thread then keeps the result, fills missing names from the new-stock map
 * in SNP_DataGlobal, and hands the rows to the adapter. If that map is empty, it is fetched first
 * and JybStockInfoMySubListenr finishes the update.
 */
package com.ixnelia.eipo.versionB.snp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockCodeUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.snp.adapters.SNP_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.snp.service.SNP_DataGlobal;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.ixnelia.eipo.versionB.snp.utils.SNP_DateUtil;
import com.ixnelia.eipo.versionB.snp.utils.SNP_MySubscribeAdapterFactory;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApply;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApplyRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNP_MySubscribeFragment extends SNP_BaseFragment {

    private static String TAG = "SNP_MySubscribeFragment";

    private PullToRefreshListView mPullToRefreshListViewMS;
    private SNP_MySubscribeViewAdapter mAdapterMS;
    /**
     * Latest non-null response. It is written only in onPostExecute on the main thread and read by
     * fillStockNameMySub and the new-stock listener.
     */
    private SNP_IPOMyApply mySubscribeStockMain;
    /**
     * Built in setListener; it finishes a refresh that had to fetch new-stock info first.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;

    @Override
    public void onAttach(Context context) {
        LogUtil.e(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView");
        // Stored first because getLayoutView and initView inflate with it. initView must also run
        // before setListener, which uses the list view and adapter it creates.
        mLayoutInflater = inflater;
        View view = getLayoutView();
        initView(view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtil.e(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        // Reloads on every resume. onCreateView starts no fetch, so the first load also comes from
        // here.
        execMySubscribe();
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.e(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtil.e(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.e(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void requestData() {
        LogUtil.e(TAG, "requestData");
        super.requestData();
        // Host-driven reload; it runs the same task as resume and pull-to-refresh.
        execMySubscribe();
    }

    private View getLayoutView() {
        // The layout is picked per broker: key "ABC" looks for abc_eipo_my_subscribe_list and
        // falls back to the default layout when that resource is missing.
        String layoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        return ResHelper.isResExist(mContext, layoutName, "layout")
                ? mLayoutInflater.inflate(ResHelper.getRes(mContext, layoutName, "layout"), null)
                : mLayoutInflater.inflate(R.layout.snp_eipo_my_subscribe_list, null);
    }

    private void initView(View view) {
        mPullToRefreshListViewMS = (PullToRefreshListView) view.findViewById(R.id.lv_eipo_my_subscribe);
        // The factory picks the adapter per broker key, and this one instance receives the rows on
        // every reload.
        mAdapterMS = SNP_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, mContext, mLayoutInflater);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.jyb_base_color_e5e5)));
        setSlideTabCallBack(slideTabCallBack);
    }

    private void initData() {
        // The base constructor normally sets this already; it is fetched again only if still null.
        if(mDataService == null){
            mDataService = SNP_EipoDataService.getInstance();
        }
    }

    private void setListener() {
        // When the adapter reports that a cancel has finished, the whole list is reloaded so the
        // row's new state shows.
        SNP_MySubscribeViewAdapter.CancelListener cancelListener = new SNP_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execMySubscribe();
            }
        });

        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int resultCode, HashMap<String, EipoJYBNewStockInfo> ipoStocksInfos) {
                // Ends the refresh spinner whatever the result code.
                mPullToRefreshListViewMS.onRefreshComplete();
                // Only code 1 caches the map globally and fills names. Any other code still shows
                // the stored response, with missing names left as they are.
                if(resultCode == 1){
                    SNP_DataGlobal.jybNewStockInfos = ipoStocksInfos;
                    fillStockNameMySub(ipoStocksInfos);
                    SNP_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                // Reads the field that onPostExecute set just before this fetch began.
                mAdapterMS.setData(mySubscribeStockMain.ipoMyApplyRowList);
                mAdapterMS.notifyDataSetChanged();
            }
        };

        mAdapterMS.setCancelListener(cancelListener);
    }

    /**
     * 获取我的申购列表
     */
    @SuppressLint("StaticFieldLeak")
    private void execMySubscribe() {
        // Each call starts a new task. Each one stores its non-null result in mySubscribeStockMain
        // on the main thread, so the task that finishes last decides what is shown.
        AsyncTask<Void, Void, SNP_IPOMyApply> asyncTask = new AsyncTask<Void, Void, SNP_IPOMyApply>() {

            // No setup is needed before the background work; the spinner is driven by the pull
            // gesture.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected SNP_IPOMyApply doInBackground(Void... params) {
                // -- 获取申购起止时间 -- //
                String[] beginEnd = SNP_DateUtil.getMySubscribeTime();
                // Kept in a local here; onPostExecute stores it in the field, where
                // fillStockNameMySub and the listener read it.
                SNP_IPOMyApply mySubscribeStockMain = mDataService.getMyIpoListInfo(beginEnd[0], beginEnd[1]);
                // The name lookup runs off the main thread and only when
                // SNP_DataGlobal.isStockNameInfosMySubscribeNeedUpdate says so for these codes.
                // Its result is the fallback source used by fillStockNameMySub.
                if (mySubscribeStockMain != null && mySubscribeStockMain.ipoMyApplyRowList != null) {
                    List<String> listString = mySubscribeStockMain.getStockCodeList();
                    if (SNP_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(listString)) {
                        SNP_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName((ArrayList<String>) listString, mContext);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(SNP_IPOMyApply result) {
                super.onPostExecute(result);
                // -- 没有结果直接返回 -- //
                if (result == null) {
                    // A null result leaves the field and the shown rows as they were; only the
                    // spinner is stopped.
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                // Stored before the branch, so the listener and fillStockNameMySub read this
                // response. An error response is stored here too.
                mySubscribeStockMain = result;
                // -- 请求成功，处理数据 -- //
                if ("1".equals(result.result)) {
                    if (SNP_DataGlobal.jybNewStockInfos.size() == 0) {
                        // 新股信息获取后由JybStockInfoMySubListenr回调填充股票名称并刷新列表
                        EipoCommDataService.getInstance().getNewStockHomePage(mContext, JybStockInfoMySubListenr);
                    } else {
                        // A cached map is used at once without another network call, and the list
                        // is updated in the same step.
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(SNP_DataGlobal.jybNewStockInfos);
                        // Publishes the name-filled response to the other readers of
                        // SNP_DataGlobal.
                        SNP_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.ipoMyApplyRowList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // -- 当前Tab为1时才显示错误信息 -- //
                    if (slideTabCallBack.getSlideTabCurrentItem() == 1) {
                        Toast.makeText(mContext, result.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // -- 执行异步任务 -- //
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 我的申购填充股票名称
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> ipoStocksInfos) {
        // Changes rows in place, and only rows whose stock_name is null or empty. A name comes
        // first from ipoStocksInfos. If the code is absent there, it comes from
        // SNP_DataGlobal.jybStockNameInfosMySubscribe. If both miss, the row stays unnamed.
        for (SNP_IPOMyApplyRow element : mySubscribeStockMain.ipoMyApplyRowList) {
            if (element.stock_name == null || element.stock_name.equals("")) {
                EipoJYBNewStockInfo currentIpoStocksInfo = null;
                // For broker key "evg" every lookup uses the code as returned by
                // StockCodeUtil.fillStockCodeByZero; other brokers look up stock_code unchanged.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    currentIpoStocksInfo = ipoStocksInfos.get(StockCodeUtil.fillStockCodeByZero(element.stock_code));
                } else {
                    currentIpoStocksInfo = ipoStocksInfos.get(element.stock_code);
                }
                if (currentIpoStocksInfo != null) {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        // Repeats the lookup just made, so the key form must match the branch
                        // above.
                        element.stock_name = ipoStocksInfos.get(StockCodeUtil.fillStockCodeByZero(element.stock_code)).stockName;
                    } else {
                        element.stock_name = ipoStocksInfos.get(element.stock_code).stockName;
                    }
                } else {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        String stockCode = StockCodeUtil.fillStockCodeByZero(element.stock_code);
                        // The fallback map is keyed the same way, so the "evg" case again uses the
                        // converted code.
                        if (SNP_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode) != null) {
                            element.stock_name = SNP_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode).getName();
                        }
                    } else {
                        if (SNP_DataGlobal.jybStockNameInfosMySubscribe.get(element.stock_code) != null) {
                            element.stock_name = SNP_DataGlobal.jybStockNameInfosMySubscribe.get(element.stock_code).getName();
                        }
                    }
                }
            }
        }
    }
}
