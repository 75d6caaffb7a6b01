/*
 * Shows new share offerings on two swipeable pages: a public subscription list and the user's own
 * subscription list, each a pull-to-refresh list inside a ViewPager. onCreate builds the views,
 * adapters, pager, tab indicator and listeners, then initData clears CSS_DataGlobal and starts
 * both loads. Each load runs an AsyncTask that fetches its list, and a name lookup when one is
 * needed, on a worker thread. Back on the main thread it fills in names and prices from the shared
 * new-stock map, fetching that map first through EipoCommDataService when it is empty. Results go
 * back into CSS_DataGlobal, and an UpdateMySubscribeEvent or a finished cancel reloads the
 * my-subscription list.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.annotation.SuppressLint;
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
import com.ixnelia.eipo.versionB.css.adapters.CSS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.css.adapters.CSS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.css.service.CSS_DataGlobal;
import com.ixnelia.eipo.versionB.css.service.CSS_EipoDataService;
import com.ixnelia.eipo.versionB.css.utils.CSS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.css.utils.CSS_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;
import com.fennoto.baseeipo.model.css.CSS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新股服务列表页面
 */
public class CSS_EipoMainActivity extends CSS_EipoBaseActivity implements View.OnClickListener {
    /**
     * 热度申购的TAG输出
     */
    public static final String TAG = "HUNDS_EipoMainActivity";
    /**
     * 公开认购按钮
     */
    private TextView tvOpenSubscribeTab;
    /**
     * 我的认购按钮
     */
    private TextView tvMySubscribeTab;
    /**
     * 页面滑动容器
     */
    private ViewPager vp;
    /**
     * 页面Container的集合
     */
    private ArrayList<View> mViewPageMainViews;
    /**
     * 导航图标滑动控制器
     */
    private EipoTabIndicatorUtil mTabIndicator;
    /**
     * 页面Container装载器
     */
    private ViewPagerAdapter mViewPagerAdpter;
    /**
     * 公开认购的Container
     */
    private View mOpenSubscribeContainer;
    /**
     * 我的认购的Container
     */
    private View mMySubscribeContainer;
    /**
     * 公开认购的刷新控件
     */
    private PullToRefreshListView mPullToRefreshListViewOS;
    /**
     * 我的认购的刷新控件
     */
    private PullToRefreshListView mPullToRefreshListViewMS;
    /**
     * 异步请求的类
     */
    private CSS_EipoDataService mDataService = CSS_EipoDataService.getInstance();
    /**
     * 公开申购列表页面
     */
    private CSS_NewStockMain newStockMain;
    /**
     * LayoutInflater对象
     */
    private LayoutInflater mLayoutInflater;
    /**
     * 公开申购适配器
     */
    private CSS_OpenSubscribeViewAdapter mAdapterOS;
    /**
     * 我的申购适配器
     */
    private CSS_MySubscribeViewAdapter mAdapterMS;
    /**
     * mViewPager当前页面位置标记
     */
    private int mPosition = 0;

    /**
     * Spacer at the top of the layout: setViews sizes it to the status bar height when the window
     * is translucent and hides it otherwise.
     */
    private TextView mTvStatusBar;
    /**
     * 公开认购列表监听事件
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    /**
     * 我的认购列表监听事件
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;

    private boolean isBuy;

    //按钮的无数据提示控制
    private boolean isNeedEmptyOsTips = false;

    /**
     * 我的申购列表页面
     */
    private CSS_MySubscribeStockMain mySubscribeStockMain;

    /**
     * initView must run before initData, because the load callbacks use the list views, adapters
     * and JybNewStockInterface listeners that initView creates. Registration is guarded by
     * isRegistered because EventBus rejects a second register of the same subscriber.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.css_eipo_activity_main);
        initView();
        initData();

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Unregistering here stops a later UpdateMySubscribeEvent from starting a reload on a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }
    }


    /**
     * Order matters: initList creates the two page containers that setViewPagerAdapter adds to the
     * pager, and setListeners attaches to the list views that initList finds. tvTitle comes from
     * the base activity.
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


    /**
     * Both JybNewStockInterface callbacks are assigned here. A load that needs the shared map
     * passes one of them to getNewStockHomePage, so no load may start before this method has run.
     */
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
                // In empty-tip mode an empty list shows a placeholder row through setDataEmpty,
                // and tapping that row must not open a detail page.
                if (isNeedEmptyOsTips && mAdapterOS.isDatasEmpty()) {
                    return;
                }
                String stockCode = null;
                String stockNames = null;

                // The adapter index is one less than the clicked position, so position 1 maps to
                // adapter item 0.
                CSS_NewStockInfo couponOpenMainBean = (CSS_NewStockInfo) mAdapterOS.getItem(position - 1);
                // The title prefers the name from the shared new-stock map, falls back to the
                // item's own name, and adds the code with ".HK". For example, name "ABC" and code
                // "1234" give "ABC(1234.HK)".
                if (CSS_DataGlobal.jybNewStockInfos != null && CSS_DataGlobal.jybNewStockInfos.size() != 0) {

                    if (CSS_DataGlobal.jybNewStockInfos.get(couponOpenMainBean.stockCode) != null) {
                        stockNames = CSS_DataGlobal.jybNewStockInfos.get(couponOpenMainBean.stockCode).stockName + "(" + couponOpenMainBean.stockCode + ".HK)";
                    } else {
                        stockNames = couponOpenMainBean.stockName + "(" + couponOpenMainBean.stockCode + ".HK)";
                    }
                } else {
                    stockNames = couponOpenMainBean.stockName + "(" + couponOpenMainBean.stockCode + ".HK)";
                }
                // The detail route takes "E" plus the stock code. When the broker key is "evg",
                // StockCodeUtil zero-pads the code first.
                if (TextUtils.equals(AccountUtils.getBrokerKey(),"evg")) {
                    stockCode = "E" + StockCodeUtil.fillStockCodeByZero(couponOpenMainBean.stockCode);
                    EipoRouteUtils.startNewStockDetailsActivity(context, stockCode, stockNames);
                } else {
                    stockCode = "E" + couponOpenMainBean.stockCode;
                    EipoRouteUtils.startNewStockDetailsActivity(context, stockCode, stockNames);

                }
            }
        });

        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {

                // The refresh spinner is stopped before the flag check, so it ends whether or not
                // the map arrived.
                mPullToRefreshListViewOS.onRefreshComplete();
                // Flag 1 means the map arrived. It is cached globally, used to fill names and
                // prices, and the filled list is published. With any other flag, the list is shown
                // as the server returned it.
                if (flag == 1) {
                    CSS_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                    fillStockNameAndPriceOpenSub(jybNewStockInfos);
                    CSS_DataGlobal.newStockMain = newStockMain;
                }

                // This branch matches the cached-map branch in execOpenSubscribe, so both paths
                // render an empty list the same way.
                if (isNeedEmptyOsTips) {
                    if (newStockMain.newStockInfoList.size() > 0) {
                        mAdapterOS.setData(newStockMain.newStockInfoList);
                    } else {
                        mAdapterOS.setDataEmpty();
                    }
                } else {
                    mAdapterOS.setData(newStockMain.newStockInfoList);
                }

            }
        };

        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int flag, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
                // This mirrors the open-list callback. The my-subscription adapter gets setData
                // and is then explicitly notified.
                mPullToRefreshListViewMS.onRefreshComplete();
                if (flag == 1) {
                    CSS_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                    fillStockNameMySub(jybNewStockInfos);
                    CSS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }

                mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockInfoList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * 设置状态栏的高度或隐藏状态栏
     */
    private void setViews() {
        // mTranslucent comes from the base activity.
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置ViewPager的设配器
     */
    private void setViewPagerAdapter() {

        // Page order is fixed at index 0 for public subscription and index 1 for my subscription.
        // onClick, onPageSelected and the toast checks in both loaders rely on these indexes.
        mViewPageMainViews = new ArrayList<>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // Posting delays setup until the indicator image has been laid out, because its offset is
        // measured from the tab and image positions. The page listener is added inside the same
        // runnable, so it never runs while mTabIndicator is still null.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(CSS_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The switch is on mPosition, the last selected page, not on the scrolled
                        // position. The indicator therefore slides away from the selected tab by
                        // the scroll fraction positionOffset.
                        switch (mPosition) {
                            case 0:
                                mTabIndicator.offSet(mPosition, positionOffset,
                                        mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                mTabIndicator.offSet(mPosition, positionOffset,
                                        mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // mPosition is updated first so that offSet snaps the indicator to the
                        // newly selected tab with zero offset. The selected tab text takes the
                        // highlight colour and the other tab takes the grey one.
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

    private void initList() {

        // The layout name is built from the lower-cased broker key, so key "ABC" looks for
        // "abc_eipo_open_subscribe_list". If no such layout exists, the default css layout is
        // used. Either layout must contain lv_eipo_new_stock_list for the lookup below.
        String openListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, openListLayoutName, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, openListLayoutName, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.css_eipo_open_subscribe_list, null);
        }

        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        // The factory picks the adapter subclass for the current broker key. The same broker-based
        // choice is made for the my-subscription adapter below.
        mAdapterOS = CSS_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String mySubListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, mySubListLayoutName, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper.getRes(context, mySubListLayoutName, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.css_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = CSS_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // After the adapter finishes a cancellation, the my-subscription list is reloaded so the
        // row reflects the new state.
        CSS_MySubscribeViewAdapter.CancelListener cancelListener = new CSS_MySubscribeViewAdapter.CancelListener() {

            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));

        // Pulling down reruns the full load for that page's list.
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
     * Guards against a null service before the first load, which calls getIpoListInfo on it.
     */
    private void initData() {

        if (mDataService == null) {
            mDataService = CSS_EipoDataService.getInstance();
        }

        getEmptyTipControl();

        //点开App 之后  要刷新
        CSS_DataGlobal.clear();


        // The open list loads at once. The my-subscription load is posted 500 ms later on a
        // Handler created on the main thread, so the two requests do not start together.
        execOpenSubscribe();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();
            }
        }, 500);

    }


    /*
    按钮的无数据提示控制
     */
    private void getEmptyTipControl() {
        // isNeedEmptyOsTips is reset first, and only the array's first entry is compared with the
        // lower-cased broker key. For example, entry "abc" with key "ABC" turns tips on, but a
        // broker listed second or later never does.
        String[] needEmptyTipOpenSubscribeBroker = getResources().getStringArray(R.array.need_empty_tip_open_subscribe_broker);
        isNeedEmptyOsTips = false;
        if (needEmptyTipOpenSubscribeBroker.length > 0) {
            if (needEmptyTipOpenSubscribeBroker[0].equals(EipoConfig.currentBrokerKey.toLowerCase())) {
                isNeedEmptyOsTips = true;
            }

        }

    }


    /**
     * 异步获取公开认购列表
     */
    @SuppressLint("StaticFieldLeak")
    private void execOpenSubscribe() {

        // doInBackground fetches the list and refreshes the cached name lookup only when
        // CSS_DataGlobal reports that this code list needs it. onPostExecute then renders on the
        // main thread.
        AsyncTask<Void, Void, CSS_NewStockMain> asyncTask = new AsyncTask<Void, Void, CSS_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected CSS_NewStockMain doInBackground(Void... voids) {

                // This local shadows the field. The field newStockMain is only replaced on the
                // main thread in onPostExecute, after a successful result.
                CSS_NewStockMain newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockInfoList != null) {

                    ArrayList<String> stockCodeList = newStockMain.getStockCodeList();
                    //判断股票名称是否要更新
                    if (CSS_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodeList)) {
                        CSS_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockCodeList, CSS_EipoMainActivity.this);
                    }
                }

                return newStockMain;
            }

            @Override
            protected void onPostExecute(CSS_NewStockMain hundsNewStockMain) {
                super.onPostExecute(hundsNewStockMain);
                // With no response or no result code, the spinner stops and the current list stays
                // on screen.
                if (hundsNewStockMain == null || hundsNewStockMain.result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                } else if (hundsNewStockMain.result.equals("1")) {
                    newStockMain = hundsNewStockMain;
                    //判断是否需要重新请求新股数据
                    if (CSS_DataGlobal.jybNewStockInfos.size() == 0) {

                        // When the shared map is empty, it is fetched first and the work finishes
                        // in JybStockInfoOpenSubListenr. Otherwise names and prices are filled
                        // from the cached map at once, with the same empty-tip handling as that
                        // callback.
                        EipoCommDataService.getInstance().getNewStockHomePage(CSS_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(CSS_DataGlobal.jybNewStockInfos);

                        CSS_DataGlobal.newStockMain = newStockMain;

                        if (isNeedEmptyOsTips) {
                            if (newStockMain.newStockInfoList.size() > 0) {
                                mAdapterOS.setData(newStockMain.newStockInfoList);
                            } else {
                                mAdapterOS.setDataEmpty();
                            }
                        } else {
                            mAdapterOS.setData(newStockMain.newStockInfoList);
                        }


                    }
                } else {
                    // On a server error, errMsg is toasted only while page 0 is showing, so a
                    // background load does not pop a message over the other page.
                    mPullToRefreshListViewOS.onRefreshComplete();


                    int position = vp.getCurrentItem();
                    if (position == 0) {
                        Toast.makeText(CSS_EipoMainActivity.this, hundsNewStockMain.errMsg, Toast.LENGTH_LONG).show();
                    }

                }

            }
        };

        // THREAD_POOL_EXECUTOR lets the two list loads run in parallel rather than queue on
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * 填充公开认购列表的股票名称和发行价
     *
     * @param jybnewstock
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybnewstock) {

        // Works on the field newStockMain, so that field must be set before this is called. A name
        // from the shared map wins. Otherwise the cached name lookup is used unless it holds the
        // unknown-stock marker, in which case the item keeps its own name.
        for (CSS_NewStockInfo couponOpenMainBean : newStockMain.newStockInfoList) {

            EipoJYBNewStockInfo info = jybnewstock.get(couponOpenMainBean.stockCode);
            if (info != null) {
                couponOpenMainBean.stockName = info.stockName;
            } else {
                if (CSS_DataGlobal.jybStockNameInfosNewStock.get(couponOpenMainBean.stockCode) != null) {
                    if (!CSS_DataGlobal.jybStockNameInfosNewStock.get(couponOpenMainBean.stockCode).getName().equals(getString(R.string.hunds_eipo_unknow_stock))) {
                        couponOpenMainBean.stockName = CSS_DataGlobal.jybStockNameInfosNewStock.get(couponOpenMainBean.stockCode).getName();
                    }
                }
            }

            // The price is filled only when the server left issuedPrice null or empty. It is
            // looked up by the zero-padded code for broker "evg" and by the raw code otherwise.
            // Name lookups above always use the raw code.
            if (couponOpenMainBean.issuedPrice == null || couponOpenMainBean.issuedPrice.equals("")) {
                EipoJYBNewStockInfo info2;
                if (TextUtils.equals(AccountUtils.getBrokerKey(),"evg")) {
                    info2 = jybnewstock.get(StockCodeUtil.fillStockCodeByZero(couponOpenMainBean.stockCode));
                } else {
                    info2 = jybnewstock.get(couponOpenMainBean.stockCode);

                }

                if (info2 != null) {
                    couponOpenMainBean.issuedPrice = info2.stockPrice;
                }
            }
        }
    }


    /**
     * 异步获取我的认购列表
     */
    private void execMySubscribe() {


        // Mirrors execMySubscribe's open-list counterpart, but for the user's subscriptions, using
        // the my-subscription name cache and callback.
        AsyncTask<Void, Void, CSS_MySubscribeStockMain> asyncTask = new AsyncTask<Void, Void, CSS_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected CSS_MySubscribeStockMain doInBackground(Void... voids) {
                CSS_MySubscribeStockMain mySubscribeStockMain = mDataService.getEIPOMySubscribeStockMain();

                if (mySubscribeStockMain != null && mySubscribeStockMain.mySubscribeStockInfoList != null) {

                    ArrayList<String> stockCodeList = mySubscribeStockMain.getStockCodeList();
                    //判断股票名称是否要更新
                    if (CSS_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodeList)) {
                        CSS_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockCodeList, CSS_EipoMainActivity.this);
                    }
                }


                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(CSS_MySubscribeStockMain hundsMySubscribeStockMain) {
                super.onPostExecute(hundsMySubscribeStockMain);

                // With no response, the refresh ends and the list is left as it is.
                if (hundsMySubscribeStockMain == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                } else if ("1".equals(hundsMySubscribeStockMain.result)) {
                    mySubscribeStockMain = hundsMySubscribeStockMain;


                    //判断是否需要重新请求新股数据
                    if (CSS_DataGlobal.jybNewStockInfos.size() == 0) {

                        // An empty shared map is fetched first and handled in
                        // JybStockInfoMySubListenr. Otherwise names are filled from the cached
                        // map, published and rendered at once.
                        EipoCommDataService.getInstance().getNewStockHomePage(CSS_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(CSS_DataGlobal.jybNewStockInfos);

                        CSS_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.mySubscribeStockInfoList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    int position = vp.getCurrentItem();
                    // The error toast appears only while the my-subscription page, index 1, is
                    // showing.
                    if (position == 1) {
                        Toast.makeText(CSS_EipoMainActivity.this, hundsMySubscribeStockMain.errMsg, Toast.LENGTH_LONG).show();
                    }

                }
            }
        };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Works on the field mySubscribeStockMain, which must already hold the list. For broker "evg",
     * every lookup uses the zero-padded code. For other brokers, it uses the raw code. A name from
     * the shared map is preferred, and the cached name lookup is used only when the code is
     * missing from that map.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybnewstock) {
        for (CSS_MySubscribeStockInfo couponMyBond : mySubscribeStockMain.mySubscribeStockInfoList) {
            // The raw-code lookup is replaced by the padded-code lookup for "evg". For example, if
            // only the padded key is in the map, "evg" finds the info and other brokers do not.
            EipoJYBNewStockInfo info = jybnewstock.get(couponMyBond.stockCode);
            if (TextUtils.equals(AccountUtils.getBrokerKey(),"evg")) {
                info = jybnewstock.get(StockCodeUtil.fillStockCodeByZero(couponMyBond.stockCode));
            }

            if (info != null) {

                // For "evg", the map name is copied without the empty or unknown checks that other
                // brokers apply.
                if (TextUtils.equals(AccountUtils.getBrokerKey(),"evg")) {
                    couponMyBond.stock_name = jybnewstock.get(StockCodeUtil.fillStockCodeByZero(couponMyBond.stockCode)).stockName;
                } else {

                    // An empty or unknown-stock name skips the whole row. The row keeps its own
                    // stock_name, and the cached name lookup is not tried for it.
                    if (TextUtils.isEmpty(jybnewstock.get(couponMyBond.stockCode).stockName)) {
                        continue;
                    }
                    if (jybnewstock.get(couponMyBond.stockCode).stockName.equals(getString(R.string.css_eipo_unknow_stock))) {
                        continue;
                    }
                    couponMyBond.stock_name = jybnewstock.get(couponMyBond.stockCode).stockName;

                }
            } else {

                // For "evg", a cached name is copied whenever an entry exists, with no empty or
                // unknown check.
                if (TextUtils.equals(AccountUtils.getBrokerKey(),"evg") ) {

                    String stockCode = StockCodeUtil.fillStockCodeByZero(couponMyBond.stockCode);
                    if (CSS_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode) != null) {
                        couponMyBond.stock_name = CSS_DataGlobal.jybStockNameInfosMySubscribe.get(stockCode).getName();

                    }


                } else {


                    if (CSS_DataGlobal.jybStockNameInfosMySubscribe.get(couponMyBond.stockCode) != null) {
                        if (TextUtils.isEmpty(CSS_DataGlobal.jybStockNameInfosMySubscribe.get(couponMyBond.stockCode).getName())) {
                            // As above, an empty or unknown cached name leaves this row's own
                            // name and goes on to the next row.
                            continue;
                        }
                        if (CSS_DataGlobal.jybStockNameInfosMySubscribe.get(couponMyBond.stockCode).getName().equals(getString(R.string.css_eipo_unknow_stock))) {
                            continue;
                        }
                        couponMyBond.stock_name = CSS_DataGlobal.jybStockNameInfosMySubscribe.get(couponMyBond.stockCode).getName();

                    }
                }

            }
        }
    }


    /**
     * Tapping a tab only switches the pager page. onPageSelected then recolours the tabs and moves
     * the indicator.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
     * reload starts where the list views and adapters are used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {
        execMySubscribe();
    }

}
