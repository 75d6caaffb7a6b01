/*
 * Shows two swipeable lists of new share offerings: the offerings open for subscription on page 0
 * and the user's own subscriptions on page 1. On start it clears the shared GTJ_DataGlobal cache,
 * loads the open list, then loads the user's list 500 ms later. Each load runs off the main thread
 * and then updates the activity fields, the matching GTJ_DataGlobal field and the list adapter. A
 * shared loading dialog, pull-to-refresh, a session-expiry dialog and error toasts report progress
 * and failures. The user's list also reloads after a cancel in the list, a successful order result
 * or an UpdateMySubscribeEvent on the EventBus.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.view.ViewPagerAdapter;
import com.ixnelia.eipo.versionB.gtj.adapters.GTJ_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.gtj.adapters.GTJ_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_DataGlobal;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_OpenSubscribeAdapterFactory;
import com.fennoto.basebrokers.utils.BrokerAsyncTask;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockMain;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GTJ_EipoMainActivity extends GTJ_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "GTJ_EipoMainActivity";
    // 公开申购
    private PullToRefreshListView mPullToRefreshListViewOS;
    /**
     * Backs the open-subscription list, page 0. It is created by a factory keyed on the current
     * broker key, so its concrete class is chosen at runtime.
     */
    private GTJ_OpenSubscribeViewAdapter mAdapterOS;
    // 我的申购
    private PullToRefreshListView mPullToRefreshListViewMS;
    private GTJ_MySubscribeViewAdapter mAdapterMS;

    /**
     * Singleton that performs the blocking list requests; initData fetches it again if this field
     * is null.
     */
    private GTJ_EipoDataService mDataService = GTJ_EipoDataService.getInstance();

    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;

    /**
     * Last successful open-subscription result, or null until one arrives; it is also copied into
     * GTJ_DataGlobal.newStockMain.
     */
    private GTJ_NewStockMain newStockMain;
    /**
     * Last successful user-subscription result, or null until one arrives; it is also copied into
     * GTJ_DataGlobal.mySubscribeStockMain.
     */
    private GTJ_MySubscribeStockMain mySubscribeStockMain;

    /**
     * Both fetch tasks share this one dialog: each shows it only if it is hidden and dismisses it
     * only if it is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Bound to the main thread; it holds the delayed first user-list fetch, and onDestroy removes
     * that callback if it has not run yet.
     */
    private final Handler mHandler = new Handler();

    /**
     * Set to true when an open-subscription task starts and back to false when it finishes.
     */
    private boolean isOpenSubRequesting = false;

    private TextView mTvStatusBar;

    private LayoutInflater mLayoutInflater;
    private ViewPagerAdapter mViewPagerAdpter;
    private View mOpenSubscribeContainer;
    private View mMySubscribeContainer;
    private ArrayList<View> mViewPageMainViews;
    private ViewPager vp;
    private boolean isBuy;
    /**
     * Index of the last selected page. onPageScrolled reads it to decide which tab title anchors
     * the indicator offset.
     */
    private int mPosition = 0;
    private EipoTabIndicatorUtil mTabIndicator;
    private TextView mIvOtherInfo;

    /**
     * Callbacks that receive a stock-code-to-info map. A result type of 1 means the map is cached
     * and used to fill in missing names; for any other type the list is only redrawn.
     */
    private EipoCommDataService.JybNewStockInterface JybStockInfoMySubListenr;
    private EipoCommDataService.JybNewStockInterface JybStockInfoOpenSubListenr;

    /**
     * initView must run before initData because the fetch tasks use the adapters and list views
     * that initView creates. The isRegistered check keeps this activity from registering with the
     * EventBus twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtj_eipo_activity_main);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed execMySubscribe so it cannot start a task after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Order matters: initList inflates the page containers that setViewPagerAdapter adds to the
     * pager, and setListeners attaches to the list views that initList creates.
     */
    private void initView() {
        setStatusBarDrawable();
        mIvOtherInfo = (TextView) findViewById(R.id.ib_other_info);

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
        mIvOtherInfo.setOnClickListener(this);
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

            }
        });

        // Ends the pull-to-refresh in every case. Only a result type of 1 caches the map, fills
        // empty names into newStockMain and publishes it globally. Either way, the adapter is then
        // rebound to newStockMain.newStockList.
        JybStockInfoOpenSubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int getReusltType, HashMap<String, EipoJYBNewStockInfo> hashMap) {
                mPullToRefreshListViewOS.onRefreshComplete();
                if (getReusltType == 1) {
                    GTJ_DataGlobal.jybNewStockInfos = hashMap;
                    fillStockNameAndPriceOpenSub(hashMap);
                    GTJ_DataGlobal.newStockMain = newStockMain;
                }
                mAdapterOS.setData(newStockMain.newStockList);
                mAdapterOS.notifyDataSetChanged();
            }
        };

        // Same flow as the open-list callback, but for mySubscribeStockMain.buyList and its name
        // filler.
        JybStockInfoMySubListenr = new EipoCommDataService.JybNewStockInterface() {
            @Override
            public void onDataGet(int getReusltType, HashMap<String, EipoJYBNewStockInfo> hashMap) {
                mPullToRefreshListViewMS.onRefreshComplete();
                if (getReusltType == 1) {
                    GTJ_DataGlobal.jybNewStockInfos = hashMap;
                    fillStockNameMySub(hashMap);
                    GTJ_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                }
                mAdapterMS.setData(mySubscribeStockMain.buyList);
                mAdapterMS.notifyDataSetChanged();
            }
        };
    }

    /**
     * A spacer view under a translucent status bar: it takes the status bar height so content
     * starts below it, and it is hidden when the bar is not translucent.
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
     * Page order is fixed: the open list at index 0 and the user's list at index 1. onClick,
     * onPageSelected and the error-toast checks all depend on these indices.
     */
    private void setViewPagerAdapter() {
        mViewPageMainViews = new ArrayList<View>();
        final ImageView mIvTabIndicator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mViewPageMainViews.add(mOpenSubscribeContainer);
        mViewPageMainViews.add(mMySubscribeContainer);
        mViewPagerAdpter = new ViewPagerAdapter(mViewPageMainViews);
        vp.setAdapter(mViewPagerAdpter);

        // Deferred with post so the indicator and the tab title have been laid out before
        // getOffset measures them. The page listener is attached inside this runnable, so scroll
        // events before it runs do not move the indicator.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(GTJ_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Switches on the stored mPosition, not the position argument, so the
                        // indicator slides relative to the tab of the last selected page.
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
                    public void onPageSelected(int position) {
                        // mPosition is stored first so that later onPageScrolled calls use the new
                        // page as their anchor.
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
     * Inflates both page containers with no parent, because the pager adapter attaches them later.
     * Each list gets its adapter, a divider and a pull-to-refresh handler that reruns the matching
     * fetch.
     */
    private void initList() {
        //公开申购
        mOpenSubscribeContainer = mLayoutInflater.inflate(R.layout.gtj_eipo_open_subscribe_list, null);
        mPullToRefreshListViewOS = (PullToRefreshListView) mOpenSubscribeContainer.findViewById(R.id.lv_eipo_new_stock_list);
        mAdapterOS = GTJ_OpenSubscribeAdapterFactory.getOpenSubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        mPullToRefreshListViewOS.setAdapter(mAdapterOS);

        // 我的申购
        mMySubscribeContainer = mLayoutInflater.inflate(R.layout.gtj_eipo_my_subscribe_list, null);
        mPullToRefreshListViewMS = (PullToRefreshListView) mMySubscribeContainer.findViewById(R.id.lv_eipo_my_subscribe);
        mAdapterMS = GTJ_MySubscribeAdapterFactory.getMySubscribeAdapter(EipoConfig.currentBrokerKey, this, mLayoutInflater);
        // Once a cancel in the user's list finishes, the list is fetched again so it shows the
        // updated state.
        GTJ_MySubscribeViewAdapter.CancelListener cancelListener = new GTJ_MySubscribeViewAdapter.CancelListener() {
            @Override
            public void cancelFinish() {
                execMySubscribe();
            }
        };

        mAdapterMS.setCancelListener(cancelListener);
        mPullToRefreshListViewMS.setAdapter(mAdapterMS);
        mPullToRefreshListViewMS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        mPullToRefreshListViewOS.setDividerDrawable(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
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
     * Clears GTJ_DataGlobal so no data from an earlier visit is reused. The open list is requested
     * at once and the user's list 500 ms later through mHandler.
     */
    private void initData() {
        loadingDialog = new LoadingDialog(this);
        if (mDataService == null) {
            mDataService = GTJ_EipoDataService.getInstance();
        }
        GTJ_DataGlobal.clear();
        BrokerLogUtil.e("eipo tag   ", "begin get eipo data");
        execOpenSubscribe();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execMySubscribe();
            }
        }, 500);
    }

    /**
     * Runs getIpoListInfo in the background and handles the result on the main thread. "1" stores
     * and shows the list. The relogin code opens the relogin dialog with errMsg. Any other code
     * only shows errMsg as a toast. A null result or a null code only ends the refresh.
     */
    private void execOpenSubscribe() {
        BrokerLogUtil.e("eipo tag   ", "begin execOpenSubscribe");
        BrokerAsyncTask<Void, Void, GTJ_NewStockMain> appStartTask = new BrokerAsyncTask<Void, Void, GTJ_NewStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isOpenSubRequesting = true;
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected GTJ_NewStockMain doInBackground(Void... params) {
                BrokerLogUtil.e("eipo tag   ", "do execOpenSubscribe");
                // The result is kept local to this task and stored in the field only by the
                // success path in onPostExecute. It may be null and is checked there.
                GTJ_NewStockMain stockMain = new GTJ_NewStockMain();
                stockMain = mDataService.getIpoListInfo();
                return stockMain;
            }

            @Override
            protected void onPostExecute(GTJ_NewStockMain result) {
                super.onPostExecute(result);
                // The dialog is dismissed before the result is checked, so every outcome closes
                // it.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                BrokerLogUtil.e("eipo tag   ", "after execOpenSubscribe");
                isOpenSubRequesting = false;
                if (result != null && result.result != null) {
                    if (result.result.equals("1")) {
                        BrokerLogUtil.e("eipo tag   ", "after execOpenSubscribe 333");
                        // Called only on the success path, after a valid response has arrived.
                        clearReloginFlag();
                        mPullToRefreshListViewOS.onRefreshComplete();
                        newStockMain = result;
                        GTJ_DataGlobal.newStockMain = newStockMain;
                        mAdapterOS.setData(newStockMain.newStockList);
                        mAdapterOS.notifyDataSetChanged();
                    } else if (result.result.equals(CommonErrorResult.gtjReloginResult)) {
                        mPullToRefreshListViewOS.onRefreshComplete();
                        showReLoginDialog(GTJ_EipoMainActivity.this, result.errMsg);
                    } else {
                        BrokerLogUtil.e("eipo tag   ", "after execOpenSubscribe 444");
                        mPullToRefreshListViewOS.onRefreshComplete();

                        // The toast appears only while page 0 is in view, so a failed open-list
                        // load stays silent while the user is on the other tab. An empty errMsg
                        // also shows nothing.
                        if (vp.getCurrentItem() == 0) {
                            if (!TextUtils.isEmpty(result.errMsg)) {
                                Toast.makeText(GTJ_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    BrokerLogUtil.e("eipo tag   ", "after execOpenSubscribe 2222");
                    mPullToRefreshListViewOS.onRefreshComplete();
                }

            }
        };
        appStartTask.execute();
    }

    /**
     * Fills in only stockName, and only for entries whose name is null or empty. The map entry for
     * the stock code wins. Otherwise the name comes from GTJ_DataGlobal.jybStockNameInfosNewStock,
     * unless that name equals the unknown-stock string. For example, a code missing from the map
     * whose global name is the unknown-stock string keeps its empty name. This requires
     * newStockMain and its list to be set.
     */
    private void fillStockNameAndPriceOpenSub(HashMap<String, EipoJYBNewStockInfo> hashMap) {
        for (GTJ_NewStockInfo tmp : newStockMain.newStockList) {
            if (tmp.stockName == null || tmp.stockName.equals("")) {
                EipoJYBNewStockInfo jybNewStockInfo = hashMap.get(tmp.stockCode);
                if (jybNewStockInfo != null) {
                    tmp.stockName = jybNewStockInfo.stockName;
                } else {
                    if (GTJ_DataGlobal.jybStockNameInfosNewStock.get(tmp.stockCode) != null) {
                        if (!GTJ_DataGlobal.jybStockNameInfosNewStock.get(tmp.stockCode).getName().equals
                                (getString(R.string.gtj_eipo_unknow_stock))) {
                            tmp.stockName = GTJ_DataGlobal.jybStockNameInfosNewStock.get(tmp.stockCode).getName();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as execOpenSubscribe, but for getMyIpoListInfo and page 1. It does not touch
     * isOpenSubRequesting.
     */
    private void execMySubscribe() {
        BrokerLogUtil.e("eipo tag   ", "begin execMySubscribe ");
        BrokerAsyncTask<Void, Void, GTJ_MySubscribeStockMain> appStartTask = new BrokerAsyncTask<Void, Void,
                GTJ_MySubscribeStockMain>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clears the visible rows before the request, so old rows are not shown while the
                // reload runs or after it fails.
                mAdapterMS.setData(new ArrayList<GTJ_MySubscribeStockInfo>());
                mAdapterMS.notifyDataSetChanged();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            protected GTJ_MySubscribeStockMain doInBackground(Void... params) {
                BrokerLogUtil.e("eipo tag   ", "do execMySubscribe ");
                GTJ_MySubscribeStockMain stockMain = new GTJ_MySubscribeStockMain();
                stockMain = mDataService.getMyIpoListInfo();
                return stockMain;
            }

            @Override
            protected void onPostExecute(GTJ_MySubscribeStockMain result) {
                BrokerLogUtil.e("eipo tag   ", "after execMySubscribe ");
                super.onPostExecute(result);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (result != null && result.result != null) {
                    if (result.result.equals("1")) {
                        BrokerLogUtil.e("eipo tag   ", "after execMySubscribe 333");
                        clearReloginFlag();
                        mPullToRefreshListViewMS.onRefreshComplete();
                        mySubscribeStockMain = result;
                        GTJ_DataGlobal.mySubscribeStockMain = mySubscribeStockMain;
                        mAdapterMS.setData(mySubscribeStockMain.buyList);
                        mAdapterMS.notifyDataSetChanged();
                    } else if (result.result.equals(CommonErrorResult.gtjReloginResult)) {
                        mPullToRefreshListViewMS.onRefreshComplete();
                        showReLoginDialog(GTJ_EipoMainActivity.this, result.errMsg);
                    } else {
                        BrokerLogUtil.e("eipo tag   ", "after execMySubscribe 444");
                        mPullToRefreshListViewMS.onRefreshComplete();

                        // Errors are toasted only while page 1 is in view.
                        if (vp.getCurrentItem() == 1) {
                            if (!TextUtils.isEmpty(result.errMsg)) {
                                Toast.makeText(GTJ_EipoMainActivity.this, result.errMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    BrokerLogUtil.e("eipo tag   ", "after execMySubscribe 2222");
                    mPullToRefreshListViewMS.onRefreshComplete();
                }

            }
        };
        appStartTask.execute();
    }

    /**
     * For each entry with a null or empty name, the name comes from up to three sources, and a
     * later one overwrites an earlier one. First the open list is scanned with no break, so the
     * last entry with a matching code wins. Then a map entry for the code replaces that. Only when
     * the map has no entry is GTJ_DataGlobal.jybStockNameInfosMySubscribe used, skipping the
     * unknown-stock string. This requires GTJ_DataGlobal.newStockMain to be non-null.
     */
    private void fillStockNameMySub(HashMap<String, EipoJYBNewStockInfo> hashMap) {
        for (GTJ_MySubscribeStockInfo tmp : mySubscribeStockMain.buyList) {
            if (tmp.stockName == null || tmp.stockName.equals("")) {
                for (GTJ_NewStockInfo gtj_newStockInfo : GTJ_DataGlobal.newStockMain.newStockList) {
                    if (tmp.stockCode.equals(gtj_newStockInfo.stockCode)) {
                        tmp.stockName = gtj_newStockInfo.stockName;
                    }
                }
                // The map is checked after the open-list scan, so a map name replaces any name
                // copied in that scan.
                if (hashMap.get(tmp.stockCode) != null) {
                    tmp.stockName = hashMap.get(tmp.stockCode).stockName;
                } else {
                    if (GTJ_DataGlobal.jybStockNameInfosMySubscribe.get(tmp.stockCode) != null) {
                        if (!GTJ_DataGlobal.jybStockNameInfosMySubscribe.get(tmp.stockCode).getName()
                                .equals(getString(R.string.gtj_eipo_unknow_stock))) {

                            tmp.stockName = GTJ_DataGlobal.jybStockNameInfosMySubscribe.get(tmp.stockCode).getName();
                        }
                    }

                }
            }
        }
    }

    /**
     * Rebinds both adapters from the results cached in GTJ_DataGlobal. Both cached mains must be
     * non-null, or the list fields are read from null.
     */
    private void setDate() {
        newStockMain = new GTJ_NewStockMain();
        newStockMain = GTJ_DataGlobal.newStockMain;
        mAdapterOS.setData(newStockMain.newStockList);
        mAdapterOS.notifyDataSetChanged();
        mySubscribeStockMain = GTJ_DataGlobal.mySubscribeStockMain;
        mAdapterMS.setData(mySubscribeStockMain.buyList);
        mAdapterMS.notifyDataSetChanged();
    }

    /**
     * The two tab titles switch to pages 0 and 1. The info button opens a fixed web page through
     * an ACTION_VIEW intent, which the system resolves to an app that can handle it, such as a
     * browser.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        } else if (id == R.id.ib_other_info) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("https://www.broker.example/cmprz/newgu/index.html"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
    }

    /**
     * Only the success result code from GTJ_EipoConfirmActivity reloads the user's list; other
     * result codes, including a cancel, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GTJ_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS) {
            execMySubscribe();
        }
    }

    /**
     * Delivered on the main thread while the activity is registered, from onCreate until
     * onDestroy. Each event starts a new fetch of the user's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent updateMySubscribeEvent) {
        execMySubscribe();
    }
}
