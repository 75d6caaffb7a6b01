/*
 * Shows a swipeable pager of stock detail pages between a shared title header and a bottom bar.
 * intentMe and intentMeForBWActivity pack a stock list and a start position into a nested bundle,
 * and initData reads it on creation and on each new intent, builds the header and bottom holders,
 * queries the user's service packages, then installs the pager adapter. Page fragments call back
 * through the two listener interfaces, and report updates reach the header only for the code last
 * announced by onCurrentStockLoad. EventBus events on the main thread refresh header states, and
 * the public static title layout and report fields are cleared in onDestroy.
 */
package com.velverio.market.module.markets.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.event.BaseMarketAuthorityEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.NetWorkConnectChangeHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.StockChangeStyleEvent;
import com.velverio.market.module.base.event.StockGrayStatesEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.adapter.StockDetailsViewPagerAdapter;
import com.velverio.market.module.markets.bean.StockDetailCache;
import com.velverio.market.module.markets.listener.OnCurrentStockFragmentCallBack;
import com.velverio.market.module.markets.listener.OnStockFragmentCallBack;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.NoPreloadViewPager;
import com.velverio.market.module.markets.view.viewholder.BaseStockBottomViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockBrokersBottomViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockDetailBottomViewHolder;
import com.velverio.market.module.markets.view.viewholder.StockDetailTitleViewHolder;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.service.marketSocketService.callback.RDSSinleAddressSpeedEvent;
import com.velverio.market.util.MarketDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/market/stockdetail")
public class StockDetailsViewPagerActivity extends MarketBaseActivity implements OnStockFragmentCallBack, OnCurrentStockFragmentCallBack {
    /**
     * Used as the log tag when a page is selected.
     */
    public final static String TAG = StockDetailsViewPagerActivity.class.getSimpleName();

    /**
     * Key of the Bundle nested inside the launching Intent; the two keys below name entries inside
     * that nested bundle, not Intent extras.
     */
    public static final String BUNDLE_STOCK_INFO = "stock_info";
    public static final String INTENT_CURPOSITION = "curPosition";
    public static final String INTENT_STOCKINFOS = "stockInfos";

    @BindView(R.id.market_bottom_layout)
    LinearLayout market_bottom_layout;
    /**
     * Static so it can be reached without an instance; assigned in setViews and set back to null
     * in onDestroy.
     */
    public static LinearLayout stock_title_layout;

    private NoPreloadViewPager mVpStock;
    private RelativeLayout stock_detail_viewpage_layout;
    /**
     * Item code last reported by a page fragment through onCurrentStockLoad. It stays null until
     * that first call, so TextUtils.equals fails and onStockDataLoad and onRefreshTopTitle drop
     * every update until a fragment announces itself.
     */
    private String currentCode;

    //股票详情头部
    private StockDetailTitleViewHolder stockDetailTitleViewHolder;
    //股票详情底部
    private BaseStockBottomViewHolder detailBottomViewHolder;
    //股票数据集合
    private ArrayList<ItemBaseInfo> stockInfos = new ArrayList<>();
    //当前股票位置
    private int curPosition = 0;

    /**
     * Starts as stockInfos[curPosition] in initData, is replaced by the data callbacks, and is
     * what changeTitleStockStyle inspects for market type.
     */
    private ItemBaseInfo mCurrentItemInfo;

    private HashMap<String, StockDetailCache> mCaches = new HashMap<>();

    private ImageView iv_loading;
    private TextView tv_loading;
    /**
     * Kept only so onDestroy can cancel the infinitely repeating rotation started in
     * setImageAnimator.
     */
    private ObjectAnimator loadingAnimator;

    private NetWorkConnectChangeHelper netWorkConnectChangeHelper;

    private CleanCacheDialog openGreyMarketDisclaimerDialog;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_details);
        ButterKnife.bind(this);
        setViews();
        setListeners();
        initData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(), so the new intent must be stored first or the previous
        // bundle would be loaded again; intentMe's FLAG_ACTIVITY_CLEAR_TOP launches can arrive
        // here.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        // The helper is created in setViews during onCreate, so it is non-null by the time
        // onResume runs.
        netWorkConnectChangeHelper.dealResumeNetworkConnectChange();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaches.clear();
        globalIemReport = null;
        globalItemBaseInfo = null;
        stock_title_layout = null;
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing bundle or list returns early and leaves the current views untouched. A missing
        // position key reads as 0, and a position outside the list (including any position in an
        // empty list) makes stockInfos.get throw.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_STOCK_INFO);
        if (bundle == null)
            return;
        curPosition = bundle.getInt(INTENT_CURPOSITION);
        stockInfos = bundle.getParcelableArrayList(INTENT_STOCKINFOS);
        if (stockInfos == null)
            return;
        mCurrentItemInfo = stockInfos.get(curPosition);
        // Both checks only warn with a toast; the page still opens.
        if (ReportBase.isUS(mCurrentItemInfo.m_itemcode) && !AccountUtils.isRealTimeUS(this)){
            JToast.toast(context,context.getString(R.string.dang_qian_zhang_hu_wu_mei_gu_hang_qing_quan_xian));
        }
        if (ReportBase.isNeedToastAStockPower(mCurrentItemInfo)) {
            JToast.toast(context,context.getString(R.string.current_account_no_Aquanxian));
        }
        // The header must exist before execReqServicePkgs, because both of its callbacks
        // dereference stockDetailTitleViewHolder.
        initTopTitleViewHolder();
        execReqServicePkgs();
        setStockViewPager();
    }

    /**
     * 初始化头部
     */
    private void initTopTitleViewHolder() {
        stockDetailTitleViewHolder = new StockDetailTitleViewHolder(this);
        stockDetailTitleViewHolder.setView(stock_title_layout, mCurrentItemInfo);
        stockDetailTitleViewHolder.updateTitleStockInfo(mCurrentItemInfo);
        changeTitleStockStyle(StockViewUtil.getStockStyle(context));
        // The bottom bar implementation depends on the application mode; both are used through the
        // BaseStockBottomViewHolder type.
        if (BaseApplication.isTradeBook()){
            detailBottomViewHolder = new StockDetailBottomViewHolder(context, mCurrentItemInfo, market_bottom_layout);
        }else{
            detailBottomViewHolder = new StockBrokersBottomViewHolder(context, mCurrentItemInfo, market_bottom_layout);
        }
    }

    private void setStockViewPager() {
        // A fresh adapter over the current list is built on each initData, so a new intent
        // replaces all pages.
        mAdapter = new StockDetailsViewPagerAdapter(getFragmentManager(), stockInfos);
        mVpStock.setAdapter(mAdapter);
        mVpStock.setCurrentItem(curPosition);
        mVpStock.setOffscreenPageLimit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        // Guarded because the helper is only created in setViews.
        if (netWorkConnectChangeHelper != null) {
            netWorkConnectChangeHelper.dealStateChangeEvent(event);
        }
    }

    /**
     * 设置视图
     */
    private void setViews() {
        stock_title_layout = (LinearLayout) findViewById(R.id.stock_title_layout);
        mVpStock = (NoPreloadViewPager) findViewById(R.id.vp_stock_details);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        stock_detail_viewpage_layout = (RelativeLayout) findViewById(R.id.stock_detail_viewpage_layout);
        // Both backgrounds and the loading text follow the night-skin flag read at creation time.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(stock_detail_viewpage_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(stock_title_layout,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.setBase666(tv_loading, BaseConfig.IS_NIGHT_SKIN);
        // The rotation starts here and runs until onDestroy; showLoading and closeLoading only
        // toggle visibility.
        setImageAnimator();
        netWorkConnectChangeHelper = new NetWorkConnectChangeHelper(context, stock_detail_viewpage_layout);
        netWorkConnectChangeHelper.changeSkin(MarketConfig.IS_NIGHT_SKIN);

    }

    /**
     * 添加监听
     */
    private void setListeners() {
        mVpStock.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int positon, float positonOffSet, int positonOffSetPixels) {
                // This fires on every scroll step while swiping. The indicator is hidden again
                // once the pager settles on a page with no offset left.
                if (positonOffSetPixels != 0) {
                    showLoading();
                } else {
                    closeLoading();
                }
            }

            @Override
            public void onPageSelected(int posotion) {
                LogUtil.i(TAG,"pageSelected:" + posotion);
                // The header and bottom bar get the page's base info straight away. Full report
                // data arrives later through onStockDataLoad, which waits until the new page's
                // fragment calls onCurrentStockLoad; until then currentCode still holds the
                // previous code.
                ItemBaseInfo itemBaseInfo = stockInfos.get(posotion);
                if (stockDetailTitleViewHolder != null) {
                    stockDetailTitleViewHolder.updateTitleStockInfo(itemBaseInfo);
                }
                if (detailBottomViewHolder != null) {
                    detailBottomViewHolder.updateUI(itemBaseInfo);
                }
                // Hides the indicator even if no zero-offset scroll step was delivered.
                closeLoading();
            }
        });
    }

    /**
     * 请求用户套餐，并刷新港股人工盘提示布局
     */
    private void execReqServicePkgs() {
        // The request carries the session and user id. Neither callback reads the response;
        // success and failure both just refresh the HK manual prompt in the header.
        RequestUserServicePkgs requestUserServicePkgs = new RequestUserServicePkgs();
        AccountUtils.putSession(context, requestUserServicePkgs);
        requestUserServicePkgs.m_userId = AccountUtils.getUserId(context);
        PersonalLogic.getInstance(context).queryUserServicePkgs(requestUserServicePkgs, new ReqCallBack<ResponseUserServicePkgs>() {

            @Override
            public void success(ResponseUserServicePkgs response) {
                stockDetailTitleViewHolder.refresh_HK_manual_prompt_state();
            }

            @Override
            public void fail(Response response) {
                stockDetailTitleViewHolder.refresh_HK_manual_prompt_state();
            }

        });
    }

    /**
     * Viewpager的Adapter
     */
    private StockDetailsViewPagerAdapter mAdapter;


    /**
     * 显示loading
     */
    private void showLoading() {
        // Visibility only; the animator was already started in setImageAnimator.
        iv_loading.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 设置ImageView动画
     */
    private void setImageAnimator() {
        // One full turn per second, repeated forever, at a constant speed. Stopping at 359
        // rather than 360 avoids repeating the frame that 0 already shows.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", new float[]{0.0F, 359.0F});
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        loadingAnimator = objectAnimator;
    }

    private void closeLoading() {
        iv_loading.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinleAddressSpeedEvent(RDSSinleAddressSpeedEvent event) {
        boolean isDisplay = event.isDisplay;
        // Passes the display flag straight to the header, which must already exist.
        stockDetailTitleViewHolder.onVisibilitySpeedView(isDisplay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChangeStyleEvent(StockChangeStyleEvent event) {
        LogUtils.d("onStockChangeStyleEvent");
        // Re-applies the tips-view rule in changeTitleStockStyle with the style carried by the
        // event.
        changeTitleStockStyle(event.stockStyle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockGrayStatesEvent(StockGrayStatesEvent event) {
        if (stockDetailTitleViewHolder != null) {
            // The prompt is refreshed after the grey state changes.
            stockDetailTitleViewHolder.setStockGrayState(event.getGray(), event.isFromMain);
            stockDetailTitleViewHolder.refresh_HK_manual_prompt_state();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // The toast is skipped only for RDS-out sessions, and the activity closes only in
        // trade-book mode, so either can happen without the other.
        if (!event.isRdsOut()) {
            // 提示登录失效
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        }
        if (MarketApplication.isTradeBook()){
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciverMarketAuthorityEvent(BaseMarketAuthorityEvent baseMarketAuthority) {
        if (stockDetailTitleViewHolder != null) {
            stockDetailTitleViewHolder.refresh_HK_manual_prompt_state();
        }
    }

    /**
     * 模式切换时通知头部更换模式
     * @param stockStyle 股票显示模式
     */
    private void changeTitleStockStyle(int stockStyle) {
        // Only style 2 has a special case. With style 2, an HK code that is not an HK index hides
        // the tips view, while HK indexes and non-HK codes show it. Every other style shows it.
        // Nothing happens before the header exists.
        if (stockStyle == 2) {
            if (stockDetailTitleViewHolder != null) {
                int market = MarketsConstants.getStockAndMarketType(mCurrentItemInfo);
                if (ReportBase.isHK(mCurrentItemInfo.m_itemcode) && !ReportBase.isHKIndex(market)) {
                    stockDetailTitleViewHolder.refreshTopStockTipsViewState(View.GONE, stockStyle);
                } else {
                    stockDetailTitleViewHolder.refreshTopStockTipsViewState(View.VISIBLE, stockStyle);
                }
            }
        } else {
            if (stockDetailTitleViewHolder != null) {
                stockDetailTitleViewHolder.refreshTopStockTipsViewState(View.VISIBLE, stockStyle);
            }
        }
    }

    /**
     * Launching from SearchStockActivity or StockBigChartActivity adds CLEAR_TOP, which removes
     * activities above an existing instance in the task, and plays the right-in animation. Other
     * activities start plainly, and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start
     * an activity at all.
     */
    public static void intentMe(Context context, int position, ArrayList<ItemBaseInfo> stockInfos) {
        Intent intent = new Intent(context, StockDetailsViewPagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_CURPOSITION, position);
        bundle.putParcelableArrayList(INTENT_STOCKINFOS, stockInfos);
        intent.putExtra(BUNDLE_STOCK_INFO, bundle);
        if (context instanceof SearchStockActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            BaseActivity mActivity = (BaseActivity) context;
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);//设置 动画效果
        } else if (context instanceof StockBigChartActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            BaseActivity mActivity = (BaseActivity) context;
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);//设置 动画效果
        } else if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**************
     * BW ACTIVITY进入个股股票详情
     **************/
    public static void intentMeForBWActivity(Context context, int position, ArrayList<ItemBaseInfo> stockInfos) {
        Intent intent = new Intent(context, StockDetailsViewPagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_CURPOSITION, position);
        bundle.putParcelableArrayList(INTENT_STOCKINFOS, stockInfos);
        intent.putExtra(BUNDLE_STOCK_INFO, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        BaseActivity mActivity = (BaseActivity) context;
        mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out); //设置动画效果
    }


    /**
     * 股票数据加载完成，刷新头部和底部
     * @param report
     * @param itemReport
     * @param marketStates
     * @param itemBaseInfo
     * @param isFromMain
     */
    @Override
    public void onStockDataLoad(ResponseReportAndOL report, ItemReport itemReport, MarketStates marketStates, ItemBaseInfo itemBaseInfo, boolean isFromMain) {
        // Updates apply only for the code matching currentCode. The order is: grey state from
        // report.m_ol, then base info and report, the HK prompt, the tips-view style, and the
        // bottom bar's report and trade-view check.
        if (stockDetailTitleViewHolder != null && TextUtils.equals(currentCode, itemBaseInfo.m_itemcode)) {
            this.mCurrentItemInfo = itemBaseInfo;
            stockDetailTitleViewHolder.setStockGrayState(report.m_ol.m_grey,isFromMain);
            stockDetailTitleViewHolder.updateTitleStockInfo(itemBaseInfo);
            stockDetailTitleViewHolder.updateReport(itemReport, itemBaseInfo, marketStates, isFromMain);
            stockDetailTitleViewHolder.refresh_HK_manual_prompt_state();
            changeTitleStockStyle(StockViewUtil.getStockStyle(context));
            if (detailBottomViewHolder != null) {
                detailBottomViewHolder.setItemReport(itemReport);
                detailBottomViewHolder.isShowTradeViewByAStock(report);
            }

            // The grey-market disclaimer is shown only when the build needs it, the current code
            // is in HomeUtils.AnpanStockList, no dialog is already showing, and the stored
            // preference is still false. Both early returns leave before globalIemReport is
            // assigned.
            if (VersionBConfig.isNeedSeeAnPan()) {
                // 暗拼股票才显示
                if (!HomeUtils.AnpanStockList.contains(mCurrentItemInfo.m_itemcode)){
                    return;
                }
                //已经显示
                if (null != openGreyMarketDisclaimerDialog && openGreyMarketDisclaimerDialog.isShowing()) {
                    return;
                }

                // The preference defaults to false, so the dialog appears. Confirming stores true,
                // which stops it appearing again; cancelling finishes the activity instead.
                if (!JYB_User.getInstance(BaseApplication.baseContext).getBoolean("need_show_disclaimer_open_grey_market", false)) {
                    openGreyMarketDisclaimerDialog = MarketDialogUtils.showLoginTXTipsDialog(this, getString(R.string
                            .anpan_disclaimer_content), getString(R.string.anpan_disclaimer_confim_tips), new DialogUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            JYB_User.getInstance(BaseApplication.baseContext).setBoolean("need_show_disclaimer_open_grey_market", true);
                            
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                }
            }
            globalIemReport = itemReport;
        }
    }


    @Override
    public void onScrollToTop(boolean isTop) {
        // Forwarded with no null check, so the header must have been built by initData.
        stockDetailTitleViewHolder.isScrollToTop(isTop);
    }


    @Override
    public void onRefreshTopTitle(ItemReport itemReport, ItemBaseInfo itemBaseInfo, MarketStates states, boolean isFromMain) {
        // A lighter version of onStockDataLoad with the same currentCode filter: only the report
        // part of the header is refreshed.
        if (stockDetailTitleViewHolder != null && TextUtils.equals(currentCode, itemBaseInfo.m_itemcode)) {
            this.mCurrentItemInfo = itemBaseInfo;
            stockDetailTitleViewHolder.updateReport(itemReport, itemBaseInfo, states, isFromMain);
            globalIemReport = itemReport;
        }
    }

    @Override
    public void onRefreshTopTitleTitle(int marketState, String marketText, int m_httime) {
        // Not filtered by currentCode; any page's time update reaches the header.
        stockDetailTitleViewHolder.updateTime(marketState, marketText, m_httime);
    }

    @Override
    public void onRefreshTopJNZFlag(ItemReport itemReport, ItemReport itemReport1) {
        // The flag is true unless the first report's nominal price is outside the second report's
        // limits. For example, with limits 9.0 to 11.0, a nominal of 11.5 gives false, while 10.0
        // or exactly 11.0 give true. If either report is null, the flag stays true.
        boolean jnz_flag = true; //价量正常
        if (itemReport != null && itemReport1 != null){
            jnz_flag = ((itemReport.m_nominal > itemReport1.limited_price_up) || (itemReport.m_nominal < itemReport1.limited_price_down)) ? false : true;
        }
        stockDetailTitleViewHolder.updateJNZFlag(jnz_flag);
    }

    /**
     * Latest report accepted through onStockDataLoad or onRefreshTopTitle for the current code;
     * set to null in onDestroy.
     */
    public static ItemReport globalIemReport;
    public static ItemBaseInfo globalItemBaseInfo;

    @Override
    public void onCurrentStockLoad(int stockStyle,String code) {
        // Announcing the code here is what lets later data callbacks for that code through; the
        // fragment's style is applied at the same time.
        currentCode = code;
        changeTitleStockStyle(stockStyle);
    }
}
