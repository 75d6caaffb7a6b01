/*
 * Shows two pages of new-stock subscription lists in a ViewPager: the open-subscription list at
 * index 0 and the user's own subscriptions at index 1, each a pull-to-refresh list with a
 * broker-specific layout and adapter. onCreate builds the views, then initData either reloads both
 * lists through AFE_EipoDataService on AsyncTasks or shows the results already held in
 * AFE_DataGlobal. Each load fetches its list in the background and refreshes the cached stock
 * names when codes are missing. Back on the main thread it fills names from the cached jyb map,
 * or, when that map is empty, requests the map first and finishes in a JybNewStockInterface
 * listener. The pages share the jyb cache and the isOpenSubRequesting flag, which holds the
 * my-subscription load back until the open-subscription list request has returned.
 */
package com.ixnelia.eipo.versionB.ecg.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.utils.AccountUtils;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.adapters.AFE_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.adapters.AFE_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.service.AFE_DataGlobal;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoBaseActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.afe.utils.AFE_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.afe.utils.AFE_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockMain;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新股申购 首页 公开认购 (我的申购 列表 展示列表以及处理用户点击事件，展示公开认购或者我的申购数据)
 */
public class ECG_EipoMainActivity extends AFE_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "ECG_EipoMainActivity";

    private ViewPager vp;
    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;
    private EipoTabIndicatorUtil mTabIndicator;
    /**
     * Callbacks built in setListeners and passed to getNewStockHomePage only when
     * AFE_DataGlobal.jybNewStockInfos is empty; each one ends its own page's refresh and fills
     * that page's list.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;

    private ArrayList<View> mViewPageMainViews;
    private ViewPagerAdapter mViewPagerAdpter;
    /**
     * Last non-null open-subscription result, stored in onPostExecute before any jyb fill, because
     * fillStockNameAndPriceOpenSub and the open-subscription listener read this field rather than
     * the task result.
     */
    private AFE_NewStockMain newStockMain;
    /**
     * Last non-null my-subscription result; fillStockNameMySub and the my-subscription listener
     * read it, the same way newStockMain is used.
     */
    private AFE_MySubscribeStockMain mySubscribeStockMain;
    private AFE_OpenSubscribeViewAdapter mAdapterOS;
    private AFE_MySubscribeViewAdapter mAdapterMS;
    private PullToRefreshListView mPullToRefreshListViewMS;
    private PullToRefreshListView mPullToRefreshListViewOS;
    private boolean isBuy;
    private LayoutInflater mLayoutInflater;
    private View mOpenSubscribeContainer, mMySubscribeContainer;// 公开认购，我的申购列表
    private TextView mTvStatusBar;
    private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();
    /**
     * Volatile because the waiting thread started in initData reads it while onPreExecute and
     * onPostExecute write it on the main thread.
     */
    private volatile boolean isOpenSubRequesting = false;
    /**
     * Page index last reported by onPageSelected; onPageScrolled uses it instead of its own
     * position argument to choose which tab's offset to move from.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afe_eipo_activity_main);
        // initView must run before initData: every data path ends in mAdapterOS, mAdapterMS or the
        // list views, and initList creates them.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***
     * 视图初始化
     */
    private void initView() {
        setStatusBarDrawable();
        // 设置标题
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "ecg")) {
            tvTitle.setText(getString(R.string.ecg_eipo_newstock_apply));
        } else {
            tvTitle.setText(getString(R.string.eipo_newstock_apply));
        }

        // 赋值
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);

        // Kept in a field because initList inflates both page layouts with it and passes it to
        // both adapter factories.
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Order matters: initList creates the two page containers that setViewPagerAdapter adds to
        // the pager, and the list views that setListeners attaches click handlers to.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);

        /**
         * 我的申购item点击事件
         */
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        /***Item点击事件监听*/
        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row before the adapter's items, so a
                // click on position 1 maps to adapter item 0.
                AFE_NewStockInfo newStockInfo = (AFE_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockName;
                // The name from the cached jyb map wins when it has this code; otherwise the
                // list's own name is used. With code 01234 and no cached entry, the title becomes
                // the list name followed by "(01234.HK)".
                if (AFE_DataGlobal.jybNewStockInfos == null || AFE_DataGlobal.jybNewStockInfos.size() == 0
                        || AFE_DataGlobal.jybNewStockInfos.get(newStockInfo.stockCode) == null) {
                    stockName = newStockInfo.stockName + "(" + newStockInfo.stockCode + ".HK)";
                } else {
                    stockName = AFE_DataGlobal.jybNewStockInfos.get(newStockInfo.stockCode).stockName + "(" + newStockInfo.stockCode + ".HK)";
                }
                // The detail screen gets the stock code with an "E" prefix together with the built
                // display name.
                EipoRouteUtils.startNewStockDetailsActivity(context, "E" + newStockInfo.stockCode, stockName);
            }
        });

        // Ends the refresh whatever the result. Only result 1 stores the map, fills names and
        // prices and publishes newStockMain globally, but the adapter is given the list in either
        // case.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybInfoMap) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (result == 1) {
                    AFE_DataGlobal.jybNewStockInfos = jybInfoMap;
                    fillStockNameAndPriceOpenSub(jybInfoMap);
                    AFE_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };
        // Same flow as the open-subscription listener, but it fills names only and publishes
        // mySubscribeStockMain.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> jybInfoMap) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (result == 1) {
                    AFE_DataGlobal.jybNewStockInfos = jybInfoMap;
                    fillStockNameMySub(jybInfoMap);
                    AFE_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * 设置界面的布局
     */
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the spacer view is sized to the status bar height so
        // content starts below it; otherwise the spacer is removed from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * 公开认购，我的申购的ViewPager适配器
     */
    private void setViewPagerAdapter() {
        // Page order is fixed: index 0 is open subscription and index 1 is my subscription.
        // onClick, onPageSelected and the error toasts in both loads rely on these indices.
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);// 横线
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);

        // 利用view树，给指示器设置offset
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                // Runs only after the indicator has been posted to its view tree, so the offsets
                // measured from the tab and the indicator reflect laid-out sizes. The page
                // listener is attached here too, so page changes before this point do not move the
                // indicator.
                mTabIndicator = new EipoTabIndicatorUtil(ECG_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // positionOffset comes from the live scroll, while the base offset comes
                        // from the tab of the last selected page.
                        switch (mPosition) {
                            case 0:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selection recolours the two tabs and snaps the indicator to the chosen
                        // tab with a scroll fraction of zero.
                        mPosition = position;
                        switch (position) {
                            case 0:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });
    }

    /**
     * 初始化公开认购与我的申购列表布局
     */
    private void initList() {
        // 公开认购列表页
        String openSubscribeLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        // The layout name is derived from the broker key. For example, key "XY" looks up
        // "xy_eipo_open_subscribe_list" and falls back to the built-in layout when no such
        // resource exists.
        if (ResHelper.isResExist(context, openSubscribeLayoutName, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, openSubscribeLayoutName, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.ecg_eipo_open_subscribe_list, null);
        }
        // Whichever layout was inflated must contain a PullToRefreshListView with this id.
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        mAdapterOS = AFE_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        // 我的申购列表页
        String mySubscribeLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        // Same lookup as the open-subscription page: a broker-named layout if it exists, otherwise
        // the default my-subscription layout.
        if (ResHelper.isResExist(context, mySubscribeLayoutName, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, mySubscribeLayoutName, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.afe_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = AFE_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // When the adapter reports that a cancellation has finished, the my-subscription list is
        // reloaded so the cancelled entry is refreshed.
        AFE_MySubscribeViewAdapter.CancelListener mCancelListener = new AFE_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(mCancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        // 设置横线
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        //　set listener
        mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execOpenSubscribe();
            }
        });
        mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execMySubscribe();
            }
        });
    }


    /**
     * 数据初始化
     */
    private void initData() {
        // 初始化数据请求类
        if (mDataService == null) {
            // Guards against a null singleton; the field is already initialised where it is
            // declared.
            mDataService = AFE_EipoDataService.getInstance();
        }

        // 根据页面跳转参数决定数据是否需要更新
        if (getIntent().getBooleanExtra("IS_NEED_DATE", true)) { // 判断isNeedData是否需要更新数据
            // 清除上次的数据缓存
            AFE_DataGlobal.clear();
            // The extra defaults to true, so only an explicit false skips reloading and uses
            // setDate. When reloading, the open-subscription load starts first.
            execOpenSubscribe();
            // After 500 ms a background thread spins while isOpenSubRequesting is true and then
            // starts the my-subscription load. The flag is cleared at the start of onPostExecute,
            // so the wait covers only the list request, not any jyb request started afterwards.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        public void run() {
                            while (isOpenSubRequesting) {//如果公开认购数据正在请求，我的申购等待请求
                            }
                            execMySubscribe();
                        }
                    }.start();
                }
            }, 500);
        } else {
            // Shows the previous results from AFE_DataGlobal without any network request.
            setDate();
        }
    }

    /**
     * 加载新股申购
     */
    private void execOpenSubscribe() {
        new AsyncTask<Void, Void, AFE_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Set before the background work starts, so the waiting thread in initData holds
                // back the my-subscription load.
                isOpenSubRequesting = true;
            }

            @Override
            protected AFE_NewStockMain doInBackground(Void... voids) {
                // The result is kept in a local; onPostExecute stores it in the field on the main
                // thread, because the fill methods and the jyb listener read newStockMain rather
                // than the task result.
                AFE_NewStockMain newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockList != null) {
                    // Names are queried only when the cache reports that some of these codes need
                    // updating, and the query result replaces jybStockNameInfosNewStock as a
                    // whole.
                    ArrayList<String> codes = newStockMain.getStockCodeList();
                    // 如果缓存的股票名称,里面没有某个股票的数据，就重新请求数据
                    if (AFE_DataGlobal.isStockNameInfosNewStockNeedUpdate(codes)) {
                        AFE_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(codes, ECG_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(AFE_NewStockMain main) {
                super.onPostExecute(main);
                // Cleared on every outcome, including null results, so the waiting thread is
                // always released.
                isOpenSubRequesting = false;
                // A null response or a missing result code only stops the refresh indicator; the
                // list keeps its previous data and no message is shown.
                if (main == null || main.result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                }
                newStockMain = main;
                if (main.result.equals("1")) { // 请求结果处理,成功
                    // An empty jyb map is requested first and the listener completes the page;
                    // otherwise the cached map is applied right away.
                    if (AFE_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(ECG_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(AFE_DataGlobal.jybNewStockInfos);
                        AFE_DataGlobal.newStockMain = newStockMain;
                        mAdapterOS.setData(newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else { //请求结果处理，失败
                    mPullToRefreshListViewOS.onRefreshComplete();
                    // The error message is shown only while the open-subscription page is visible,
                    // so a failure on the hidden page stays silent.
                    if (vp.getCurrentItem() == 0) {
                        Toast.makeText(ECG_EipoMainActivity.this, main.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Updates the items of newStockMain in place. The name comes from the jyb map first, then from
     * the separately queried names unless that name equals the unknown-stock text. The price is
     * copied from the jyb map only when orderPrice is null or empty.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybInfoMap) {
        for (AFE_NewStockInfo stockInfo : newStockMain.newStockList) {
            EipoJYBNewStockInfo jybNewStockInfo = jybInfoMap.get(stockInfo.stockCode);
            if (jybNewStockInfo != null) { //优先使用集中版的
                stockInfo.stockName = jybNewStockInfo.stockName;
            } else if (AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode) != null //从私有请求得到的股票名
                    && !AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName().equals(getString(R.string.afe_eipo_unknow_stock))) {
                stockInfo.stockName = AFE_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName();
            }
            if (stockInfo.orderPrice == null || stockInfo.orderPrice.equals("")) {
                jybNewStockInfo = jybInfoMap.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.orderPrice = jybNewStockInfo.stockPrice;
                }
            }
        }
    }


    /**
     * 请求"我的申购" 列表 数据
     */
    private void execMySubscribe() {
        new AsyncTask<Void, Void, AFE_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_MySubscribeStockMain doInBackground(Void... voids) {
                AFE_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
                    // Same name-refresh rule as the open-subscription load, using the
                    // my-subscription name cache.
                    ArrayList<String> codes = mySubscribeStockMain.getStockCodeList();
                    if (AFE_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(codes)) {
                        AFE_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(codes, ECG_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(AFE_MySubscribeStockMain main) {
                super.onPostExecute(main);
                if (main == null || main.result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                // Stored before the success check so that the listener and fillStockNameMySub read
                // this result.
                mySubscribeStockMain = main;
                if (main.result.equals("1")) { // 结果成功
                    // Same branching as the open-subscription load: request the jyb map when it is
                    // empty, otherwise fill and show the list at once.
                    if (AFE_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(ECG_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(AFE_DataGlobal.jybNewStockInfos);
                        AFE_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else { // 结果不成功
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // The error toast is limited to when the my-subscription page is visible.
                    if (vp.getCurrentItem() == 1) {
                        Toast.makeText(ECG_EipoMainActivity.this, main.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only entries with a null or empty name are changed. Each later source overrides the earlier
     * one: a matching code in AFE_DataGlobal.newStockMain (the last match wins), then the jyb map,
     * then the queried names unless they equal the unknown-stock text. This step reads the
     * open-subscription result that the other load published globally.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybInfoMap) {
        for (AFE_MySubscribeStockInfo stockInfo : mySubscribeStockMain.mySubscribeStockList) {
            if (stockInfo.stockName == null || stockInfo.stockName.equals("")) {
                // 从公开认购数据里查找
                for (AFE_NewStockInfo newStockInfo : AFE_DataGlobal.newStockMain.newStockList) {
                    if (stockInfo.stockCode.equals(newStockInfo.stockCode)) {
                        stockInfo.stockName = newStockInfo.stockName;
                    }
                }
                // 从集中版
                EipoJYBNewStockInfo jybNewStockInfo = jybInfoMap.get(stockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    stockInfo.stockName = jybInfoMap.get(stockInfo.stockCode).stockName;
                } else if (AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode) != null //从私有请求得到的股票名
                        && !AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName().equals(getString(R.string.afe_eipo_unknow_stock))) {
                    stockInfo.stockName = AFE_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName();
                }
            }
        }
    }

    /**
     * 无须请求，直接利用上一次的数据
     */
    private void setDate() {
        // Both cached results must already be in AFE_DataGlobal, because their lists are passed
        // straight to the adapters.
        newStockMain = AFE_DataGlobal.newStockMain;
        mAdapterOS.setData(newStockMain.newStockList);
        mAdapterOS.notifyDataSetChanged();
        mySubscribeStockMain = AFE_DataGlobal.mySubscribeStockMain;
        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
        mAdapterMS.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A tap only changes the pager page; the tab colours and the indicator are updated by
        // onPageSelected.
        int vId = v.getId();
        if (vId == R.id.tv_public_subscribe) { //　公开认购
            vp.setCurrentItem(0);
        } else if (vId == R.id.tv_my_subscribe) { //我的认购
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful order from the confirm screen reloads only the my-subscription list.
        if (resultCode == AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
            execMySubscribe();
        }
    }
}
