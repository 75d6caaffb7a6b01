/*
 * Shows new-share subscriptions on two ViewPager pages, each a pull-to-refresh list: open
 * offerings on page 0 and the user's own subscriptions on page 1. On creation the views are built,
 * AYERS_DataGlobal is cleared, the open list is loaded at once and the user's list 500 ms later.
 * Each load fetches its list on a background thread, and when needed a stock-name lookup as well.
 * On the main thread a result of "1" is filled either from the cached detail map or, if that map
 * is empty, through getNewStockHomePage with a listener that fills and publishes the data. Tab
 * clicks and page swipes keep the tab colors and the sliding indicator in step.
 */
package com.ixnelia.eipo.versionB.cci.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter.UpdateListener;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService.JybNewStockInterface;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新股申购页面
 *
 */
public class CCI_EipoMainActivity extends AYERS_EipoBaseActivity implements OnClickListener {
    public static final String TAG = "AYERS_EipoMainActivity";

    /**
     * Last open-offering response whose result was "1". It is assigned only in execOpenSubscribe's
     * onPostExecute and is read by fillStockNameAndPriceOpenSub and the open listener, so it stays
     * null until the first success.
     */
    private AYERS_NewStockMain newStockMain;
    /**
     * Latest user-subscription response with a non-null result, including failed ones. The adapter
     * then shows whatever list that response carries.
     */
    private AYERS_MySubscribeStockMain mySubscribeStockMain;

    /**
     * Index of the last selected page, written in onPageSelected and read in onPageScrolled to
     * pick which tab the indicator measures from. It starts at 0, the page a fresh ViewPager
     * shows.
     */
    private int mPosition = 0;

    /**
     * Page order matters: index 0 is the open container and index 1 is the user container,
     * matching onClick, onPageSelected and the vp.getCurrentItem() checks before toasts.
     */
    private ArrayList<View> mViewPageMainViews;

    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;
    
    private ViewPager vp;

    private LayoutInflater mLayoutInflater;
    private ViewPagerAdapter mViewPagerAdpter;
    private AYERS_MySubscribeViewAdapter mAdapterMS;
    private AYERS_OpenSubscribeViewAdapter mAdapterOS;
    private PullToRefreshListView mPullToRefreshListViewMS;
    private PullToRefreshListView mPullToRefreshListViewOS;

    /**
     * Created inside the Runnable posted in setViewPagerAdapter, so it is null until that runs.
     * The page listener is attached in the same Runnable, so its callbacks always see it set.
     */
    private EipoTabIndicatorUtil mTabIndicator;

    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;

    private TextView mTvStatusBar;

    /**
     * Singleton fetched once here; initData fetches it again if this returned null.
     */
    private AYERS_EipoDataService mDataService = AYERS_EipoDataService.getInstance();
    /**
     * Both listeners are built in setListeners, which initView runs before initData starts any
     * load, so neither is null when passed to getNewStockHomePage.
     */
    private JybNewStockInterface JybStockInfoOpenSubListenr;
    private JybNewStockInterface JybStockInfoMySubListenr;
    private boolean isBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the loads' onPostExecute use the list views
        // and adapters that initView creates.
        setContentView(R.layout.ayers_eipo_activity_main);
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

    /**
     *  初始化Views
     */
    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);

        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Order is required: initList inflates the containers that setViewPagerAdapter pages
        // through, and setListeners attaches to the list views initList finds.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    /**
     * 设置点击事件监听
     */
    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        mPullToRefreshListViewMS.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mPullToRefreshListViewOS.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so
                // clicked position 1 reads adapter item 0.
                AYERS_NewStockInfo newStockInfo = (AYERS_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockCode = newStockInfo.stockCode;
                String stockName;
                // The cached detail name is preferred over the list's own name, and ".HK" is
                // appended to the code either way. For example, code "1234" with a cached name N
                // gives "N(1234.HK)".
                if (AYERS_DataGlobal.jybNewStockInfos != null && AYERS_DataGlobal.jybNewStockInfos.size() != 0 && AYERS_DataGlobal.jybNewStockInfos.get(newStockInfo.stockCode) != null) {
                    stockName = AYERS_DataGlobal.jybNewStockInfos.get(newStockInfo.stockCode).stockName + "(" + stockCode + ".HK)";
                } else {
                    stockName = newStockInfo.stockName + "(" + stockCode + ".HK)";
                }
                EipoRouteUtils.startNewStockDetailsActivity(context, stockCode, stockName);
            }
        });

        // Receives the detail map requested for the open list. The refresh spinner stops for any
        // flag. Only flag 1 caches the map, fills names and prices, and publishes newStockMain,
        // but the adapter is reloaded either way.
        JybStockInfoOpenSubListenr = new JybNewStockInterface() {

            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (flag == 1) {// 成功
                    AYERS_DataGlobal.jybNewStockInfos = newStockInfos;
                    fillStockNameAndPriceOpenSub(newStockInfos);
                    AYERS_DataGlobal.newStockMain = newStockMain;
                }

                // newStockMain is set here, because this listener is only passed after
                // onPostExecute has assigned it.
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();

            }
        };

        // Same flow as the open listener, applied to the user list. Only names are filled, and
        // mySubscribeStockMain is published on flag 1.
        JybStockInfoMySubListenr = new JybNewStockInterface() {
            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (flag == 1) {// 成功
                    AYERS_DataGlobal.jybNewStockInfos = newStockInfos;
                    fillStockNameMySub(newStockInfos);
                    AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }

                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();

            }
        };
    }

    /**
     * 设置状态栏
     */
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity. When it is set, the spacer takes the status
        // bar's height so content sits below it; otherwise the spacer is removed from the layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     *  设置ViewPager适配器
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        // Final because the posted Runnable below captures it.
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);

        // post runs the block later on the main thread, once the indicator view is attached, so
        // the offsets are taken from laid-out views rather than from sizes of zero.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(CCI_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab,
                        mIvTabIndicator));
                vp.addOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        mPosition = position;

                        // A dx of 0 places the indicator at rest on the newly selected tab;
                        // partial moves come from onPageScrolled.
                        float dx = 0;
                        switch (position) {
                            case 0:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));

                                mTabIndicator.offSet(mPosition, dx, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));

                                mTabIndicator.offSet(mPosition, dx, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // This switches on mPosition, the last settled page, not on the position
                        // argument. While dragging, the indicator therefore moves relative to the
                        // tab that was selected when the drag began.
                        switch (mPosition) {
                            case 0:

                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:

                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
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
     * 初始化中间内容区，List等
     *
     */
    private void initList() {
        // The layout name is derived from the broker key. For example, key "ABC" gives
        // "abc_eipo_open_subscribe_list", and if no such layout exists the default one is
        // inflated. Any custom layout must still contain lv_eipo_new_stock_list for the lookup
        // below.
        String eipoOpenSubscribeListName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, eipoOpenSubscribeListName, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, eipoOpenSubscribeListName, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.cci_eipo_open_subscribe_list, null);
        }
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The adapter class is chosen by the same broker key through the factory.
        mAdapterOS = AYERS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        // Same broker-specific fallback as above, and custom layouts here must contain
        // lv_eipo_my_subscribe.
        String eipoMySubscribeListName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, eipoMySubscribeListName, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, eipoMySubscribeListName, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.ayers_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = AYERS_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // Lets the user-list adapter ask for a reload of the user's subscriptions.
        UpdateListener mUpdateListener = new UpdateListener() {
            @Override
            public void onUpdate() {
                execMySubscribe();
            }
        };
        mAdapterMS.setUpdateListener(mUpdateListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        // Each pull reloads only its own list; the two refreshes are independent.
        mPullToRefreshListViewOS.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execOpenSubscribe();
            }
        });
        mPullToRefreshListViewMS.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execMySubscribe();
            }
        });

    }

    /**
     *  初始化数据
     *
     */
    private void initData() {
        if (mDataService == null) {
            mDataService = AYERS_EipoDataService.getInstance();
        }
        // Shared global state is reset before the first loads. Those loads then read
        // AYERS_DataGlobal.jybNewStockInfos.size() to decide whether detail data must be fetched.
        AYERS_DataGlobal.clear();
        execOpenSubscribe();
        // The user-list load starts 500 ms after the open load, through a Handler on the main
        // thread. Both tasks run on the thread pool executor, so their results can still arrive in
        // either order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();

            }
        }, 500);
    }

    /**
     *  申购中
     */

    private void execOpenSubscribe() {
        AsyncTask<Void, Void, AYERS_NewStockMain> execSubscribeTask = new AsyncTask<Void, Void, AYERS_NewStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_NewStockMain doInBackground(Void... params) {
                // The result is returned and stored in the field on the main thread, where the
                // fill methods and the detail listener read it.
                AYERS_NewStockMain stockMain = mDataService.getIpoListInfo();
                // The name lookup runs in the background only when the list is present and
                // isStockNameInfosNewStockNeedUpdate says the codes need it. Its result becomes
                // the fallback name source for fillStockNameAndPriceOpenSub.
                if (null != stockMain && null != stockMain.newStockList) {
                    ArrayList<String> stockCodelist = stockMain.getStockCodeList();
                    if (AYERS_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodelist)) {
                        AYERS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodelist, CCI_EipoMainActivity.this);
                    }
                }
                return stockMain;
            }

            @Override
            protected void onPostExecute(AYERS_NewStockMain mainData) {
                super.onPostExecute(mainData);

                // The pull-to-refresh state is ended before any checks, so even a null response
                // stops the spinner.
                mPullToRefreshListViewOS.onRefreshComplete();

                // With no response or no result the list keeps its current contents and no message
                // is shown.
                if (mainData == null || mainData.result == null) {
                    return;
                }
                // "1" is the success path: only then is newStockMain replaced.
                if (mainData.result.equals("1")) {
                    newStockMain = mainData;
                    // 查询详细数据
                    if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
                        // An empty detail map means no detail data is cached yet. The listener
                        // then does the filling, publishing and adapter update once the data
                        // arrives.
                        EipoCommDataService.getInstance().getNewStockHomePage(CCI_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        fillStockNameAndPriceOpenSub(AYERS_DataGlobal.jybNewStockInfos);
                        AYERS_DataGlobal.newStockMain = newStockMain;

                        mAdapterOS.setData(newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else {
                    // A failure message is shown only while the open page is visible. For example,
                    // if page 1 is showing when the open load fails, nothing is shown.
                    int index = vp.getCurrentItem();
                    if (index == 0 && !TextUtils.isEmpty(mainData.errMsg)) {
                        Toast.makeText(CCI_EipoMainActivity.this, mainData.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        execSubscribeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *  申购中股票名称和价格装配
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        // For each offering, a missing name is taken first from the detail map, then from the name
        // lookup unless that returns the unknown-stock string. A price that is null, empty or the
        // literal "null" is taken from the detail map's stockPrice. Values already present are
        // never overwritten.
        for (AYERS_NewStockInfo newStockInfo : newStockMain.newStockList) {
            if (newStockInfo.stockName == null || newStockInfo.stockName.equals("")) {
                EipoJYBNewStockInfo newStockInfoJYB = newStockInfos.get(newStockInfo.stockCode);
                if (newStockInfoJYB != null) {
                    newStockInfo.stockName = newStockInfoJYB.stockName;
                } else if (AYERS_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode) != null
                        && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
                    newStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName();
                }
            }
            if (newStockInfo.issuedPrice == null || newStockInfo.issuedPrice.equals("") || newStockInfo.issuedPrice.equals("null")) {
                EipoJYBNewStockInfo newStockInfoJYB = newStockInfos.get(newStockInfo.stockCode);
                if (newStockInfoJYB != null) {
                    newStockInfo.issuedPrice = newStockInfoJYB.stockPrice;
                }
            }
        }
    }

    /**
     *  我的申购
     */
    private void execMySubscribe() {
        AsyncTask<Void, Void, AYERS_MySubscribeStockMain> execMySubscribeTask = new AsyncTask<Void, Void, AYERS_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_MySubscribeStockMain doInBackground(Void... params) {
                // Same pattern as the open-subscription load: the field is set on the main thread
                // and read later by the fill method and the listener.
                AYERS_MySubscribeStockMain stockMain = mDataService.getMyIpoListInfo();
                // Same background name lookup as the open list, kept in its own global map for
                // fillStockNameMySub.
                if (null != stockMain && null != stockMain.mySubscribeStockList) {
                    ArrayList<String> stockCodelist = stockMain.getStockCodeList();
                    if (AYERS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodelist)) {
                        AYERS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodelist, CCI_EipoMainActivity.this);
                    }
                }
                return stockMain;
            }

            @Override
            protected void onPostExecute(AYERS_MySubscribeStockMain mainData) {
                super.onPostExecute(mainData);

                mPullToRefreshListViewMS.onRefreshComplete();

                if (mainData == null || mainData.result == null) {
                    return;
                }
                // Assigned before the result check, so a failed response still replaces the list
                // shown below.
                mySubscribeStockMain = mainData;

                if (mainData.result.equals("1")) {
                    // 查询详细数据
                    if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(CCI_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        fillStockNameMySub(AYERS_DataGlobal.jybNewStockInfos);
                        AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;

                        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    int index = vp.getCurrentItem();
                    // A result of "-10" is also published to AYERS_DataGlobal, unlike other
                    // failures.
                    if (mainData.result.equals("-10")) {
                        AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                    }
                    // The toast appears only while the user page (index 1) is visible.
                    if (index == 1 && !TextUtils.isEmpty(mainData.errMsg)) {
                        Toast.makeText(CCI_EipoMainActivity.this, mainData.errMsg, Toast.LENGTH_LONG).show();
                    }

                    // On failure the adapter still shows the failed response's list, without name
                    // filling.
                    mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                    mAdapterMS.notifyDataSetChanged();
                }

            }
        };
        execMySubscribeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *  我的申购股票名称装配
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        // Uses the same name order as the open list: the detail map first, then the lookup result
        // unless it is the unknown-stock string. Only names are filled here; prices are left
        // untouched.
        for (AYERS_MySubscribeStockInfo newStockInfo : mySubscribeStockMain.mySubscribeStockList) {
            if (newStockInfo.stockName == null || newStockInfo.stockName.equals("")) {
                EipoJYBNewStockInfo newStockInfoJYB = newStockInfos.get(newStockInfo.stockCode);
                if (newStockInfoJYB != null) {
                    newStockInfo.stockName = newStockInfos.get(newStockInfo.stockCode).stockName;
                } else if (AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(newStockInfo.stockCode) != null
                        && !AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(newStockInfo.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
                    newStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(newStockInfo.stockCode).getName();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only change the page. Colors and the indicator are then updated by the
        // page-change listener.
        int viewId = v.getId();
        if (viewId == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (viewId == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result from the confirm activity reloads the user's subscriptions; other
        // results leave the lists unchanged.
        if (resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
            execMySubscribe();
        }
    }

}
