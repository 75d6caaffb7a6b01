/*
 * Shows a pull-to-refresh list of subjects requested with type "recommend", loading pages of 15.
 * onCreate builds the request, finds and skins the views, wires the listeners and then sends the
 * first request. A pull resets the shared request to page 1 and replaces the list. Reaching the
 * last row moves to the next page and appends, until pageIndex reaches the pagecount from the last
 * response. The footer shows the loading, error or end state, and tapping a row opens
 * SubjectActivity with that subject.
 */
package com.velverio.market.module.stockselection.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.stockselection.adapter.RcommentHotAdapter;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class RecommentMoreActivity extends MarketBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout rl_content;
	private RelativeLayout rl_title;
	private TextView mTvStatusBar;

	private ImageButton mIbBack;

	private PullToRefreshListView mPullRefreshListView;
	private ListView mLvRcommentHot;
	private RcommentHotAdapter mAdapter;
	/**
	 * Null until initData runs; a first-page or refresh response replaces it with the response's
	 * own list, and load-more appends to it.
	 */
	private Vector<SubjectInList> mDatas;

	private ImageView mIvLoading;

	/**
	 * One-based page number last requested. A failed load-more steps it back.
	 */
	private int pageIndex;
	private int pageSize;
	/**
	 * Holds the number of loaded items (mDatas.size()), not a page count.
	 */
	private int pageTotalNum;
	/**
	 * Page count from the latest successful response; it stays 0 until the first response arrives.
	 */
	private int pagecount;// 总页数

	/**
	 * Reused for every request; both initHttpData and LoadMoreHttpDataPam rewrite its session,
	 * type and paging fields before it is sent.
	 */
	private RequestSubjectsList req;

	private View mFooterLayout;
	private TextView pulldown_footer_text;
	private ProgressBar pulldown_footer_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_recomment_more_activity);
		// 初始化请求参数
		initHttpData();
		// initHttpData has already filled req for initData to send; setViews must run before
		// changeViewSkin and setListeners, which use the views it finds.
		setViews();
		changeViewSkin();
		setListeners();
		initData();
	}

	/**
	 * 修改皮肤
	 */
	private void changeViewSkin() {
		//设置状态栏颜色
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title,mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_content, BaseConfig.IS_NIGHT_SKIN);
	}

	private void initHttpData() {
		pageIndex = 1;
		pageSize = 15;
		pageTotalNum = 0;
		
		if(req == null){
			req = new RequestSubjectsList();
		}
		// putSession returns the request, so the result is assigned back to req.
		req = AccountUtils.putSession(context, req);
		req.m_type = "recommend";
		req.pageindex = pageIndex;
		req.pagesize = pageSize;
		req.toParamsHome();
	}
	
	private void LoadMoreHttpDataPam(){
		// Incremented before being copied into req, so the request asks for the page after the
		// last one loaded; for example, pageIndex 1 becomes 2.
		pageIndex++;
		if(req == null){
			req = new RequestSubjectsList();
		}
		req = AccountUtils.putSession(context, req);
		req.m_type = "recommend";
		req.pageindex = pageIndex;
		req.pagesize = pageSize;
		req.toParamsHome();
	}

	private void setViews() {
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		mFooterLayout = LayoutInflater.from(this).inflate(
				R.layout.pull_to_load_footer, null);
		pulldown_footer_text = (TextView) mFooterLayout
				.findViewById(R.id.pull_to_load_footer_hint_textview);
		pulldown_footer_loading = (ProgressBar) mFooterLayout
				.findViewById(R.id.pull_to_load_footer_progressbar);
		pulldown_footer_text.setText("");
		pulldown_footer_loading.setVisibility(View.GONE);
		
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// mTranslucent comes from the base activity; when it is set, the spacer view is sized to
		// the status bar height so the title sits below it.
		if(mTranslucent){
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else{
			mTvStatusBar.setVisibility(View.GONE);
		}		

		mIbBack = (ImageButton) findViewById(R.id.ib_recomment_hot_back);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_sbject_recoment);
		mLvRcommentHot = mPullRefreshListView.getRefreshableView();
		// mDatas is still null here because initData runs later; the adapter gets the real list
		// through setDatas in the success callback.
		mAdapter = new RcommentHotAdapter(this, mDatas);
		mLvRcommentHot.setAdapter(mAdapter);
		mLvRcommentHot.setHeaderDividersEnabled(false);
		mLvRcommentHot.setOnItemClickListener(this);
		mLvRcommentHot.addFooterView(mFooterLayout);

		mIvLoading = (ImageView) findViewById(R.id.iv_loading);
		((AnimationDrawable) mIvLoading.getDrawable()).start();
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Update the LastUpdatedLabel
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// A pull starts over at page 1 and passes false, so the response replaces
						// the list instead of appending.
						initHttpData();
						execReqRecommendList(req, false);
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					
					@Override
					public void onLastItemVisible() {
						// Stops paging once the last page is loaded. For example, with pagecount
						// 3, after page 3 pageIndex is 3, so the footer shows the end text and no
						// request is sent. Before any response pagecount is 0, so this branch is
						// also taken.
						if(pageIndex >= pagecount){
							loadDataCompleteState();
							mPullRefreshListView.onRefreshComplete();
						}else{
							LoadMoreHttpDataPam();
							loadingMoreDataState();
							execReqRecommendList(req, true);
						}
					}
				});
	}

	private void initData() {
		mDatas = new Vector<SubjectInList>();
		
		execReqRecommendList(req, false);
	}

	/**
	 * needToLoadMore picks append (true) or replace (false) for the response data. It is captured
	 * by the callback, which runs after the request completes.
	 */
	private void execReqRecommendList(RequestSubjectsList req,final boolean needToLoadMore) {
		showLoading();

		StockSelectionLogic.getInstance(this).querySubjectsList(req,
				new ReqCallBack<ResponseSubjectsList>() {

					@Override
					public void success(ResponseSubjectsList response) {
						if(needToLoadMore){
							// Appends the new page after the rows already shown.
							mDatas.addAll(response.m_subjects);
						}else{
							//清除老数据
							if(mDatas != null){
								mDatas.clear();
							}
							//存储当前数据
							mDatas = response.m_subjects;
						}
						mAdapter.setDatas(mDatas);
						// Counts items, not pages, after either branch.
						pageTotalNum = mDatas.size();
						// pagecount is refreshed on every success, so the end check in
						// onLastItemVisible uses the server's latest total.
						pagecount = response.pagecount;
						mAdapter.notifyDataSetChanged();
						pulldown_footer_text.setText("");
						pulldown_footer_loading.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						endLoading();
					}

					@Override
					public void fail(Response response) {
						JToast.toast(
								RecommentMoreActivity.this,
										LanguageTransferUtils.getInstance(MarketApplication.baseContext).XUANGU_TICAI_SHUJU_QINGQIU_SHIBAI
												+ response.m_msg);
						if(needToLoadMore){
							// Undoes the increment from LoadMoreHttpDataPam, so the next scroll
							// asks for the same page again. For example, if page 2 fails,
							// pageIndex goes back to 1 and the retry requests 2.
							pageIndex--;
						}
						endLoading();
						loadingDataErroState();
						mPullRefreshListView.onRefreshComplete();
					}
				});

	}

	public void endLoading() {
		mIvLoading.setVisibility(View.INVISIBLE);
	}

	public void showLoading() {
		mIvLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click closes the screen with the
		// slide-out animation.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key behaves like the back button; other keys go to the base activity.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row is part of the ListView, so clicks on it are ignored here.
		if (view == mFooterLayout)
			return;

		Intent intent = new Intent(this, SubjectActivity.class);
		if (mDatas.size() != 0)
			intent.putExtra("SubjectInList", mDatas.get((int) id));
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking runs only when isTradeBook is true; onPause ends the same named page under
		// the same condition.
		if (MarketApplication.isTradeBook())
			MobclickAgent.onPageStart("clickTodayRecommendMore");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (MarketApplication.isTradeBook())
			MobclickAgent.onPageEnd("clickTodayRecommendMore");
	}
	/**
	 * 正在加载更多
	 */
	private void loadingMoreDataState() {
		// Sets the footer to show the load-more text with a spinner while the next page is
		// requested.
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.VISIBLE);
	}
	/**
	 * 加载数据失败
	 */
	private void loadingDataErroState() {
		// Shows the network error text without a spinner after a failed request.
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.GONE);
	}
	

	/**
	 * 已加载全部数据
	 */
	private void loadDataCompleteState() {
		// Shows the end-of-data text without a spinner. Unlike the other two states, this one does
		// not change the footer's visibility.
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
		pulldown_footer_loading.setVisibility(View.GONE);
	}
	
}
