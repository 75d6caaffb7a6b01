/*
 * Shows IPO data in a two-page ViewPager: page 0 lists open subscriptions and page 1 lists the
 * user's own subscriptions, each in a pull-to-refresh list. onCreate builds every view first, then
 * initData clears the shared TWOGO_DataGlobal state, starts the open-subscription load, and 500 ms
 * later starts the my-subscription load once the first has finished. Each load fetches its list on
 * an AsyncTask worker and queries stock names when TWOGO_DataGlobal reports they are stale. On the
 * main thread it fills blank names (and, for open subscriptions, prices) from the cached home-page
 * map, fetching that map first when the cache is empty. Results are published to TWOGO_DataGlobal,
 * where the my-subscription load reads the open-subscription data.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

import android.content.Context;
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
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.twogo.adapters.TWOGO_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.twogo.adapters.TWOGO_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_DataGlobal;
import com.ixnelia.eipo.versionB.twogo.service.TWOGO_EipoDataService;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnClickListener so that both tab labels share one handler, onClick, which switches
 * pages.
 */
public class TWOGO_EipoMainActivity extends TWOGO_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "TWOGO_EipoMainActivity";
    private LayoutInflater mLayoutInflater;

    private TWOGO_OpenSubscribeViewAdapter mAdapterOS;
    private TWOGO_MySubscribeViewAdapter mAdapterMS;

    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;
    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;
    private ViewPager vp;
    private TextView mTvStatusBar;

    private EipoTabIndicatorUtil mTabIndicator;
    private ArrayList<View> mViewPageMainViews;
    private ViewPagerAdapter mViewPagerAdpter;
    private PullToRefreshListView mPullToRefreshListViewOS;
    private PullToRefreshListView mPullToRefreshListViewMS;

    /**
     * Taken from the service singleton at construction; initData fetches it again if it is null.
     */
    private TWOGO_EipoDataService mDataService = TWOGO_EipoDataService.getInstance();
    /**
     * Set in onPostExecute to the latest response that has a non-null result code, including
     * failed ones; fillStockNameAndPriceOpenSub and JybStockInfoOpenSubListenr read and modify its
     * list.
     */
    private TWOGO_NewStockMain newStockMain;
    /**
     * Same role as newStockMain for the my-subscription page; fillStockNameMySub and
     * JybStockInfoMySubListenr read and modify its buyList.
     */
    private TWOGO_MySubscribeStockMain mySubscribeStockMain;

    /**
     * Completion callbacks for the home-page stock fetch, one per page; they are used only when
     * TWOGO_DataGlobal.jybNewStockInfos is empty when a load finishes.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    /**
     * Volatile because the waiter thread started in initData reads it while the main thread writes
     * it. It is true from onPreExecute until onPostExecute of execOpenSubscribe.
     */
    private volatile boolean isOpenSubRequesting = false;

    private boolean isBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twogo_eipo_activity_main);
        // initView must run before initData, because the load callbacks use the adapters, list
        // views and listeners that initView creates.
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
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initList must come before setViewPagerAdapter, which pages its two containers, and
        // before setListeners, which attaches to its list views.
        setViews();
        initList();
        setViewPagerAdapter();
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
                // the pull-to-refresh header takes position 0
                TWOGO_NewStockInfo obj = (TWOGO_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockName;

                // Prefers the name from the cached home-page map and falls back to stockNameEN
                // when the map is null, empty or lacks the code. For example, code 01234 cached as
                // "ABC" gives "ABC(01234.HK)", and the detail screen receives id "E01234".
                if (TWOGO_DataGlobal.jybNewStockInfos != null) {
                    if (!(TWOGO_DataGlobal.jybNewStockInfos.size() == 0) && !(TWOGO_DataGlobal.jybNewStockInfos.get(obj.stockCode) == null)) {
                        stockName = TWOGO_DataGlobal.jybNewStockInfos.get(obj.stockCode).stockName + "(" + obj.stockCode + ".HK)";
                    } else {
                        stockName = obj.stockNameEN + "(" + obj.stockCode + ".HK)";
                    }
                } else {
                    stockName = obj.stockNameEN + "(" + obj.stockCode + ".HK)";
                }
                EipoRouteUtils.startNewStockDetailsActivity(context, "E" + obj.stockCode, stockName);
            }
        });
        // Finishes an open-subscription load that had to fetch the home-page map. The spinner
        // stops and the adapter is refreshed with newStockMain whatever the status, but only
        // status 1 caches the map, fills names and prices, and publishes the list globally.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> hashMap) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (status == 1) {
                    TWOGO_DataGlobal.jybNewStockInfos = hashMap;
                    fillStockNameAndPriceOpenSub(hashMap);
                    TWOGO_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };

        // Mirror of JybStockInfoOpenSubListenr for the my-subscription page: the adapter always
        // gets mySubscribeStockMain.buyList, and only status 1 caches the map, fills names and
        // publishes.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> hashMap) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (status == 1) {
                    TWOGO_DataGlobal.jybNewStockInfos = hashMap;
                    fillStockNameMySub(hashMap);
                    TWOGO_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.buyList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * The status-bar spacer takes the status bar's height when the window is translucent, so
     * content starts below it; otherwise the spacer is hidden.
     */
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Page order matters: index 0 is the open-subscription container and index 1 is the
     * my-subscription one. onClick, onPageSelected and both error toasts rely on these indexes.
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        ImageView cursor = (ImageView) findViewById(R.id.iv_tab_indicator);
        mTabIndicator = new EipoTabIndicatorUtil(this, cursor);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab cursor in step with the swipe, using the page index and fractional
                // offset.
                mTabIndicator.offSet(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Gives the selected tab's label one color and the other label a second color;
                // there are only two pages, so default does nothing.
                switch (position) {
                    case 0:
                        tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                        tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                        break;
                    case 1:
                        tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                        tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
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

    /**
     * Each page's layout is resolved per broker. The name is the lowercased broker key plus a
     * suffix, e.g. key "ABC" gives "abc_eipo_open_subscribe_list". If no layout with that name
     * exists, the bundled default is used. Either layout must contain the list ids looked up
     * below.
     */
    private void initList() {
        String listKey = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, listKey, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, listKey, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.twogo_eipo_open_subscribe_list, null);
        }

        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The adapter class is chosen by the factory from the same broker key, so the row layout
        // matches the broker.
        mAdapterOS = TWOGO_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        listKey = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, listKey, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, listKey, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.twogo_eipo_my_subscribe_list, null);
        }

        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = TWOGO_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // When a cancellation in a row finishes, the whole my-subscription list is reloaded from
        // the server.
        TWOGO_MySubscribeViewAdapter.CancelListener finishListener = new TWOGO_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(finishListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        // Both lists use the same single-color divider.
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // A pull gesture re-runs the full load for that page, including the home-page lookup if
        // the cache is empty.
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
            mDataService = TWOGO_EipoDataService.getInstance();
        }
        // 初始化开启,清除所有数据
        TWOGO_DataGlobal.clear();
        // 执行公开认购
        execOpenSubscribe();
        // The Handler posts to the main thread after 500 ms. The new thread then spins until
        // isOpenSubRequesting turns false before starting the my-subscription load, so that load
        // begins only after the open-subscription onPostExecute has run. Its setStockInfo call
        // reads TWOGO_DataGlobal.newStockMain, which that open-subscription load publishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        while (isOpenSubRequesting) {
                            // 阻塞等待 公开认购 执行完成
                        }
                        // 执行我的认购
                        execMySubscribe();
                    }
                }.start();
            }
        }, 500);
    }

    /**
     * Loads the open-subscription list on the thread pool so that it can run alongside the
     * my-subscription task. isOpenSubRequesting brackets the task from onPreExecute to
     * onPostExecute.
     */
    private void execOpenSubscribe() {
        new AsyncTask<Void, Void, TWOGO_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isOpenSubRequesting = true;
            }

            @Override
            protected TWOGO_NewStockMain doInBackground(Void... voids) {
                // Kept in a local on this worker thread; onPostExecute stores it in the field,
                // where the home-page listener later reads it on the main thread.
                TWOGO_NewStockMain newStockMain = mDataService.getIpoListInfo();
                // 查询所有 新股认购的股票名
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> stockCodes = newStockMain.getStockCodeList();
                    // The name query runs only when TWOGO_DataGlobal reports its cached names do
                    // not match these codes. Its result is stored globally as the fallback source
                    // for fillStockNameAndPriceOpenSub.
                    if (TWOGO_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodes)) {
                        // 查询所有股票的证券名
                        TWOGO_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodes, TWOGO_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(TWOGO_NewStockMain stock) {
                super.onPostExecute(stock);
                isOpenSubRequesting = false;
                // A null result or result code only stops the spinner and leaves the adapter's
                // current data unchanged.
                if (stock == null || stock.result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                }
                // Stored before the result code is checked, so a failed response replaces the
                // previous one in the field, though the adapter keeps showing its old data.
                newStockMain = stock;
                // "1" marks success. With an empty home-page cache, the fill is delegated to
                // JybStockInfoOpenSubListenr after getNewStockHomePage; otherwise names and prices
                // are filled from the cache and the adapter is updated right here.
                if (stock.result.equals("1")) {
                    if (TWOGO_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(TWOGO_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(TWOGO_DataGlobal.jybNewStockInfos);
                        TWOGO_DataGlobal.newStockMain = newStockMain;
                        mAdapterOS.setData(newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    // The server's error message is shown only while the open-subscription page is
                    // visible, so a failure on the hidden page stays silent.
                    if (vp.getCurrentItem() == 0) {
                        Toast.makeText(TWOGO_EipoMainActivity.this, stock.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Modifies newStockMain.newStockList in place and touches only blank fields. A null or empty
     * stockNameEN takes the home-page map's name, or else the name-query result unless that equals
     * the unknown-stock placeholder. A blank offerPriceMax takes the map's stockPrice. For
     * example, a row with name "" whose code is missing from the map but queried as "XYZ" ends
     * with "XYZ".
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> hashMap) {
        for (TWOGO_NewStockInfo StockInfo : newStockMain.newStockList) {
            // 设置名称
            EipoJYBNewStockInfo eipoJYBNewStockInfo = hashMap.get(StockInfo.stockCode);
            if (StockInfo.stockNameEN == null || StockInfo.stockNameEN.equals("")) {
                if (eipoJYBNewStockInfo != null) {
                    StockInfo.stockNameEN = eipoJYBNewStockInfo.stockName;
                }
                else if (TWOGO_DataGlobal.jybStockNameInfosNewStock.get(StockInfo.stockCode) != null
                    && !TWOGO_DataGlobal.jybStockNameInfosNewStock.get(StockInfo.stockCode).getName().equals(getString(R.string.twogo_eipo_unknow_stock))) {
                    StockInfo.stockNameEN = TWOGO_DataGlobal.jybStockNameInfosNewStock.get(StockInfo.stockCode).getName();
                }
            }
            if (StockInfo.offerPriceMax == null || StockInfo.offerPriceMax.equals("")) {
                EipoJYBNewStockInfo eipoJYBNewStockInfo2 = hashMap.get(StockInfo.stockCode);
                if (eipoJYBNewStockInfo2 != null) {
                    StockInfo.offerPriceMax = eipoJYBNewStockInfo2.stockPrice;
                }
            }
        }
    }

    /**
     * Loads the user's subscriptions on the thread pool. Unlike execOpenSubscribe, it sets no
     * in-progress flag, so nothing waits on it.
     */
    private void execMySubscribe() {
        new AsyncTask<Void, Void, TWOGO_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected TWOGO_MySubscribeStockMain doInBackground(Void... voids) {
                // Kept in a local on this worker thread; onPostExecute stores it in the field,
                // where the home-page listener later reads it on the main thread.
                TWOGO_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null) {
                    // Attaches the open-subscription data last published to TWOGO_DataGlobal,
                    // which is why initData orders this load after the open one.
                    mySubscribeStockMain.setStockInfo(TWOGO_DataGlobal.newStockMain);
                }
                // 查询所有 我的认购的股票名
                if (mySubscribeStockMain != null && mySubscribeStockMain.buyList != null) {
                    ArrayList<String> stockCodes = mySubscribeStockMain.getStockCodeList();
                    // Same staleness check as for open subscriptions, but with its own cache, so
                    // the two pages' name lookups do not replace each other.
                    if (TWOGO_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodes)) {
                        // 查询所有股票的证券名
                        TWOGO_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodes, TWOGO_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(TWOGO_MySubscribeStockMain stock) {
                super.onPostExecute(stock);
                if (stock == null || stock.result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                // Same flow as execOpenSubscribe's onPostExecute: a successful result either waits
                // for the home-page fetch through JybStockInfoMySubListenr or is filled from the
                // cache at once.
                mySubscribeStockMain = stock;
                if (stock.result.equals("1")) {
                    if (TWOGO_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(TWOGO_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(TWOGO_DataGlobal.jybNewStockInfos);
                        TWOGO_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.buyList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // The error toast appears only while the my-subscription page (index 1) is
                    // visible.
                    if (vp.getCurrentItem() == 1) {
                        Toast.makeText(TWOGO_EipoMainActivity.this, stock.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills only blank stockName values in mySubscribeStockMain.buyList, in place. It tries the
     * home-page map first, then the my-subscription name query, skipping the unknown-stock
     * placeholder. No price is filled here.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> hashMap) {
        for (TWOGO_MySubscribeStockInfo StockInfo : mySubscribeStockMain.buyList) {
            if (StockInfo.stockName == null || StockInfo.stockName.equals("")) {
                if (hashMap.get(StockInfo.stockCode) != null) {
                    StockInfo.stockName = hashMap.get(StockInfo.stockCode).stockName;
                } else if (TWOGO_DataGlobal.jybStockNameInfosMySubscribe.get(StockInfo.stockCode) != null
                    && !TWOGO_DataGlobal.jybStockNameInfosMySubscribe.get(StockInfo.stockCode).getName().equals(getString(R.string.twogo_eipo_unknow_stock))) {
                    StockInfo.stockName = TWOGO_DataGlobal.jybStockNameInfosMySubscribe.get(StockInfo.stockCode).getName();
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Each tab maps to its page index. The page-change listener then recolors the labels, so a
        // click and a swipe end in the same state.
        int viewId = view.getId();
        if (viewId == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (viewId == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

}
