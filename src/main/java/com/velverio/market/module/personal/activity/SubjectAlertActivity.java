/*
 * Shows the subject alerts stored in the local ACache under "beanJPushSubjectArrayList", in
 * reverse of their cached order, and lets the user delete one. onCreate builds a reusable empty
 * view, the list and a delete popup, then copies the cached list into beans back to front and
 * hands it to SubjectAlertAdapter. A long press stores the row id in delId. Tapping the popup's
 * delete entry removes that row from beans and the mirrored entry from the cached list, writes the
 * list back and posts message 0 so the handler redraws. Pull-to-refresh is off because nothing is
 * fetched from a server.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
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
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.SubjectAlertAdapter;
import com.velverio.market.threelibs.jpush.bean.BeanJPushSubject;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

/**
 * ClassName SubjectAlertActivity
 * Description 题材提醒列表Activity
 */
public class SubjectAlertActivity extends BasePersonalActivity implements View.OnClickListener{

	// 基础控件
	private TextView mTvStatusBar;
	private LinearLayout ll_content;
	private RelativeLayout rl_title_bar;

	private ImageButton mIbBack;

	private PullToRefreshSwipeListView mCvPTR;// 下拉刷新ListView

	private SubjectAlertAdapter  mAdapterTCTX;// 数据适配器

	private TextView mTvDel;// 提示框里删除
	private SwipeMenuListView mPTRListView;// ListView
	private PopupWindow mPopwindow;// 弹出框

	private ArrayList<BeanJPushSubject> beans;// 题材提醒列表

	/**
	 * Row id of the long-pressed row, used as an index into beans on delete; -1 means no row was
	 * chosen, and the delete tap then only closes the popup.
	 */
	private int delId = -1;
	private View blankView;
	private ImageView blankImage;
	private ImageView failImage;
	private LayoutInflater inflater;
	private TextView TvMessage;

	/**
	 * 这里在onCreate里执行,整个回收利用view，避免重复生成
	 */
	private void initBlankView() {
		// setViews reuses this inflater for the popup, so this method must run first; all three
		// parts of the empty view start hidden until initPullRefresh or the handler picks which to
		// show.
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
		setContentView(R.layout.personal_activity_subjectalert);

		// Order matters: initBlankView supplies the inflater that setViews needs, changeViewSkin
		// and setListeners use the views found in setViews, and init fills the list that initBase
		// creates.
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
		beans = new ArrayList<BeanJPushSubject>();
	}

	/**
	 * 初始化View
	 */
	private void setViews() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if (mTranslucent) {
			// 透明状态栏时占位
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}

		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);

		// The adapter, empty view and long-press listener go on this inner list, not on the
		// pull-to-refresh wrapper.
		mPTRListView = mCvPTR.getRefreshableView();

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
		// 弹出框删除按钮
		mTvDel.setOnClickListener(this);
	}

	/**
	 * 初始化页面
	 */
	private void init() {
		initPullRefresh();// 配置PullRefrshView
		// Any exception while reading or copying the cached list is swallowed, so the screen still
		// opens with whatever rows were added before it, possibly none.
		try {
			getACacheData();
		} catch (Exception e) {}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.ib_back) {// 点击返回
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (viewId == R.id.personal_collection_del) {// 弹出框删除按钮
			mPopwindow.dismiss();
			if(delId >= 0){
				setDeletStockAlert(delId);
			}
		}
	}

	/**
	 * 配置PullRefrshView
	 */
	private void initPullRefresh() {
		mAdapterTCTX = new SubjectAlertAdapter(this, beans);
		mPTRListView.setAdapter(mAdapterTCTX);
		// Refreshing is disabled because rows come only from the cache; the adapter is created
		// here, so getACacheData must run after this method.
		mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
		blankImage.setVisibility(View.VISIBLE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.VISIBLE);
		TvMessage.setText(context.getResources().getString(R.string.you_have_not_recive_ticai_remind));
		// The empty view needs a parent to be seen. It goes first into the layout that holds the
		// pull-to-refresh view, which itself hands added views to the list, and a list takes none.
		((ViewGroup) mCvPTR.getParent()).addView(blankView, 0);
		mPTRListView.setEmptyView(blankView);
		mPTRListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The y offset of -1.6 row heights lifts the drop-down above the pressed
						// row: for a 100 px row the offset is -160, so the popup's top sits 60 px
						// above the row's top.
						mPopwindow.showAsDropDown(view,0,(int)(view.getHeight()*-1.6));
						// The adapter's item id is taken as the row's index in beans, and
						// setDeletStockAlert removes by that index.
						delId = (int) id;
						return true;
					}
				});
	}
	/**
	 * The default constructor binds the handler to the thread that creates the activity, so
	 * handleMessage updates views there. Case 0 restores the "no alerts" text and case 1 shows the
	 * failure image with the network error text; both reload the adapter from beans and end any
	 * refresh.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				blankImage.setVisibility(View.VISIBLE);
				failImage.setVisibility(View.GONE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(SubjectAlertActivity.this.context
						.getResources().getString(
								R.string.you_have_not_recive_ticai_remind));
				mAdapterTCTX.update(beans);
				mCvPTR.onRefreshComplete();// 停止更新，可更新下次
				break;
			case 1:
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterTCTX.update(beans);
				mCvPTR.onRefreshComplete();// 停止更新，可更新下次
				break;
			}
		}
	};

	/**
	 * 题材提醒列表取缓存
	 */
	private void getACacheData() {
		ACache mCache = ACache.get(this);
		ArrayList<BeanJPushSubject> beanJPushSubjects = new ArrayList<BeanJPushSubject>();
		// A missing entry leaves an empty list; a stored object is cast unchecked to
		// ArrayList<BeanJPushSubject>.
		Object Obj = mCache.getAsObject("beanJPushSubjectArrayList");
		if(Obj != null){
			beanJPushSubjects = (ArrayList<BeanJPushSubject>) Obj;
		}
		// Copies from the last cached entry to the first, so with cache [A, B, C] the screen shows
		// C, B, A and display row i matches cache entry size-1-i.
		for (int i = 0; i < beanJPushSubjects.size(); i++) {
			beans.add(beanJPushSubjects.get(beanJPushSubjects.size()-1-i));
		}
		mAdapterTCTX.update(beans);
	}

	/**
	 * 删除消息后修改缓存
	 */
	private void setDeletStockAlert(int index) {
		// index is a row of the reversed display list, so the matching cache entry is
		// size-1-index: with cache [A, B, C], deleting row 0 (C) removes cache index 2.
		beans.remove(index);
		ArrayList<BeanJPushSubject> beanJPushSubjects = new ArrayList<BeanJPushSubject>();
		Object Obj = ACache.get(this).getAsObject("beanJPushSubjectArrayList");
		if(Obj != null){
			beanJPushSubjects = (ArrayList<BeanJPushSubject>) Obj;
		}
		// Skips the cache removal when the cached list has fewer than index+1 entries, which would
		// make size-1-index negative.
		if(beanJPushSubjects.size() >= index + 1)
			beanJPushSubjects.remove(beanJPushSubjects.size() - 1 - index);
		// The trimmed list replaces the entry under the same key, with a save time of 30 *
		// 1000000.
		ACache.get(this).put("beanJPushSubjectArrayList", beanJPushSubjects, 30 * 1000000);
		mHandler.sendEmptyMessage(0);
	}

}
