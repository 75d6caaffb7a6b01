/*
 * Shows a paged, pull-to-refresh list of classic stock-selection subjects and opens
 * SubjectActivity for a tapped row. onCreate must build the request in initHttpData before
 * initData sends the first page. Every load goes through execReqSubjectList, which replaces the
 * list on refresh and appends to it on load-more. The shared req object, pageIndex and pagecount
 * carry the paging state between the refresh listener, the last-item listener and the response
 * callbacks. A footer row under the list shows the loading, error and end-of-data states.
 */
package com.velverio.market.module.stockselection.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.velverio.market.module.stockselection.SubjectConstants;
import com.velverio.market.module.stockselection.adapter.ClassicHotAdapter;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ClassicMoreActivity extends MarketBaseActivity implements OnClickListener,OnItemClickListener{

	/*加载动画*/
	private ImageView mIvLoading;
	private ImageButton mIbBack;
	/*主题列表*/
	private ListView mLvClassicHot;
	/*下拉刷新列表*/
	private PullToRefreshListView mPullRefreshListView;
	ClassicHotAdapter mAdapter;
	Vector<SubjectInList> mDatas;
	/*显示状态条*/
	private TextView mTvStatusBar;
	/*切肤*/
	private RelativeLayout rl_content;
	private RelativeLayout rl_title;
	/*上拉加载更多*/
	private TextView pulldown_footer_text;
	private ProgressBar pulldown_footer_loading;
	private View mFooterLayout;
	//分页
	private RequestSubjectsList req;
	/**
	 * One-based number of the last page requested; initHttpData resets it to 1,
	 * LoadMoreHttpDataPam raises it, and a failed load-more lowers it again.
	 */
	private int pageIndex;
	private int pageSize;
	private int pageTotalNum;
	/**
	 * Page count from the latest successful response; it stays 0 until then, so the last-item
	 * listener treats the list as complete before the first reply.
	 */
	private int pagecount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_classic_more_activity);
		initHttpData();
		setViews();
		changeViewSkin();
		setListeners();
		initData();
	}
	/**
	 * 改变皮肤
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title, mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_content, BaseConfig.IS_NIGHT_SKIN);
	}
	/**
	 * 执行网络请求----添加session
	 */
	private void initHttpData() {
		// Resets paging to page 1 with 15 rows; the refresh listener calls this too, so pulling
		// down always reloads from the first page.
		pageIndex = 1;
		pageSize = 15;
		pageTotalNum = 0;
		if(req == null)
			this.req = new  RequestSubjectsList();
		// The session is added through AccountUtils.putSession and the returned object is kept;
		// toParamsHome runs only after all fields are set.
		req = AccountUtils.putSession(context, req);
		req.m_type = SubjectConstants.SUBJECT_TYPE_CLASSIC;
		req.pageindex = pageIndex;
		req.pagesize = pageSize;
		req.toParamsHome();
	}
	/**
	 * 执行加载下一页的网络请求----添加session
	 */
	private void LoadMoreHttpDataPam() {
		// Incremented before the request is built; if the load fails, the fail callback undoes
		// this so the same page is asked for next time.
		pageIndex ++;
		if(req == null)
			this.req = new  RequestSubjectsList();
		req = AccountUtils.putSession(context, req);
		req.m_type = SubjectConstants.SUBJECT_TYPE_CLASSIC;
		req.pageindex = pageIndex;
		req.pagesize = pageSize;
		req.toParamsHome();
	}
	/**
	 * 控件
	 */
	private void setViews() {
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		
		mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
		pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
		pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
		pulldown_footer_text.setText("");
		pulldown_footer_loading.setVisibility(View.GONE);
		
		        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		    	// With a translucent status bar, the placeholder view takes the status bar's
		    	// height; otherwise it is hidden.
		    	if(mTranslucent){
		    		mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		    	}else
		    		mTvStatusBar.setVisibility(View.GONE);
		        
		
		mIbBack = (ImageButton) findViewById(R.id.ib_classic_hot_back);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_sbject_classic);
		mLvClassicHot = mPullRefreshListView.getRefreshableView();
		mAdapter = new ClassicHotAdapter(this,mDatas);
		mLvClassicHot.setAdapter(mAdapter);
		mLvClassicHot.setOnItemClickListener(this);
		/*上滑的情况*/
		mLvClassicHot.addFooterView(mFooterLayout);
		//动画
		mIvLoading = (ImageView) findViewById(R.id.iv_loading);
		// The loading image's drawable must be an AnimationDrawable; it keeps running, and
		// endLoading only hides the image.
		AnimationDrawable anim = (AnimationDrawable) mIvLoading.getDrawable();
		anim.start();
	}
	/**
	 * 事件
	 */
	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				 String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            // Update the LastUpdatedLabel
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				initHttpData();
				execReqSubjectList(req,false);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Example: with pagecount 3 and pageIndex 3, the footer shows the last-data text;
				// with pageIndex 1, page 2 is requested and appended.
				if(pageIndex >= pagecount){
					loadDataCompleteState();
					mPullRefreshListView.onRefreshComplete();
				}else{
					LoadMoreHttpDataPam();
					//加载更多
					loadingMoreDataState();
					execReqSubjectList(req,true);
				}
			}
		});
	}
	/**
	 * 放数据
	 */
	private void initData(){
		mDatas = new Vector<SubjectInList>();
		execReqSubjectList(req,false);
	}
	/**
	 * 网络请求
	 */
	private void execReqSubjectList(RequestSubjectsList req,final boolean loadmore) {
		showLoading();
		StockSelectionLogic.getInstance(ClassicMoreActivity.this).querySubjectsList(req, new ReqCallBack<ResponseSubjectsList>() {

			@Override
			public void success(ResponseSubjectsList response) {
				
				// Load-more appends the new page; a first load or refresh clears the old list and
				// adopts the response's list as mDatas.
				if(loadmore){
					mDatas.addAll(response.m_subjects);
				}else{
					if(mDatas!=null){
						mDatas.clear();
					}
					mDatas = response.m_subjects;
				}
				mAdapter.setDatas(mDatas);
				pageTotalNum = mDatas.size();
				pagecount = response.pagecount;
				mAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				endLoading();
				// The footer text and spinner are cleared only after a load-more, since only
				// load-more turned them on.
				if(loadmore){
					pulldown_footer_text.setText("");
					pulldown_footer_loading.setVisibility(View.GONE);
				}
			}
			@Override
			public void fail(Response rsp) {
				JToast.toast(ClassicMoreActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).XUANGU_TICAI_SHUJU_QINGQIU_SHIBAI+rsp.m_msg);
				endLoading();
				if(loadmore){
					// Undoes the increment from LoadMoreHttpDataPam, so pageIndex again names the
					// last page that loaded.
					pageIndex--;
				}
				mPullRefreshListView.onRefreshComplete();
				loadingDataErroState();
			}
		});
	}
	/**
	 * 隐藏加载动画
	 */
	public void endLoading() {
		mIvLoading.setVisibility(View.INVISIBLE);
	}
	/**
	 * 显示加载动画
	 */
	public void showLoading() {
		mIvLoading.setVisibility(View.VISIBLE);
	}
	/**
	 * UI监听
	 */
	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the screen with
		// the same slide animation as the back key.
		this.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	/**
	 * 输入键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			// Returning true stops the default back handling, so the custom slide animation is
			// used.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row is part of the list, so clicks on it are ignored here.
		if(view == mFooterLayout){
			return;
		}else{
			Intent intent = new Intent(this, SubjectActivity.class);
			if(mDatas.size()!=0){
				// The row id is used as the index into mDatas; when the list is empty,
				// SubjectActivity starts without the extra.
				intent.putExtra(SubjectConstants.SUBJECT_IN_LIST, mDatas.get((int)id));
			}
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(MarketApplication.isTradeBook()){
			// Page start and end events use the same name in onResume and onPause, so each visit
			// is timed only when isTradeBook is true.
			MobclickAgent.onPageStart("clickClassicalRecommendMore");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(MarketApplication.isTradeBook()){
			MobclickAgent.onPageEnd("clickClassicalRecommendMore");
		}
	}
	/**
	 * 更多数据
	 */
	private void loadingMoreDataState(){
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.VISIBLE);
	}
	/**
	 * 错误数据
	 */
	private void loadingDataErroState(){
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
		mFooterLayout.setVisibility(View.VISIBLE);
		pulldown_footer_loading.setVisibility(View.GONE);
	}
	/**
	 * 完全数据
	 */
	private void loadDataCompleteState(){
		pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
		pulldown_footer_loading.setVisibility(View.GONE);
	}
}
