/*
 * Shows a pull-to-refresh list of international market entries for the code carried in the
 * RequestBlockSortInfo from the launching Intent. initData makes the first request through
 * MarketService, and execReqHotBlock makes later ones, triggered by a pull, by scrolling coming to
 * rest, or by a timer task posted to the main thread. Both paths send their outcome as messages to
 * myhandler. myhandler swaps the adapter data on success. It shows an empty or failure blank view
 * only when nothing has been loaded yet. Any scroll-state change stops the timer, and onDestroy
 * stops it as well.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockInternationaleAdapter;
import com.velverio.market.module.markets.adapter.StockSGTRankAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseInternationaleDate;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StockInternationaleActivity extends MarketBaseActivity implements View.OnClickListener {
    public static final String TAG = "StockInternationaleActivity";
    private TextView text_hk_market_rule_view;
    private TextView mTvStatusBar;
    private RelativeLayout rl_title_bar;//标题栏背景
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ListView mLvHotBlock;
    private PullToRefreshListView mCvHotBlock;
    private MarketsLogic mMarketLogic;
    public static final String MARKET_STG_CACHE = "market_stg_cache";
    public IReportServiceParser parser = new IReportServiceParser();
    private long REFRESH_TIME = 4000;
    private ImageView mIvLoading;
    private StockInternationaleAdapter mAdapter;
    private StockSGTRankAdapter stockSGTAdapter;
    public long lastRefreshTime;
    private boolean skinChangeType;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    /**
     * The what codes for myhandler: data loaded, no data, and request failure.
     */
    private static final int LOAD_DATA_SUCCESS = 0;
    private static final int LOAD_DATA_SUCCESS_NO_DATA = 1;
    private static final int LOAD_DATA_FAIL = 2;
    private String codes;
    /**
     * Read from the "sortInfo" extra; only its m_code is used, and it is sent with every request.
     */
    RequestBlockSortInfo req;
    private int sgt_asc = 0;

    // 判断返回数据是否为空
    private boolean isEmpty = true;
    // 定时刷新数据当前位置
    private int position = 0;
    private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
    /**
     * Null whenever no schedule is running; stopTimer cancels it and resets it to null so
     * startTimer can create a fresh one.
     */
    private Timer timer;
    /**
     * Created during construction on the main thread, so runnables posted here run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    public static String security = "013099";
    /**
     * The adapter is built on this list, and each successful load replaces the list.
     */
    private ArrayList<ResponseInternationaleDate.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_rank);
        // A snapshot of the global night-skin flag, used for the colour calls in setViews;
        // getSkinChangeType reads a stored preference instead.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // initBlankView must run before setViews, which passes blankView to setEmptyView.
        initBlankView();
        setViews();
        changeViewSkin();
        setListeners();
        initData();

    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
    }

    public boolean getSkinChangeType() {
        // Reads the stored "is_night_skin" preference and returns false when it was never saved.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the task held in mTask, if any, whenever the activity stops.
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no further refresh requests are posted after the activity is
        // gone.
        stopTimer();
    }

    @Override
    public void onClick(View v) {
        if (R.id.ib_back == v.getId()) {//返回
            // Back closes the screen with the reverse of the opening animation.
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    private void setViews() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        text_hk_market_rule_view = findViewById(R.id.text_hk_market_rule_view);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mCvHotBlock = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        // The inner ListView is what receives the adapter and the visibility changes; the pull
        // wrapper only handles refresh gestures.
        mLvHotBlock = mCvHotBlock.getRefreshableView();
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // 加载动画
        AnimationDrawable ad = (AnimationDrawable) mIvLoading.getDrawable();
        ad.start();
        //刷新模式
        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (mTranslucent) {
            mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }

        // blankView, built in initBlankView, is registered as the list's empty view.
        mCvHotBlock.setEmptyView(blankView);

        mAdapter = new StockInternationaleAdapter(this, data);
        mLvHotBlock.setAdapter(mAdapter);

        //设置是否显示刷新提示
        MarketsUtils.setShowRefreshMsg(mCvHotBlock);

        // All three colour calls use the skin snapshot taken in onCreate.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(text_hk_market_rule_view, skinChangeType);
        //设置文字灰色背景色
        ChangeSkinUtils.getInstance(context).setBase666Color(text_hk_market_rule_view, skinChangeType);
        //设置listView背景色
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mCvHotBlock, skinChangeType);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mCvHotBlock.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state cancels the periodic refresh, so timed updates never
                // run during user scrolling.
                stopTimer();
                // Pull-to-refresh is disabled during a fling and restored from start in any other
                // state.
                if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                    // The getMode checks avoid calling setMode again when the mode is already the
                    // one wanted.
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.DISABLED) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

                // When scrolling comes to rest, one refresh is posted right away rather than
                // waiting for a timer tick.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The stored position is one row above the first visible row, floored at 0: row
                    // 5 gives 4, row 0 stays 0.
                    position = view.getFirstVisiblePosition();
                    if (position > 0) {
                        position = position - 1;
                    }
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            execReqHotBlock();
                        }
                    });
                }
            }
        });
        //设置可刷新前景
        mCvHotBlock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top reloads through the same path as every other refresh.
                execReqHotBlock();
            }
        });
    }

    private void initData() {
        mMarketLogic = MarketsLogic.getInstance(this);
        // The title and codes come from the extras that intentMe puts in.
        if (getIntent().getExtras() != null) {
            mTvTitle.setText(getIntent().getExtras().getString("title"));
            codes = getIntent().getExtras().getString("codes");
        }
        if (getIntent().getExtras() != null) {
            req = (RequestBlockSortInfo) getIntent().getExtras().getSerializable("sortInfo");
        }

        // The first load: a non-empty result also makes the list visible again, before the message
        // is handled.
        MarketService.getInstance().getInternationaleDate(AccountUtils.getRequestSmart(context), req.m_code, new BaseCallBack<ResponseInternationaleDate>() {
            @Override
            public void onSuccess(ResponseInternationaleDate responseInternationaleDate) {
                // A null response, null data or an empty list all count as "no data".
                if (responseInternationaleDate != null && responseInternationaleDate.data != null && responseInternationaleDate.data.size() > 0) {
                    mLvHotBlock.setVisibility(View.VISIBLE);
                    myhandler.sendMessage(myhandler.obtainMessage(LOAD_DATA_SUCCESS, responseInternationaleDate));
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_SUCCESS_NO_DATA);
                }
            }

            @Override
            protected void onFailure(int errcode, String errmsg, String errDetail) {
                // Error code 0 is treated as an empty result; any other code is a failure and can
                // show the failure view.
                if (errcode == 0) {//未查到数据
                    myhandler.sendEmptyMessage(LOAD_DATA_SUCCESS_NO_DATA);
                } else {//请求失败
                    myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
                }
            }
        });
    }

    /**
     * Runs on the main thread, so network callbacks on any thread reach the views only through
     * these messages.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case LOAD_DATA_SUCCESS:
                    ResponseInternationaleDate o = (ResponseInternationaleDate) message.obj;
                    mCvHotBlock.onRefreshComplete();
                    isEmpty = false;
                    endLoading();
                    // The list reference is replaced by the response list, and the adapter is then
                    // given it.
                    data = o.data;
                    mAdapter.updateData(data);
                    break;
                case LOAD_DATA_FAIL:
                    endLoading();
                    mCvHotBlock.onRefreshComplete();
                    // If data was already loaded, the existing list stays on screen; the failure
                    // view is shown only when nothing was loaded.
                    if (data.size() > 0) {
                    } else {
                        showFailBlankView();
                    }
                    break;
                case LOAD_DATA_SUCCESS_NO_DATA:
                    endLoading();
                    mCvHotBlock.onRefreshComplete();
                    // As with failure, an empty reply leaves previously shown rows in place.
                    if (data.size() > 0) {
                    } else {
                        showEmptyBlankView();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * (非 Javadoc)
     *
     * @description: 轮询接口请求
     */
    public void execReqHotBlock() {

        // Unlike initData, every failure here shows the server's errmsg in a toast and is reported
        // as a failure, even when the code is 0.
        MarketService.getInstance().getInternationaleDate(AccountUtils.getRequestSmart(context), req.m_code, new BaseCallBack<ResponseInternationaleDate>() {
            @Override
            public void onSuccess(ResponseInternationaleDate responseInternationaleDate) {
                if (responseInternationaleDate != null && responseInternationaleDate.data != null && responseInternationaleDate.data.size() > 0) {
                    myhandler.sendMessage(myhandler.obtainMessage(LOAD_DATA_SUCCESS, responseInternationaleDate));
                } else {
                    myhandler.sendEmptyMessage(LOAD_DATA_SUCCESS_NO_DATA);
                }
            }

            @Override
            protected void onFailure(int errcode, String errmsg, String errDetail) {
                Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
                myhandler.sendEmptyMessage(LOAD_DATA_FAIL);
            }
        });

    }

    private void startTimer() {
        int times = 0;
        // The interval in seconds comes from separate preferences for Wi-Fi and for other
        // networks; 0 is the default.
        boolean ISWIFI = "wifi".equals(JNetUtil.getNetType(this));
        if (ISWIFI) {
            times = JPreferences.getInstance(this).getInt("refresh_wifi", 0);
        } else {
            times = JPreferences.getInstance(this).getInt("refresh_2g", 0);
        }
        // 0 means no periodic refresh; e.g. 5 gives a first run after 5000 ms and then one every
        // 5000 ms.
        if (times != 0) {
            if (times != 0) {
                // Cancelling first ensures that a second call never leaves two schedules running.
                stopTimer();
                if (timer == null) {
                    timer = new Timer();
                }
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the request is posted to
                        // mHandler to start from the main thread.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                execReqHotBlock();
                            }
                        });
                    }
                }, times * 1000, times * 1000);
            }
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showLoading() {
        // Shows the loading spinner view.
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void endLoading() {
        mIvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * (非 Javadoc)
     *
     * @description: 跳转到本页面
     */
    public static void intentMe(Context context, String title, RequestBlockSortInfo mRequestBlockSortInfo, String from, String codes) {
        // The context is cast to BaseActivity for the transition, so callers must be such an
        // activity.
        Intent intent = new Intent(context, StockInternationaleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sortInfo", mRequestBlockSortInfo);
        intent.putExtra("from", from);
        intent.putExtra("codes", codes);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Hides the blank container together with its image, failure image and message.
     */
    private void hideBlankView() {
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);

    }

    private void showEmptyBlankView() {
        // Hides the list and shows the blank image with the no-data text.
        mLvHotBlock.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);

    }

    private void showFailBlankView() {
        // Hides the list and shows the failure image with the network-error text.
        mLvHotBlock.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR7);

    }

    private void initBlankView() {
        // The blank layout is inflated without a parent, and its children start hidden, so it
        // shows nothing until one of the show methods runs.
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
        blankImage = blankView.findViewById(R.id.iv_blank);
        failImage = blankView.findViewById(R.id.iv_fail);
        TvMessage = blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

}
