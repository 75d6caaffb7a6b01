/*
 * Shows the subjects collected under the current session, fetched from the server through
 * StockSelectionLogic on every onResume and on each pull-to-refresh. Each result or failure
 * reaches a Handler. The handler swaps the adapter's data, sets the empty-view message, ends the
 * refresh and stops the loading animation. A tap opens SubjectActivity for that row. A long press
 * stores the row id in delId and shows a delete popup; confirming drops the local copy, asks the
 * server to un-collect the subject and removes the row at once, reloading from the server only if
 * that request fails.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestMarkSubject;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.SubjectCollectionAdapter;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.Vector;

/**
 * ClassName SubjectCollectionActivity
 * Description 题材收藏页面
 */
public class SubjectCollectionActivity extends BasePersonalActivity implements View.OnClickListener
		, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private final static String TAG = "SubjectCollectionActivity";

	// 基础控件
	private PopupWindow mPopwindow;// 弹出框
	private PullToRefreshListView mPTRListView;// ListView
	private ImageButton mIbBack;// 返回按钮
	private TextView mTvDel;// 提示框里删除
	private SubjectCollectionAdapter mAdapterTC;// 数据适配器

	private Vector<SubjectInList> beans;// 收藏列表
	private ImageView loading;

	/**
	 * It indexes beans in execDelCollection and onClick and is not checked against the list's
	 * size.
	 */
	private int delId = -1; // 删除标示，小于0为未选中

	private View blankView;

	private ImageView blankImage;

	private ImageView failImage;

	private LayoutInflater inflater;

	private TextView TvMessage;
	private LinearLayout ll_content;

	private RelativeLayout rl_title_bar;

	private TextView mTvStatusBar;
	/**
	 * 这里在onCreate里执行,整个回收利用view，避免重复生成
	 */
	private void initBlankView() {
		// The title bar is looked up here, after setContentView has run, because changeViewSkin
		// needs it.
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_subjectcollection);
		// initBlankView must come before setViews, which inflates the popup with the inflater it
		// sets; init must follow setViews because it sets up the list and starts the loading
		// animation.
		initBlankView();
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}

	// 改变界面样式
	private void changeViewSkin(){
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
	}
	// 初始化基础变量
	private void initBase(){
		beans = new Vector<SubjectInList>();
	}

	/**
	 * 初始化View
	 */
	private void setViews() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			// 透明状态栏时占位
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mPTRListView = (PullToRefreshListView) findViewById(R.id.rtfl_lv);
		loading = (ImageView) findViewById(R.id.iv_loading);
		// init Popwindow
		View view = inflater.inflate(R.layout.personal_collection_pop, null);
		mTvDel = (TextView) view.findViewById(R.id.personal_collection_del);
		mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopwindow.setOutsideTouchable(true);
		mPopwindow.setTouchable(true);
		mPopwindow.setBackgroundDrawable(new PaintDrawable(0));
		mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
	}

	/**
	 * 初始化监听类
	 */
	private void setListeners() {
		// 返回
		mIbBack.setOnClickListener(this);
		// 项目点击事件
		mPTRListView.setOnItemClickListener(this);
		// 长按点击事件
		mPTRListView.getRefreshableView().setOnItemLongClickListener(this);
		// 弹出框删除按钮
		mTvDel.setOnClickListener(this);
	}

	/**
	 * 初始化页面
	 */
	private void init() {
		// Sets up the list, then starts the loading animation, which hideLoad stops on the first
		// answer or in onStop; the loading ImageView's drawable must be an AnimationDrawable or
		// the cast throws.
		initPullRefresh();// 配置PullRefrshView
		((AnimationDrawable) loading.getDrawable()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again each time the screen returns to the foreground, including the
		// first time after onCreate.
		requestData();
	}

	/**
	 * 配置PullRefrshView
	 */
	private void initPullRefresh() {
		mAdapterTC = new SubjectCollectionAdapter(this, beans);
		mPTRListView.setAdapter(mAdapterTC);
		mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				requestData();
			}
		});
		// The list shows this view while the adapter is empty; the handler sets its image and
		// text.
		mPTRListView.setEmptyView(blankView);
	}

	/**
	 * 获取收藏列表数据
	 */
	private void requestData() {
		RequestSmart req = new RequestSmart();
		req = AccountUtils.putSession(context, req);
		StockSelectionLogic.getInstance(this).queryMySubjects(req,new ReqCallBack<ResponseSubjectsList>(){

			@Override
			public void success(ResponseSubjectsList response) {
				// Replaces beans with the server's vector rather than filling the existing one, so
				// later deletes and taps index this new list; the view update is left to the
				// handler.
				beans = response.m_subjects;
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void fail(Response response) {
				// Shows the server's message, then has the handler switch the empty view to the
				// network error, and passes the result code to handleInValidSessionError.
				JToast.toast(SubjectCollectionActivity.this, response.m_msg);

				RequestSmart req = new RequestSmart();
				AccountUtils.putSession(context, req);

				mHandler.sendEmptyMessage(1);
				handleInValidSessionError(response.m_result);
				
			}});
	}
	/**
	 * Created on the thread that builds the activity, so request results reach the views through
	 * its looper whatever thread the callbacks run on. Both cases reload the adapter from beans,
	 * end the pull-to-refresh and stop the loading animation. They differ only in the empty-view
	 * image and message.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				blankImage.setVisibility(View.VISIBLE);
				failImage.setVisibility(View.GONE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(SubjectCollectionActivity.this.context
						.getResources().getString(
								R.string.you_have_not_collect_any_ticai));
				mAdapterTC.update(beans);
				mPTRListView.onRefreshComplete();// 停止更新，可更新下次
				hideLoad();
				break;
			case 1:
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterTC.update(beans);
				mPTRListView.onRefreshComplete();// 停止更新，可更新下次
				hideLoad();
				break;
			}
		}
	};

	/**
	 * 取消题材收藏
	 */
	private void execDelCollection() {
		// The local copy and the row are dropped before the server answers. On failure the user
		// is told and the list is reloaded from the server.
		StockSelectionLogic.getInstance(this).removeOneLocalCollection(beans.get(delId));
		// The request names the subject by its serial number, read from beans before onClick
		// removes the row.
		RequestMarkSubject req = new RequestMarkSubject();
		req.m_serialno = beans.get(delId).m_serialno;
		req.m_operType = 0;		// 0 取消收藏
		AccountUtils.putSession(context,req);
		StockSelectionLogic.getInstance(this).markSubject(context, req, new ReqCallBack<Response>() {

			// On success nothing more is needed, since the row was already removed locally.
			@Override
			public void success(Response response) {

			}

			@Override
			public void fail(Response response) {
				JToast.toast(SubjectCollectionActivity.this, response.m_msg);
				// The refetch replaces beans with the server's list after the local removal.
				requestData();
			}
		});
	}
	
	/**
	 * Called on both handler outcomes and in onStop; calling it again just stops and hides the
	 * image again.
	 */
	private void hideLoad(){
		((AnimationDrawable) loading.getDrawable()).stop();
		loading.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		hideLoad();
		// Calls SubjectsListTaskClear on the logic singleton once the screen is no longer visible.
		StockSelectionLogic.getInstance(this).SubjectsListTaskClear();
	}

	/**
	 * 长按点击事件
	 * @param parent 列表
	 * @param view view
	 * @param position 位置
	 * @param id 选中序号
	 * @return 已处理
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The y offset of -1.6 row heights lifts the drop-down above the pressed row: for a 100 px
		// row the popup starts 160 px up, so its top is 60 px above the row's top.
		mPopwindow.showAsDropDown(view,0,(int)(view.getHeight()*-1.6));
		// The adapter id is stored as the row's index in beans, which execDelCollection and
		// onClick use.
		delId = (int) id;
		return true;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.ib_back) {// 点击返回
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (viewId == R.id.personal_collection_del) {// 弹出框删除按钮
			mPopwindow.dismiss();
			LogUtil.e(TAG, delId +"@delId");
			if(delId >= 0){
				// execDelCollection reads beans.get(delId), so it must run before the remove
				// below; the adapter is then updated at once, without waiting for the server.
				execDelCollection();
				beans.remove(delId);
				mAdapterTC.update(beans);
			}
		}
	}
	
	/**
	 * 点击事件
	 * @param parent 列表
	 * @param view view
	 * @param position 位置
	 * @param id 选中序号
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the adapter id, not position, as the index into beans, matching the long-press
		// handling.
		SubjectActivity.intentMe(this, beans.get((int) id));
	}
}
