/*
 * Shows two pages of new-share subscriptions in a ViewPager: issues open for subscription and the
 * user's own subscriptions, each in a pull-to-refresh list. Each list is loaded by an AsyncTask
 * that fetches it on a worker thread. On the main thread the task then either requests home-page
 * stock data through a callback listener or reuses the map already cached in HUNDS_DataGlobal,
 * fills in missing names (and, for open issues, prices) and hands the list to its adapter. Results
 * are written back into HUNDS_DataGlobal, shared state that later loads read. The activity is
 * registered with EventBus from onCreate to onDestroy so that an update event reloads the
 * subscription list.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

import android.content.Context;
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
import com.evdevan.comm.utils.StockCodeUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_DataGlobal;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HUNDS_EipoMainActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "HUNDS_EipoMainActivity";
    private EipoTabIndicatorUtil mTabIndicator;
    private ViewPager vp;
    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;
    /**
     * Page most recently reported by onPageSelected. onPageScrolled reads it to pick which tab's
     * offset the indicator uses, so it must track the selected page.
     */
    private int mPosition = 0;
    private LayoutInflater mLayoutInflater;
    private ArrayList<View> mViewPageMainViews;
    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;
    private ViewPagerAdapter mViewPagerAdpter;
    private PullToRefreshListView mPullToRefreshListViewOS;
    private PullToRefreshListView mPullToRefreshListViewMS;
    private boolean isBuy;
    /**
     * Latest open-subscription result. It is assigned only when the server result is "1", and it
     * is assigned before any home-page request starts. Because of that, JybStockInfoOpenSubListenr
     * and fillStockNameAndPriceOpenSub can read it without a null check.
     */
    private HUNDS_NewStockMain newStockMain;
    /**
     * Latest my-subscription result. Unlike newStockMain, it is replaced whenever the task returns
     * non-null data, even when the result code is a failure.
     */
    private HUNDS_MySubscribeStockMain mySubscribeStockMain;
    private HUNDS_EipoDataService mDataService = HUNDS_EipoDataService.getInstance();
    /**
     * Both listeners are built in setListeners during initView, so they already exist when
     * initData starts the loads that pass them to getNewStockHomePage.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    private TextView mTvStatusBar;
    private HUNDS_OpenSubscribeViewAdapter mAdapterOS;
    private HUNDS_MySubscribeViewAdapter mAdapterMS;
    /**
     * Set only by getEmptyTipControl. When true, an empty open list shows the adapter's empty
     * state and clicks on that state are ignored.
     */
    private boolean isNeedEmptyOsTips = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds_eipo_activity_main);
        // initView must run before initData. The loads started there use the list views, adapters
        // and listeners that initView creates.
        initView();
        initData();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Order matters: initList inflates the page containers that setViewPagerAdapter adds to the
     * pager, and setListeners attaches to the list views that initList looks up.
     */
    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
                // With empty tips on and no data, the only row is the adapter's placeholder, so a
                // click on it must not be treated as a stock.
                if (isNeedEmptyOsTips) {
                    if (mAdapterOS.isDatasEmpty()) {
                        return;
                    }
                }
                // the list has a pull-to-refresh header at position 0
                HUNDS_NewStockInfo info = (HUNDS_NewStockInfo) mAdapterOS.getItem(position - 1);
                // The display name prefers the cached home-page name for the code, otherwise the
                // item's own name, followed by the code and ".HK". For example, code "1234" with
                // cached name "Foo" gives "Foo(1234.HK)".
                String stockName = "--";
                if (null != HUNDS_DataGlobal.jybNewStockInfos && HUNDS_DataGlobal.jybNewStockInfos.size() != 0 && null != HUNDS_DataGlobal.jybNewStockInfos.get(info.stockCode)) {
                    stockName = HUNDS_DataGlobal.jybNewStockInfos.get(info.stockCode).stockName + "(" + info.stockCode + ".HK)";
                } else {
                    stockName = info.stockName + "(" + info.stockCode + ".HK)";
                }
                // For broker key "evg" the code goes through StockCodeUtil.fillStockCodeByZero
                // before the "E" prefix. Every other broker passes the raw code.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    EipoRouteUtils.startNewStockDetailsActivity(context, "E"+StockCodeUtil.fillStockCodeByZero(info.stockCode), stockName);
                }else{
                    EipoRouteUtils.startNewStockDetailsActivity(context, "E"+info.stockCode, stockName);
                }
            }
        });

        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int errno, HashMap<String, EipoJYBNewStockInfo> map) {
                // Finishes an open-list load that had to fetch home-page data. The refresh spinner
                // stops whatever the outcome. Only errno 1 caches the map and fills names and
                // prices. The adapter is updated in every case, with the list from the
                // newStockMain field.
                mPullToRefreshListViewOS.onRefreshComplete();
                if (errno == 1) {
                    HUNDS_DataGlobal.jybNewStockInfos = map;
                    fillStockNameAndPriceOpenSub(map);
                    HUNDS_DataGlobal.newStockMain = newStockMain;
                }

                if (isNeedEmptyOsTips) {
                    if (newStockMain.newStockList.size() > 0) {
                        mAdapterOS.setData(newStockMain.newStockList);
                    } else {
                        mAdapterOS.setDataEmpty();
                    }
                } else {
                    mAdapterOS.setData(newStockMain.newStockList);
                }
            }
        };

        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int errno, HashMap<String, EipoJYBNewStockInfo> map) {
                // Same flow for the subscription list: it stops refreshing, caches and fills only
                // on errno 1, then always rebinds the adapter.
                mPullToRefreshListViewMS.onRefreshComplete();
                if (errno == 1) {
                    HUNDS_DataGlobal.jybNewStockInfos = map;
                    fillStockNameMySub(map);
                    HUNDS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity. When it is set, the placeholder view takes
        // the status-bar height so the content sits below it. Otherwise the placeholder is hidden.
        if(mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else{
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        // Page order is fixed: index 0 is the open list and index 1 is the user's list. onClick
        // and onPageSelected rely on these indexes.
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // post defers the work until the indicator has been laid out, so the offsets can be
        // measured. The page listener is added inside the same runnable, after mTabIndicator is
        // created, so its callbacks never see it null.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(HUNDS_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The switch is driven by mPosition, the selected page, not by the
                        // scrolled position argument. The indicator moves from the selected tab's
                        // offset by positionOffset.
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
                        mPosition = position;//不重新赋值，可能会出错，因为onPageScrolled的变化需要监听这个值。
                        switch (position) {
                            case 0:
                                // The selected tab gets the first colour and the other tab the
                                // second. The indicator snaps to the selected tab with zero scroll
                                // offset.
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                                mTabIndicator.offSet(mPosition, 0f, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                mTabIndicator.offSet(mPosition, 0f, mTabIndicator.getOffset(tvMySubscribeTab));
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
        // A broker-specific layout is looked up by name and used if that resource exists,
        // otherwise the default. For example, broker key "ABC" looks for
        // "abc_eipo_open_subscribe_list". Any such layout must contain lv_eipo_new_stock_list,
        // because the next lookup uses that id.
        String openSubscribeListLayout = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, openSubscribeListLayout, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, openSubscribeListLayout, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.hunds_eipo_open_subscribe_list, null);
        }
        mPullToRefreshListViewOS = mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The factory picks the adapter class from the broker key. The my-subscription list uses
        // the same scheme below.
        mAdapterOS = HUNDS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String mySubscribeListLayout = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, mySubscribeListLayout, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, mySubscribeListLayout, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.hunds_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = HUNDS_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // After the adapter reports a finished cancellation, the subscription list is reloaded so
        // it reflects the change.
        HUNDS_MySubscribeViewAdapter.CancelListener cancelListener = new HUNDS_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // A pull on either list starts the same load used at startup.
        mPullToRefreshListViewOS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                execOpenSubscribe();
            }
        });

        mPullToRefreshListViewMS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                execMySubscribe();
            }
        });
    }

    private void initData() {
        if (mDataService == null) {
            mDataService = HUNDS_EipoDataService.getInstance();
        }

        // The empty-tip flag is set before any load, because the post-execute code reads it.
        getEmptyTipControl();

        // Shared state is cleared before either load starts, so these loads do not build on an
        // earlier screen's data.
        HUNDS_DataGlobal.clear();
        execOpenSubscribe();
        // The subscription load is posted 500 ms later on this thread's Handler. If the open-list
        // load has filled jybNewStockInfos by then, this load reuses that map instead of making
        // its own home-page request. Nothing waits for that to happen, though.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();
            }
        },500);
    }

    private void getEmptyTipControl() {
        // Only the first entry of the array is compared with the lower-cased broker key. For
        // example, an array of "abc" then "def" with broker "DEF" leaves the flag false.
        String[] brokerArrayOs = getResources().getStringArray(R.array.need_empty_tip_open_subscribe_broker);
        isNeedEmptyOsTips = false;
        if ((brokerArrayOs.length > 0) && (brokerArrayOs[0].equals(EipoConfig.currentBrokerKey.toLowerCase()))) {
            isNeedEmptyOsTips = true;
        }
    }

    private void execOpenSubscribe() {
        // THREAD_POOL_EXECUTOR lets this task run alongside the subscription task instead of
        // queuing behind it on AsyncTask's default serial executor.
        new AsyncTask<Void, Void, HUNDS_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_NewStockMain doInBackground(Void... params) {
                // The result is kept in a local here; onPostExecute puts it into the field on the
                // main thread, because the fill method and the home-page listener read the field
                // rather than the task result. A newer refresh replaces it.
                HUNDS_NewStockMain newStockMain = mDataService.getIpoListInfo();
                // Names are queried only when the list exists and HUNDS_DataGlobal says the code
                // set needs an update. The answer goes into the shared jybStockNameInfosNewStock
                // map that the fill method reads.
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> symbol_list = newStockMain.getStockCodeList();
                    if (HUNDS_DataGlobal.isStockNameInfosNewStockNeedUpdate(symbol_list)) {
                        HUNDS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(symbol_list, HUNDS_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_NewStockMain data) {
                super.onPostExecute(data);
                // Three outcomes. Null data or a null result just stops the spinner. Result "1"
                // shows the list. Any other result stops the spinner and shows errMsg, but only if
                // page 0 is on screen.
                if (data != null && data.result != null) {
                    if (data.result.equals("1")) {
                        newStockMain = data;
                        // An empty shared map means no home-page data yet, so it is fetched and
                        // JybStockInfoOpenSubListenr finishes the load. Otherwise the cached map
                        // is applied right away, with the same empty-state logic as the listener.
                        if (HUNDS_DataGlobal.jybNewStockInfos.size() == 0) {
                            EipoCommDataService.getInstance().getNewStockHomePage(HUNDS_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                        } else {
                            mPullToRefreshListViewOS.onRefreshComplete();
                            fillStockNameAndPriceOpenSub(HUNDS_DataGlobal.jybNewStockInfos);
                            HUNDS_DataGlobal.newStockMain = newStockMain;
                            if (isNeedEmptyOsTips) {
                                if (newStockMain.newStockList.size() > 0) {
                                    mAdapterOS.setData(newStockMain.newStockList);
                                } else {
                                    mAdapterOS.setDataEmpty();
                                }
                            } else {
                                mAdapterOS.setData(newStockMain.newStockList);
                            }
                        }
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        //request data failed, pop tips
                        if (vp.getCurrentItem() == 0) {
                            Toast.makeText(HUNDS_EipoMainActivity.this, data.errMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> map) {
        // Walks newStockList in place. A name found in the home-page map wins. Otherwise the
        // name-query cache is used, unless that cached name is the unknown-stock string, in which
        // case the server name is kept.
        for (HUNDS_NewStockInfo info : newStockMain.newStockList) {
            EipoJYBNewStockInfo jybInfo = map.get(info.stockCode);
            if (jybInfo != null) {
                info.stockName = jybInfo.stockName;
            } else {
                if (HUNDS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode) != null && !HUNDS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName().equals(getString(R.string.hunds_eipo_unknow_stock))) {
                    info.stockName = HUNDS_DataGlobal.jybStockNameInfosNewStock.get(info.stockCode).getName();
                }
            }

            // The price is filled only when missing. For "evg" the price lookup uses the
            // fillStockCodeByZero code, while the name lookup above always uses the raw code.
            if (info.issuedPrice == null || info.issuedPrice.equals("")) {
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    jybInfo = map.get(StockCodeUtil.fillStockCodeByZero(info.stockCode));
                } else {
                    jybInfo = map.get(info.stockCode);
                }
                if (jybInfo != null) {
                    info.issuedPrice = jybInfo.stockPrice;
                }
            }
        }
    }

    private void execMySubscribe() {
        new AsyncTask<Void, Void, HUNDS_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_MySubscribeStockMain doInBackground(Void... arg0) {
                // Same worker-thread step as the open list, but it writes the shared
                // jybStockNameInfosMySubscribe cache.
                HUNDS_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
                    ArrayList<String> symbol_list = mySubscribeStockMain.getStockCodeList();
                    if (HUNDS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(symbol_list)) {
                        HUNDS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(symbol_list, HUNDS_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS_MySubscribeStockMain data) {
                super.onPostExecute(data);
                // Null data keeps the previous list and only stops the spinner.
                if (data == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                mySubscribeStockMain = data;
                // Comparing "1".equals(...) tolerates a null result, which then falls to the
                // failure branch. There errMsg is shown only if page 1 is on screen.
                if ("1".equals(data.result)) {
                    // As with the open list, home-page data is fetched only when the shared map is
                    // empty. Otherwise the cached map is applied directly.
                    if (HUNDS_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(HUNDS_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(HUNDS_DataGlobal.jybNewStockInfos);
                        HUNDS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    if (vp.getCurrentItem() == 1) {
                        Toast.makeText(HUNDS_EipoMainActivity.this, data.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> map) {
        // Fills only names that are null or empty, and never prices. For "evg" every lookup uses
        // the fillStockCodeByZero code. The home-page map is tried first, then the my-subscription
        // name cache. Here the unknown-stock name is not filtered out.
        for (HUNDS_MySubscribeStockInfo info : mySubscribeStockMain.mySubscribeStockList) {
            if (info.stockName == null || info.stockName.equals("")) {
                EipoJYBNewStockInfo jybOldStockInfo = null;
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    jybOldStockInfo = map.get(StockCodeUtil.fillStockCodeByZero(info.stockCode));
                } else {
                    jybOldStockInfo = map.get(info.stockCode);
                }
                if (jybOldStockInfo != null) {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        info.stockName = map.get(StockCodeUtil.fillStockCodeByZero(info.stockCode)).stockName;
                    } else {
                        info.stockName = map.get(info.stockCode).stockName;
                    }
                } else {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        String stockCode = StockCodeUtil.fillStockCodeByZero(info.stockCode);
                        if (HUNDS_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode) != null) {
                            info.stockName = HUNDS_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode).getName();
                        }
                    } else {
                        if (HUNDS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode) != null) {
                            info.stockName = HUNDS_DataGlobal.jybStockNameInfosMySubscribe.get(info.stockCode).getName();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab moves the pager, and onPageSelected then updates the colours and the
        // indicator.
        int id = v.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

    /**
     * Delivered on the main thread, so the reload starts its AsyncTask from the UI thread as that
     * class requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {
        execMySubscribe();
    }

}
