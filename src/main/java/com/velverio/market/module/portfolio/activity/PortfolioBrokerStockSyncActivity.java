/*
 * Lists the user's broker-merged watch list, which PortfolioLogic holds in beansMergeList, and
 * reloads it from the server on open and on a pull in either direction. Every load goes through
 * getData, which sends a session-stamped merge-list request; its callbacks post message 0
 * (success) or 1 (failure) to mHandler only while the page is resumed. The handler sets the blank
 * view's image and text, rebinds the adapter to the current beansMergeList, ends the
 * pull-to-refresh and stops the loading animation that init started.
 */
package com.velverio.market.module.portfolio.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.portfolio.adapter.BrokerStockSyncAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

public class PortfolioBrokerStockSyncActivity extends MarketBaseActivity implements
        View.OnClickListener {
    
    private ImageButton mIbBack;
    private TextView mTvStatusBar;
    private PullToRefreshListView mPTRListView;

	private TextView TvMessage;
	private ImageView failImage;
	private ImageView blankImage;
	private View blankView;
	private LayoutInflater inflater;
	private BrokerStockSyncAdapter adapter;
	/**
	 * Loading animation from the activity layout. init starts it once, and hideLoad hides it after
	 * the first result of either kind.
	 */
	private ImageView loading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_brokerstocksync_activity);
        initBlankView();
        setViews();
        setListeners();
        // init runs last because it needs the list view from setViews and the loading image found
        // in initBlankView.
        init();
    }
    
    private void initBlankView() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
        
        // Looked up in the activity's own layout, not in blankView, so setContentView must already
        // have run.
        loading = (ImageView) findViewById(R.id.iv_loading);
    }
    
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the spacer view is sized to the status bar height;
        // otherwise it is hidden.
        if (mTranslucent)
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        else
            mTvStatusBar.setVisibility(View.GONE);
        
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mPTRListView = (PullToRefreshListView) findViewById(R.id.rtfl_lv);
             
    }
    
    private void setListeners() {
        mIbBack.setOnClickListener(this);
    }
    
    private void init() {
        // The loading image's drawable must be an AnimationDrawable, since init casts it to start
        // the animation before the first getData.
        initPullRefresh();
        ((AnimationDrawable)loading.getDrawable()).start();
        getData();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                // The slide transition is applied right after finish, so the page leaves with the
                // left-in/right-out animation.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            
            default:
                break;
        }
        
    }
    
    private void initPullRefresh() {
        // The adapter is built on PortfolioLogic's beansMergeList, and the handler passes it that
        // list again after every request.
        adapter = new BrokerStockSyncAdapter(this, PortfolioLogic.getInstance(
                PortfolioBrokerStockSyncActivity.this).beansMergeList);
        mPTRListView.setAdapter(adapter);
    	// Mode BOTH allows pulling from the top or the bottom. Both directions run the same full
    	// reload; neither fetches a next page.
    	mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getData();
            }
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }
        });
        // blankView becomes the list's empty view, so the message the handler writes into it shows
        // only while the merged list has no rows.
        mPTRListView.setEmptyView(blankView);
    }
    
    private void getData() {
        RequestMergeList request = new RequestMergeList();
        // putSession fills in the session fields and hands back the same RequestMergeList.
        RequestMergeList sessionRequest = AccountUtils.putSession(context, request);
        // When the page is not resumed, neither callback posts a message, so the list, the refresh
        // indicator and the loading animation stay as they were.
        PortfolioLogic.getInstance(this).queryMergeListPost(
                sessionRequest,
                new SuccessCallBack() {
                    @Override
                    public void success(Response msg) {
                        if (isPageResumed()) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response msg) {
                        if (isPageResumed()) {
                            // A failure shows the server's message as a toast, and then the
                            // handler switches the blank view to the error state.
                            JToast.toast(PortfolioBrokerStockSyncActivity.this, msg.m_msg);
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }
    /**
     * Created with the no-argument constructor when the activity is built, so messages run on that
     * thread's looper. Message 0 writes the no-data text and message 1 the network-error text.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                	blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
                    // Both branches rebind the adapter to whatever beansMergeList holds at that
                    // moment, failure included.
                    adapter.update(PortfolioLogic.getInstance(PortfolioBrokerStockSyncActivity.this).beansMergeList);
                    mPTRListView.onRefreshComplete();
                    hideLoad();
                    break;
                case 1:
                	blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    adapter.update(PortfolioLogic.getInstance(PortfolioBrokerStockSyncActivity.this).beansMergeList);
                    mPTRListView.onRefreshComplete();
                    hideLoad();
                    break;
            }
        }
    };
    /**
     * INVISIBLE rather than GONE keeps the image's space in the layout, and later pulls do not
     * restart the animation.
     */
    private void hideLoad(){
    	((AnimationDrawable)loading.getDrawable()).stop();
    	loading.setVisibility(View.INVISIBLE);
    }
    
}
