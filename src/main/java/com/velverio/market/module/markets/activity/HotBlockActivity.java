/*
 * Shows a pull-to-refresh list of sector ranking data for the market passed in the launching
 * intent, with an optional notice bar and a footer note. onCreate binds the views, applies the
 * skin, attaches listeners and builds an empty adapter, and onResume then starts the first
 * request. Every request goes through execReqHotBlock, which fills the shared req object with the
 * sort flag, a start offset taken from the last scroll position and a page size of 20. Results are
 * handed to the adapter, and failures show an error empty view. The pending task and any polling
 * timer are cancelled on the next request and in onStop.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.MarketHotPlateMoreAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The list shows a spinner only until the first successful response. Scrolling to rest refetches
 * from the newly visible position.
 */
public class HotBlockActivity extends MarketBaseActivity implements View.OnClickListener {
    public static final String TAG = "HotBlockActivity";
    private TextView TvMessage;

    private ImageView mIvLoading;
    private RelativeLayout rl_title_bar;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvStatusBar;
    private PullToRefreshListView mCvHotBlock;
    private ListView mLvHotBlock;
    private MarketHotPlateMoreAdapter mAdapter;
    /**
     * Stays true until the first success. Until then each request shows the loading animation, and
     * after that refreshes run without it.
     */
    private boolean isEmpty = true;
    private MarketsLogic mMarketLogic;
    private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;

    private TextView suspensionText;

    private LinearLayout hkStock_rules_footerView;
    private TextView hk_text_point;

    private boolean skinChangeType;

    private String market = "";
    private String title = "";
    /**
     * Used as the start offset of the next request and passed to the adapter with each result, so
     * both work from the same index.
     */
    private int position = 0;
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_hot_plate);

        // The night-skin flag is read once here, so a skin change takes effect only when the
        // activity is recreated.
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;

        // The views must be bound before the skin is applied and listeners attached, and initData
        // needs mTvTitle and mLvHotBlock to exist.
        setViews();
        changeViewSkin(this.skinChangeType);
        setListeners();
        initData();
    }

    private void changeViewSkin(boolean skinchangeType2) {
        ChangeSkinUtils.getInstance(context).setBaseBarColor(suspensionText, skinchangeType2);
         ChangeSkinUtils.getInstance(context).setBase666Color(suspensionText, skinchangeType2);
         ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvHotBlock, skinchangeType2);
         ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);

    }

    /**
     * Reads the stored night-skin preference, which is false when it was never saved. onCreate
     * uses MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the page returns to the foreground, reusing the last sort flag and
        // scroll position.
        execReqHotBlock();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling both the task and the timer here stops any callbacks or repeated polling
        // while the page is not visible.
        if(mTask != null){
            mTask.cancel(true);
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ib_back == id) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    private void setViews() {
        rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        hkStock_rules_footerView = (LinearLayout) View.inflate(context, R.layout.market_hk_stock_rules_footer_view, null);
        hk_text_point = (TextView) hkStock_rules_footerView.findViewById(R.id.text_hk_point_view);
        suspensionText = (TextView) findViewById(R.id.text_hk_market_rule_view);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mCvHotBlock = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvHotBlock = mCvHotBlock.getRefreshableView();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);

        AnimationDrawable ad = (AnimationDrawable) mIvLoading.getDrawable();
        ad.start();
        MarketsUtils.setShowRefreshMsg(mCvHotBlock);

    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);

        mCvHotBlock.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                // A fling disables pull-to-refresh so that fast scrolling cannot trigger it. Any
                // other state puts pull-from-start back.
                if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.DISABLED) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // If the first visible position is 5, the next request starts at 4. If it is
                    // 0, the request starts at 0, because the value is never lowered below zero.
                    position = view.getFirstVisiblePosition();

                    if(position>0){
                        position = position-1;
                    }
                    // Keeps the current sort order (req.m_asc) and reloads only the window that
                    // starts at the new offset.
                    execReqHotBlock(req.m_asc);
                }
            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mCvHotBlock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                execReqHotBlock();
            }
        });

    }

    private void initData() {

        // Extras can be missing, and in that case market and title stay empty strings. getString
        // can also return null, which is why title gets a null check.
        if (getIntent().getExtras() != null) {
            market = getIntent().getExtras().getString("market");
            title = getIntent().getExtras().getString("title");
        }
        if(title != null && !"".equals(title)){
            mTvTitle.setText(title);
        }
        mMarketLogic = MarketsLogic.getInstance(this);
        // Starts with an empty response, so the list is blank until the first success calls
        // updateData.
        mAdapter = new MarketHotPlateMoreAdapter(this, new ResponseBlockSortInfo(), market);
        mLvHotBlock.setAdapter(mAdapter);
        String p = MarketAuthorityUtils.getHotBlockActivityHKPrompt(market, context);
        // An empty prompt for this market hides the notice bar. Otherwise the bar is shown and
        // setPermissionJump is applied to it with the prompt.
        if (TextUtils.isEmpty(p)) {
            suspensionText.setVisibility(View.GONE);
        } else {
            suspensionText.setVisibility(View.VISIBLE);
            MarketAuthorityUtils.setPermissionJump(context, suspensionText, p);

        }
        addFootView();
    }

    private void addFootView() {
        // The footer is added once. Later requests only toggle its visibility: shown on success,
        // hidden on failure.
        hk_text_point.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        hk_text_point.setVisibility(View.VISIBLE);
        hkStock_rules_footerView.setVisibility(View.VISIBLE);
        mLvHotBlock.addFooterView(hkStock_rules_footerView);
    }

    /**
     * A single request object is reused for every call and read again by the timer task on each
     * tick, so the values last written here are the ones sent.
     */
    RequestBlockSortInfo req = new RequestBlockSortInfo();

    int flag = 0;
    Timer timer2;
    /**
     * 板块数据请求
     */
    public void execReqHotBlock(int flag) {
        // Cancels any request still in flight, so an older response from a previous offset or sort
        // is less likely to overwrite a newer one.
        if (mTask != null) {
            mTask.cancel(true);
        }

        if (isEmpty) {
            showLoading();
        }

        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        // Stored so that the no-argument overload and onResume repeat the same sort order.
        this.flag = flag;
        req.m_asc = flag;

        req.m_start = position;//从首个可见位置开始取数据
        req.m_top = 20;//代表要取多少数据

        // Session data is applied before the block type and market are set. The market is read
        // from the intent again on every call.
        putSession(req);
        req.m_blockType = 0;
        if (getIntent().getExtras() != null) {
            req.m_market = getIntent().getExtras().getString("market");
        }

        // A stored power type of 1 switches from a single request to repeated polling. Any other
        // value, including the default 0, sends one request.
        int power = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (power != 1) {
            requestBlockSortInfo(req);

        } else {
            // Runs the first request at once and then repeats it every refresh-rate period, on the
            // Timer's own thread. It keeps going until the next execReqHotBlock call or onStop
            // cancels it.
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestBlockSortInfo(req);
                }
            }, 0, RefreshRateUtils.getRefreshRate(context));

        }
    }

    private void requestBlockSortInfo(RequestBlockSortInfo req) {
        // The returned task is kept so that the next request or onStop can cancel it.
        mTask = mMarketLogic.getBlockSortInfo(req, new ReqCallBack<ResponseBlockSortInfo>() {
            @Override
            public void success(ResponseBlockSortInfo data) {
                isEmpty = false;
                endLoading();
                mCvHotBlock.onRefreshComplete();
                // The position passed here is the current one, which may have changed since this
                // request was built.
                mAdapter.updateData(HotBlockActivity.this, data,position);
                hkStock_rules_footerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(Response error) {
                endLoading();
                hkStock_rules_footerView.setVisibility(View.GONE);
                mCvHotBlock.onRefreshComplete();
                // The error drawable follows BaseConfig's night flag, not the skinChangeType
                // captured in onCreate.
                if (BaseConfig.IS_NIGHT_SKIN) {

                    showBlankView(FAILURE, "", R.drawable.base_error_no_signal_dark);
                } else {
                    showBlankView(FAILURE, "", R.drawable.base_error_no_signal_light);

                }
                // The login screen is opened only while the page is resumed, for result code
                // -1000, and only when MarketApplication.isTradeBook() is true. Polling failures
                // on a paused page therefore only update the empty view.
                if (HotBlockActivity.this.isPageResumed()) {
                    if (error.m_result == -1000 && MarketApplication.isTradeBook()) {
                        Intent intent = new Intent(HotBlockActivity.this, LoginActivity.class);
                        startActivity(intent);
                        HotBlockActivity.this.overridePendingTransition(R.anim.bottom_in, R.anim.alpha_1_0);
                    }
                }
            }
        });
    }

    /**
     * 获取空示图
     */
    protected void showBlankView(int ViewType, String message, int resId) {
        // A new empty view is inflated and installed on every call. PullToRefreshListView shows it
        // only when the adapter has no rows.
        final View view = View.inflate(context, R.layout.base_request_blank_layout, null);
        ImageView blankImage = (ImageView) view.findViewById(R.id.iv_blank);
        ImageView failureImage = (ImageView) view.findViewById(R.id.iv_fail);
        TvMessage = (TextView) view.findViewById(R.id.tv_content);
        mCvHotBlock.setEmptyView(view);
        if (ViewType == NODATA) {
            blankImage.setVisibility(View.VISIBLE);
            blankImage.setImageResource(resId);
            failureImage.setVisibility(View.GONE);
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(message);
        } else if (ViewType == FAILURE) {
            blankImage.setVisibility(View.GONE);
            failureImage.setVisibility(View.VISIBLE);
            failureImage.setImageResource(resId);
            TvMessage.setVisibility(View.VISIBLE);
            String tip = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3;
            TvMessage.setText(tip);
        }
    }

    /**
     * 加载刷新
     */
    public void execReqHotBlock() {
        // Reuses the last sort flag, which is 0 before any sorted request has been made.
        execReqHotBlock(flag);
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载动画
     */
    public void endLoading() {
        // Uses INVISIBLE rather than GONE, so the spinner keeps its place in the layout.
        mIvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds market, title and from as extras. The cast below needs context to be a BaseActivity,
     * and it runs only after the activity has already been started.
     */
    public static void intentMe(Context context, String market, String title, String from) {
        Intent intent = new Intent(context, HotBlockActivity.class);
        intent.putExtra("market", market);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
