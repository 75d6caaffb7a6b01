/*
 * Shows a paged, pull-to-refresh list of announcements for one stock code passed in the starting
 * Intent. onCreate wires the views, skin and listeners and reads the code, but the request for
 * page 1 is sent from onResume, so the list reloads each time the screen comes back to the front.
 * Pulling down reloads page 1 and replaces the adapter's rows, and reaching the last row requests
 * the next 20 and appends them. pageNow and mLoadingMore are shared by the listeners and the
 * request callback to undo failed or empty page advances and to block overlapping load-more
 * requests. A detached blank view is the list's empty view and shows a no-notice or network-error
 * message.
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
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockNoticeAdapter;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.pulltorefresh.library.PullToRefreshListView;

/**
 * 股票公告界面
 */
public class StockNoticeActivity extends MarketBaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * Filled from the "stockCode" extra in initData during onCreate, which runs before the first
     * onResume request reads it; stays null when the Intent has no extras.
     */
    private String mStockCode;

    private PullToRefreshListView mCvPTR;
    private ListView mLvNotice;
    private ImageButton mIbBack;
    private StockNoticeAdapter mAdapter;
    private Handler mHandler = new Handler();
    private ImageView mIvLoading;

    private StockReportLogic mStockReportLogic;
    private TextView mTvStatusBar;

    // 空白页面
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private RelativeLayout f10_gonggao_layout;
    private RelativeLayout rl_title_bar;
    /**
     * Footer row added under the list for paging feedback; its text and spinner are switched by
     * the two state methods and the request callback.
     */
    private View mFooterLayout;

    private ProgressBar pulldown_footer_loading;
    private TextView pulldown_footer_text;

    /**
     * Page last asked for, starting at 1; set to 1 on resume and on pull-down, raised by one per
     * load-more, and lowered when that later page comes back empty or fails.
     */
    private int pageNow=1;

    /**
     * True while a load-more request is waiting; only requests for pages above 1 set and clear it.
     */
    private boolean mLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_notice);
        // initBlankView also looks up the root and title layouts, so it must run before
        // changeViewSkin, which recolours them.
        initBlankView();
        setViews();
        changeViewSkin();
        setListeners();
        initData();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,this.rl_title_bar,this.mIbBack);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_gonggao_layout, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * 初始化缺省页面
     */
    private void initBlankView() {
        f10_gonggao_layout = (RelativeLayout)findViewById(R.id.f10_gonggao_layout);
        rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setListeners gives it to the pull-to-refresh view as
        // its empty view; its three children start hidden.
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }


    /**
     * 加载更多数据状态
     */
    private void loadingMoreDataState(){
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 数据加载完成状态
     */
    private void loadDataCompleteState(){
        // The footer stays visible with the last-data text; only its spinner is hidden.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in , R.anim.right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 1, which replaces the list.
        pageNow = 1;
        // Twenty items per page, as in the load-more and pull-down requests.
        execReqStockNotice(pageNow, 20);
    }

    /**
     * 设置控件
     */
    private void setViews() {
        mTvStatusBar = (TextView)findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder TextView is sized to the status bar
        // height; otherwise it is removed from the layout.
        if(mTranslucent){
            LayoutParams params = mTvStatusBar.getLayoutParams();
            params.height = getStatusBarHeight();
        }else{
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton)findViewById(R.id.ib_back);

        mAdapter = new StockNoticeAdapter(this);
        mCvPTR = (PullToRefreshListView)findViewById(R.id.cv_ptr);
        mLvNotice = mCvPTR.getRefreshableView();
        // Only pull-from-start is enabled, so later pages come from the last-item listener.
        mCvPTR.setMode(Mode.PULL_FROM_START);
        mLvNotice.setAdapter(mAdapter);

        mIvLoading = (ImageView)StockNoticeActivity.this.findViewById(R.id.iv_loading);
        // The cast requires the iv_loading drawable to be an AnimationDrawable; it runs until
        // endLoading hides the view.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        animationDrawable.start();
        // 上拉加载的View
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView)mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar)mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mLvNotice.addFooterView(mFooterLayout);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mCvPTR.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the callback replaces the list.
                pageNow=1;
                execReqStockNotice(pageNow, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mCvPTR.setEmptyView(blankView);

        mCvPTR.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Ignores last-item events while a load-more is still waiting, so only one later
                // page is in flight at a time.
                if (mLoadingMore) {
                    return;
                }
                mLoadingMore = true;
                loadingMoreDataState();
                // Advances before sending: with pageNow 1 this asks for page 2, and the callback
                // sets it back to 1 if page 2 is empty or fails.
                pageNow = pageNow + 1;
                execReqStockNotice(pageNow, 20);
            }
        });
    }

    /**
     * 初始化股票公告界面所需的参数(分页从第一页开始)
     */
    private void initData() {
        if(getIntent().getExtras()!=null) {
            Bundle b = getIntent().getExtras();
            mStockCode = b.getString("stockCode");
        }
        // Only fetches the logic instance; the first request waits for onResume.
        mStockReportLogic = StockReportLogic.getInstance();
    }

    /**
     * Sends one notice request for the given page with m_pageNumber items. page is final so the
     * callback can choose between replacing (page 1) and appending (later pages) and can undo the
     * pageNow advance.
     */
    private void execReqStockNotice(final int page, int m_pageNumber) {
        RequestStockNoticeList r = new RequestStockNoticeList();
        r.m_itemcode = mStockCode;
        r.m_page = page;
        r.m_pageNumber = m_pageNumber;

        putSession(r);

        final StockNoticeActivity mActivity = this;

        mStockReportLogic.queryStockNoticeList(r, new ReqCallBack<ResponseStockNoticeList>() {
            @Override
            public void success(ResponseStockNoticeList response) {
                // Clearing happens before the resumed check, so an answer that arrives while the
                // page is not resumed still releases the load-more guard.
                if(page>1){
                    mLoadingMore = false;
                }
                if(isPageResumed()){
                    // The no-notice message is prepared on every success; it is only seen when the
                    // list has no rows, as the empty view.
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(StockNoticeActivity.this.context.getResources().getString(R.string.this_stock_has_no_notice));
                    mCvPTR.onRefreshComplete();

                    // An empty answer shows the last-data footer for any page, page 1 included;
                    // only a later page also moves pageNow back one, e.g. an empty page 3 returns
                    // pageNow to 2.
                    if(response.m_notices.size() == 0){
                        if(page>1){
                            pageNow--;
                        }
                        loadDataCompleteState();
                    } else if(page>1){
                        pulldown_footer_text.setText("");
                        pulldown_footer_loading.setVisibility(View.GONE);
                    }
                    if(page>1){
                        //后续页面加载更多数据
                        mAdapter.addData(response.m_notices);
                    }else{
                        //只更新第一页数据
                        mAdapter.updateData(response.m_notices);
                    }
                    // Hides the first-load animation once a success is handled.
                    endLoading();
                }
            }

            @Override
            public void fail(Response responseMessage) {
                if(page>1){
                    mLoadingMore = false;
                }
                // Views change only while isPageResumed() returns true; otherwise pageNow keeps
                // its advanced value.
                if(isPageResumed()){
                    // Only the spinner is hidden; the footer keeps whatever text it had, such as
                    // the load-more text.
                    pulldown_footer_loading.setVisibility(View.GONE);
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mCvPTR.onRefreshComplete();
                    endLoading();
                    // Undoes the load-more advance so the failed page is asked for again; page 1
                    // is never lowered.
                    if(page>1){
                        pageNow--;
                    }
                    if(mActivity.isPageResumed()){
                        // The result code goes to the base class's handleInValidSessionError; this
                        // check repeats the enclosing one.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading animation when the screen stops, even if a request is still waiting.
        endLoading();
    }

    /**
     * Starts this screen for stockCode; the extra key must match the one read in initData.
     */
    public static void intentMe(Context context , String stockCode) {
        Intent i = new Intent(context , StockNoticeActivity.class);
        i.putExtra("stockCode", stockCode);
        context.startActivity(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the slide animation and returns true, so default
        // back handling is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
