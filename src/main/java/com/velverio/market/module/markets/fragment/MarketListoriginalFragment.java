/*
 * Shows one market's home page, chosen by the "market" argument: a pull-to-refresh list whose two
 * headers show the market index and the hot blocks (with new-stock and niuxiong entries), followed
 * by ranked rows grouped by block, plus a bar above the list naming the next group.
 * onFirstUserVisible builds the views, puts an empty adapter in place, posts any cached page and
 * starts the first fetch. execReqMarket fetches through MarketsLogic, refresh pushes the result
 * into the view holders and the adapter, and startNextTask posts a delayed execReqMarket on
 * mHandler, so each fetch schedules the next until onStop removes the pending task. Skin changes
 * arrive as EventBus events, registered in initView and unregistered in onDestroyView. Views, the
 * logic object and the adapter must exist before any fetch, so hasInit gates the onResume fetch.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockInternationaleActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.adapter.MarketHGTRankAdapter;
import com.velverio.market.module.markets.adapter.MarketRankAdapter;
import com.velverio.market.module.markets.adapter.RankAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.view.viewholder.FundsFlowViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketHotBlockViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MarketListoriginalFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private static final String TAG = "MarketListoriginalFragment";

    /**
     * Returns true in every case, so the guards at the top of execReqMarket and startNextTask
     * never return early.
     */
    public boolean isSelected() {
        return true;
    }

    /**
     * Set by casting the host in onAttach and cleared in onDetach; the fetch path checks it for
     * null before attaching a session.
     */
    private MainTabActivity mActivity;

    /**
     * Filled from the "market" argument in onFirstUserVisible and compared against codes such as
     * "mkt_hgt", "mkt_hk", "mkt_hs", "mkt_us", "mkt_glob" and "mkt_sgt" to choose the adapter
     * type, the closed-market checks, the indicator button and the page opened on click.
     */
    private String marketCode = "";

    // 大盘指数view
    private View mCvIndex;

    // 最热板块view
    private View mCvHotBlock;

    /**
     * Pull-to-refresh wrapper; the ListView it hosts is kept in mLvHS and holds both headers and
     * the ranked rows.
     */
    private PullToRefreshListView mCvPTR;

    // listView
    private ListView mLvHS;

    /**
     * Bar over the list naming the group after the visible rows; hidden at start and whenever
     * updateIndicator finds no following group.
     */
    private RelativeLayout mRlRankIndicator;

    /**
     * Button on the indicator bar; its visibility is only changed for "mkt_glob", and its clicks
     * go to onClick.
     */
    private ImageButton ibMore;

    /**
     * Group named on the indicator bar, set by updateIndicator and read by onClick; it stays null
     * until updateIndicator finds a following group.
     */
    private BlockSort currentBlockSort;

    // 排名指示器
    private TextView mTvRankIndicator;

    // loading imageview
    private ImageView mIvLoading;

    /**
     * MarketHGTRankAdapter for "mkt_hgt" and MarketRankAdapter otherwise; the casts in refresh and
     * onChangeSkinEvent rely on the same marketCode split chosen in initData.
     */
    private RankAdapter mRankAdapter;

    private BaseAdapter mHGTIndexAdapter;

    /**
     * Obtained in initData; execReqMarket dereferences it, so no fetch may run before initData.
     */
    private MarketsLogic mMarketLogic;

    private LayoutInflater mInflater;
    // 没有数据view
    private View blankView;
    /**
     * Children of blankView, which serves as the list's empty view: the fail image and message
     * appear after a failed fetch and are hidden by a successful one or by showLoading.
     */
    private ImageView blankImage, failImage;
    private LayoutInflater inflater;
    private TextView TvMessage;

    // 大盘Viewholder
    private MarketIndexViewHolder mIndexViewHolder;
    // 热门板块Viewholder
    private MarketHotBlockViewHolder mHotBlockViewHolder;
    private View fundsFlowView;
    private FundsFlowViewHolder fundsFlowViewHolder;
    // 行情数据
    private ResponseMarketHeadPage mDatas;

    /**
     * Created with no looper argument, so it posts to the thread that builds the fragment; it
     * carries the cached-page post, the posted onRefreshComplete and the timed refresh.
     */
    private Handler mHandler = new Handler();
    /**
     * Latest runnable scheduled by startNextTask; execReqMarket and stopTask remove it so that a
     * manual fetch or a stop cancels the pending timed fetch.
     */
    private Runnable mRefreshTask;

    /**
     * Read from the user preferences "user_market_pt" (default 0) and "user_market_pl" (default
     * 5); the scroll listener and startNextTask read "user_market_pt" afresh instead of using this
     * field.
     */
    private int pt;
    private int pl;

    /**
     * Written only by the service-package success callback, from the entries of result.mk.
     */
    private boolean openUsMarket;

    /**
     * Last position passed to updateIndicator; a repeat of the same position returns at once, so
     * the many onScroll calls with an unchanged position do no work.
     */
    private int lastVisibleItem = -1;

    /**
     * Time of the last fetch that succeeded while the fragment was resumed; starting at -1 makes
     * the first fetch pass the 4000 ms throttle in execReqMarket.
     */
    private long lastRefreshTime = -1;

    /**
     * Set last in onFirstUserVisible; onResume fetches only once it is true, because before that
     * the views, mMarketLogic and the adapter do not exist.
     */
    private boolean hasInit = false;

    private JYB_User mUserContext;
    /**
     * Reloaded from JYB_User on every onResume and sent as m_userId in the service-package
     * request.
     */
    private String mUid;

    //是否是夜间模式
    private boolean skinChangeType;
    /**
     * This field and the view fields after it are looked up in setViews from the content view and
     * the two header layouts, and are kept so changeViewSkin can recolour them.
     */
    private TextView bottom_divider1, bottom_divider2;
    private TextView index_divider_line1, index_divider_line2;
    private TextView hot_divider1, hot_divider2, hot_divider3, hot_divider4;
    private TextView newstock_and_niuxiong_divider;
    //大盘指数、板块名称
    private TextView tv_index_name_1, tv_index_name_2, tv_index_name_3, tv_block_name_1, tv_block_name_2, tv_block_name_3;
    private TextView tv_stock_name_1, tv_stock_name_2, tv_stock_name_3;
    private RelativeLayout rl_index_1, rl_index_2, rl_index_3, niuxiong_part, new_stock_part, rl_block_1, rl_block_2, rl_block_3;
    private LinearLayout ll_index;
    private RelativeLayout ll_rmhy, rl_rmhy;
    private TextView tv_rmhy_title;
    private TextView newstock_bar_divider1, newstock_bar_divider2, newstock_name_tv1;
    private LinearLayout niuxiongEntranceLayout;
    private RelativeLayout viewstub_newstock, viewstub_niuxiong_entrance;
    private View market_hot_space_view, market_hot_space_view2, space_view_index;
    private View niuxiong;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainTabActivity; the activity
        // supplies putSession, isPageResumed and session-error handling to the fetch path.
        mActivity = (MainTabActivity) activity;
        LogUtil.i(TAG, "onAttach");
    }

    /**
     * Step order matters: initBlankView must precede setViews, which hides its children and
     * installs it as the empty view; setViews must precede changeViewSkin, setListeners and
     * initData, which use the found views and mLvHS; initData must precede execReqMarket, which
     * uses mMarketLogic and the adapter.
     */
    @Override
    protected void onFirstUserVisible() {
        execReqServicePkgs();

        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // Read before setViews because both view holders are built with marketCode; it is set only
        // when the fragment was created through newInstance.
        marketCode = getArguments().getString("market");
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(TAG, "marketCode" + marketCode);
        initBlankView();
        setViews(mContentView);
        changeViewSkin(skinChangeType);
        setListeners();
        initData();
        execReqMarket();
        execNewStockData();
        hasInit = true;
    }

    /**
     * Builds the empty-state view with no parent and hides its three children, so the list shows
     * nothing but the loading image until a fetch fails.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);

        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }


    /**
     * Re-requests the service packages on every resume but refreshes market data only after first
     * initialisation; the 4000 ms throttle in execReqMarket can still turn that call into a
     * reschedule only. mUid is reloaded after the package request has been sent, so that request
     * uses the value from before.
     */
    @Override
    public void onResume() {
        execReqServicePkgs();
        if (hasInit)
            execReqMarket();
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        super.onResume();

        LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
        // This branch only writes a log line.
        if (isSelected()) {
            LogUtil.i(TAG, "refresh from onresume");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers with EventBus only when not yet registered, because EventBus throws if the same
     * subscriber registers twice; onDestroyView undoes this.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_detail);
        if (!EventBus.getDefault().isRegistered(MarketListoriginalFragment.this)) {
            EventBus.getDefault().register(MarketListoriginalFragment.this);
        }
    }

    /**
     * Applies the day or night palette through ChangeSkinUtils to every collected view, then lets
     * the hot-block holder recolour its own views; every field passed here is set only in
     * setViews, so this must run after it.
     */
    private void changeViewSkin(boolean mIsNightSkin) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, mIsNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, mIsNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_index, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(space_view_index, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_3, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_3, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line2, mIsNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_rmhy, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(market_hot_space_view, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_rmhy, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider3, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider4, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_and_niuxiong_divider, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_rmhy_title, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_3, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(niuxiong_part, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(new_stock_part, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_3, mIsNightSkin);

        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_3, mIsNightSkin);

        ChangeSkinUtils.getInstance(context).setBaseBarColor(niuxiongEntranceLayout, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(viewstub_newstock, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider1, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider2, mIsNightSkin);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_name_tv1, mIsNightSkin);

        if (mHotBlockViewHolder != null) {
            mHotBlockViewHolder.changeViewSkin();
        }
    }


    /**
     * Reads "is_night_skin" from the user store with a default of false; the fragment's own skin
     * calls use MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType() {
        JYB_User user = JYB_User.getInstance(context);
        return user.getBoolean("is_night_skin", false);
    }

    /**
     * Delivered on the main thread because it changes views; the adapter cast follows the same
     * marketCode test as initData, so it matches the type actually created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent Event) {
        changeViewSkin(MarketConfig.IS_NIGHT_SKIN);

        if (mRankAdapter != null) {
            if ("mkt_hgt".equals(marketCode)) {
                ((MarketHGTRankAdapter) mRankAdapter).changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            } else {
                ((MarketRankAdapter) mRankAdapter).changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            }
        }
    }


    /**
     * Removes the pending timed fetch and hides the spinner, so no refresh runs while stopped; the
     * chain starts again when onResume calls execReqMarket.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTask();
        endLoading();
    }

    /**
     * Unregisters the subscription made in initView so that skin events stop reaching a fragment
     * whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(MarketListoriginalFragment.this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        // Cleared so the fetch path's null checks skip putSession and session-error handling after
        // the fragment leaves its activity.
        mActivity = null;
    }


    /**
     * Builds the list: the index header and then the hot-block header are added before initData
     * sets the adapter, which older ListView versions require, so headers occupy the first two
     * list positions.
     */
    private void setViews(View contentView) {

        mInflater = mActivity.getLayoutInflater();
        // PullToRefreshListView 初始化
        mCvPTR = (PullToRefreshListView) contentView.findViewById(R.id.cv_ptr);
        mLvHS = mCvPTR.getRefreshableView();
        mLvHS.setFastScrollEnabled(false);
        // Pull-down refresh only; the scroll listener switches it off during flings and back on
        // afterwards.
        mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);  //开启下拉刷新功能
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        // The empty view carries the network-error text, but the message stays hidden until a
        // failed fetch shows it.
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        mCvPTR.setEmptyView(blankView);
        mRlRankIndicator = (RelativeLayout) contentView.findViewById(R.id.rl_rank_indicator);
        bottom_divider1 = (TextView) contentView.findViewById(R.id.bottom_divider1);
        bottom_divider2 = (TextView) contentView.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) contentView.findViewById(R.id.tv_rank_title);
        ibMore = (ImageButton) contentView.findViewById(R.id.ib_marketlistfragment_more);


        // Hidden until updateIndicator finds a group after the visible rows.
        mRlRankIndicator.setVisibility(View.GONE);


        // 大盘指数
        mCvIndex = mInflater.inflate(R.layout.market_view_index2, null);
        // Each holder receives marketCode, which onFirstUserVisible has read by now.
        mIndexViewHolder = new MarketIndexViewHolder(this.mActivity, marketCode);
        mIndexViewHolder.setView(mCvIndex);
        ll_index = (LinearLayout) mCvIndex.findViewById(R.id.ll_index);
        rl_index_1 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_1);
        rl_index_2 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_2);
        rl_index_3 = (RelativeLayout) mCvIndex.findViewById(R.id.rl_index_3);
        tv_index_name_1 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_1);
        tv_index_name_2 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_2);
        tv_index_name_3 = (TextView) mCvIndex.findViewById(R.id.tv_index_name_3);
        index_divider_line1 = (TextView) mCvIndex.findViewById(R.id.index1_line);
        index_divider_line2 = (TextView) mCvIndex.findViewById(R.id.index_divider_line2);
        space_view_index = mCvIndex.findViewById(R.id.space_view_index);

        mLvHS.addHeaderView(mCvIndex);


        // 最热板块
        mCvHotBlock = mInflater.inflate(R.layout.market_view_hot_plate2, null);
        market_hot_space_view = mCvHotBlock.findViewById(R.id.market_hot_space_view);
        market_hot_space_view2 = mCvHotBlock.findViewById(R.id.market_hot_space_view2);
        mHotBlockViewHolder = new MarketHotBlockViewHolder(this.mActivity, marketCode);
        mHotBlockViewHolder.setView(mCvHotBlock);
        ll_rmhy = (RelativeLayout) mCvHotBlock.findViewById(R.id.ll_rmhy);
        rl_rmhy = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_rmhy);
        hot_divider1 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider1);
        hot_divider2 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider2);
        hot_divider3 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider3);
        hot_divider4 = (TextView) mCvHotBlock.findViewById(R.id.hot_divider4);
        tv_rmhy_title = (TextView) mCvHotBlock.findViewById(R.id.tv_rmhy_title);
        rl_block_1 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_1);
        rl_block_2 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_2);
        rl_block_3 = (RelativeLayout) mCvHotBlock.findViewById(R.id.rl_block_3);
        tv_block_name_1 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_1);
        tv_block_name_2 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_2);
        tv_block_name_3 = (TextView) mCvHotBlock.findViewById(R.id.tv_block_name_3);
        tv_stock_name_1 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_1);
        tv_stock_name_2 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_2);
        tv_stock_name_3 = (TextView) mCvHotBlock.findViewById(R.id.tv_stock_name_3);
        niuxiongEntranceLayout = (LinearLayout) mCvHotBlock.findViewById(R.id.viewstub_niuxiong_entrance_layout);
        // The niuxiong and new-stock parts and their divider are looked up inside the entrance
        // container rather than the whole header.
        viewstub_niuxiong_entrance = (RelativeLayout) niuxiongEntranceLayout.findViewById(R.id.viewstub_niuxiong_entrance);
        niuxiong_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.niuxiong_part);
        new_stock_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.new_stock_part);
        newstock_and_niuxiong_divider = (TextView) viewstub_niuxiong_entrance.findViewById(R.id.newstock_and_niuxiong_divider);
        viewstub_newstock = (RelativeLayout) mCvHotBlock.findViewById(R.id.viewstub_newstock);
        newstock_name_tv1 = (TextView) viewstub_newstock.findViewById(R.id.newstock_name_tv);
        newstock_bar_divider1 = (TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider1);
        newstock_bar_divider2 = (TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider2);
        mLvHS.addHeaderView(mCvHotBlock);

        // 初始化loading
        mIvLoading = (ImageView) contentView.findViewById(R.id.iv_loading);

        // The cast requires iv_loading's drawable to be an AnimationDrawable; it is started once
        // here, and showLoading and endLoading then only change its visibility.
        AnimationDrawable drawable = (AnimationDrawable) mIvLoading.getDrawable();
        drawable.start();
    }

    /**
     * 请求票池权限
     */
    private void execReqServicePkgs() {
        // pt and pl come from the stored preferences, not from the response; the success callback
        // re-reads the same keys.
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        pl = JYB_User.getInstance(context).getInt("user_market_pl", 5);
        RequestUserServicePkgs req = new RequestUserServicePkgs();
        putSession(req);
        req.m_userId = mUid;
        // Failures are ignored, so openUsMarket keeps its previous value.
        PersonalLogic.getInstance(context).queryUserServicePkgs(req, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs result) {
                pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
                pl = JYB_User.getInstance(context).getInt("user_market_pl", 5);

                for (String string : result.mk) {
                    if (string.equals("N")) {
                        openUsMarket = true;
                    } else {
                        openUsMarket = false;
                    }
                }
            }

            @Override
            public void fail(Response response) {

            }

        });

    }


    private void setListeners() {
        mCvPTR.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // A fling switches the pull gesture off; any other state (touch scroll or idle)
                // switches it back to pulling from the start.
                if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {

                    if (mCvPTR.getMode() != PullToRefreshBase.Mode.DISABLED) {
                        mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (mCvPTR.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mCvPTR.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }
                // 停止滚动时，港股且 pt 不为 1 则刷新行情
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Local pt shadows the field and is read fresh. For Hong Kong without pt 1,
                    // startNextTask schedules nothing, so scroll stops, pulls and resumes are what
                    // trigger fetches, each still subject to the 4000 ms throttle.
                    int pt = JYB_User.getInstance(mActivity).getInt("user_market_pt", 0);
                    if ("mkt_hk".equals(marketCode)
                            && pt != 1) {
                        execReqMarket();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the position four rows above the bottom of the visible range; with
                // firstVisibleItem 10 and visibleItemCount 8 that is 14, and updateIndicator names
                // the group after that row's group.
                updateIndicator(firstVisibleItem + visibleItemCount - 4);
            }
        });
        MarketsUtils.setShowRefreshMsg(mCvPTR);
        // A pull reloads both the head page and the new-stock count; if the last successful fetch
        // was within 4000 ms, execReqMarket only closes the spinner and reschedules.
        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execReqMarket();
                execNewStockData();

            }
        });
        ibMore.setOnClickListener(this);
    }

    /**
     * Requests the count of new stocks open for application in this market; failures are ignored,
     * and on success the data reaches the hot-block holder only when both the data and the holder
     * are non-null.
     */
    private void execNewStockData() {
        NewStockService.getInstance().getApplyNewStocksCount(AccountUtils.getRequestSmart(context), marketCode, new BaseCallBack<ResponseNewStockNum>() {
            @Override
            protected void onFailure(int statusCode, String responseBody, String msg) {
            }

            @Override
            public void onSuccess(ResponseNewStockNum respNum) {
                ResponseNewStockNum.DataBean respNewStockData = respNum.getData();
                if (respNewStockData != null) {
                    if (mHotBlockViewHolder != null) {
                        mHotBlockViewHolder.setNewStockData(respNewStockData, marketCode);
                    }
                }
            }
        });
    }

    /**
     * Installs an empty adapter of the type marketCode needs, then reads the cached head page on a
     * background thread and posts it to the main thread. mDatas is checked on both threads: the
     * first check skips the cache read, and the second stops the cache from overwriting a network
     * result that arrived while it was read.
     */
    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(this.mActivity);
        if ("mkt_hgt".equals(marketCode)) {
            mRankAdapter = new MarketHGTRankAdapter(mActivity, new ArrayList<BlockSort>(), marketCode);
        } else {
            mRankAdapter = new MarketRankAdapter(mActivity, new ArrayList<BlockSort>(), marketCode);
        }

        mLvHS.setAdapter((BaseAdapter) mRankAdapter);

        updateIndicator(mLvHS.getLastVisiblePosition());

        new Thread() {
            @Override
            public void run() {
                if (mDatas == null) {
                    final ResponseMarketHeadPage cacheData = mMarketLogic.getMarketHeadPageFromCache(marketCode);
                    if (cacheData != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDatas == null) {
                                    mDatas = cacheData;
                                    refresh(mDatas);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Fetches the head page unless the last successful fetch was within 4000 ms; for example with
     * lastRefreshTime 10000 and now 13500 the gap is 3500, so it only closes the pull spinner and
     * schedules the next run. Since lastRefreshTime changes only on a resumed success, a failure
     * never blocks the next try.
     */
    private void execReqMarket() {
        if (!isSelected()) {
            return;
        }

        // Cancels the pending timed fetch so a manual fetch does not leave a second one queued.
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
        if (System.currentTimeMillis() - lastRefreshTime <= 4000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCvPTR.onRefreshComplete();
                }
            });
            startNextTask();
            return;
        }

        // 还没有数据时显示加载动画
        endLoading();
        // The spinner is shown only when there is no page yet or the stored page has m_result
        // equal to Integer.MIN_VALUE; otherwise old data stays visible during the fetch.
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }

        RequestMarketHeadPage req = new RequestMarketHeadPage(marketCode);
        if (mActivity != null) {
            mActivity.putSession(req);
        }
        mMarketLogic.getMarketHeadPage(req, new ReqCallBack<ResponseMarketHeadPage>() {
            @Override
            public void success(final ResponseMarketHeadPage result) {
                // mDatas is stored even when the fragment is not resumed, but the UI,
                // lastRefreshTime and the next scheduled run are updated only while resumed, so a
                // result that arrives in the background does not continue the chain.
                mCvPTR.onRefreshComplete();
                mDatas = result;
                if (MarketListoriginalFragment.this.isResumed()) {
                    lastRefreshTime = System.currentTimeMillis();
                    endLoading();
                    refresh(result);
                    startNextTask();
                    if (blankImage != null && failImage != null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.GONE);
                        TvMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void fail(Response response) {
                // A failure while not resumed does nothing: the spinner is not closed and no next
                // run is scheduled.
                if (MarketListoriginalFragment.this.isResumed()) {
                    mCvPTR.onRefreshComplete();
                    endLoading();

                    // Session-error handling is left to the activity, and only while its page is
                    // resumed.
                    if (mActivity != null && mActivity.isPageResumed()) {
                        mActivity.handleInValidSessionError(response.m_result);
                    }

                    // The fail image and message sit inside the empty view, so they are seen only
                    // when the list has no rows.
                    if (blankImage != null && failImage != null) {
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                    }
                    // A failure still schedules the next attempt, so the chain survives network
                    // errors.
                    startNextTask();
                }
            }
        });
    }

    /**
     * Removes only the runnable currently held in mRefreshTask.
     */
    private void stopTask() {
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    /**
     * Schedules the next automatic refresh. It returns without scheduling for Hong Kong when the
     * stored pt is not 1, when the loaded market status says closed, or when the interval is 0.
     * Each timed run calls execReqMarket, whose success or failure calls this again, forming a chain.
     */
    public void startNextTask() {

        if (!isSelected()) {
            return;
        }
        //港股没权限不刷新
        int pt = JYB_User.getInstance(mActivity).getInt("user_market_pt", 0);
        if ("mkt_hk".equals(marketCode)
                && pt != 1) {
            return;
        }

        // With no page loaded yet none of these checks apply and a run is scheduled. Each check
        // treats a status string starting with "c" as closed: "mkt_hs" needs A and B closed,
        // "mkt_us" needs N, "mkt_hgt" needs A, B and E, and "mkt_hk" needs E.
        if (mDatas != null) {
            // 收盘后不刷新
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && "mkt_hs".equals(marketCode)) {
                return;
            }
            // 收盘后不刷新
            if (mDatas.m_marketStatus.N.startsWith("c")
                    && "mkt_us".equals(marketCode)) {
                return;
            }
            // 收盘后不刷新
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && mDatas.m_marketStatus.E.startsWith("c")
                    && "mkt_hgt".equals(marketCode)) {
                return;
            }

            // 收盘后不刷新
            if (mDatas.m_marketStatus.E.startsWith("c")
                    && "mkt_hk".equals(marketCode)) {
                return;
            }
        }

        // Interval in seconds from JPreferences: "refresh_wifi" on Wi-Fi and "refresh_2g" for any
        // other network type; the default 0 means no automatic refresh, and a value of 5 posts the
        // next fetch after 5000 ms.
        int interval = 0;
        if ("wifi".equals(JNetUtil.getNetType(mActivity))) {
            interval = JPreferences.getInstance(mActivity).getInt("refresh_wifi", 0);
        } else {
            interval = JPreferences.getInstance(mActivity).getInt("refresh_2g", 0);
        }
        if (interval == 0 || interval == 0)
            return;
        // A new runnable replaces the field each time, so stopTask and execReqMarket can only
        // remove the most recent one.
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                execReqMarket();
            }
        };
        mHandler.postDelayed(mRefreshTask, interval * 1000);
        LogUtil.e(TAG, "startNextTask");

    }


    /**
     * Hides the empty-state image and message so they are not shown together with the spinner.
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);

        if(blankImage!=null&&failImage!=null)
        {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Uses INVISIBLE so the image keeps its layout space; the null check covers calls from onStop
     * before setViews has found the view.
     */
    @Override
    public void endLoading() {
        if (mIvLoading != null)
            mIvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * The view holders and the rank adapter receive a copy made by cloneMe, while the niuxiong
     * list is read from the original result. mHotBlockViewHolder is dereferenced without a check,
     * so this must only run after setViews.
     */
    private void refresh(final ResponseMarketHeadPage result) {
        endLoading();

        // 刷新UI
        ResponseMarketHeadPage result2 = ResponseMarketHeadPage.cloneMe(result);
        // 大盘指数
        if (!"mkt_hgt".equals(marketCode)) {
            // Only "mkt_hgt" skips the index header update.
            if (mIndexViewHolder != null) {
                mIndexViewHolder.setData(result2.m_index);
            }
        }

        // 热门板块
        mHotBlockViewHolder.setData(result2.m_hotBlocks, result2.m_HotBlockName);
        if (marketCode.equals("mkt_hk")) {
            if (result.niuXiong_marketInfor != null
                    && result.niuXiong_marketInfor.list != null
                    && result.niuXiong_marketInfor.list.size() > 0) {
                mHotBlockViewHolder.setNiuXiongData(result.niuXiong_marketInfor.list);
            } else {
                // An empty list is passed when the niuxiong data is missing or empty, so the
                // holder always gets a list rather than null.
                ArrayList<NiuXiong_MarketInfor.ListBeanX> listIfNull = new ArrayList<NiuXiong_MarketInfor.ListBeanX>();
                mHotBlockViewHolder.setNiuXiongData(listIfNull);
            }

        }


        // 排名
        if ("mkt_hgt".equals(marketCode)) {
            ((MarketHGTRankAdapter) mRankAdapter).updateData(result2.m_blocksSort);
        } else {
            ((MarketRankAdapter) mRankAdapter).updateData(result2.m_blocksSort);
        }

        // Re-evaluates the indicator with the current last visible position because the groups may
        // have changed with the new data.
        updateIndicator(mLvHS.getLastVisiblePosition());
    }

    /**
     * Maps a list position to its group through the adapter and names the group after it; for
     * example, a position inside group 2 of 5 sets the bar to group 3, while a position inside
     * group 4, the last, hides the bar. currentBlockSort is updated only when a following group
     * exists.
     */
    public void updateIndicator(int last) {
        if (lastVisibleItem == last) {
            return;
        }
        lastVisibleItem = last;
        int groupId = mRankAdapter.getGroupId(last);

        if (mRankAdapter.getGroupCount() - 1 > groupId) {
            groupId = groupId + 1;

            currentBlockSort = mRankAdapter.getGroup(groupId);
            mTvRankIndicator.setText(mRankAdapter.getGroup(groupId).m_name);
            // For "mkt_glob" the more button appears only when the group's m_more is "rank" and
            // its name equals the international exchange rate string; for other markets its
            // visibility is left as it was.
            if ("mkt_glob".equals(marketCode)) {
                if (mRankAdapter.getGroup(groupId).m_more.equals("rank") &&
                        mRankAdapter.getGroup(groupId).m_name.equals(context.getString(R.string.base_international_exchange_rate))) {
                    ibMore.setVisibility(View.VISIBLE);
                } else {
                    ibMore.setVisibility(View.GONE);
                }
            }

            mRlRankIndicator.setVisibility(View.VISIBLE);
        } else {
            mRlRankIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the market code under the "market" argument key that onFirstUserVisible reads.
     */
    public static MarketListoriginalFragment newInstance(String market) {
        LogUtil.i(TAG, "newInstance+" + market);
        MarketListoriginalFragment fragment = new MarketListoriginalFragment();
        Bundle args = new Bundle();
        args.putString("market", market);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a full list for the group on the indicator bar, which updateIndicator must have set.
     * For "mkt_glob" the international page opens with block type 3 and m_asc 0. For other markets
     * nothing happens when the group has no rows; otherwise its first row, cast to
     * CommonRankRowUnit, decides whether m_para is "ze" (row type "N" or "W"), "mkt_hgt" also
     * passes the group, and "mkt_sgt" opens its own rank page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_marketlistfragment_more) {
            if (currentBlockSort.m_rows.isEmpty() || "mkt_glob".equals(marketCode)) {
                if("mkt_glob".equals(marketCode)){
                    RequestBlockSortInfo req2 = new RequestBlockSortInfo();
                    req2.m_blockType = 3;
                    req2.m_market = marketCode;
                    req2.m_code = currentBlockSort.m_code;
                    req2.m_asc = 0;

                    StockInternationaleActivity.intentMe(context, currentBlockSort.m_name, req2,
                            "MarketHotPlateAdapter", currentBlockSort.m_code);

                }

            } else {
                CommonRankRowUnit commonRankRowUnit = (CommonRankRowUnit) currentBlockSort.m_rows.get(0);

                RequestBlockSortInfo req = new RequestBlockSortInfo();
                req.m_blockType = 2;
                req.m_market = marketCode;
                req.m_asc = currentBlockSort.m_asc;
                req.m_code = currentBlockSort.m_code;
                if ("mkt_hgt".equals(marketCode)) {
                    req.m_group = currentBlockSort.m_group;
                }
                if ("N".equals(commonRankRowUnit.m_type) || "W".equals(commonRankRowUnit.m_type)) {
                    req.m_para = "ze";
                }
                if ("mkt_sgt".equals(marketCode)) {
                    StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter",null);
                } else {
                    StockRankActivity.intentMe(context, currentBlockSort.m_name, req, "MarketHotPlateAdapter");
                }
            }
        }
    }

}
