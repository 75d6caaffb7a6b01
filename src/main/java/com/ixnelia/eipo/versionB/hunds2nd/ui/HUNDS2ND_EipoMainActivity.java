/*
 * Shows a two-page new-stock subscription screen: page 0 lists stocks open for subscription and
 * page 1 lists the user's own subscriptions. Each page loads through an AsyncTask that fetches the
 * list from HUNDS2ND_EipoDataService and, where HUNDS2ND_DataGlobal reports it is needed, queries
 * stock names in the background. Back on the main thread, if the shared jybNewStockInfos map is
 * empty, EipoCommDataService is asked for home-page stock info and one of two listeners finishes
 * the job; otherwise names and prices are filled from the cached map at once. HUNDS2ND_DataGlobal
 * static fields are shared state, reset in initData and written back after each fill. initView
 * must run before initData because the loaders use the list views, adapters and listeners it
 * creates.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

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
import com.ixnelia.eipo.versionB.hunds2nd.adapters.HUNDS2ND_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds2nd.adapters.HUNDS2ND_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_DataGlobal;
import com.ixnelia.eipo.versionB.hunds2nd.service.HUNDS2ND_EipoDataService;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_OpenSubscribeAdapterFactory;
import com.fennoto.basebrokers.view.BrokerLoadingDialog;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * to subscribe main activity
 */
public class HUNDS2ND_EipoMainActivity extends HUNDS2ND_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "HUNDS2ND_EipoMainActivity";
    private LayoutInflater mLayoutInflater;
    private ViewPagerAdapter mViewPagerAdpter;
    private ArrayList<View> mViewPageMainViews;
    /**
     * Inflated in initList and added to the pager in setViewPagerAdapter, open list first, so page
     * index 0 is open subscriptions and 1 is my subscriptions.
     */
    private View mOpenSubscribeContainer, mMySubscribeContainer;
    private TextView mTvStatusBar;
    private PullToRefreshListView mPullToRefreshListViewOS, mPullToRefreshListViewMS;
    private HUNDS2ND_OpenSubscribeViewAdapter mAdapterOS;
    private HUNDS2ND_MySubscribeViewAdapter mAdapterMS;
    /**
     * Set only in the open-list onPostExecute when the result code is "1";
     * fillStockNameAndPriceOpenSub and the open-list listener read it, so it must be set before
     * either runs.
     */
    private HUNDS2ND_NewStockMain newStockMain;
    private ViewPager vp;
    private TextView tvOpenSubscribeTab, tvMySubscribeTab;
    private HUNDS2ND_EipoDataService mDataService = HUNDS2ND_EipoDataService.getInstance();
    private BrokerLoadingDialog loadingDialog;
    private EipoTabIndicatorUtil mTabIndicator;
    /**
     * Index of the last selected page, written in onPageSelected; onPageScrolled uses it to choose
     * which tab's offset drives the indicator.
     */
    private int mPosition = 0;
    /**
     * Callbacks for EipoCommDataService.getNewStockHomePage, built in setListeners; the first
     * completes the open list and the second completes the my-subscriptions list.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr, JybStockInfoMySubListenr;
    /**
     * Set in the my-subscriptions onPostExecute for any non-null result, even one whose result
     * code is not "1"; the fill method and the my-subscriptions listener read it.
     */
    private HUNDS2ND_MySubscribeStockMain mySubscribeStockMain;
    private boolean isBuy;
    /**
     * 公开认购栏目是否需要显示暂无信息
     */
    private boolean isNeedEmptyOsTips = false;

    /**
     * Carries the delayed first my-subscriptions load; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    /**
     * Views, adapters and listeners are built before loading starts, because the tasks started in
     * initData touch all of them. The isRegistered check keeps EventBus from being given this
     * activity twice.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds2nd_eipo_activity_main);
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed execMySubscribe if the activity ends within 500 ms of creation, so it
        // cannot run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: initList creates the page containers and list views that setViewPagerAdapter
     * adds to the pager and setListeners attaches to.
     */
    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = (TextView) findViewById(R.id.tv_public_subscribe);//公开认购
        tvMySubscribeTab = (TextView) findViewById(R.id.tv_my_subscribe);//我的认购
        mLayoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    /**
     * Wires tab taps, item taps and the two home-page callbacks; it relies on initList having
     * already created both list views and adapters.
     */
    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // With empty tips on and no data, the list shows a placeholder row instead of a
                // stock, so a tap on it is ignored.
                if (isNeedEmptyOsTips && mAdapterOS.isDatasEmpty()) {
                    return;
                }
                // Pull-to-refresh list positions count the header row, so 1 is subtracted: tapping
                // the first stock gives position 1 and reads adapter item 0.
                HUNDS2ND_NewStockInfo stock = (HUNDS2ND_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockName;
                // The home-page map's name is preferred when that map holds the code; otherwise
                // the item's own name is used. Either way ".HK" is appended to the code in
                // brackets.
                if (null == HUNDS2ND_DataGlobal.jybNewStockInfos || HUNDS2ND_DataGlobal.jybNewStockInfos.size() == 0 || HUNDS2ND_DataGlobal.jybNewStockInfos.get(stock.stockCode) == null) {
                    stockName = stock.stockName + "(" + stock.stockCode + ".HK)";
                } else {
                    stockName = HUNDS2ND_DataGlobal.jybNewStockInfos.get(stock.stockCode).stockName + "(" + stock.stockCode + ".HK)";
                }
                // The route code is the stock code prefixed with "E"; for broker key "evg" the
                // code is zero-filled by StockCodeUtil before the prefix is added.
                String readCode = "E" + stock.stockCode;
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    readCode = StockCodeUtil.fillStockCodeByZero(stock.stockCode);
                    readCode = "E" + readCode;
                }
                EipoRouteUtils.startNewStockDetailsActivity(context, readCode, stockName);
            }
        });

        // A result of 1 marks success: the map is cached globally, names and prices are filled
        // into newStockMain, and that list is published to HUNDS2ND_DataGlobal. On any result the
        // refresh spinner stops and the adapter is given the current list.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> mapStockInfos) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (result == 1) {
                    HUNDS2ND_DataGlobal.jybNewStockInfos = mapStockInfos;
                    fillStockNameAndPriceOpenSub(mapStockInfos);
                    HUNDS2ND_DataGlobal.newStockMain = newStockMain;
                }
                // Same empty-tip rule as in the open-list onPostExecute: an empty list shows the
                // empty state only for brokers that asked for it, and otherwise the adapter just
                // gets the empty list.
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

        // Mirrors the open-list callback for my subscriptions; the adapter is refreshed even when
        // the home-page request did not return 1.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> mapStockInfos) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (result == 1) {
                    HUNDS2ND_DataGlobal.jybNewStockInfos = mapStockInfos;
                    fillStockNameMySub(mapStockInfos);
                    HUNDS2ND_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * With a translucent status bar, the spacer view is sized to the status-bar height so content
     * starts below it; otherwise the spacer is hidden.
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
     * Pages are added in a fixed order, open then mine, which the tab indices 0 and 1 used below
     * depend on.
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // The indicator and the page listener are set up in a posted runnable, so tab offsets are
        // read after the views have been laid out. mTabIndicator stays null until then, which is
        // why the page listener is only added here.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(HUNDS2ND_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                        // v is the scroll fraction between pages; the offset is based on the tab
                        // of the selected page (mPosition), not on the scrolled page index i.
                        switch (mPosition) {
                            case 0:
                                mTabIndicator.offSet(mPosition, v, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                mTabIndicator.offSet(mPosition, v, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The selected tab is coloured blue and the other gray, and the indicator
                        // is snapped to the selected tab with a fraction of 0.
                        mPosition = i;
                        switch (i) {
                            case 0:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));//选中
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));//未选中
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

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            }
        });
    }

    /**
     * A broker may override each page layout: the resource name is the lowercased broker key plus
     * a suffix, so key "ABC" looks for layout "abc_eipo_open_subscribe_list". If no such layout
     * exists, the default layout is used. Adapters come from per-broker factories.
     */
    private void initList() {
        String eipoPackageName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, eipoPackageName, "layout")) {
            int mlayoutId = ResHelper.getRes(context, eipoPackageName, "layout");
            mOpenSubscribeContainer = mLayoutInflater.inflate(mlayoutId, null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.hunds2nd_eipo_open_subscribe_list, null);
        }

        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        mAdapterOS = HUNDS2ND_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String eipoPackageNamemy = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, eipoPackageNamemy, "layout")) {
            int mMylayoutId = ResHelper.getRes(context, eipoPackageNamemy, "layout");
            mMySubscribeContainer = mLayoutInflater.inflate(mMylayoutId, null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.hunds2nd_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = HUNDS2ND_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);

        // When the adapter reports that a cancellation has finished, the my-subscriptions list is
        // loaded again so it shows the new state.
        HUNDS2ND_MySubscribeViewAdapter.CancelListener cancelListener = new HUNDS2ND_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // set pulldown to refresh event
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
     * The loading dialog must exist before the first task starts, because onPreExecute shows it.
     * The shared HUNDS2ND_DataGlobal cache is cleared so this screen starts fresh.
     */
    private void initData() {
        if (mDataService == null) {
            mDataService = HUNDS2ND_EipoDataService.getInstance();
        }
        loadingDialog = new BrokerLoadingDialog(this);
        getEmptyTipControl();
        HUNDS2ND_DataGlobal.clear();
        execOpenSubscribe();
        // The my-subscriptions load starts 500 ms after the open-list load, so the two tasks start
        // staggered rather than together.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();
            }
        }, 500);
    }

    /**
     * Only the first entry of the resource array is checked, against the lowercased broker key;
     * for example, an array starting with "abc" and key "ABC" turns the empty tips on. With an
     * empty array they stay off.
     */
    private void getEmptyTipControl() {
        String[] emptyTipBroker = getResources().getStringArray(R.array.need_empty_tip_open_subscribe_broker);
        isNeedEmptyOsTips = false;
        if (emptyTipBroker.length > 0) {
            if (emptyTipBroker[0].equals(EipoConfig.currentBrokerKey.toLowerCase())) {
                isNeedEmptyOsTips = true;
            }
        }
    }

    /**
     * get open subscribe
     */
    private void execOpenSubscribe() {
        // Both loaders share one loading dialog: onPreExecute shows it only if it is not already
        // showing, and whichever task finishes first dismisses it.
        AsyncTask<Void, Void, HUNDS2ND_NewStockMain> asyncTask = new AsyncTask<Void, Void, HUNDS2ND_NewStockMain>() {
            @Override protected void onPreExecute() {
                super.onPreExecute();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override protected HUNDS2ND_NewStockMain doInBackground(Void... voids) {
                // Kept in a local here and put into the field in onPostExecute, on the main
                // thread. The listener and the fill method read the field rather than the task
                // result.
                HUNDS2ND_NewStockMain newStockMain = mDataService.getIpoListInfo();
                // Names are only queried for a non-null list, and only when HUNDS2ND_DataGlobal
                // reports that the code list needs an update. The query runs here, off the main
                // thread.
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> stockList = newStockMain.getStockCodeList();
                    if (HUNDS2ND_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockList)) {
                        HUNDS2ND_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockList, HUNDS2ND_EipoMainActivity.this);
                    }
                }
                return newStockMain;
            }

            @Override protected void onPostExecute(HUNDS2ND_NewStockMain mission) {
                super.onPostExecute(mission);
                loadingDialog.dismiss();
                // A null response or a null result code only stops the spinner and leaves the list
                // as it was; "1" is the success code.
                if (mission != null && mission.result != null) {
                    if (mission.result.equals("1")) {
                        newStockMain = mission;
                        // If no home-page map is cached yet, it is requested asynchronously and
                        // JybStockInfoOpenSubListenr completes the update; otherwise the fill and
                        // the adapter update happen at once.
                        if (HUNDS2ND_DataGlobal.jybNewStockInfos.size() == 0) {
                            EipoCommDataService.getInstance().getNewStockHomePage(HUNDS2ND_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                        } else {
                            mPullToRefreshListViewOS.onRefreshComplete();
                            fillStockNameAndPriceOpenSub(HUNDS2ND_DataGlobal.jybNewStockInfos);
                            HUNDS2ND_DataGlobal.newStockMain = newStockMain;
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
                        // The error toast shows only while the open-subscriptions page is visible,
                        // so a failure on the hidden page stays silent.
                        if (vp.getCurrentItem() == 0) {
                            Toast toast = Toast.makeText(HUNDS2ND_EipoMainActivity.this, mission.errMsg, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Updates the items of newStockMain in place. The name comes from the home-page map by plain
     * code; if that code is missing, the queried-name cache is used unless its name is the
     * unknown-stock string. The issue price is filled only when the item has none.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> priceList) {
        for (HUNDS2ND_NewStockInfo stockInfo : newStockMain.newStockList) {
            // 证券名称
            EipoJYBNewStockInfo eipoJYBNewStockInfo = null;
            if ((eipoJYBNewStockInfo = priceList.get(stockInfo.stockCode)) != null) {
                stockInfo.stockName = eipoJYBNewStockInfo.stockName;
            } else {
                // A queried name equal to the unknown-stock text is skipped, so the item keeps the
                // name the service sent.
                if (HUNDS2ND_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode) != null) {
                    if (!HUNDS2ND_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName().equals(getString(R.string.hunds2nd_eipo_unknow_stock))) {
                        stockInfo.stockName = HUNDS2ND_DataGlobal.jybStockNameInfosNewStock.get(stockInfo.stockCode).getName();
                    }
                }
            }

            // 初始招股价
            if (stockInfo.issuedPrice == null || stockInfo.issuedPrice.equals("")) {
                EipoJYBNewStockInfo info;
                // For broker key "evg", the price map is keyed by the zero-filled code, so the
                // lookup pads the code first; other brokers use the code as is.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    info = priceList.get(StockCodeUtil.fillStockCodeByZero(stockInfo.stockCode));
                } else {
                    info = priceList.get(stockInfo.stockCode);
                }
                if (info != null) {
                    stockInfo.issuedPrice = info.stockPrice;
                }
            }
        }
    }

    /**
     * get my subscribe list data
     */
    private void execMySubscribe() {
        // Same three-step pattern as execOpenSubscribe: fetch and name-query in the background,
        // then fill from the cached home-page map or request it.
        AsyncTask<Void, Void, HUNDS2ND_MySubscribeStockMain> asyncTask = new AsyncTask<Void, Void, HUNDS2ND_MySubscribeStockMain>() {
            @Override protected void onPreExecute() {
                super.onPreExecute();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override protected HUNDS2ND_MySubscribeStockMain doInBackground(Void... voids) {
                HUNDS2ND_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockList != null) {
                    ArrayList<String> stockList = mySubscribeStockMain.getStockCodeList();
                    if (HUNDS2ND_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockList)) {
                        HUNDS2ND_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockList, HUNDS2ND_EipoMainActivity.this);
                    }
                }

                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HUNDS2ND_MySubscribeStockMain result) {
                super.onPostExecute(result);
                loadingDialog.dismiss();
                // A null response only stops the spinner; mySubscribeStockMain keeps its previous
                // value.
                if (result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                // Stored before the result code is checked, so a failed response still replaces
                // the previous list, though the adapter is not updated on that path.
                mySubscribeStockMain = result;

                // Comparing with "1" first also treats a null result code as a failure.
                if ("1".equals(result.result)) {
                    if (HUNDS2ND_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(HUNDS2ND_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(HUNDS2ND_DataGlobal.jybNewStockInfos);
                        HUNDS2ND_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // The error toast shows only while the my-subscriptions page (index 1) is
                    // visible.
                    if (vp.getCurrentItem() == 1) {
                        Toast toast = Toast.makeText(HUNDS2ND_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Only items without a name are filled. The home-page map is tried first, then the
     * queried-name cache; for broker key "evg" both maps are looked up with the zero-filled code.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> priceList) {
        for (HUNDS2ND_MySubscribeStockInfo stockInfo : mySubscribeStockMain.mySubscribeStockList) {
            if (stockInfo.stockName == null || stockInfo.stockName.equals("")) {
                EipoJYBNewStockInfo info;
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                    info = priceList.get(StockCodeUtil.fillStockCodeByZero(stockInfo.stockCode));
                } else {
                    info = priceList.get(stockInfo.stockCode);
                }
                if (info != null) {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        stockInfo.stockName = priceList.get(StockCodeUtil.fillStockCodeByZero(stockInfo.stockCode)).stockName;
                    } else {
                        stockInfo.stockName = priceList.get(stockInfo.stockCode).stockName;
                    }
                } else {
                    if (TextUtils.equals(AccountUtils.getBrokerKey(), "evg")) {
                        String stockCode = StockCodeUtil.fillStockCodeByZero(stockInfo.stockCode);
                        if (HUNDS2ND_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode) != null) {
                            stockInfo.stockName = HUNDS2ND_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode).getName();
                        }
                    } else {
                        if (HUNDS2ND_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode) != null) {
                            stockInfo.stockName = HUNDS2ND_DataGlobal.jybStockNameInfosMySubscribe.get(stockInfo.stockCode).getName();
                        }
                    }
                }
            }
        }
    }

    /**
     * A tab tap only switches pages; onPageSelected then recolours the tabs and moves the
     * indicator.
     */
    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

    /**
     * Delivered on the main thread, so the AsyncTask can be started here; each event reloads the
     * my-subscriptions list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {
        execMySubscribe();
    }
}
