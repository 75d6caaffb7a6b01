/*
 * Shows two pull-to-refresh lists in a ViewPager, open IPO subscriptions on page 0 and the user's
 * own subscriptions on page 1, and loads each one with a background AsyncTask from
 * AYERS_EipoDataService. When a load's result is "1", entries that lack a display name (and, for
 * open subscriptions, an issue price) are filled from the shared map
 * AYERS_DataGlobal.jybNewStockInfos. If that map is empty, it is first fetched through
 * EipoCommDataService, and the reply comes back through one of two listener fields. onCreate must
 * run initView before initData, because the tasks write into the adapters, list views and listener
 * fields that initView creates. Pull-to-refresh, the adapter's update callback, a successful order
 * result and UpdateMySubscribeEvent each start a new my-subscribe load.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inherits tvTitle, context, mTranslucent and getStatusBarHeight from its superclasses, and acts
 * as its own click listener for the two tab labels.
 */
public class AYERS_EipoMainActivity extends AYERS_EipoBaseActivity implements View.OnClickListener {

    private TextView   mTvStatusBar;
    private boolean    isBuy;
    private TextView   tvOpenSubscribeTab;
    private TextView   tvMySubscribeTab;
    private ViewPager  vp;
    private View       mOpenSubscribeContainer;
    private View       mMySubscribeContainer;
    public  static final String TAG         = "AYERS_EipoMainActivity";
    /**
     * Index of the page last reported by onPageSelected. onPageScrolled reads it instead of its
     * own position argument to choose which tab's offset to give the indicator. It starts at 0,
     * which matches the pager's first page.
     */
    private int mPosition;
    private ArrayList<View>        mViewPageMainViews;
    private ViewPagerAdapter       mViewPagerAdpter;
    private PullToRefreshListView  mPullToRefreshListViewOS;
    private PullToRefreshListView  mPullToRefreshListViewMS;
    private LayoutInflater         mLayoutInflater;
    private AYERS_OpenSubscribeViewAdapter mAdapterOS;
    private AYERS_MySubscribeViewAdapter   mAdapterMS;
    /**
     * Taken from the singleton when the activity is constructed; initData fetches it again only if
     * it is still null.
     */
    private AYERS_EipoDataService          mDataService = AYERS_EipoDataService.getInstance();
    /**
     * Latest my-subscribe reply. onPostExecute sets it before fillStockNameMySub runs, because
     * that method iterates this field's list.
     */
    private AYERS_MySubscribeStockMain     mySubscribeStockMain;
    /**
     * Latest open-subscribe reply whose result was "1". fillStockNameAndPriceOpenSub and the
     * my-subscribe name fallback both read its newStockList.
     */
    private AYERS_NewStockMain newStockMain;
    /**
     * Created only after the indicator image has been laid out (see setViewPagerAdapter), so it is
     * null until that posted runnable runs.
     */
    private EipoTabIndicatorUtil mTabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView looks up views by id.
        setContentView(R.layout.ayers_eipo_activity_main);
        initView();
        // initData starts the loads, and their callbacks use the adapters and listener fields that
        // initView has just built.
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
     * activity 初始化
     */
    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = findViewById(R.id.tv_my_subscribe);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Order matters: initList inflates the two page containers that setViewPagerAdapter places
        // in the pager, and setListeners attaches to the list views that initList creates.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        // Item clicks on the my-subscribe list are accepted but do nothing.
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so
                // position 1 maps to the adapter's first item.
                AYERS_NewStockInfo item = (AYERS_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockDisplayName;
                // A name from the shared map takes precedence over the entry's own name. Either
                // way the label is name, then code, then ".HK": code 00001 named X gives
                // "X(00001.HK)".
                if(AYERS_DataGlobal.jybNewStockInfos != null && AYERS_DataGlobal.jybNewStockInfos.size() != 0
                        && AYERS_DataGlobal.jybNewStockInfos.get(item.stockCode) != null){
                    stockDisplayName = AYERS_DataGlobal.jybNewStockInfos.get(item.stockCode).stockName + "(" + item.stockCode + ".HK)";
                }else {
                    stockDisplayName = item.stockName + "(" + item.stockCode + ".HK)";
                }
                EipoRouteUtils.startNewStockDetailsActivity(context, item.stockCode, stockDisplayName);
            }
        });

        // Handles the reply when the open-subscribe load had to fetch the shared map first. It
        // always stops the spinner; only for flag 1 does it store the map globally and fill names
        // and prices. The adapter is reset from newStockMain in every case, so onPostExecute must
        // set newStockMain before requesting the map, which it does.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo>  InfoHashMap) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (flag == 1) {
                    AYERS_DataGlobal.jybNewStockInfos = InfoHashMap;
                    fillStockNameAndPriceOpenSub(InfoHashMap);
                    AYERS_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };
        // Counterpart for the my-subscribe list. It relies on mySubscribeStockMain having been
        // assigned in onPostExecute before getNewStockHomePage is called.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> InfoHashMap) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (flag == 1) {
                    AYERS_DataGlobal.jybNewStockInfos = InfoHashMap;
                    fillStockNameMySub(InfoHashMap);
                    AYERS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();
            }

        };


    }

    /**
     * Built in setListeners and passed to getNewStockHomePage by the open-subscribe task, so no
     * task may finish before setListeners has run.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;

    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;


    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // Under a translucent status bar, this placeholder view is given the status bar's height.
        // Otherwise it is set to GONE and takes no space.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        // Page order follows this list: index 0 is open subscriptions and 1 is my subscriptions,
        // matching onClick and both switches below.
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // Posted so it runs after layout, when the tab and indicator have been measured and
        // getOffset has real sizes to work with. The page listener is registered inside the
        // runnable, so no page callback can reach mTabIndicator before it exists.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(AYERS_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Switches on mPosition, the last selected page, and hands the indicator
                        // the fractional scroll offset (0 to 1) together with that page's tab
                        // offset.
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
                        // mPosition is stored first so later onPageScrolled calls use the new
                        // page. The selected tab's text gets "#308fff", the other gets "#666666",
                        // and the indicator snaps to the tab with offset 0.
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
     * Builds each page from a broker-specific layout when one exists, otherwise from the default
     * layout. The name is the lower-cased broker key plus a suffix: key "ABC" looks up
     * "abc_eipo_open_subscribe_list". Whichever layout is used must contain the list view id
     * looked up next.
     */
    private void initList() {
        //公开申请
        String lcOpenSub = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, lcOpenSub, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, lcOpenSub, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.ayers_eipo_open_subscribe_list, null);
        }
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The factory chooses the adapter class from the broker key; the my-subscribe adapter
        // below is chosen the same way.
        mAdapterOS = AYERS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);
        //我的认购
        String lcMySub = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, lcMySub, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, lcMySub, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.ayers_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = AYERS_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // When the my-subscribe adapter reports a change, the whole my-subscribe list is fetched
        // again rather than patched locally.
        mAdapterMS.setUpdateListener(new AYERS_MySubscribeViewAdapter.UpdateListener() {
            @Override
            public void onUpdate() {
                execMySubscribe();
            }
        });
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // Pulling a list reloads only that list. The task's onPostExecute, or the listener after a
        // map fetch, ends the refresh.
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
     * 数据获取
     */
    private void initData() {
        if (mDataService == null) {
            mDataService = AYERS_EipoDataService.getInstance();
        }
        if ("cts".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            EipoConfig.getMarketNameFirst("cts");
        } else if ("bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            EipoConfig.getMarketNameFirst("bus");
        } else if ("lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            EipoConfig.getMarketNameFirst("lff");
        } else if ("soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            EipoConfig.getMarketNameFirst("soc");
        } else if ("mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            EipoConfig.getMarketNameFirst("mrs");
        } else {
            EipoConfig.getMarketNameFirst(EipoConfig.currentBrokerKey);
        }
        // Both onPostExecute methods call size() on AYERS_DataGlobal.jybNewStockInfos, so that map
        // must be non-null once this runs.
        AYERS_DataGlobal.clear();
        execOpenSubscribe();
        // The Handler is created on the main thread during onCreate, so the delayed task is also
        // started there. Both tasks use the thread-pool executor, so after the delay they can run
        // at the same time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();
            }
        }, 500);

    }

    /**
     * 公开申请数据
     */
    private void execOpenSubscribe() {
        // Fetches the list off the main thread. While there, it refreshes the code-to-name cache
        // jybStockNameInfosNewStock when AYERS_DataGlobal reports that the current code list needs
        // it. Field, adapter and view updates all happen in onPostExecute on the main thread.
        new AsyncTask<Void, Void, AYERS_NewStockMain>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected AYERS_NewStockMain doInBackground(Void... voids) {
                // The result is kept in a local here; the field is assigned in onPostExecute, whose
                // parameter shadows it, so code there that needs the field uses AYERS_EipoMainActivity.this.
                AYERS_NewStockMain newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockList != null) {
                    Log.e(TAG, "doInBackground: EipoStockInfo is " + newStockMain.newStockList.toString());
                    ArrayList<String> listNewStockCode = newStockMain.getStockCodeList();
                    if (AYERS_DataGlobal.isStockNameInfosNewStockNeedUpdate(listNewStockCode)) {
                        AYERS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(listNewStockCode, AYERS_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            protected void onPostExecute(AYERS_NewStockMain newStockMain) {
                super.onPostExecute(newStockMain);
                mPullToRefreshListViewOS.onRefreshComplete();
                // A null reply or a null result field leaves the list and newStockMain unchanged;
                // the spinner has already been stopped above.
                if (newStockMain == null || newStockMain.result == null) return;
                if (newStockMain.result.equals("1")) {
                    AYERS_EipoMainActivity.this.newStockMain = newStockMain;
                    // If the shared map is empty, filling is deferred to
                    // JybStockInfoOpenSubListenr after the fetch. Otherwise names and prices are
                    // filled from the cached map straight away and the reply is published to
                    // AYERS_DataGlobal.
                    if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(AYERS_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        fillStockNameAndPriceOpenSub(AYERS_DataGlobal.jybNewStockInfos);
                        AYERS_DataGlobal.newStockMain = AYERS_EipoMainActivity.this.newStockMain;
                        mAdapterOS.setData(AYERS_EipoMainActivity.this.newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else {
                    // The error text is shown only while the open-subscribe page is visible. A
                    // failure while the user is on the other tab produces no toast.
                    if (vp.getCurrentItem() == 0) {
                        Toast.makeText(AYERS_EipoMainActivity.this, newStockMain.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Edits newStockList in place. If the market key equals org_broker_key (case ignored), a name
     * is overwritten whenever a source has one: InfoHashMap first, then jybStockNameInfosNewStock
     * unless its name is the unknown-stock string. For other markets only a null or empty name is
     * filled, from the same sources in the same order. A price that is null, empty or the text
     * "null" is taken from InfoHashMap's stockPrice.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> InfoHashMap) {
        EipoJYBNewStockInfo eipoJYBNewStockInfo;
        for (AYERS_NewStockInfo mStockInfo : newStockMain.newStockList) {
            String orgBrokerKey = BaseApplication.baseContext.getString(R.string.org_broker_key);
            if(EipoConfig.currentMarketNameKey.equalsIgnoreCase(orgBrokerKey)){
                eipoJYBNewStockInfo = InfoHashMap.get(mStockInfo.stockCode);
                if (eipoJYBNewStockInfo != null) {
                    mStockInfo.stockName = eipoJYBNewStockInfo.stockName;
                } else {
                    if (AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
                        mStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode).getName();
                    }
                }
            }else {
                if (mStockInfo.stockName == null || mStockInfo.stockName.equals("")) {
                    eipoJYBNewStockInfo = InfoHashMap.get(mStockInfo.stockCode);
                    if (eipoJYBNewStockInfo != null) {
                        mStockInfo.stockName = eipoJYBNewStockInfo.stockName;
                    } else {
                        if (AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
                            mStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosNewStock.get(mStockInfo.stockCode).getName();
                        }
                    }
                }
            }
            if (mStockInfo.issuedPrice == null || mStockInfo.issuedPrice.equals("") || mStockInfo.issuedPrice.equals("null")) {
                eipoJYBNewStockInfo = InfoHashMap.get(mStockInfo.stockCode);
                if (eipoJYBNewStockInfo != null) {
                    mStockInfo.issuedPrice = eipoJYBNewStockInfo.stockPrice;
                }
            }
        }
    }

    /**
     * 我的认购数据
     */
    @SuppressLint("StaticFieldLeak")
    private void execMySubscribe() {
        // Mirrors execOpenSubscribe, but refreshes the cache jybStockNameInfosMySubscribe and
        // fetches through getMyIpoListInfo.
        new AsyncTask<Void, Void, AYERS_MySubscribeStockMain>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected AYERS_MySubscribeStockMain doInBackground(Void... voids) {
                AYERS_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
                    ArrayList<String> listMySubscribeCode = mySubscribeStockMain.getStockCodeList();
                    if (AYERS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(listMySubscribeCode)) {
                        AYERS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(listMySubscribeCode, AYERS_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            protected void onPostExecute(AYERS_MySubscribeStockMain mySubscribeStockMain) {
                super.onPostExecute(mySubscribeStockMain);
                mPullToRefreshListViewMS.onRefreshComplete();
                // Unlike the open-subscribe task, every non-null reply, including a failed one,
                // replaces the field, so the adapter always shows this reply's list.
                if (mySubscribeStockMain == null) return;
                AYERS_EipoMainActivity.this.mySubscribeStockMain = mySubscribeStockMain;
                if (TextUtils.equals("1", mySubscribeStockMain.result)) {
                    // The shared map is fetched if empty; otherwise names are filled from the
                    // cached map and the reply is published globally.
                    if (AYERS_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(AYERS_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        fillStockNameMySub(AYERS_DataGlobal.jybNewStockInfos);
                        AYERS_DataGlobal.mySubscribeStockMain = AYERS_EipoMainActivity.this.mySubscribeStockMain;
                        mAdapterMS.setData(AYERS_EipoMainActivity.this.mySubscribeStockMain.mySubscribeStockList);
                        mAdapterMS.notifyDataSetChanged();
                    }


                } else {
                    int currentItem = vp.getCurrentItem();
                    // Among failed replies, only result "-10" is still published to
                    // AYERS_DataGlobal.
                    if (TextUtils.equals("-10", mySubscribeStockMain.result)) {
                        AYERS_DataGlobal.mySubscribeStockMain = AYERS_EipoMainActivity.this.mySubscribeStockMain;
                    }

                    // The error toast appears only while the my-subscribe page is visible.
                    if (currentItem == 1) {
                        Toast.makeText(AYERS_EipoMainActivity.this, mySubscribeStockMain.errMsg, Toast.LENGTH_LONG).show();
                    }
                    // The adapter still receives whatever list the failed reply carries.
                    mAdapterMS.setData(AYERS_EipoMainActivity.this.mySubscribeStockMain.mySubscribeStockList);
                    mAdapterMS.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only entries with a null or empty name are changed. Sources are tried in order: InfoHashMap,
     * then jybStockNameInfosMySubscribe unless it holds the unknown-stock string. Last, when the
     * market key equals org_broker_key and the name is still empty, a matching code in
     * newStockMain's list supplies it, and the last match wins.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> InfoHashMap) {
        EipoJYBNewStockInfo eipoJYBNewStockInfo;
        for (AYERS_MySubscribeStockInfo mySubscribeStockInfo : mySubscribeStockMain.mySubscribeStockList) {
            if (mySubscribeStockInfo.stockName == null || mySubscribeStockInfo.stockName.equals("")) {
                eipoJYBNewStockInfo = InfoHashMap.get(mySubscribeStockInfo.stockCode);
                if (eipoJYBNewStockInfo != null) {
                    mySubscribeStockInfo.stockName = InfoHashMap.get(mySubscribeStockInfo.stockCode).stockName;
                } else {
                    if (AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode) != null && !AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName().equals(getString(R.string.ayers_eipo_unknow_stock))) {
                        mySubscribeStockInfo.stockName = AYERS_DataGlobal.jybStockNameInfosMySubscribe.get(mySubscribeStockInfo.stockCode).getName();
                    }
                    // newStockMain stays null until an open-subscribe load succeeds. Any exception
                    // in this block is printed, and the entry keeps whatever name it has at that
                    // point.
                    try {
                        String orgBrokerKey = BaseApplication.baseContext.getString(R.string.org_broker_key);
                        if (EipoConfig.currentMarketNameKey.equalsIgnoreCase(orgBrokerKey) && TextUtils.isEmpty(mySubscribeStockInfo.stockName)) {
                            if (newStockMain.newStockList.size() > 0) {
                                for (AYERS_NewStockInfo newStockInfo : newStockMain.newStockList) {
                                    if (mySubscribeStockInfo.stockCode.equals(newStockInfo.stockCode)) {
                                        mySubscribeStockInfo.stockName = newStockInfo.stockName;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * In trade-book mode it routes to the trade screen with type 1 and the item. Otherwise it
     * opens this activity only when BaseTradeAgent reports a live trade session for broker_key;
     * without one it opens that broker's trade login screen instead.
     */
    public static void intentMe(Context mContext, ItemBaseInfo itemInfo, boolean hasSecuInfo) {
        if (BaseApplication.isTradeBook()) {
            BaseRouteService.goToTradeByType(mContext, 1, "", itemInfo);

        } else {
            String brokerKey = mContext.getResources().getString(R.string.broker_key);
            boolean isTradeAlive = BaseTradeAgent.isTradeAlive(brokerKey);
            if (isTradeAlive) {
                Intent intentRuning = new Intent(mContext, AYERS_EipoMainActivity.class);
                mContext.startActivity(intentRuning);

            } else {
                BaseTradeAgent.getLoginTradeActivity(brokerKey, mContext, false, "");
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Tapping a tab label only moves the pager; onPageSelected then updates the tab colours
        // and the indicator.
        int vId = v.getId();
        if(vId == R.id.tv_public_subscribe){
            vp.setCurrentItem(0);
        }else if (vId == R.id.tv_my_subscribe){
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns EIPO_ORDER_RESULT_SUCCESS reloads my subscriptions; the request
        // code is not checked.
        if(resultCode == AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS){
            execMySubscribe();
        }
    }

    /**
     * Runs on the main thread, which is where AsyncTask.executeOnExecutor must be called, so the
     * reload can be started directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {
        execMySubscribe();
    }
}
