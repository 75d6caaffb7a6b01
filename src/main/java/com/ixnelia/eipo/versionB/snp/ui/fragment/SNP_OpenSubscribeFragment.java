/*
 * Shows a pull-to-refresh list of Hong Kong IPOs whose subscription falls in the last 30 days, and
 * opens a detail screen when a row is tapped. Loads start on resume, on requestData and on pull;
 * each runs the IPO query in an AsyncTask, then fills in stock names and offer prices before
 * handing the rows to the broker-specific adapter. Names and prices come from a map that is
 * fetched once through a listener and then reused from SNP_DataGlobal, which also receives the
 * last finished list. The field newStockMain holds the latest usable response, and both the
 * AsyncTask and the listener read it.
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
import android.widget.AdapterView;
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
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.snp.adapters.SNP_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.snp.service.SNP_DataGlobal;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.ixnelia.eipo.versionB.snp.utils.SNP_OpenSubscribeAdapterFactory;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.snp.SNP_IPOList;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description:首页-开放认购列表</p>
 */
public class SNP_OpenSubscribeFragment extends SNP_BaseFragment {

    /**
     * Log tag for every lifecycle and load message below.
     */
    private static String TAG = "SNP_OpenSubscribeFragment";

    private PullToRefreshListView mPullToRefreshListViewOS;
    private SNP_OpenSubscribeViewAdapter mAdapterOS;

    /**
     * Shared data service instance; initData fetches it again only if this is still null.
     */
    private SNP_EipoDataService mDataService = SNP_EipoDataService.getInstance();
    /**
     * Latest response whose result was non-null; set in onPostExecute before any use, then read by
     * the listener and by fillStockNameAndPriceOpenSub.
     */
    private SNP_IPOList newStockMain;
    /**
     * Callback for the name-and-price map, built in setListener; used only when the global map is
     * still empty.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    /**
     * Date format for both ends of the request window.
     */
    public  String  pattern="yyyy/MM/dd";
    /**
     * Both bounds are written by setRequestTime on a background thread just before each IPO query.
     */
    public  String  startTime;
    public  String  endTime;

    public SNP_OpenSubscribeFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView");
        // Must be stored before getLayoutView, which inflates through this field.
        mLayoutInflater = inflater;
        View layoutView = getLayoutView();
        // initView must run before setListener, since the listeners are attached to the list view
        // it looks up.
        initView(layoutView);
        initData();
        setListener();
        return layoutView;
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
        // Reloads every time the fragment comes back to the foreground, not only the first time.
        execOpenSubscribe();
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
        execOpenSubscribe();
    }

    //获取对应布局文件 方便扩展
    private View getLayoutView() {
        // Broker key lowercased plus a fixed suffix; for example, key "ABC" looks for layout
        // "abc_eipo_open_subscribe_list".
        String resName = (EipoConfig.currentBrokerKey).toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(mContext, resName, "layout")){
            return mLayoutInflater.inflate(ResHelper.getRes(mContext, resName, "layout"), null);
        }else {
            // Falls back to the default layout, so either layout must contain
            // lv_eipo_new_stock_list for initView.
            return mLayoutInflater.inflate(R.layout.snp_eipo_open_subscribe_list, null);
        }
    }

    private void initView(View rootView) {
        mPullToRefreshListViewOS = (PullToRefreshListView) rootView.findViewById(R.id.lv_eipo_new_stock_list);
        // The factory picks the adapter type from the same broker key used to choose the layout.
        mAdapterOS = SNP_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, mContext, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.jyb_base_color_e5e5)));
    }

    private void initData() {
        if (mDataService == null)
            mDataService = SNP_EipoDataService.getInstance();
    }

    private void setListener() {
        mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execOpenSubscribe();
            }
        });

        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With empty tips enabled, an empty list shows a placeholder row, and tapping it
                // does nothing.
                if (SNP_OpenSubscribeFragment.this.isNeedEmptyOsTips) {
                    if (mAdapterOS.isDatasEmpty())
                        return;
                }

                // The click position is shifted down by one before reading the adapter, so
                // position 1 reads adapter row 0.
                SNP_IPOListRow row = (SNP_IPOListRow) mAdapterOS.getItem(i- 1);

                String stockName;
                // The display name prefers the cached name-and-price map and falls back to the
                // row's own name. For code "700" named "X" with no map entry, this gives
                // "X(700.HK)".
                if (SNP_DataGlobal.jybNewStockInfos == null ||
                        SNP_DataGlobal.jybNewStockInfos.size() == 0 ||
                        null == SNP_DataGlobal.jybNewStockInfos.get(row.stock_code)){
                    stockName = row.stock_name + "(" + row.stock_code + ".HK)";
                }else {
                    stockName = SNP_DataGlobal.jybNewStockInfos.get(row.stock_code).stockName + "(" + row.stock_code + ".HK)";
                }

                // For the "evg" broker, the code is zero-padded before adding the "E" prefix;
                // other brokers send the raw code.
                if(TextUtils.equals("evg", AccountUtils.getBrokerKey())){
                    EipoRouteUtils.startNewStockDetailsActivity(mContext, "E" + StockCodeUtil.fillStockCodeByZero(row.stock_code), stockName);
                }else{
                    EipoRouteUtils.startNewStockDetailsActivity(mContext, "E" + row.stock_code, stockName);
                }
            }
        });

        JybStockInfoOpenSubListenr=new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
                // Stops the refresh spinner on every status, including failures.
                mPullToRefreshListViewOS.onRefreshComplete();
                if (status == 1) {
                    // On success, the map is cached globally so later loads skip this request and
                    // fill names and prices directly.
                    SNP_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                    fillStockNameAndPriceOpenSub(jybNewStockInfos);

                    SNP_DataGlobal.newStockMain = newStockMain;
                }
                //填充数据到Adapter中刷新
                if (SNP_OpenSubscribeFragment.this.isNeedEmptyOsTips) {
                    if (newStockMain.rowList.size() > 0) {
                        mAdapterOS.setData(newStockMain.rowList);
                    } else {
                        mAdapterOS.setDataEmpty();
                    }
                } else {
                    mAdapterOS.setData(newStockMain.rowList);
                }
            }
        };
    }

    //请求数据
    @SuppressLint("StaticFieldLeak")
    private void execOpenSubscribe() {
        // The thread pool executor lets several loads run at once. Each call to this method starts
        // a new task, and each task stores its non-null result in newStockMain on the main thread.
        new AsyncTask<Void, Void, SNP_IPOList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected SNP_IPOList doInBackground(Void... voids) {
              // Recomputes the 30-day window on each load, so a long-lived fragment always asks
              // for dates relative to now.
              setRequestTime();
              SNP_IPOList newStockMain =  mDataService.getIpoListInfo("HKG",startTime,endTime);

                //请求数据
                if (newStockMain != null && newStockMain.rowList != null) {
                    List<String> stockCodes = newStockMain.getStockCodeList();
                    // Asks for stock names only when SNP_DataGlobal reports that the cached set
                    // needs updating for these codes.
                    if (SNP_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodes)){
                        SNP_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName((ArrayList<String>) stockCodes, mContext);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(SNP_IPOList list) {
                super.onPostExecute(list);
                //请求结果处理
                if (list == null || list.result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                }
                // Stored before branching, since both the listener and
                // fillStockNameAndPriceOpenSub read this field instead of the parameter.
                newStockMain = list;
                if (list.result.equals("1")) {
                    // An empty cached map means the names and prices are not fetched yet. The
                    // listener then finishes the refresh and fills the adapter, so nothing is
                    // shown here in that branch.
                    if (SNP_DataGlobal.jybNewStockInfos.size() == 0) {
                       EipoCommDataService.getInstance().getNewStockHomePage(mContext,JybStockInfoOpenSubListenr);

                    } else {
                        SNP_OpenSubscribeFragment.this.mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(SNP_DataGlobal.jybNewStockInfos);

                        SNP_DataGlobal.newStockMain = newStockMain;
                        //填充数据到Adapter中刷新
                        if (isNeedEmptyOsTips) {
                            if (newStockMain.rowList.size() > 0) {
                                mAdapterOS.setData(newStockMain.rowList);
                            } else {
                                mAdapterOS.setDataEmpty();
                            }
                        } else {
                            mAdapterOS.setData(newStockMain.rowList);
                        }
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    // The error toast appears only while the first tab of the slide view is
                    // selected.
                    if (slideTabCallBack.getSlideTabCurrentItem() == 0)
                        Toast.makeText(mContext, list.errMsg, Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Changes the rows of newStockMain in place. For each row, the map's name wins, then the
     * new-stock name pool, and otherwise the row keeps its own name. An empty offer price is then
     * filled from the map.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        for (SNP_IPOListRow row : newStockMain.rowList) {
            EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos.get(row.stock_code);
            if (jybNewStockInfo != null) {
                row.stock_name = jybNewStockInfo.stockName;
            } else {
                // 若集合里为null，则直接从新股池中拿
                if (SNP_DataGlobal.jybStockNameInfosNewStock.get(row.stock_code) != null &&
                        !SNP_DataGlobal.jybStockNameInfosNewStock.get(row.stock_code).getName().equals(getString(R.string.snp_eipo_unknow_stock))) {
                    row.stock_name = SNP_DataGlobal.jybStockNameInfosNewStock.get(row.stock_code).getName();
                }
            }

            // Only empty or missing prices are replaced; a price sent by the server is kept.
            if (row.offer_price == null || row.offer_price.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo2;
                // Unlike the name lookup above, the price lookup for the "evg" broker uses the
                // zero-padded code as the map key.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    jybNewStockInfo2 = jybNewStockInfos.get(StockCodeUtil.fillStockCodeByZero(row.stock_code));
                } else {
                    jybNewStockInfo2 = jybNewStockInfos.get(row.stock_code);
                }
                if (jybNewStockInfo2 != null) {
                    row.offer_price = jybNewStockInfo2.stockPrice;
                }
            }

        }
    }
    private void setRequestTime(){

        //结束时间往前推30天
        Calendar  calendar =  Calendar.getInstance();
        // Calendar.add moves back across month and year boundaries, so the start date is always
        // exactly 30 days before the end.
        calendar.add(Calendar.DATE,-30);

        // The end of the window is the current moment, formatted only to the day with the pattern.
        Calendar  calendarEnd =  Calendar.getInstance();
        startTime= DateHelper.getFormatDateTime(calendar,pattern);
        endTime= DateHelper.getFormatDateTime(calendarEnd,pattern);
    }
}
