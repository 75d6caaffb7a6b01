/*
 * Shows two swipeable pull-to-refresh lists: new issues open for subscription, and the user's own
 * subscriptions. Each list loads in an AsyncTask through IASIA_EipoDataService and may look up
 * stock names. It then fills names from IASIA_DataGlobal.jybNewStockInfos, or first fetches that
 * map through EipoCommDataService with a callback. Results are published to static
 * IASIA_DataGlobal fields, and the my-subscribe name filling reads the open list from there, so
 * the first load starts the open-list request before the my-subscribe one. Successful orders,
 * cancellations and UpdateMySubscribeEvent reload the my-subscribe list.
 */
package com.ixnelia.eipo.versionB.hni.ui;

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
import com.evdevan.comm.utils.StockCodeUtil;
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockMain;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EIPO新股申购主页
 */
public class HNI_EipoMainActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "IASIA_EipoMainActivity";
    /**
     * Callback for the my-subscribe page's request of the name map from EipoCommDataService; it is
     * assigned in setListeners, which initView runs before any request can start.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    /**
     * Callback for the open-list page's request of the name map; it completes the refresh and
     * shows the rows whether or not the map request succeeded.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private IASIA_EipoDataService mDataService = IASIA_EipoDataService.getInstance();
    private boolean isBuy;
    private IASIA_OpenSubscribeViewAdapter mAdapterOS;
    private IASIA_MySubscribeViewAdapter mAdapterMS;
    private PullToRefreshListView mPullToRefreshListViewOS;
    private PullToRefreshListView mPullToRefreshListViewMS;
    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;
    private LoadingDialog loadingDialog;
    /**
     * Latest successful open-list response. fillStockNameAndPriceOpenSub edits its rows in place
     * before they are published to IASIA_DataGlobal.newStockMain and handed to mAdapterOS.
     */
    private IASIA_NewStockMain newStockMain;
    /**
     * Latest my-subscribe response. It is replaced by any response with a non-null result, even a
     * failed one, and fillStockNameMySub edits its buyList in place.
     */
    private IASIA_MySubscribeStockMain mySubscribeStockMain;
    private ViewPager vp;
    /**
     * 各参与项目容器
     */
    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;
    /**
     * ViewPager的适配器
     */
    private ViewPagerAdapter mViewPagerAdpter;
    /**
     * ViewPager的主view对象
     */
    private ArrayList<View> mViewPageMainViews;
    /**
     * Layout资源构造器
     */
    private LayoutInflater mLayoutInflater;
    private TextView mTvStatusBar;
    /**
     * Is true while the open-list task runs. It is volatile because the waiter thread started in
     * initData reads it in a loop while the UI thread writes it.
     */
    private volatile boolean isOpenSubRequesting = false;
    /**
     * Created when the activity is constructed, so delayed runnables posted here run on the UI
     * thread; onDestroy clears them.
     */
    private final Handler mHandler = new Handler();
    private EipoTabIndicatorUtil mTabIndicator;
    /**
     * Index of the last selected page. onPageScrolled uses it, not the scrolled position, to
     * choose which tab's offset the indicator moves from.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the data callbacks use the adapters, lists
        // and listeners it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_main);
        //初始化视图
        initView();
        //初始化数据
        initData();
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // onCreate from failing if this object is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed runnable from initData, so a pending my-subscribe load cannot start
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Order matters: initList creates the two page containers, setViewPagerAdapter puts them
        // into the pager, and setListeners then attaches to the lists that initList created.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        // Rows on the my-subscribe page do nothing when tapped; its actions go through the
        // adapter, whose cancel callback is set in initList.
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position before reading the adapter, so the row the
                // list reports at position 1 maps to adapter index 0.
                IASIA_NewStockInfo currentItem = (IASIA_NewStockInfo) mAdapterOS.getItem(position - 1);
                String title = "";
                // The title prefers the name from the cached name map and falls back to the row's
                // own name. For code 12345 found in the map as Foo, the title is "Foo(12345.HK)".
                if (IASIA_DataGlobal.jybNewStockInfos != null && IASIA_DataGlobal.jybNewStockInfos.size() != 0
                        && IASIA_DataGlobal.jybNewStockInfos.get(currentItem.stockCode) != null) {
                    title = IASIA_DataGlobal.jybNewStockInfos.get(currentItem.stockCode).stockName + "(" + currentItem.stockCode + "." + "HK)";
                } else {
                    title = currentItem.stockName + "(" + currentItem.stockCode + "." + "HK)";
                }

                // Padding happens after the title is built, so the title keeps the code as
                // received while the route gets "E" plus the padded code.
                if (currentItem.stockCode.length() < 5) {
                    currentItem.stockCode = StockCodeUtil.fillStockCodeByZero(currentItem.stockCode);
                }
                EipoRouteUtils.startNewStockDetailsActivity(context, "E" + currentItem.stockCode, title);
            }
        });

        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> map) {
                mPullToRefreshListViewOS.onRefreshComplete();
                // Only a result of 1 stores the map globally and fills names and prices; on any
                // other result the rows are still shown with the names the service returned.
                if (result == 1) {
                    IASIA_DataGlobal.jybNewStockInfos = map;
                    fillStockNameAndPriceOpenSub(map);
                    IASIA_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> map) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (result == 1) {
                    IASIA_DataGlobal.jybNewStockInfos = map;
                    fillStockNameMySub(map);
                    IASIA_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                // Shows whatever mySubscribeStockMain currently holds; execMySubscribe set it just
                // before starting the map request that leads here.
                mAdapterMS.setData(mySubscribeStockMain.buyList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * 设置各view
     */
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar, the spacer view is sized to the status bar height so
        // content starts below it; otherwise the spacer is removed from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置ViewPagerAdpater
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<>();
        //移动底部游标
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        // Page 0 is the open list and page 1 is my-subscribe. onPageSelected, onClick and the
        // vp.getCurrentItem() checks before error toasts all rely on this order.
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // The indicator is built in a posted runnable, so it is created after the indicator view
        // is attached and measured. The page-change listener is attached only then, so swipes
        // before that do not move the indicator.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(HNI_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Moves the indicator by the swipe fraction, starting from the tab of the
                        // last selected page.
                        switch (mPosition) {
                            case 0: {
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            }
                            case 1: {
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the selected page for onPageScrolled, swaps the colors of the
                        // two tab labels and snaps the indicator to the chosen tab with no
                        // fractional offset.
                        mPosition = position;
                        switch (position) {
                            case 0: {//新股发行
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            }
                            case 1: {//我的申购
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        });
    }

    private void initList() {
        // 开放申购列表
        String openListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context,openListLayoutName,"layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context,openListLayoutName,"layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.iasia_eipo_open_subscribe_list, null);
        }
        mPullToRefreshListViewOS  = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The adapter also comes from a factory keyed on currentBrokerKey, so layout and adapter
        // can vary together per key.
        mAdapterOS = IASIA_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey ,HNI_EipoMainActivity.this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String mySubListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        // Same lookup for the my-subscribe page; a replacement layout must contain
        // lv_eipo_my_subscribe.
        if (ResHelper.isResExist(context,mySubListLayoutName,"layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context,mySubListLayoutName,"layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.hni_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS  = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = IASIA_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, HNI_EipoMainActivity.this,mLayoutInflater);
        // After a subscription is cancelled through the adapter, the my-subscribe list is reloaded
        // so it shows the change.
        IASIA_MySubscribeViewAdapter.CancelListener cancelListener = new IASIA_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // Pulling either list re-runs only that page's request, and each task ends the pull with
        // onRefreshComplete on every path.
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

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        if (mDataService == null) {
            mDataService = IASIA_EipoDataService.getInstance();
        }
        getIntent();
        // The extra defaults to true, so a fresh network load happens unless the caller passes
        // false. With false, setDate reuses the IASIA_DataGlobal results from an earlier load and
        // expects both to be set.
        if (getIntent().getBooleanExtra("IS_NEED_DATE", true)) {
            // Clears the shared cache first, so this screen's requests fill IASIA_DataGlobal from
            // scratch.
            IASIA_DataGlobal.clear();
            execOpenSubscribe();
            // The my-subscribe load is chained after the open list: 500 ms later a helper thread
            // loops until isOpenSubRequesting is cleared, then starts execMySubscribe on the UI
            // thread. fillStockNameMySub reads IASIA_DataGlobal.newStockMain, which the open-list
            // path publishes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            // 等待开放申购列表请求结束
                            while (isOpenSubRequesting) ;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    execMySubscribe();
                                }
                            });
                        }
                    }.start();
                }
            }, 500);
        } else {
            setDate();
        }
    }

    private void execOpenSubscribe() {
        // Runs on THREAD_POOL_EXECUTOR instead of the default serial executor, so this task can
        // run at the same time as a my-subscribe task or a refresh.
        new AsyncTask<Void, Void, IASIA_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Set in onPreExecute, which runs on the calling thread before the task is queued,
                // so the flag is already true when initData's waiter thread starts.
                isOpenSubRequesting = true;
                // Both pages share one loading dialog. Each task shows it only if hidden, and the
                // first task to finish dismisses it.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected IASIA_NewStockMain doInBackground(Void... voids) {
                IASIA_NewStockMain newStockMain = new IASIA_NewStockMain();
                newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> stockCodeList = newStockMain.getStockCodeList();
                    // A name query runs only when IASIA_DataGlobal reports that the cached names
                    // do not match this list of codes. Its result goes to
                    // jybStockNameInfosNewStock for fillStockNameAndPriceOpenSub to use.
                    if (IASIA_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
                        IASIA_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeList,HNI_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(IASIA_NewStockMain iasia_newStockMain) {
                super.onPostExecute(iasia_newStockMain);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cleared on every outcome, including null or failed responses, so the waiter
                // thread in initData always gets released.
                isOpenSubRequesting = false;
                if (iasia_newStockMain != null && iasia_newStockMain.result != null) {
                    // "1" means success. With no cached name map it is fetched first, and
                    // JybStockInfoOpenSubListenr finishes the refresh and updates the list later.
                    // Otherwise rows are filled and shown right away.
                    if (iasia_newStockMain.result.equals("1")) {
                        newStockMain = iasia_newStockMain;
                        if (IASIA_DataGlobal.jybNewStockInfos.size() == 0) {
                            //如果IASIA_DataGlobal.jybNewStockInfos为空,则从资讯页请求名称资料
                            EipoCommDataService.getInstance().getNewStockHomePage(HNI_EipoMainActivity.this,JybStockInfoOpenSubListenr);
                        } else {
                            mPullToRefreshListViewOS.onRefreshComplete();
                            fillStockNameAndPriceOpenSub(IASIA_DataGlobal.jybNewStockInfos);
                            IASIA_DataGlobal.newStockMain = newStockMain;
                            mAdapterOS.setData(newStockMain.newStockList);
                            mAdapterOS.notifyDataSetChanged();
                        }
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        // A relogin result ends the trade session through forceExitTrade. Other
                        // errors are toasted only while page 0 is on screen and the message is
                        // non-empty, so the hidden page does not report its errors.
                        if (iasia_newStockMain.result.equals(CommonErrorResult.reloginResult)) {
                            forceExitTrade();
                        } else {
                            if (vp.getCurrentItem() == 0 && !TextUtils.isEmpty(iasia_newStockMain.errMsg)) {
                                Toast.makeText(HNI_EipoMainActivity.this, iasia_newStockMain.errMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {
        // Names come from the map first. Next comes the queried name, unless it equals the
        // unknown-stock string. Otherwise the service name stays. For a code missing from the map
        // whose queried name is Foo, the row becomes Foo.
        for (IASIA_NewStockInfo stockInfo : newStockMain.newStockList) {
            if (map.get(stockInfo.stockCode) != null) {
                //map中有名称则以其为准
                stockInfo.stockName = map.get(stockInfo.stockCode).stockName;
            } else {
                //否则使用查询到的股票名称
                if (IASIA_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode) != null && !IASIA_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName().equals(getString(R.string.iasia_eipo_unknow_stock))) {
                    stockInfo.stockName = IASIA_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName();
                }
            }
            // Only a null or empty ipoPrice is filled, from the map's stockPrice; a code missing
            // from the map keeps its blank price.
            if (stockInfo.ipoPrice == null || stockInfo.ipoPrice.equals("")) {
                //申购价为空时从map中补充
                EipoJYBNewStockInfo info = map.get(stockInfo.stockCode);
                if (info != null) {
                    stockInfo.ipoPrice = info.stockPrice;
                }
            }
        }
    }

    private void execMySubscribe() {
        new AsyncTask<Void, Void, IASIA_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This task never sets isOpenSubRequesting, so the initData waiter depends only on
                // the open-list task.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected IASIA_MySubscribeStockMain doInBackground(Void... voids) {
                IASIA_MySubscribeStockMain mySubscribeStockMain = new IASIA_MySubscribeStockMain();
                mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.buyList != null) {
                    ArrayList<String> stockCodeList = mySubscribeStockMain.getStockCodeList();
                    // Same cached-name check as the open list, but it uses the separate
                    // jybStockNameInfosMySubscribe cache, so the two pages' name lookups do not
                    // overwrite each other.
                    if (IASIA_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
                        IASIA_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeList, HNI_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(IASIA_MySubscribeStockMain iasia_mySubscribeStockMain) {
                super.onPostExecute(iasia_mySubscribeStockMain);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null response or result only stops the refresh indicator and keeps the current rows.
                if (iasia_mySubscribeStockMain == null || iasia_mySubscribeStockMain.result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                // Stored before the result check, so a failed response still becomes the current
                // field, while the adapter keeps the rows it last received.
                mySubscribeStockMain = iasia_mySubscribeStockMain;

                if (iasia_mySubscribeStockMain.result.equals("1")) {
                    // Same branching as the open list. When the name map is empty,
                    // JybStockInfoMySubListenr completes the refresh once the map arrives.
                    if (IASIA_DataGlobal.jybNewStockInfos.size() == 0) {
                        //如果IASIA_DataGlobal.jybNewStockInfos为空,则从资讯页请求名称资料
                        EipoCommDataService.getInstance().getNewStockHomePage(HNI_EipoMainActivity.this,JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(IASIA_DataGlobal.jybNewStockInfos);
                        IASIA_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.buyList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    if (iasia_mySubscribeStockMain.result.equals(CommonErrorResult.reloginResult)) {
                        forceExitTrade();
                    } else {
                        // Errors are toasted only while page 1 is visible.
                        if (vp.getCurrentItem() == 1 && !TextUtils.isEmpty(iasia_mySubscribeStockMain.errMsg)) {
                            Toast.makeText(HNI_EipoMainActivity.this, iasia_mySubscribeStockMain.errMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) {
        for (IASIA_MySubscribeStockInfo stockInfo : mySubscribeStockMain.buyList) {
            // Only rows with a null or empty name are filled; a name from the service is never
            // replaced.
            if (stockInfo.stockName == null || stockInfo.stockName.equals("")) {
                // A blank name is first copied from the matching open-list row. If the same code
                // appears more than once, the last match wins.
                for (IASIA_NewStockInfo stockInfo2 : IASIA_DataGlobal.newStockMain.newStockList) {
                    if (stockInfo.stockCode.equals(stockInfo2.stockCode)) {
                        stockInfo.stockName = stockInfo2.stockName;
                    }
                }
                // The map name then overrides that copy. Without a map entry, the queried name is
                // used unless it equals the unknown-stock string. The result is map, then query,
                // then open list, then blank.
                EipoJYBNewStockInfo info = map.get(stockInfo.stockCode);
                if (info != null) {
                    stockInfo.stockName = map.get(stockInfo.stockCode).stockName;
                } else {
                    if (IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode) != null && !IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName().equals(getString(R.string.iasia_eipo_unknow_stock))) {
                        stockInfo.stockName = IASIA_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName();
                    }
                }
            }
        }
    }

    private void setDate() {
        // Uses the results cached in IASIA_DataGlobal by an earlier load, with no network request;
        // the new object made here is replaced on the next line.
        newStockMain = new IASIA_NewStockMain();
        newStockMain = IASIA_DataGlobal.newStockMain;
        mAdapterOS.setData(newStockMain.newStockList);
        mAdapterOS.notifyDataSetChanged();
        mySubscribeStockMain = IASIA_DataGlobal.mySubscribeStockMain;
        mAdapterMS.setData(mySubscribeStockMain.buyList);
        mAdapterMS.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping a tab only changes the pager page; onPageSelected then recolors the labels and
        // moves the indicator.
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the my-subscribe list when IASIA_EipoConfirmActivity reports a successful order;
        // any other result code leaves the lists as they are.
        if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
            execMySubscribe();
        }
    }

    /**
     * Delivered on the main thread, which is where execMySubscribe must start because its
     * AsyncTask updates views in onPreExecute and onPostExecute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {
        execMySubscribe();
    }
}
