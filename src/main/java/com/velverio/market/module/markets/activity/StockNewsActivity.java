/*
 * Shows a paged, pull-to-refresh list of news for one stock code passed in the starting Intent.
 * onCreate wires the views, skin and listeners, then requests page 1 with 20 items. Pulling down
 * reloads page 1 and replaces the adapter's rows, while reaching the last row requests the next
 * page and appends it. pageNow and mLoadingMore are shared by the listeners and the request
 * callback: pageNow moves forward before a load-more and back when that page is empty or fails,
 * and mLoadingMore blocks a second load-more until the first answers. A detached blank view is the
 * list's empty view and shows either a no-news or a network-error message.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockNewsAdapter;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.pulltorefresh.library.PullToRefreshListView;

/**
 * 股票新闻界面
 */
public class StockNewsActivity extends MarketBaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * Read from the "stockCode" extra in initData and sent as the item code of every request;
     * stays null when the Intent has no extras.
     */
    private String mStockCode;

    private PullToRefreshListView mCvPTR;
    private ListView mLvNews;
    private ImageButton mIbBack;
    private StockNewsAdapter mAdapter;
    private Handler mHandler = new Handler();
    private ImageView mIvLoading;

    private StockReportLogic mStockReportLogic;
    private TextView mTvStatusBar;

    // 空白页面
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private RelativeLayout f10_news_layout;
    private RelativeLayout rl_title_bar;
    /**
     * Footer row added under the list for paging feedback; its hint text and spinner are switched
     * by loadingMoreDataState, loadDataCompleteState and the request callback.
     */
    private View mFooterLayout;

    private ProgressBar pulldown_footer_loading;
    private TextView pulldown_footer_text;

    /**
     * Page last asked for, starting at 1. It is reset to 1 by pull-down, raised by one per
     * load-more, and lowered again when that later page comes back empty or fails, so the next
     * scroll asks for the same page number.
     */
    private int pageNow=1;

    /** True while a load-more request is waiting for its answer. */
    private boolean mLoadingMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_news);
        // Order matters: the blank view and list views must exist before changeViewSkin and
        // setListeners use them, and initData sends the first request last, once every view the
        // callback touches is in place.
        initBlankView();
        setViews();
        changeViewSkin();
        setListeners();
        initData();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, this.rl_title_bar, this.mIbBack);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_news_layout, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * 初始化缺省页面
     */
    private void initBlankView() {
        // The blank view is inflated without a parent because setListeners hands it to the
        // pull-to-refresh view as its empty view; all three children stay hidden until a request
        // answers.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the screen with the same slide animation
        // as the hardware back key.
        if (v.getId() == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置控件
     */
    private void setViews() {
        f10_news_layout = (RelativeLayout) findViewById(R.id.f10_news_layout);
        rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder TextView takes the status bar's height so
        // the title sits below it; otherwise it is removed from the layout.
        if (mTranslucent) {
            LayoutParams params = mTvStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);

        mAdapter = new StockNewsAdapter(this);
        mCvPTR = (PullToRefreshListView) findViewById(R.id.cv_ptr);
        mLvNews = mCvPTR.getRefreshableView();
        // Only pull-from-start is enabled, so later pages come from the last-item listener rather
        // than a pull-up gesture.
        mCvPTR.setMode(Mode.PULL_FROM_START);
        mLvNews.setAdapter(mAdapter);

        mIvLoading = (ImageView) StockNewsActivity.this.findViewById(R.id.iv_loading);
        // The cast requires the iv_loading drawable to be an AnimationDrawable; the animation
        // keeps running until endLoading hides the view.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        animationDrawable.start();

        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView)mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar)mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mLvNews.addFooterView(mFooterLayout);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mCvPTR.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; the callback then replaces the list instead of
                // appending to it.
                pageNow=1;
                execReqStockNews(pageNow, 20);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mCvPTR.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Ignores repeated last-item events while one load-more request is still waiting,
                // so each page is requested at most once at a time.
                if (mLoadingMore) {
                    return;
                }
                mLoadingMore = true;
                loadingMoreDataState();
                // The page is advanced before sending: with pageNow 2 this asks for page 3, and
                // the callback sets pageNow back to 2 if page 3 is empty or fails.
                pageNow = pageNow + 1;
                execReqStockNews(pageNow, 20);
            }
        });


        mCvPTR.setEmptyView(blankView);
    }
    /**
     * 上拉加载分页 加载状态
     */
    private void loadingMoreDataState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 上拉加载分页,加载完毕的状态
     */
    private void loadDataCompleteState() {
        // The footer stays visible with the last-data text; only the spinner is hidden.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 初始化新闻界面所需的参数(新闻的分页从第一页开始)
     */
    private void initData() {
        if(getIntent().getExtras()!=null) {
            Bundle b = getIntent().getExtras();
            mStockCode = b.getString("stockCode");
        }

        mStockReportLogic = StockReportLogic.getInstance();
        // First load, page 1 with 20 items; the callback treats it as a replace because page is
        // not above 1.
        execReqStockNews(pageNow, 20);
    }

    /**
     * Builds one request for the given page with m_pageNumber items and sends it through
     * StockReportLogic. page is captured as final so the callback can tell a first page (replace)
     * from a later page (append) and know whether to undo the pageNow advance.
     */
    private void execReqStockNews(final int page, int m_pageNumber) {
        RequestStockNewsList r = new RequestStockNewsList();
        r.m_itemcode = mStockCode;
        r.m_page = page;
        r.m_pageNumber = m_pageNumber;

        putSession(r);

        final StockNewsActivity mActivity = this;

        mStockReportLogic.queryStockNewsList(r, new ReqCallBack<ResponseStockNewsList>() {
            @Override
            public void success(ResponseStockNewsList response) {
                // Only load-more requests set mLoadingMore, so only they clear it; this happens
                // before the resumed check, so an answer that arrives while the page is not
                // resumed still releases the guard.
                if (page > 1) {
                    mLoadingMore = false;
                }
                if(isPageResumed()){
                    // The blank view is prepared with the no-news message on every success; it
                    // only appears when the list has no rows, since it is the empty view.
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(StockNewsActivity.this.context.getResources().getString(R.string.this_stock_has_no_news));
                    mCvPTR.onRefreshComplete();

                    // For a later page, an empty answer means the end was reached: pageNow goes
                    // back one and the footer shows the last-data text; a non-empty answer clears
                    // the footer.
                    if(page>1){
                        //后续页面加载更多数据
                        if(response.m_news.size() == 0){
                            pageNow--;
                            loadDataCompleteState();
                        } else {
                            pulldown_footer_text.setText("");
                            pulldown_footer_loading.setVisibility(View.GONE);
                        }
                        mAdapter.addData(response.m_news);
                    }else{
                        //只更新第一页数据
                        mAdapter.updateData(response.m_news);
                    }
                    // Hides the first-load animation after any success handled while resumed.
                    endLoading();
                }
            }

            @Override
            public void fail(Response responseMessage) {
                if (page > 1) {
                    mLoadingMore = false;
                }
                // Views are updated only while isPageResumed() returns true; otherwise the failure
                // changes nothing on screen and pageNow keeps its advanced value.
                if(isPageResumed()){
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mCvPTR.onRefreshComplete();
                    // First-page and later-page failures alike leave the footer showing the
                    // last-data text.
                    loadDataCompleteState();
                    endLoading();
                    // Undoes the advance made in onLastItemVisible so the failed page is asked for
                    // again; a failed page 1 leaves pageNow at 1.
                    if (page > 1) {
                        pageNow--;
                    }
                    if(mActivity.isPageResumed()){
                        // The response's result code is passed to the base class's
                        // handleInValidSessionError; this inner check repeats the enclosing
                        // isPageResumed test.
                        mActivity.handleInValidSessionError(responseMessage.m_result);
                    }
                }
            }
        });
    }

    public void endLoading() {
        mIvLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Starts this screen for stockCode; the extra key must match the one read in initData.
     */
    public static void intentMe(Context context , String stockCode) {
        Intent i = new Intent(context , StockNewsActivity.class);
        i.putExtra("stockCode", stockCode);
        context.startActivity(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the slide animation and returns true, so the default
        // back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
