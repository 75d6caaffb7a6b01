/*
 * Shows one market's quote page as a pull-to-refresh RecyclerView with a floating group title that
 * tracks scrolling. The list is a grouped ranking adapter inside a header/footer wrapper, and an
 * index header and a hot-block header are inflated next to it. On first visibility it reads the
 * market code, builds group titles, binds views, seeds data from cache on a background thread and
 * requests the head page. Each response goes through refresh, which fills the header view holders
 * and posts message 1 so mHandler updates the adapter. startNextTask then queues the next request
 * on the same handler, and onStop removes it. Skin changes arrive over EventBus and recolor the
 * bound views.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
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
import com.velverio.market.module.markets.adapter.MarketRankRecycleViewAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.mapper.MarketListGroupTittle;
import com.velverio.market.module.markets.utils.HeaderAndFooterWrapper;
import com.velverio.market.module.markets.view.viewholder.MarketHotBlockViewHolder;
import com.velverio.market.module.markets.view.viewholder.MarketIndexViewHolder;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;
import com.velverio.market.view.JYBRefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketListGlobFragment extends BaseLazyLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG = "MarketListGlobFragment";

    /**
     * Group titles built from marketCode; its size bounds the index arithmetic the scroll listener
     * uses to pick the floating title.
     */
    private ArrayList<BlockSort> listGroupTitle;
    private RecyclerView mCvPTR;
    private MainTabActivity mActivity;
    private MarketRankRecycleViewAdapter mRankAdapter;
    private ImageView mIvLoading;
    private View mCvIndex;
    /**
     * Latest head-page response. Once non-null it stops the cache seed from overwriting it, and
     * its market status fields decide whether startNextTask queues another request.
     */
    private ResponseMarketHeadPage mDatas;
    /**
     * Groups handed to the adapter when message 1 is handled. It starts with placeholder groups
     * from addEmptyData, and refresh replaces it with the response's block list.
     */
    public ArrayList<BlockSort> madapterData = new ArrayList<>();
    private MarketsLogic mMarketLogic;
    private LayoutInflater mInflater;
    private View mCvHotBlock;
    private MarketIndexViewHolder mIndexViewHolder;
    private RelativeLayout mRlRankIndicator;
    private LinearLayout ll_index;
    private RelativeLayout ll_rmhy;
    private RelativeLayout rl_rmhy;
    private RelativeLayout rl_index_1;
    private RelativeLayout rl_index_2;
    private RelativeLayout rl_index_3;
    private TextView tv_index_name_1;
    private TextView tv_index_name_2;
    private TextView tv_index_name_3;
    private TextView index_divider_line1;
    private TextView index_divider_line2;
    private View space_view_index;
    private int index_up;
    private int index_under;
    private BaseAdapter mHGTIndexAdapter;
    private View fundsFlowView;
    private HashMap map;
    private ArrayList<StockInList> stockInList;

    private TextView bottom_divider1;
    private TextView bottom_divider2;
    private TextView mTvRankIndicator;
    private BGARefreshLayout bgaRefreshLayout;
    private ImageButton ibMore;
    private boolean openUsMarket;

    /**
     * Filled from the "market" argument in onFirstUserVisible and compared against literal market
     * codes throughout, so it must be set before any view or request code runs.
     */
    private String marketCode = "";
    private String ip;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private int port;
    private int LOAD_US_MESSAGE = 2001;
    private static final int LOAD_US_MESSAGE_AGAIN = 2002;
    /**
     * Created only in openSocketTimer and cancelled in closeSocketTimer.
     */
    private Timer timer2;
    /**
     * Group indices parsed from the content descriptions of the rows found under the list's top
     * and bottom probe points.
     */
    private int integer_up;
    private int integer_under;
    /**
     * Group whose title the floating indicator currently shows; onClick builds its request from
     * this group.
     */
    private BlockSort currentBlockSort;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It carries the cache hand-off, the adapter update for message 1 and
     * the delayed refresh task, so all of these run in order on one thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Requests only once initData has created mMarketLogic, because execReqMarket calls it
            // without a check.
            if (msg.what == LOAD_US_MESSAGE) {
                if (null != mMarketLogic) {
                    execReqMarket();
                }
            } else if (msg.what == LOAD_US_MESSAGE_AGAIN) {
                execReqServicePkgs();
            } else if (msg.what == 1) {
                if (null != madapterData && null != mRankAdapter) {
                    mRankAdapter.updateData(madapterData);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Read from user preferences by execReqServicePkgs, with defaults 0 and 5 when no value is
     * stored.
     */
    private int pt;
    private int pl;
    /**
     * Starts at -1 so the first updateIndicator call for position 0 is not treated as a repeat.
     */
    private int lastVisibleItem = -1;
    /**
     * Delayed runnable queued by startNextTask. It is removed before each new request and in
     * stopTask, so those paths leave at most one refresh pending.
     */
    private Runnable mRefreshTask;
    /**
     * Starts at -1 so the first request always passes the 4-second throttle in execReqMarket; it
     * is updated only after a success while resumed.
     */
    private long lastRefreshTime = -1;
    private String mUid;
    private JYB_User mUserContext;
    private View blankView;
    private ImageView blankImage, failImage;
    private TextView TvMessage;
    private LayoutInflater inflater;
    /**
     * Lets onResume request data only after onFirstUserVisible has bound the views and created
     * mMarketLogic, which execReqMarket depends on.
     */
    private boolean hasInit = false;
    private boolean isExist = false;
    private TextView hot_divider1;
    private TextView hot_divider2;
    private TextView hot_divider3;
    private TextView hot_divider4;
    private TextView tv_rmhy_title;
    private RelativeLayout rl_block_1;
    private RelativeLayout rl_block_2;
    private RelativeLayout rl_block_3;
    private TextView tv_block_name_1;
    private TextView tv_block_name_2;
    private TextView tv_block_name_3;
    private TextView tv_stock_name_1;
    private TextView tv_stock_name_2;
    private TextView tv_stock_name_3;

    private LinearLayout niuxiongEntranceLayout;
    private RelativeLayout viewstub_niuxiong_entrance;
    private RelativeLayout niuxiong_part;
    private RelativeLayout new_stock_part;
    private TextView newstock_and_niuxiong_divider;
    private RelativeLayout viewstub_newstock;
    private TextView newstock_name_tv1;
    private TextView newstock_bar_divider1;
    private TextView newstock_bar_divider2;

    /**
     * The host must be a MainTabActivity; attaching to any other activity fails the cast with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainTabActivity) activity;
        LogUtil.i(TAG, "onAttach");
    }

    private View market_hot_space_view, market_hot_space_view2, niuxiong;

    /**
     * Always returns true, so the isSelected checks in execReqMarket and startNextTask never
     * return early.
     */
    public boolean isSelected() {
        return true;
    }

    private boolean skinChangeType;

    /**
     * The order here matters. initBlankView must run before setViews, which touches the blank-page
     * views, and setViews must run before setListeners and initData, which use the list and the
     * inflater. initData must run before changeViewSkin, because initHeadView binds most of the
     * views being recolored. hasInit is set last so onResume requests only after all of this is
     * done.
     */
    @Override
    protected void onFirstUserVisible() {
        execReqServicePkgs();
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // Arguments come from newInstance; a fragment created without them fails here with a
        // NullPointerException.
        marketCode = getArguments().getString("market");
        listGroupTitle = MarketListGroupTittle.initTitlte(marketCode, context);
        addEmptyData();
        mUserContext = JYB_User.getInstance(context);
        // Falls back to an empty uid when none is stored; onResume re-reads it so a login change
        // made elsewhere is picked up.
        mUid = mUserContext.getString("uid", "");
        LogUtil.i(TAG, "marketCode" + marketCode);

        initBlankView();

        setViews(mContentView);
        setListeners();
        initData();
        changeViewSkin(skinChangeType);
        execReqMarket();
        hasInit = true;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }


    /**
     * Inflates the request blank layout without a parent and hides its image, failure image and
     * message. showLoading and the request callbacks toggle them later, always guarded by null
     * checks.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(
                R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView
                .findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView
                .findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView
                .findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Reloads pt and pl, and requests market data only after initialisation has finished. Because
     * execReqMarket throttles to 4 seconds, a quick pause and resume only ends the spinner and
     * reschedules.
     */
    @Override
    public void onResume() {
        execReqServicePkgs();
        if (hasInit) {
            execReqMarket();
        }
        mUserContext = JYB_User.getInstance(context);
        mUid = mUserContext.getString("uid", "");
        super.onResume();
        LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);
        LogUtil.i(TAG, "onResume+" + MarketFragment3.curMarket);

    }


    /**
     * Cancels any previous timer first so only one runs, then schedules a task with no initial
     * delay and a 30000 ms period.
     */
    private void openSocketTimer() {
        closeSocketTimer();

        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {

            }
        }, 0, 30000);
    }

    /**
     * Only the US_NON_ANONYMOUS login state counts as signed in. A missing value defaults to
     * US_UNLOGIN and returns true. mUserContext must already be set by onFirstUserVisible or
     * onResume.
     */
    public boolean isAnonymous() {
        int state = mUserContext.getInt("loginstate",
                JYB_AccountBase.US_UNLOGIN);
        if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The field is cleared after cancel because a cancelled java.util.Timer throws
     * IllegalStateException if anything is scheduled on it again; openSocketTimer always creates a
     * new one.
     */
    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged");
    }

    /**
     * Stops the periodic timer whenever the fragment leaves the foreground; openSocketTimer must
     * be called again to restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeSocketTimer();
    }

    /**
     * greenrobot EventBus throws if the same subscriber registers twice, hence the isRegistered
     * check; the matching unregister is in onDestroyView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_detail_recycleview);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * One row unit is added ten times to a single BlockSort, and that same BlockSort reference is
     * added six times. The result is six list entries that share one group, named "--", with ten
     * "--" rows.
     */
    private void addEmptyData() {
        CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit((float) 0.0, "--", "--", "--", 0.0F);
        BlockSort mBlockSort = new BlockSort();
        for (int i = 0; i < 10; i++) {
            mBlockSort.m_rows.add(commonRankRowUnit);
        }
        for (int i = 0; i < 6; i++) {
            mBlockSort.m_name = "--";
            mBlockSort.m_group = "--";
            madapterData.add(mBlockSort);
        }
    }

    /**
     * Most of these views come from the header layouts bound in initHeadView, so this must not run
     * before initData. The hot-block holder recolors its own views.
     */
    private void changeViewSkin(boolean skinChangeType) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvPTR, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlRankIndicator, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(bottom_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(mTvRankIndicator, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_index, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(space_view_index, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_index_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_index_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(index_divider_line2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(ll_rmhy, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(market_hot_space_view, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(market_hot_space_view2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_rmhy, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_divider4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_and_niuxiong_divider, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_rmhy_title, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_block_3, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(niuxiong_part, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(new_stock_part, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_stock_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(tv_block_name_3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(niuxiongEntranceLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(viewstub_newstock, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(newstock_bar_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_name_tv1, skinChangeType);

        if (mHotBlockViewHolder != null) {
            mHotBlockViewHolder.changeViewSkin();
        }

    }

    /**
     * Reads the "is_night_skin" preference with a default of false; the fragment's own skin paths
     * use MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType() {
        JYB_User mUserContext = JYB_User.getInstance(context);
        boolean skinChangeType = mUserContext.getBoolean("is_night_skin", false);
        return skinChangeType;
    }

    /**
     * Delivered on the main thread. Events that arrive before initData has created the adapter are
     * ignored, so the first coloring comes from onFirstUserVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {

        if (null != mRankAdapter) {
            changeViewSkin(MarketConfig.IS_NIGHT_SKIN);
            mRankAdapter.changeAdapterSkin2(MarketConfig.IS_NIGHT_SKIN);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Removes the pending refresh so no request fires while stopped; the next onResume starts the
     * cycle again through execReqMarket.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTask();
        endLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing the activity reference is why execReqMarket and the fail callback check mActivity
     * before using it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach");
        mActivity = null;

    }

    private MarketHotBlockViewHolder mHotBlockViewHolder;

    /**
     * Needs initBlankView to have run, since it touches the blank-page views. The fragment is set
     * as the refresh delegate so a pull reaches onBGARefreshLayoutBeginRefreshing. The floating
     * indicator starts hidden and the scroll listener manages it from then on.
     */
    private void setViews(View mContentView) {
        mInflater = mActivity.getLayoutInflater();
        bgaRefreshLayout = (BGARefreshLayout) mContentView.findViewById(R.id.bga_refresh_layout_by_fragment);
        bgaRefreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, false));
        bgaRefreshLayout.setDelegate(this);

        mCvPTR = (RecyclerView) mContentView.findViewById(R.id.cv_ptr);
        mCvPTR.setLayoutManager(new LinearLayoutManager(context));
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        mRlRankIndicator = (RelativeLayout) mContentView.findViewById(R.id.rl_rank_indicator);
        bottom_divider1 = (TextView) mContentView.findViewById(R.id.bottom_divider1);
        bottom_divider2 = (TextView) mContentView.findViewById(R.id.bottom_divider2);
        mTvRankIndicator = (TextView) mContentView.findViewById(R.id.tv_rank_title);
        ibMore = (ImageButton) mContentView.findViewById(R.id.ib_marketlistfragment_more);
        mRlRankIndicator.setVisibility(View.GONE);

        mIvLoading = (ImageView) mContentView.findViewById(R.id.iv_loading);
        AnimationDrawable ad;
        // The loading image's drawable must be an AnimationDrawable or the cast throws. It is
        // started once here, and later only its visibility changes.
        ad = (AnimationDrawable) mIvLoading.getDrawable();
        ad.start();
    }

    /**
     * Must run after mRankAdapter is created because the wrapper wraps it. Both header layouts are
     * inflated with no parent, and their view holders take them over through setView.
     */
    private void initHeadView() {
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mRankAdapter);


        mCvIndex = mInflater.inflate(R.layout.market_view_index2, null);
        mIndexViewHolder = new MarketIndexViewHolder(mActivity, marketCode);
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

        mCvHotBlock = mInflater.inflate(R.layout.market_view_hot_plate2, null);
        market_hot_space_view = mCvHotBlock.findViewById(R.id.market_hot_space_view);
        market_hot_space_view2 = mCvHotBlock.findViewById(R.id.market_hot_space_view2);
        mHotBlockViewHolder = new MarketHotBlockViewHolder(mActivity, marketCode);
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

        // These views are nested inside the hot-block layout, so each lookup goes through its
        // parent container rather than the fragment root.
        niuxiongEntranceLayout = (LinearLayout) mCvHotBlock.findViewById(R.id.viewstub_niuxiong_entrance_layout);
        viewstub_niuxiong_entrance = (RelativeLayout) niuxiongEntranceLayout.findViewById(R.id.viewstub_niuxiong_entrance);
        niuxiong_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.niuxiong_part);
        new_stock_part = (RelativeLayout) viewstub_niuxiong_entrance.findViewById(R.id.new_stock_part);

        newstock_and_niuxiong_divider = (TextView) viewstub_niuxiong_entrance.findViewById(R.id.newstock_and_niuxiong_divider);


        viewstub_newstock = (RelativeLayout) mCvHotBlock.findViewById(R.id.viewstub_newstock);
        newstock_name_tv1 = (TextView) viewstub_newstock.findViewById(R.id.newstock_name_tv);
        newstock_bar_divider1 = (TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider1);
        newstock_bar_divider2 = (TextView) viewstub_newstock.findViewById(R.id.newstock_bar_divider2);
    }

    /**
     * Defaults are 0 for pt and 5 for pl when the user has no stored values; startNextTask reads
     * pt again on its own.
     */
    private void execReqServicePkgs() {
        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);
        pl = JYB_User.getInstance(context).getInt("user_market_pl", 5);
    }

    /**
     * The scroll listener uses three probe points to keep the floating group title in step with
     * the list. The top probe parses a group index, the bottom probe picks the title to show, and
     * the third probe slides or hides the indicator.
     */
    private void setListeners() {
        mCvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Made visible on every scroll; the checks below hide it again where needed.
                mRlRankIndicator.setVisibility(View.VISIBLE);

                // Probes one pixel above the list's top edge. A row's content description must be
                // a decimal group index or Integer.valueOf throws NumberFormatException; with no
                // such row the index falls back to 6.
                View childUnder = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), mCvPTR.getTop() - 1);
                if (childUnder != null && childUnder.getContentDescription() != null) {
                    String s = childUnder.getContentDescription().toString();
                    integer_up = Integer.valueOf(s);
                } else {
                    integer_up = 6;
                }
                // 根据底部可见的分组更新悬浮标题
                childUnder = recyclerView.findChildViewUnder(mRlRankIndicator.getMeasuredWidth(), recyclerView.getBottom() - DensityUtil.dip2px(context, 30.5f));
                // The probe sits 30.5 dp above the list bottom. For example, with six titles and
                // the probed row in group 2, the indicator shows title 3; if the row is in group
                // 5, the last one, the indicator is hidden.
                if (childUnder != null && childUnder.getContentDescription() != null) {
                    String s = childUnder.getContentDescription().toString();
                    integer_under = Integer.valueOf(s);

                    if (integer_under == listGroupTitle.size() - 1) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        // The next index must exist both in the title list and in the adapter's
                        // groups, since the two can differ in length before real data arrives.
                        if ((integer_under + 1 < listGroupTitle.size()) && integer_under + 1 < mRankAdapter.getGroupCount()) {
                            currentBlockSort = mRankAdapter.getGroup(integer_under + 1);
                            mTvRankIndicator.setText(listGroupTitle.get(integer_under + 1).m_name);
                            // For mkt_glob the more button appears only when the shown title
                            // equals the international exchange rate string. Every other market
                            // instead forces the indicator visible.
                            if ("mkt_glob".equals(marketCode)) {
                                if (mTvRankIndicator.getText().toString().equals(context.getString(R.string.base_international_exchange_rate))) {
                                    ibMore.setVisibility(View.VISIBLE);
                                } else {
                                    ibMore.setVisibility(View.GONE);
                                }
                            } else {
                                mRlRankIndicator.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                } else if (childUnder != null) {
                    // A row without a content description, such as a header, hides the indicator.
                    if (TextUtils.isEmpty(childUnder.getContentDescription())) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    }
                }

                // Probes just above the indicator's height from the list bottom. The row tag must
                // be an Integer, because the cast below unboxes it.
                childUnder = recyclerView.findChildViewUnder(
                        mRlRankIndicator.getMeasuredWidth(),
                        recyclerView.getBottom() - mRlRankIndicator.getMeasuredHeight() - 1);
                if (childUnder != null && childUnder.getTag() != null) {
                    int scrollH = DensityUtil.dip2px(context, 48);
                    int topH = DensityUtil.dip2px(context, 48 - 30);
                    int tag = (int) childUnder.getTag();
                    // Tag 1 pushes the indicator down by how far that row extends past the list.
                    // For example, at density 2 topH is 36 px; with the row bottom at 1100 and the
                    // list bottom at 1000, the offset is 1100-36-1000-2 = 62 px. Otherwise the
                    // offset is reset to 0.
                    if (tag == 1) {
                        if (childUnder.getBottom() - topH > recyclerView.getBottom()) {
                            mRlRankIndicator.setTranslationY(childUnder.getBottom() - topH - recyclerView.getBottom() - DensityUtil.dip2px(context, 1));
                        } else {
                            mRlRankIndicator.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        mRlRankIndicator.setVisibility(View.GONE);
                    } else {
                        mRlRankIndicator.setTranslationY(0);
                    }
                }
            }

        });

        ibMore.setOnClickListener(this);
    }

    /**
     * Fetches the count of new stocks for this market and passes it to the hot-block holder when
     * both are present. Failures are ignored and leave the holder as it was.
     */
    private void execNewStockData() {
        NewStockService.getInstance().getApplyNewStocksCount(AccountUtils.getRequestSmart(context), marketCode, new BaseCallBack<ResponseNewStockNum>() {
            @Override
            public void onSuccess(ResponseNewStockNum response) {
                if (null != response.getData() && null != mHotBlockViewHolder) {
                    mHotBlockViewHolder.setNewStockData(response.getData(), marketCode);
                }

            }

            @Override
            protected void onFailure(int ret, String msg, String exception) {

            }
        });
    }

    /**
     * The adapter starts with an empty list, and real groups reach it through message 1. A
     * background thread loads the cached head page. mDatas is checked before loading and again on
     * the handler thread, so a network response that arrives first is not replaced by the older
     * cache.
     */
    private void initData() {

        mMarketLogic = MarketsLogic.getInstance(mActivity);

        mRankAdapter = new MarketRankRecycleViewAdapter(mActivity, new ArrayList<BlockSort>(), marketCode, listGroupTitle, null);
        initHeadView();
        mCvPTR.setAdapter(headerAndFooterWrapper);

        new Thread() {
            public void run() {
                if (mDatas != null) {
                    return;
                }
                final ResponseMarketHeadPage cacheData = mMarketLogic
                        .getMarketHeadPageFromCache(marketCode);
                if (null != cacheData) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (mDatas != null) {
                                return;
                            }
                            mDatas = cacheData;
                            refresh(mDatas);
                        }


                    });
                }
            }
        }.start();

    }

    /**
     * 实时行情
     */
    private void execReqMarket() {
        if (!isSelected()) {
            return;
        }
        // Removes any queued refresh, so a manual pull or a resume does not leave a second timed
        // request behind.
        if (mRefreshTask != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }

        // Throttles requests to one per 4 seconds after a resumed success. For example, with
        // lastRefreshTime at 10000 and now at 12500, the gap of 2500 ms skips the request; the
        // spinner is ended and the next task is queued.
        if (System.currentTimeMillis() - lastRefreshTime <= 4000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bgaRefreshLayout.endRefreshing();
                }
            });
            startNextTask();
            return;
        }
        endLoading();

        // The full-screen loading image appears only when there is no data yet or the held
        // response has m_result equal to Integer.MIN_VALUE, so normal refreshes update silently.
        if (mDatas == null || Integer.MIN_VALUE == mDatas.m_result) {
            showLoading();
        }

        RequestMarketHeadPage mr = new RequestMarketHeadPage(marketCode);
        if (mActivity != null) {
            mActivity.putSession(mr);
        }
        mMarketLogic.getMarketHeadPage(mr,
                new ReqCallBack<ResponseMarketHeadPage>() {
                    @Override
                    public void success(ResponseMarketHeadPage response) {
                        // The response is stored even when the fragment is not resumed, so a later
                        // cache load skips it. UI updates, the throttle timestamp and the next
                        // scheduled request happen only while resumed, and onResume restarts the
                        // cycle otherwise.
                        bgaRefreshLayout.endRefreshing();
                        mDatas = response;
                        if (isResumed()) {
                            lastRefreshTime = System.currentTimeMillis();
                            endLoading();
                            refresh(response);
                            startNextTask();

                            if (null != blankImage && null != failImage) {
                                blankImage.setVisibility(View.GONE);
                                failImage.setVisibility(View.GONE);
                                TvMessage.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void fail(Response response) {
                        if (isResumed()) {
                            bgaRefreshLayout.endRefreshing();
                            endLoading();
                            if (mActivity != null && mActivity.isPageResumed())
                                mActivity.handleInValidSessionError(response.m_result);
                            if (null != blankImage && null != failImage) {
                                blankImage.setVisibility(View.GONE);
                                failImage.setVisibility(View.VISIBLE);
                                TvMessage.setVisibility(View.VISIBLE);
                            }
                            startNextTask();
                        }
                    }
                });
    }

    /**
     * 停止定时刷新;
     */
    private void stopTask() {
        if (mRefreshTask != null) {
            //停止掉消息
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    /**
     * 开启下次定时刷新：市场收盘或刷新间隔为0时不开启
     */
    public void startNextTask() {
        if (!isSelected()) {
            return;
        }
        int pt = JYB_User.getInstance(mActivity).getInt("user_market_pt", 0);
        if ("mkt_hk".equals(marketCode) && pt != 1) {
            return;
        }
        if (mDatas != null) {
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && "mkt_hs".equals(marketCode)) {
                return;
            }
            if (mDatas.m_marketStatus.N.startsWith("c") && "mkt_us".equals(marketCode)) {
                return;
            }
            if (mDatas.m_marketStatus.A.startsWith("c")
                    && mDatas.m_marketStatus.B.startsWith("c")
                    && mDatas.m_marketStatus.E.startsWith("c")
                    && "mkt_hgt".equals(marketCode)) {
                return;
            }
            if (mDatas.m_marketStatus.E.startsWith("c")) {
                return;
            }
        }
        int refreshTime;
        // The interval comes from a per-network preference in seconds and defaults to 0, which
        // stops polling. For example, a refresh_wifi value of 5 queues the next request after 5000
        // ms.
        if ("wifi".equals(JNetUtil.getNetType(mActivity))) {
            refreshTime = JPreferences.getInstance(mActivity).getInt(
                    "refresh_wifi", 0);
        } else {
            refreshTime = JPreferences.getInstance(mActivity).getInt(
                    "refresh_2g", 0);
        }

        if (refreshTime == 0) {
            return;
        } else if (refreshTime == 0) {
            return;
        }

        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                execReqMarket();
            }
        };
        mHandler.postDelayed(mRefreshTask, refreshTime * 1000);
        LogUtil.e(TAG, "startNextTask");
    }

    /**
     * 显示加载动画并隐藏空白页
     */
    public void showLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
        if (null != blankImage && null != failImage) {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void endLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The header holders and the adapter get a copy made by cloneMe, while the niuXiong list is
     * read from the original response. The index header is skipped for mkt_hgt. For mkt_hk a null
     * or empty niuXiong list becomes a new empty list, so the holder always receives a non-null
     * list. The adapter update is posted as message 1 and runs after the current callback returns.
     */
    private void refresh(ResponseMarketHeadPage abandondata) {
        endLoading();
        ResponseMarketHeadPage data = ResponseMarketHeadPage.cloneMe(abandondata);

        if (!"mkt_hgt".equals(marketCode) && mIndexViewHolder != null) {
            mIndexViewHolder.setData(data.m_index);
        }

        mHotBlockViewHolder.setData(data.m_hotBlocks, data.m_HotBlockName);
        if (marketCode.equals("mkt_hk")) {

            if (null != abandondata.niuXiong_marketInfor && null != abandondata.niuXiong_marketInfor.list && abandondata.niuXiong_marketInfor.list.size() > 0) {
                mHotBlockViewHolder.setNiuXiongData(abandondata.niuXiong_marketInfor.list);
            } else {
                ArrayList<NiuXiong_MarketInfor.ListBeanX> list = new ArrayList<>();
                mHotBlockViewHolder.setNiuXiongData(list);
            }
        }

        madapterData = data.m_blocksSort;
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Shows the title of the group after the one that contains firstVisibleItem. For example, with
     * six groups and the item in group 2, title 3 is shown; in group 5 the indicator is hidden.
     * Repeating the same position returns early.
     */
    public void updateIndicator(int firstVisibleItem) {
        if (lastVisibleItem == firstVisibleItem) {
            return;
        }

        lastVisibleItem = firstVisibleItem;

        int groupId = mRankAdapter.getGroupId(firstVisibleItem);
        if (mRankAdapter.getGroupCount() - 1 > groupId) {
            groupId++;
            currentBlockSort = mRankAdapter.getGroup(groupId);
            mTvRankIndicator.setText(mRankAdapter.getGroup(groupId).m_name);
            if ("mkt_glob".equals(marketCode)) {
                // The group's m_more must not be null, because equals is called on it directly.
                if (mRankAdapter.getGroup(groupId).m_more.equals("rank") && mRankAdapter.getGroup(groupId).m_name.equals(context.getString(R.string.base_international_exchange_rate))) {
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
     * Stores the market code under the "market" key that onFirstUserVisible reads.
     */
    public static MarketListGlobFragment newInstance(String key) {
        LogUtil.i(TAG, "newInstance+" + key);
        MarketListGlobFragment f = new MarketListGlobFragment();
        Bundle b = new Bundle();
        b.putString("market", key);
        f.setArguments(b);
        return f;
    }


    /**
     * Relies on the scroll listener having set currentBlockSort. Outside mkt_glob, a group with no
     * rows does nothing. Otherwise the request uses block type 2 with the group's sort order and
     * code, and mkt_hgt also sends the group. mkt_sgt opens its own rank screen. mkt_glob opens
     * the international screen with block type 3 and m_asc 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_marketlistfragment_more) {
            if (!currentBlockSort.m_rows.isEmpty() && !"mkt_glob".equals(marketCode)) {
                // The first row must be a CommonRankRowUnit; its m_type decides whether m_para is
                // set.
                CommonRankRowUnit rowUnit = (CommonRankRowUnit) currentBlockSort.m_rows.get(0);
                RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
                requestBlockSortInfo.m_blockType = 2;
                requestBlockSortInfo.m_market = marketCode;
                requestBlockSortInfo.m_asc = currentBlockSort.m_asc;
                requestBlockSortInfo.m_code = currentBlockSort.m_code;

                if ("mkt_hgt".equals(marketCode)) {
                    requestBlockSortInfo.m_group = currentBlockSort.m_group;
                }


                if ("N".equals(rowUnit.m_type) || "W".equals(rowUnit.m_type)) {
                    requestBlockSortInfo.m_para = "ze";
                }

                if ("mkt_sgt".equals(marketCode)) {
                    StockRankSGTActivity.intentMe(context, currentBlockSort.m_name, requestBlockSortInfo, "MarketHotPlateAdapter", null);
                } else {
                    StockRankActivity.intentMe(context, currentBlockSort.m_name, requestBlockSortInfo, "MarketHotPlateAdapter");
                }
            } else if ("mkt_glob".equals(marketCode)) {
                RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
                requestBlockSortInfo.m_blockType = 3;
                requestBlockSortInfo.m_market = marketCode;
                requestBlockSortInfo.m_code = currentBlockSort.m_code;
                requestBlockSortInfo.m_asc = 0;
                StockInternationaleActivity.intentMe(context, currentBlockSort.m_name, requestBlockSortInfo, "MarketHotPlateAdapter", currentBlockSort.m_code);
            }
        }
    }


    /**
     * A pull goes through the same path as a timed refresh, so within 4 seconds of the last
     * success it only ends the spinner.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        execReqMarket();
    }

    /**
     * Returning false refuses load-more, so the layout never enters a loading-more state.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
