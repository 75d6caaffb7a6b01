/*
 * Shows an IPO subscription screen with two swipeable pages: open offerings and the user's own
 * subscriptions, each a pull-to-refresh list. onCreate builds the views, then initData either
 * clears CPY_DataGlobal and fetches both lists, or shows the lists already cached there. Each
 * fetch is an AsyncTask that loads a list in the background and queries stock names when the
 * cached names do not cover its codes. On the main thread it then either requests the new-stock
 * home-page map through a listener, or fills names straight from the cached map and rebinds the
 * adapter. The subscription fetch starts only after the open-offering request finishes, because
 * its name filling reads the open list stored in CPY_DataGlobal.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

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
import com.ixnelia.eipo.versionB.cpy.adapters.CPY_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.cpy.adapters.CPY_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.service.CPY_EipoDataService;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_OpenSubscribeAdapterFactory;
import com.fennoto.baseeipo.model.cpy.CPY_EIPONewStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockMain;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnClickListener so both tab labels route their taps to onClick, which switches the
 * pager page.
 */
public class CPY_EipoMainActivity extends CPY_EipoBaseActivity implements
        View.OnClickListener {

    public static final String TAG = "CPY_EipoMainActivity";

    /**
     * mTvStatusBar is a spacer view whose height is set to the status bar height in translucent
     * mode.
     */
    private TextView tvOpenSubscribeTab, tvMySubscribeTab, mTvStatusBar;
    private LayoutInflater mLayoutInflater;
    /**
     * Created only inside the runnable posted on the indicator image, after layout, and the
     * page-change listener is registered in that same runnable, so its callbacks never see this
     * field unset.
     */
    private EipoTabIndicatorUtil mTabIndicator;

    // Open subscription list
    private View mOpenSubscribeContainer, mMySubscribeContainer;
    private PullToRefreshListView mPullToRefreshListViewOS;
    private CPY_OpenSubscribeViewAdapter mAdapterOS;

    // My subscription list
    private PullToRefreshListView mPullToRefreshListViewMS;
    private CPY_MySubscribeViewAdapter mAdapterMS;
    private boolean isBuy;
    /**
     * Page order is fixed: index 0 is the open-offering container and index 1 is the subscription
     * container; onClick, onPageSelected and the error toasts all depend on this order.
     */
    private ArrayList<View> mViewPageMainViews;
    private ViewPagerAdapter mViewPagerAdpter;
    private ViewPager vp;
    private CPY_EipoDataService mDataService = CPY_EipoDataService.getInstance();

    /**
     * Latest successful results, assigned on the main thread in onPostExecute; the fill methods
     * iterate these fields rather than their parameters.
     */
    private CPY_EIPONewStockMain newStockMain;
    private CPY_MySubscribeStockMain mySubscribeStockMain;
    // True while the open subscription request is running; read from a background thread
    private volatile boolean isOpenSubRequesting = false;
    /**
     * Index of the last selected page; onPageScrolled uses it to decide which tab's offset the
     * indicator moves from.
     */
    private int mPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_activity_main);
        // initView must run before initData because the fetches and setDate write into the
        // adapters that initList creates.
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
        mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // initList must precede setViewPagerAdapter, which adds the containers it inflates, and
        // setListeners, which registers on the list views it finds.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();

    }

    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
        mPullToRefreshListViewMS
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                    }
                });
        mPullToRefreshListViewOS
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // The list has a header row, so positions are shifted by one
                        CPY_NewStockInfo item = (CPY_NewStockInfo) mAdapterOS.getItem(position - 1);
                        // Prefers the name from the cached home-page map and falls back to the
                        // item's own name; e.g. code "01234" with no map entry and name "Foo"
                        // gives "Foo(01234.HK)".
                        String title = (CPY_DataGlobal.jybNewStockInfos == null
                                || CPY_DataGlobal.jybNewStockInfos.size() == 0
                                || CPY_DataGlobal.jybNewStockInfos.get(item.stockCode) == null) ? item.stockname + "("
                                + item.stockCode + ".HK" + ")" : CPY_DataGlobal.jybNewStockInfos.get(item.stockCode)
                                .stockName + "(" + item.stockCode + ".HK" + ")";
                        // The detail screen receives the code with an "E" prefix and the title
                        // built above.
                        EipoRouteUtils.startNewStockDetailsActivity(context, "E" + item.stockCode, title);
                    }
                });
        // Called after getNewStockHomePage. It always stops the spinner and rebinds the list; only
        // on status 1 does it cache the map, fill names and prices, and publish newStockMain to
        // CPY_DataGlobal, so other statuses show names as the server sent them.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (status == 1) {
                    CPY_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                    fillStockNameAndPriceOpenSub(jybNewStockInfos);
                    CPY_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();

            }
        };
        // Same flow for the subscription list; fillStockNameMySub here reads
        // CPY_DataGlobal.newStockMain, which only the open-offering path sets.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int status, HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (status == 1) {
                    CPY_DataGlobal.jybNewStockInfos = jybNewStockInfos;
                    fillStockNameMySub(jybNewStockInfos);
                    CPY_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }

                mAdapterMS.setData(mySubscribeStockMain.buyList);
                mAdapterMS.notifyDataSetChanged();

            }
        };
    }

    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // In translucent mode the spacer takes the status bar height so the content starts below
        // it; otherwise the spacer is removed from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        // Posting defers this until the indicator is laid out, so the offset computed from the
        // open tab uses measured sizes.
        mIvTabIndicator.post(new Runnable() {

            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(CPY_EipoMainActivity.this,
                        mIvTabIndicator, EipoTabIndicatorUtil.getOffset(
                        tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Switches on mPosition rather than the scroll position, so the indicator
                        // slides away from the currently selected tab by the positionOffset
                        // fraction.
                        switch (mPosition) {
                            case 0:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator
                                        .getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator
                                        .getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Stored before moving the indicator so later scroll events start from the
                        // new page; the selected tab turns "#308fff" and the other "#666666".
                        mPosition = position;
                        switch (position) {
                            case 0:
                                tvOpenSubscribeTab.setTextColor(Color
                                        .parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color
                                        .parseColor("#666666"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator
                                        .getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                tvOpenSubscribeTab.setTextColor(Color
                                        .parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color
                                        .parseColor("#308fff"));
                                mTabIndicator.offSet(mPosition, 0, mTabIndicator
                                        .getOffset(tvMySubscribeTab));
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


        // Open subscription list, broker-specific layout if present
        String openSubscribeListName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        // The name is the lowercased broker key plus a suffix, e.g. key "ABC" gives
        // "abc_eipo_open_subscribe_list"; a broker layout, when present, must still contain
        // lv_eipo_new_stock_list for the lookup below.
        if (ResHelper.isResExist(context, openSubscribeListName, "layout")) {
            mOpenSubscribeContainer = mLayoutInflater.inflate(ResHelper
                    .getRes(context, openSubscribeListName, "layout"), null);
        } else {
            mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.cpy_eipo_open_subscribe_list, null);
        }
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer
                .findViewById(R.id.lv_eipo_new_stock_list);
        // The adapter class is chosen by the factory from the same broker key, so layout and
        // adapter vary together.
        mAdapterOS = CPY_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        // My subscription list, broker-specific layout if present
        String mySubscribeListName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        // Same broker-specific lookup for the subscription page; that layout must contain
        // lv_eipo_my_subscribe.
        if (ResHelper.isResExist(context, mySubscribeListName, "layout")) {
            mMySubscribeContainer = mLayoutInflater.inflate(ResHelper
                    .getRes(context, mySubscribeListName, "layout"), null);
        } else {
            mMySubscribeContainer = mLayoutInflater.inflate(R.layout.cpy_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer
                .findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = CPY_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // When the adapter reports a finished cancellation, the subscription list is fetched again
        // so it reflects the server state.
        CPY_MySubscribeViewAdapter.CancelListener myCancelListener = new CPY_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {

                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(myCancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(CPY_EipoMainActivity.this.context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(CPY_EipoMainActivity.this.context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        // Each pull starts a new fetch; the spinner is stopped by onRefreshComplete in every
        // outcome branch of onPostExecute or of the home-page listener.
        mPullToRefreshListViewOS
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        execOpenSubscribe();

                    }
                });
        mPullToRefreshListViewMS
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        execMySubscribe();
                    }
                });
    }

    private void initData() {
        if (mDataService == null) {
            mDataService = CPY_EipoDataService.getInstance();
        }
        getIntent();
        // The extra defaults to true; false means the caller expects CPY_DataGlobal to already
        // hold both lists, since setDate reads them directly.
        if (getIntent()
                .getBooleanExtra("IS_NEED_DATE", true)) {
            CPY_DataGlobal.clear();
            execOpenSubscribe();
            // After 500 ms a plain thread spins until the open-offering request clears its flag,
            // then starts the subscription fetch, so fillStockNameMySub can read the open list
            // from CPY_DataGlobal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            // Wait until the open subscription request has finished
                            while (isOpenSubRequesting) {

                            }
                            execMySubscribe();
                        }
                    }.start();

                }
            }, 500);
        } else {
            // Reuse the data cached in CPY_DataGlobal
            setDate();
        }

    }

    /**
     * Loads the open-offering list; results reach the adapter either directly or through
     * JybStockInfoOpenSubListenr, depending on whether the home-page map is already cached.
     */
    private void execOpenSubscribe() {
        new AsyncTask<Void, Void, CPY_EIPONewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isOpenSubRequesting = true;
            }

            @Override
            protected CPY_EIPONewStockMain doInBackground(Void... params) {
                // The result is kept in a local; onPostExecute stores it in the field on the main
                // thread. Its parameter shadows the field, so later steps reach the field through
                // CPY_EipoMainActivity.this. Names are re-queried only when the cached lookup does
                // not cover these codes.
                CPY_EIPONewStockMain newStockMain = mDataService.getIpoListInfo();
                if (newStockMain != null && newStockMain.newStockList != null) {
                    ArrayList<String> stockCodes = newStockMain.getStockCodeList();
                    // Names are queried only when the cached lookup does not cover these codes.
                    if (CPY_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockCodes)) {
                        CPY_DataGlobal.jybStockNameInfosNewStock =
                                EipoCommDataService.getInstance().queryStockName(stockCodes, CPY_EipoMainActivity.this);
                    }
                }

                return newStockMain;
            }

            @Override
            protected void onPostExecute(CPY_EIPONewStockMain newStockMain) {
                super.onPostExecute(newStockMain);
                isOpenSubRequesting = false;
                // A null response or result code stops the spinner and keeps the previous list and
                // field unchanged.
                if (newStockMain == null || newStockMain.result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                }
                CPY_EipoMainActivity.this.newStockMain = newStockMain;
                // Result "1" means success; for other codes errMsg is shown only while the open
                // page (index 0) is visible.
                if (newStockMain.result.equals("1")) {
                    // An empty map means the home-page data was never loaded, so it is requested
                    // and the list is finished in the listener; otherwise the cached map fills the
                    // names at once.
                    if (CPY_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(CPY_EipoMainActivity.this,
                                JybStockInfoOpenSubListenr);
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(CPY_DataGlobal.jybNewStockInfos);
                        CPY_DataGlobal.newStockMain = CPY_EipoMainActivity.this.newStockMain;
                        mAdapterOS.setData(CPY_EipoMainActivity.this.newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    if (vp.getCurrentItem() == 0) {
                        Toast.makeText(CPY_EipoMainActivity.this, newStockMain.errMsg,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * For each offering in the field newStockMain, the name comes from the home-page map, else
     * from the queried names unless that name equals the unknown-stock placeholder string, else
     * the server name stays. The price is filled from the map's stockPrice only when issue_price
     * is null or empty.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        for (CPY_NewStockInfo newStockInfo : newStockMain.newStockList) {
            EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos.get(newStockInfo.stockCode);
            if (jybNewStockInfo != null) {
                newStockInfo.stockname = jybNewStockInfo.stockName;
            } else if (CPY_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode) != null && !CPY_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName().equals(getString(R.string.cpy_eipo_unknow_stock))) {
                newStockInfo.stockname = CPY_DataGlobal.jybStockNameInfosNewStock.get(newStockInfo.stockCode).getName();
            }
            if (newStockInfo.issue_price == null || newStockInfo.issue_price.equals("")) {
                // Same lookup as above, repeated because the earlier variable is scoped to the
                // name branch only in intent; the value is identical.
                jybNewStockInfo = jybNewStockInfos.get(newStockInfo.stockCode);
                if (jybNewStockInfo != null) {
                    newStockInfo.issue_price = jybNewStockInfo.stockPrice;
                }
            }

        }
    }

    /**
     * Loads the user's subscriptions the same way as execOpenSubscribe, but sets no requesting
     * flag and finishes through JybStockInfoMySubListenr.
     */
    private void execMySubscribe() {

        new AsyncTask<Void, Void, CPY_MySubscribeStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected CPY_MySubscribeStockMain doInBackground(Void... params) {
                // The result is kept in a local; onPostExecute stores it in the field on the main
                // thread.
                CPY_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo();
                if (mySubscribeStockMain != null && mySubscribeStockMain.buyList != null) {
                    ArrayList<String> stockCodes = mySubscribeStockMain.getStockCodeList();
                    if (CPY_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockCodes)) {
                        CPY_DataGlobal.jybStockNameInfosMySubscribe =
                                EipoCommDataService.getInstance().queryStockName(stockCodes, CPY_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(CPY_MySubscribeStockMain mySubscribeStockMain) {
                super.onPostExecute(mySubscribeStockMain);
                if (mySubscribeStockMain == null || mySubscribeStockMain.result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                CPY_EipoMainActivity.this.mySubscribeStockMain = mySubscribeStockMain;
                if (mySubscribeStockMain.result.equals("1")) {
                    // Checks the same shared map as the open path, so once either fetch has loaded
                    // the home-page data it is not requested again.
                    if (CPY_DataGlobal.jybNewStockInfos.size() == 0) {
                        EipoCommDataService.getInstance().getNewStockHomePage(CPY_EipoMainActivity.this,
                                JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(CPY_DataGlobal.jybNewStockInfos);
                        CPY_DataGlobal.mySubscribeStockMain = CPY_EipoMainActivity.this.mySubscribeStockMain;
                        mAdapterMS.setData(CPY_EipoMainActivity.this.mySubscribeStockMain.buyList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // The error toast shows only while the subscription page (index 1) is visible.
                    if (vp.getCurrentItem() == 1) {
                        Toast.makeText(CPY_EipoMainActivity.this, mySubscribeStockMain.errMsg,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Only rows with a null or empty name are filled. A name first comes from the matching code in
     * CPY_DataGlobal.newStockMain, with the last match winning, then the home-page map or a
     * non-placeholder queried name overrides it. E.g. a blank row matching open item "Foo" with no
     * map entry and a placeholder query result ends as "Foo".
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos) {
        for (CPY_MySubscribeStockInfo buyStock : mySubscribeStockMain.buyList) {
            if (buyStock.stockname == null || buyStock.stockname.equals("")) {
                for (CPY_NewStockInfo newStockInfo : CPY_DataGlobal.newStockMain.newStockList) {
                    if (buyStock.stockcode.equals(newStockInfo.stockCode)) {
                        buyStock.stockname = newStockInfo.stockname;
                    }
                }
                EipoJYBNewStockInfo jybNewStockInfo = jybNewStockInfos.get(buyStock.stockcode);
                if (jybNewStockInfo != null) {
                    buyStock.stockname = jybNewStockInfos.get(buyStock.stockcode).stockName;
                } else if (CPY_DataGlobal.jybStockNameInfosMySubscribe.get(buyStock.stockcode) != null && !CPY_DataGlobal.jybStockNameInfosMySubscribe.get(buyStock.stockcode).getName().equals(getString(R.string.cpy_eipo_unknow_stock))) {
                    buyStock.stockname = CPY_DataGlobal.jybStockNameInfosMySubscribe.get(buyStock.stockcode).getName();
                }


            }
        }
    }

    /**
     * Shows the lists cached in CPY_DataGlobal.
     */
    private void setDate() {
        // Also sets both fields so later fill calls and refreshes work on the cached objects; both
        // cached mains must be non-null here.
        newStockMain = CPY_DataGlobal.newStockMain;
        mAdapterOS.setData(newStockMain.newStockList);
        mAdapterOS.notifyDataSetChanged();
        mySubscribeStockMain = CPY_DataGlobal.mySubscribeStockMain;
        mAdapterMS.setData(mySubscribeStockMain.buyList);
        mAdapterMS.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Tab ids map to page indices 0 and 1; setCurrentItem then fires onPageSelected, which
        // updates colours and the indicator.
        int id = view.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }

    }

    /**
     * Assigned in setListeners during onCreate, before initData starts any fetch, so they are set
     * by the time onPostExecute passes them on.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
}
