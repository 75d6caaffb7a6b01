/*
 * Shows two swipeable lists of new-stock offerings for the HKG market: open subscriptions and the
 * user's own subscriptions. Each list is loaded by a background request, then given stock names
 * (and, for open offers, prices) from a market-data map and a batch name query before its adapter
 * is updated. That map lives in HSG_DataGlobal.jybNewStockInfos and is fetched through
 * EipoCommDataService only while it is empty, so later loads reuse it. Page 0 of the ViewPager is
 * the open list and page 1 is the user's list; tab clicks, tab colours and error toasts all rely
 * on this order.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.evdevan.comm.utils.StockCodeUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.utils.ResHelper;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.hsg.adapters.HSG_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hsg.adapters.HSG_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hsg.service.HSG_DataGlobal;
import com.ixnelia.eipo.versionB.hsg.service.HSG_EipoDataService;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_DateUtil;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_OpenSubscribeAdapterFactory;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockMain;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 
 * 
 * IPO信息
 *
 */
public class HSG_EipoMainActivity extends HSG_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = HSG_EipoMainActivity.class.getSimpleName();

    /**
     * Taken at construction; initData fetches it again only if it is still null.
     */
    private HSG_EipoDataService mDataService = HSG_EipoDataService.getInstance();
    private PullToRefreshListView mPullToRefreshListViewOS;
    private PullToRefreshListView mPullToRefreshListViewMS;
    /**
     * Latest open-subscription response, set in onPostExecute before any name filling, because
     * fillStockNameAndPriceOpenSub and the open-list market-data callback both read this field.
     */
    private HSG_NewStockMain newStockMain;
    /**
     * Latest user-subscription response, set in onPostExecute before fillStockNameMySub and the
     * matching callback read it.
     */
    private HSG_MySubscribeStockMain mySubscribeStockMain;
    private HSG_MySubscribeViewAdapter mAdapterMS;
    private HSG_OpenSubscribeViewAdapter mAdapterOS;
    private LayoutInflater mLayoutInflater;

    private TextView tvMySubscribeTab;
    private TextView tvOpenSubscribeTab;
    private ViewPagerAdapter mViewPagerAdpter;
    private ArrayList<View> mViewPageMainViews;

    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;
    private ViewPager vp;

    private EipoTabIndicatorUtil mTabIndicator;
    private TextView mTvStatusBar;

    private boolean isBuy;

    /**
     * Callbacks for the market-data fetch, one per list. They are created in setListeners, which
     * runs in onCreate before initData starts any request.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    private boolean isOpenSubRequesting = false;

    /**
     * Request window for the open-subscription query. setRequestTime rewrites both fields on the
     * background thread just before each request, formatted with pattern.
     */
    public String startTime;
    public String endTime;
    public String pattern = "yyyy/MM/dd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views with findViewById.
        setContentView(R.layout.hsg_eipo_activity_main);
        // Views and adapters must exist before initData, because the request callbacks write into
        // the adapters and list views.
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
        mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Order matters: initList creates the two page containers, list views and adapters.
        // setViewPagerAdapter puts those containers into the pager, and setListeners attaches to
        // those list views and adapters.
        setViews();
        initList();
        setViewPagerAdapter();
        setListeners();
    }

    /***
     * 监听器
     */
    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);

        // Rows in the user's own list have no click action.
        mPullToRefreshListViewMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mPullToRefreshListViewOS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the clicked position minus one, so the first data row under
                // the pull-to-refresh list's leading row maps to adapter item 0.
                HSG_NewStockInfo info = (HSG_NewStockInfo) mAdapterOS.getItem(position - 1);
                String stockName;
                // Prefers the market-data name when the cached map is non-empty and has an entry
                // under the raw stock_code. Otherwise it uses the row's own name; for example,
                // stock_name "ABC" with code "0001" gives "ABC(0001.HK)".
                if(HSG_DataGlobal.jybNewStockInfos == null || HSG_DataGlobal.jybNewStockInfos.size() == 0 || HSG_DataGlobal.jybNewStockInfos.get(info.stock_code) == null){
                	stockName = info.stock_name + "(" + info.stock_code + ".HK)";
                }else{
                	stockName = HSG_DataGlobal.jybNewStockInfos.get(info.stock_code).stockName + "(" + info.stock_code + ".HK)";
                }
                // The detail screen gets the code with an "E" prefix, while the display name keeps
                // the ".HK" suffix.
                EipoRouteUtils.startNewStockDetailsActivity(context, "E" + info.stock_code, stockName);

            }
        });

        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> dataMap) {
                // The refresh spinner is stopped first, so it ends whether or not the market-data
                // fetch succeeded.
                mPullToRefreshListViewOS.onRefreshComplete();
                // Only a result of 1 replaces the shared market-data map and publishes the
                // enriched open list to HSG_DataGlobal.
                if (result == 1) {
                    HSG_DataGlobal.jybNewStockInfos = dataMap;
                    fillStockNameAndPriceOpenSub(dataMap);
                    HSG_DataGlobal.newStockMain = newStockMain;
                }
                // The adapter is filled even on failure, so rows still appear, only without names
                // and prices from market data.
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };

        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {

            @Override
            public void onDataGet(int result, HashMap<String, EipoJYBNewStockInfo> dataMap) {
                // Same flow as the open-list callback, but only names are filled and the list
                // comes from buyList.
                mPullToRefreshListViewMS.onRefreshComplete();
                if (result == 1) {
                    HSG_DataGlobal.jybNewStockInfos = dataMap;
                    fillStockNameMySub(dataMap);
                    HSG_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.buyList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar, the spacer view is sized to the bar's height; otherwise
        // it is removed from the layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
    }

    /***
     * 设置ViewPager适配器
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        ImageView mTabIndicatorName = (ImageView) findViewById(R.id.iv_tab_indicator);
        mTabIndicator = new EipoTabIndicatorUtil(this, mTabIndicatorName);
        // Insertion order fixes the page indexes: open subscriptions at 0, the user's
        // subscriptions at 1.
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator image tracks the drag fraction, so it moves smoothly between the
                // two tabs while a page is being swiped.
                mTabIndicator.offSet(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the blue text colour and the other tab grey; any index
                // past 1 leaves both tabs unchanged.
                switch (position) {
                    case 0: {
                        tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                        tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                        break;
                    }
                    case 1: {
                        tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                        tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
                        break;
                    }
                    default:
                        break;
                }
            }

        });
    }

    /***
     * 初始化列表数据
     * 
     */
    private void initList() {
        // A broker-specific layout is tried first. For example, a broker key "ABC" looks for the
        // layout "abc_eipo_open_subscribe_list" and falls back to the default layout if that
        // resource does not exist.
        String openSubscribeListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_open_subscribe_list";
        if (ResHelper.isResExist(context, openSubscribeListLayoutName, "layout")) {
        	mOpenSubscribeContainer = mLayoutInflater.inflate(
					ResHelper.getRes(context, openSubscribeListLayoutName, "layout"), null);
		} else {
			mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.hsg_eipo_open_subscribe_list, null);
        }
        // Whichever layout is inflated must contain a view with id lv_eipo_new_stock_list, or the
        // cast and later calls fail.
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer
                .findViewById(R.id.lv_eipo_new_stock_list);
        // The adapter type is also chosen by broker key, which keeps it matched with the layout
        // picked above.
        mAdapterOS = HSG_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(
				EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        String mySubscribeListLayoutName = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_my_subscribe_list";
        if (ResHelper.isResExist(context, mySubscribeListLayoutName, "layout")) {
			mMySubscribeContainer = mLayoutInflater.inflate(
					ResHelper.getRes(context, mySubscribeListLayoutName, "layout"), null);
		} else {
			mMySubscribeContainer = mLayoutInflater.inflate(R.layout.hsg_eipo_my_subscribe_list, null);
        }
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer
                .findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = HSG_MySubscribeAdapterFactory.getMySubscribeAdapter(
				EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // After a subscription is cancelled, the user's list is requested again so the change
        // shows.
        HSG_MySubscribeViewAdapter.CancelListener cancelListener = new HSG_MySubscribeViewAdapter.CancelListener() {

            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };
        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);

        // Both lists get the same solid divider colour from resources.
        mPullToRefreshListViewMS
                .setDividerDrawable(new ColorDrawable(context.getResources()
                        .getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS
                .setDividerDrawable(new ColorDrawable(context.getResources()
                        .getColor(R.color.jyb_base_color_e5e5)));
        // Pulling a list starts a fresh request. The spinner is stopped in that request's
        // onPostExecute or, when market data is still missing, in the market-data callback.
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
            mDataService = HSG_EipoDataService.getInstance();
        }

        // Cached data is cleared before both requests start, so this screen never shows data from
        // an earlier visit. The two requests then run independently and each checks the
        // market-data cache on its own.
        HSG_DataGlobal.clear();

        // 执行网络请求
        execOpenSubscribe();
        execMySubscribe();
    }

    /***
     * 开放认购请求
     */
    private void execOpenSubscribe() {
        new AsyncTask<Void, Void, HSG_NewStockMain>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Marks the open-subscription request as running; the flag is cleared when the
                // result arrives.
                isOpenSubRequesting = true;
            }

            @Override
            protected HSG_NewStockMain doInBackground(Void... params) {
                setRequestTime();
                // The market code is fixed to "HKG", and the window covers the last 30 days, up to
                // today.
                HSG_NewStockMain newStockMain = mDataService.getIpoListInfo("HKG", startTime, endTime);
                // A batch name query is only attempted when the response has a stock list.
                if (newStockMain != null && newStockMain.newStockList != null) {
                    // 获取新股票代码列表，检查是否需要更新名称缓存
                    ArrayList<String> stockNameQueryList = newStockMain.getStockCodeList();
                    // Stock names are fetched in a single call for all codes, and the name cache
                    // is replaced only when HSG_DataGlobal reports that these codes need it.
                    if (HSG_DataGlobal.isStockNameInfosNewStockNeedUpdate(stockNameQueryList)) {
                        // 一次批量查询所有股票名字
                    	HSG_DataGlobal.jybStockNameInfosNewStock = EipoCommDataService.getInstance().queryStockName(stockNameQueryList, HSG_EipoMainActivity.this);
                    }
                }

                return newStockMain;

            }

            @Override
            protected void onPostExecute(HSG_NewStockMain result) {
                super.onPostExecute(result);
                isOpenSubRequesting = false;

                // A null response means no list is available, so only the spinner is stopped and
                // the adapter keeps its previous rows.
                if (result == null) {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    return;
                }
                newStockMain = result;

                // The string "1" marks success; any other value shows the server's errMsg instead.
                if (result.result.equals("1")) {
                    // With no market data cached yet, filling is handed to the callback, which
                    // stops the spinner and updates the adapter. Otherwise the cached map is used
                    // right away.
                    if (HSG_DataGlobal.jybNewStockInfos.size() == 0) {
                        // 获取行情部分数据信息从行情那里获取名字和开盘价格
                    	EipoCommDataService.getInstance()
                                .getNewStockHomePage(HSG_EipoMainActivity.this, JybStockInfoOpenSubListenr);
                    } else {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        fillStockNameAndPriceOpenSub(HSG_DataGlobal.jybNewStockInfos);
                        HSG_DataGlobal.newStockMain = newStockMain;
                        mAdapterOS.setData(newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewOS.onRefreshComplete();
                    // The error toast is shown only while the open-subscription page is the
                    // visible one, so a background failure on the other page stays silent.
                    if(vp.getCurrentItem()==0){
                        Toast.makeText(HSG_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.execute();
    }

    /**
     * Builds a 30-day window ending today. If today is day D, startTime is D minus 30 days and
     * endTime is D, both written as yyyy/MM/dd.
     */
    private void setRequestTime() {
        Calendar beforMonth;
        beforMonth = Calendar.getInstance();
        beforMonth.add(Calendar.DATE, -30);

        Calendar CalToday = Calendar.getInstance();
        startTime = DateHelper.getFormatDateTime(beforMonth, pattern);
        endTime = DateHelper.getFormatDateTime(CalToday, pattern);

    }

    /***
     * 开放认购填充股票名称和价格
     * 
     * @param dataMap
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> dataMap) {
        EipoJYBNewStockInfo stockInfo = null;
        // Each offer's name and price are overwritten in place on newStockMain's list, which the
        // adapter then shows.
        for (HSG_NewStockInfo info : newStockMain.newStockList) {
            // Market-data keys are the zero-filled stock codes, so the raw code is padded before
            // each lookup.
            stockInfo = dataMap.get(StockCodeUtil.fillStockCodeByZero(info.stock_code));
            if (stockInfo != null) {
                info.stock_name = stockInfo.stockName;
            } else {

                // Falls back to the batch name cache, but skips entries whose name equals the
                // unknown-stock string, so the offer keeps its original name in that case.
                if (HSG_DataGlobal.jybStockNameInfosNewStock.get(StockCodeUtil
                        .fillStockCodeByZero(info.stock_code)) != null
                        && !HSG_DataGlobal.jybStockNameInfosNewStock
                                .get(StockCodeUtil.fillStockCodeByZero(
                                        info.stock_code)).getName().equals(getString(R.string.hsg_eipo_unknow_stock))) {
                    info.stock_name = HSG_DataGlobal.jybStockNameInfosNewStock
                            .get(StockCodeUtil.fillStockCodeByZero(
                                    info.stock_code)).getName();
                }
            }

            // The price is filled from market data only when the offer has none (null or empty),
            // so a price from the server is never replaced.
            if (info.offer_price == null || (info.offer_price != null && info.offer_price.equals(""))) {
                stockInfo = dataMap.get(StockCodeUtil.fillStockCodeByZero(info.stock_code));
                if (stockInfo != null) {
                    info.offer_price = stockInfo.stockPrice;
                }
            }
        }
    }

    /***
     * 我的认购请求
     */
    private void execMySubscribe() {
        new AsyncTask<Void, Void, HSG_MySubscribeStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HSG_MySubscribeStockMain doInBackground(Void... params) {
                // The date range comes from HSG_DateUtil, and its first two elements are passed in
                // order as the request's range arguments.
                String[] mysubscribeTimeStr = HSG_DateUtil.getMySubscribeTime();
                HSG_MySubscribeStockMain mySubscribeStockMain = mDataService.getMyIpoListInfo(mysubscribeTimeStr[0], mysubscribeTimeStr[1]);
                if (mySubscribeStockMain != null && mySubscribeStockMain.buyList != null) {
                    // 获取我的认购股票代码列表，检查是否需要更新名称缓存
                    ArrayList<String> stockNameQueryList = mySubscribeStockMain.getStockCodeList();
                    // Uses its own name cache, separate from the open-subscription one, and
                    // refreshes it only when HSG_DataGlobal reports that these codes need it.
                    if (HSG_DataGlobal.isStockNameInfosMySubscribeNeedUpdate(stockNameQueryList)) {
                        // 一次批量查询所有股票名字
                    	HSG_DataGlobal.jybStockNameInfosMySubscribe = EipoCommDataService.getInstance().queryStockName(stockNameQueryList, HSG_EipoMainActivity.this);
                    }
                }
                return mySubscribeStockMain;
            }

            @Override
            protected void onPostExecute(HSG_MySubscribeStockMain result) {
                super.onPostExecute(result);

                // A null response only stops the spinner, leaving the current rows in place.
                if (result == null) {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    return;
                }
                mySubscribeStockMain = result;

                if (result.result.equals("1")) {
                    // Uses the same shared market-data map as the open list, so whichever request
                    // sees it empty triggers a fetch.
                    if (HSG_DataGlobal.jybNewStockInfos.size() == 0) {
                        // 获取行情部分数据信息从行情那里获取名字和开盘价格
                    	EipoCommDataService.getInstance()
                                .getNewStockHomePage(HSG_EipoMainActivity.this, JybStockInfoMySubListenr);
                    } else {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        fillStockNameMySub(HSG_DataGlobal.jybNewStockInfos);
                        HSG_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.buyList);
                        mAdapterMS.notifyDataSetChanged();
                    }
                } else {
                    mPullToRefreshListViewMS.onRefreshComplete();
                    // The error toast is shown only while the user's subscription page (index 1)
                    // is visible.
                    if(vp.getCurrentItem()==1){
                        Toast.makeText(HSG_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.execute();
    }

    /***
     * 我的认购填充股票名称
     * 
     * 
     * @param dataMap
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> dataMap) {
        EipoJYBNewStockInfo stockInfo = null;
        // Fills names only, using the same order as the open list: market data first, then the
        // user-subscription name cache unless its name is the unknown-stock string.
        for (HSG_MySubscribeStockInfo info : mySubscribeStockMain.buyList) {
            stockInfo = dataMap.get(StockCodeUtil.fillStockCodeByZero(info.stock_code));
            if (stockInfo != null) {
                info.stock_name = dataMap.get(StockCodeUtil.fillStockCodeByZero(info.stock_code)).stockName;
            } else {
                if (HSG_DataGlobal.jybStockNameInfosMySubscribe.get(StockCodeUtil
                        .fillStockCodeByZero(info.stock_code)) != null
                        && !HSG_DataGlobal.jybStockNameInfosMySubscribe
                                .get(StockCodeUtil.fillStockCodeByZero(
                                        info.stock_code)).getName().equals(getString(R.string.hsg_eipo_unknow_stock))) {
                    info.stock_name = HSG_DataGlobal.jybStockNameInfosMySubscribe
                            .get(StockCodeUtil.fillStockCodeByZero(
                                    info.stock_code)).getName();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab clicks switch pages by index, and onPageSelected then recolours the tabs.
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

}
