/*
 * Shows two swipeable pages of new-stock listings: an open-subscription list and the user's own
 * subscriptions. Each page is a pull-to-refresh list whose layout and adapter are chosen by the
 * current broker key. Each page loads through an AsyncTask that fetches its list from
 * INFOC_EipoDataService and refreshes cached stock names. It then fills missing names and prices
 * from the JYB stock map in INFOC_DataGlobal, requesting that map through a listener callback when
 * it is empty. Results are kept in fields and published to INFOC_DataGlobal, which setDate reads
 * back when the launching intent asks for no fresh data. On first load the my-subscription request
 * waits for the open-subscription request to clear its in-flight flag, since name filling for my
 * subscriptions reads the stored open-subscription list.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.infoc.adapters.INFOC_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.infoc.adapters.INFOC_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_DataGlobal;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_EipoDataService;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_EipoOpenSubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockMain;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab clicks are handled by onClick; page swipes drive the tab colours and the sliding indicator
 * through the listener registered in setViewPagerAdapter.
 */
public class INFOC_EipoMainActivity extends INFOC_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "INFOC_EipoMainActivity";
    /**
     * Fetched eagerly at construction; initData fetches it again if it is still null.
     */
    private INFOC_EipoDataService mDataService = INFOC_EipoDataService.getInstance();
    private TextView tvOpenSubscribeTab, tvMySubscribeTab;
    private ViewPager vp;
    private ArrayList<View> mViewPageMainViews;
    private ViewPagerAdapter mViewPagerAdpter;
    private EipoTabIndicatorUtil mTabIndicator;
    /**
     * Latest successful open-subscription result; fillStockNameAndPriceOpenSub edits its items in
     * place before it is published to INFOC_DataGlobal.
     */
    private INFOC_NewStockMain newStockMain;
    /**
     * Latest successful my-subscription result, filled in place by fillStockNameMySub and then
     * published to INFOC_DataGlobal.
     */
    private INFOC_MySubscribeStockMain mySubscribeStockMain;
    private INFOC_OpenSubscribeViewAdapter mAdapterOS;
    private INFOC_MySubscribeViewAdapter mAdapterMS;
    private LayoutInflater mLayoutInflater;
    private View mMySubscribeContainer, mOpenSubscribeContainer;
    private TextView mTvStatusBar;
    private PullToRefreshListView mPullToRefreshListViewOS, mPullToRefreshListViewMS;
    /**
     * Callbacks for the JYB new-stock map request, one per page, so each response refreshes only
     * the list that asked for it.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    private boolean isBuy;
    /**
     * Set on the UI thread in onPreExecute and cleared in onPostExecute; volatile because the
     * waiting thread started in initData polls it.
     */
    private volatile boolean isOpenSubRequesting = false;
    /**
     * Index of the last selected page. onPageScrolled reads it instead of its own position
     * argument, so the indicator slides from the tab that is currently selected.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoc_eipo_activity_main);
        // Views, adapters and listeners must exist before initData, because the load callbacks and
        // setDate write straight into the adapters.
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

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.info_eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setViews();
        // initList inflates both page containers, so it must run before setViewPagerAdapter adds
        // them as pages.
        initList();
        setViewPagerAdapter();
        // Registers the tab and item listeners and creates both JYB callbacks; these must exist
        // before any load reaches getNewStockHomePage.
        setListeners();
    }

    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so list
                // position 1 opens the adapter's first item.
                INFOC_NewStockInfo mySubscribeStockInfo = (INFOC_NewStockInfo) mAdapterOS.getItem(position - 1);
                // The detail screen class comes from a factory keyed by the current broker, and
                // the chosen stock travels in the "STOCK_INFO" extra.
                Intent intent = new Intent(context, INFOC_EipoOpenSubscribeDetailActivityFactory.getEipoOpenSubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", mySubscribeStockInfo);
                context.startActivity(intent);
            }
        });
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int retCode, HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
                // The refresh spinner stops on every response, whether or not it succeeded.
                mPullToRefreshListViewOS.onRefreshComplete();
                // Only retCode 1 caches the map globally and fills names and prices. Otherwise the
                // list is still rebound below with whatever newStockMain already holds.
                if (retCode == 1) {
                    INFOC_DataGlobal.jybNewStockInfos = newStockInfos;
                    fillStockNameAndPriceOpenSub(newStockInfos);
                    INFOC_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int retCode, HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
                // Mirrors the open-subscription callback, but fills only names and rebinds the
                // my-subscription adapter.
                mPullToRefreshListViewMS.onRefreshComplete();
                if (retCode == 1) {
                    INFOC_DataGlobal.jybNewStockInfos = newStockInfos;
                    fillStockNameMySub(newStockInfos);
                    INFOC_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar, this spacer view is sized to the status bar height so
        // content starts below it; otherwise it is removed from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        // Page order sets the indices used everywhere else: 0 is open subscription, 1 is my
        // subscription.
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // Deferred with post so it runs after the pending layout pass, when the tab and indicator
        // views have sizes to compute the offset from. Because the page listener is registered
        // inside it, mTabIndicator is never null when that listener fires.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(INFOC_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // positionOffset is the swipe fraction from 0 to 1, measured from the
                        // selected tab's offset.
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
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Stored before the switch so onPageScrolled and the indicator move both
                        // use the new page. The selected tab gets the highlight colour and the
                        // other turns grey.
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
                });

            }
        });
    }

    private void initList() {
        // Looks for a broker-specific layout first: a key such as "ABC" looks up
        // "abc_eipo_open_subscribe_list". The default layout is used when that resource is absent.
        String layoutOpenSubscribe = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, layoutOpenSubscribe, "layout"))
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, layoutOpenSubscribe, "layout"), null);
        else
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.infoc_eipo_open_subscribe_list, null);
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        mAdapterOS = INFOC_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String layoutMySubscribe = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, layoutMySubscribe, "layout"))
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, layoutMySubscribe, "layout"), null);
        else
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.infoc_eipo_my_subscribe_list, null);
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = INFOC_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // After a subscription is cancelled from the list, the my-subscription page reloads so the
        // change shows.
        INFOC_MySubscribeViewAdapter.CancelListener cancelListener = new INFOC_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        // Pulling either list re-runs only that page's load task.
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
        if (mDataService == null) {
            mDataService = INFOC_EipoDataService.getInstance();
        }
        getIntent();
        // IS_NEED_DATE defaults to true. When false, setDate shows the lists already held in
        // INFOC_DataGlobal, so both stored results must be non-null there.
        boolean isNeedData = getIntent().getBooleanExtra("IS_NEED_DATE", true);
        if (isNeedData) {
            // Clearing the globals empties the JYB stock map, so each page's first load requests
            // it through getNewStockHomePage.
            INFOC_DataGlobal.clear();
            execOpenSubscribe();
            // After 500 ms, a thread waits on isOpenSubRequesting and then starts the
            // my-subscription load. fillStockNameMySub reads INFOC_DataGlobal.newStockMain, which
            // the open-subscription path stores.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            // wait until the open subscribe request has finished
                            while (isOpenSubRequesting) {
                            }
                            execMySubscribe();
                        }
                    }.start();
                }
            }, 500);
        } else {
            setDate();
        }
    }

    private void execOpenSubscribe() {
        new AsyncTask<Void, Void, INFOC_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isOpenSubRequesting = true;
            }

            @Override
            protected INFOC_NewStockMain doInBackground(Void... params) {
                // Runs off the UI thread. The stock-name lookup is re-queried only when
                // INFOC_DataGlobal reports that the cached names do not cover the current code
                // list.
                INFOC_NewStockMain newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> codeList = newStockMain.getStockCodeList();
                    if (INFOC_DataGlobal.isStockNameInfosNewStockNeedUpdate(codeList)) {
                        INFOC_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(codeList, INFOC_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(INFOC_NewStockMain stockMain) {
                super.onPostExecute(stockMain);
                // Cleared in every branch, including a null result, so the waiting thread in
                // initData always proceeds.
                isOpenSubRequesting = false;
                if (stockMain != null && stockMain.result != null) {
                    // Result "1" is success. Any other value shows errMsg, but only while the
                    // open-subscription page (index 0) is the one on screen.
                    if (stockMain.result.equals("1")) {
                        newStockMain = stockMain;
                        // An empty JYB map is requested asynchronously, and
                        // JybStockInfoOpenSubListenr finishes the update. Otherwise the cached map
                        // is applied right away.
                        if (INFOC_DataGlobal.jybNewStockInfos.size() == 0) {
                            EipoCommDataService.getInstance().getNewStockHomePage(INFOC_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                        } else {
                            mPullToRefreshListViewOS.onRefreshComplete();
                            fillStockNameAndPriceOpenSub(INFOC_DataGlobal.jybNewStockInfos);
                            INFOC_DataGlobal.newStockMain = newStockMain;
                            mAdapterOS.setData(newStockMain.newStockList);
                            mAdapterOS.notifyDataSetChanged();
                        }
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        if (vp.getCurrentItem() == 0) {
                            Toast.makeText(INFOC_EipoMainActivity.this, stockMain.errMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 补充名字与价格
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        // Only empty or null fields are filled. A name is taken from the JYB map first, then from
        // the name lookup unless that lookup returned the unknown-stock placeholder. A price comes
        // only from the JYB map.
        for (INFOC_NewStockInfo newStockInfo : newStockMain.newStockList) {
            if (newStockInfo.stockNameCN == null || newStockInfo.stockNameCN.equals("")) {
                EipoJYBNewStockInfo newStockInfo1 = newStockInfos.get(newStockInfo.stockCode);
                if (newStockInfo1 != null) {
                    newStockInfo.stockNameCN = newStockInfo1.stockName;
                } else if (INFOC_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode) != null && !INFOC_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName().equals(
                        getString(R.string.infoc_eipo_unknow_stock))) {
                    newStockInfo.stockNameCN = INFOC_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName();
                }
            }
            if (newStockInfo.issuePrice == null || newStockInfo.issuePrice.equals("")) {
                EipoJYBNewStockInfo newStockInfo1 = newStockInfos.get(newStockInfo.stockCode);
                if (newStockInfo1 != null) {
                    newStockInfo.issuePrice = newStockInfo1.stockPrice;
                }
            }
        }
    }

    private void execMySubscribe() {
        new AsyncTask<Void, Void, INFOC_MySubscribeStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected INFOC_MySubscribeStockMain doInBackground(Void... params) {
                // Same flow as the open-subscription task, but it uses its own name-lookup cache
                // and shows errors only on page index 1. No in-flight flag is kept here.
                INFOC_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
                    ArrayList<String> codeList = mySubscribeStockMain.getStockCodeList();
                    if (INFOC_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(codeList)) {
                        INFOC_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(codeList, INFOC_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(INFOC_MySubscribeStockMain stockMain) {
                super.onPostExecute(stockMain);
                if (stockMain != null && stockMain.result != null) {
                    if (stockMain.result.equals("1")) {
                        mySubscribeStockMain = stockMain;
                        if (INFOC_DataGlobal.jybNewStockInfos.size() == 0) {
                            EipoCommDataService.getInstance().getNewStockHomePage(INFOC_EipoMainActivity.this, JybStockInfoMySubListenr);
                        } else {
                            mPullToRefreshListViewMS.onRefreshComplete();
                            fillStockNameMySub(INFOC_DataGlobal.jybNewStockInfos);
                            INFOC_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                            mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                            mAdapterMS.notifyDataSetChanged();
                        }
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        if (vp.getCurrentItem() == 1) {
                            Toast.makeText(INFOC_EipoMainActivity.this, stockMain.errMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 补充名字
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> newStockInfos) {
        // Only items with an empty name are touched, and later sources overwrite earlier ones.
        // Example: code X is named "A" in the open list and "B" in the JYB map, so it ends up "B".
        // With no JYB entry, it keeps "A" unless the name lookup has a known name for X.
        for (INFOC_MySubscribeStockInfo mySubscribeStockInfo : mySubscribeStockMain.mySubscribeStockList) {
            if (mySubscribeStockInfo.stockName == null || mySubscribeStockInfo.stockName.equals("")) {
                // Copies the name of the matching open-subscription item. If several share the
                // code, the last match wins.
                for (INFOC_NewStockInfo newStockInfo : INFOC_DataGlobal.newStockMain.newStockList) {
                    if (mySubscribeStockInfo.stockCode.equals(newStockInfo.stockCode)) {
                        mySubscribeStockInfo.stockName = newStockInfo.stockNameCN;
                    }
                }
                EipoJYBNewStockInfo newStockInfo = newStockInfos.get(mySubscribeStockInfo.stockCode);
                if (newStockInfo != null) {
                    mySubscribeStockInfo.stockName = newStockInfos.get(mySubscribeStockInfo.stockCode).stockName;
                } else if (INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode) != null && !INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName().equals(
                        getString(R.string.infoc_eipo_unknow_stock))) {
                    mySubscribeStockInfo.stockName = INFOC_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName();
                }
            }
        }
    }

    private void setDate() {
        // Rebinds both adapters from the global results without any network request; used when the
        // intent passes IS_NEED_DATE false.
        newStockMain = INFOC_DataGlobal.newStockMain;
        mAdapterOS.setData(newStockMain.newStockList);
        mAdapterOS.notifyDataSetChanged();
        mySubscribeStockMain = INFOC_DataGlobal.mySubscribeStockMain;
        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
        mAdapterMS.notifyDataSetChanged();
    }

    /**
     * 点击事件监听方法
     *
     * @param v 触发监听方法的布局资源
     */
    @Override
    public void onClick(View v) {
        // A tab tap only changes the current page. The ViewPager's selection callback then updates
        // the tab colours and the indicator.
        int id = v.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

}
