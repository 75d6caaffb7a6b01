/*
 * Shows the road-show push alerts cached in ACache under "beanJPushRoadShowArrayList", newest
 * first, with an empty-state view when there are none. onCreate builds the empty view and the
 * long-press delete popup, fills beans from the cache in reverse order, and records the current
 * time in JYB_User as the last viewing time. Tapping a row opens it in NewsDetailActivity. A long
 * press stores the row's index in delId and shows the popup, whose delete text removes the item
 * from beans and from the cached list at the mirrored index before rewriting the cache. Message 0
 * on mHandler then refreshes the adapter and the empty-state text.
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
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.personal.adapter.RoadShowAlertAdapter;
import com.velverio.market.threelibs.jpush.bean.BeanJPushRoadShow;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class RoadShowAlertActivity extends BasePersonalActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton mIbBack;
	private PullToRefreshSwipeListView mCvPTR;
	private SwipeMenuListView mPTRListView;
	private View blankView;

	/**
	 * Newest-first copy of the cached alerts; the adapter, the item click and the delete all index
	 * into this same list.
	 */
	private ArrayList<BeanJPushRoadShow> beans;
	private RoadShowAlertAdapter mAdapterLY;
	private ImageView blankImage;//空的数据时显示的空图
	private ImageView failImage;//网络加载异常时显示空图
	private TextView TvMessage;//网络状态和提示语的显示
	private LayoutInflater inflater;

	private PopupWindow mPopwindow;
	private TextView mTvDel;
	/**
	 * Stays -1 until a row is long-pressed, and the delete click checks it before removing
	 * anything.
	 */
	private int delId = -1;
	private TextView mTvStatusBar;
	private RelativeLayout rl_title_bar;
	private LinearLayout ll_content;

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * update views. Both cases set the empty view's image and text, push beans to the adapter and
	 * end any refresh: case 0 is the no-alerts state and case 1 the network-error state.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 空的页面处理
			case 0:
				blankImage.setVisibility(View.VISIBLE);
				failImage.setVisibility(View.GONE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(context.getString(R.string.you_have_not_recive_any_luyan_remind));
				mAdapterLY.update(beans);
				mCvPTR.onRefreshComplete();
				break;

			// 网络加载异常时处理
			case 1:
				blankImage.setVisibility(View.GONE);
				failImage.setVisibility(View.VISIBLE);
				TvMessage.setVisibility(View.VISIBLE);
				TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
				mAdapterLY.update(beans);
				mCvPTR.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_roadshowalert);
		// initBlankView must come before setViews, which reuses its inflater, and before init,
		// which sets the texts it found. initBase must come before init because the adapter wraps
		// beans.
		initBlankView();
		initBase();
		setViews();
		changeViewSkin();
		setListeners();
		init();
		
	}

	/**
	 * 更换皮肤
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
	}

	private void initBlankView() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so it is not shown until init attaches it.
		blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
	}

	private void initBase() {
		beans = new ArrayList<BeanJPushRoadShow>();
	}

	private void setViews() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		if(mTranslucent){
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else{
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
		// Items, clicks and the empty view are set on this inner list, not on the pull-to-refresh
		// wrapper.
		mPTRListView = mCvPTR.getRefreshableView();

		View view = inflater.inflate(R.layout.personal_collection_pop, null);
		mTvDel = (TextView) view.findViewById(R.id.personal_collection_del);
		mPopwindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopwindow.setOutsideTouchable(true);
		mPopwindow.setTouchable(true);
		// Together with setOutsideTouchable, a background drawable (here a PaintDrawable of color
		// 0) lets a touch outside the popup close it.
		mPopwindow.setBackgroundDrawable(new PaintDrawable(0));
		mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mPTRListView.setOnItemClickListener(this);

		// 点击删除
		mTvDel.setOnClickListener(this);
	}

	private void init() {
		mAdapterLY = new RoadShowAlertAdapter(this, beans);
		mPTRListView.setAdapter(mAdapterLY);
		// 设置上拉刷新禁止
		mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);


		//空的数据时显示
		blankImage.setVisibility(View.VISIBLE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.VISIBLE);
		TvMessage.setText(context.getString(R.string.you_have_not_recive_any_luyan_remind));
		// The empty view needs a parent to be seen. It goes first into the layout that holds the
		// pull-to-refresh view, which itself hands added views to the list, and a list takes none.
		((ViewGroup) mCvPTR.getParent()).addView(blankView, 0);
		// The list shows blankView only while the adapter is empty, so the texts set above appear
		// only when no alerts are cached.
		mPTRListView.setEmptyView(blankView);

		// 记录本次查看时间
		JYB_User.getInstance(context).setLong("save_roadshow_lasttime",System.currentTimeMillis());
		
		// Any exception from reading or casting the cache is dropped. beans then keeps whatever
		// was added before the failure, and the adapter may not have been told.
		try {
			getACacheData();
		} catch (Exception e) {
		}
		
		
		
		//长按弹出
				mPTRListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							int position, long id) {
						// showAsDropDown places the popup below the row, and the negative offset
						// lifts it. For a row 100 px tall the offset is -160, so the popup starts
						// 60 px above the row's top.
						int mH = view.getHeight();
						mPopwindow.showAsDropDown(view, 0, (int) (-1.6 * mH));
						// The row id is kept as an index into beans for the delete click.
						delId = (int) id;
						// Returning true consumes the long press so the item click does not also
						// fire.
						return true;
					}
				});
		
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		// 删除
		} else if (id == R.id.personal_collection_del) {
			mPopwindow.dismiss();
			if (delId >= 0) {
				setDeletRoadAlert(delId);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The id is used as an index into beans, which is in display order, newest first.
		BeanJPushRoadShow mBeanJPushRoadShow = beans.get((int) id);
		NewsInList nwin = new NewsInList();
		
		nwin.m_nid = mBeanJPushRoadShow.id;
		nwin.m_title = mBeanJPushRoadShow.title;
		nwin.m_time = mBeanJPushRoadShow.time;

		NewsDetailActivity.intentMe(this, nwin);
		
	}

	private void getACacheData() {
		ACache mACache = ACache.get(this);
		ArrayList<BeanJPushRoadShow> beanJPushRoadShowLys = new ArrayList<BeanJPushRoadShow>();
		Object beanJPushRoadShowLysAObject = mACache.getAsObject("beanJPushRoadShowArrayList");
		// A null result keeps the empty list, so nothing is added.
		if (beanJPushRoadShowLysAObject != null) {
			beanJPushRoadShowLys = (ArrayList<BeanJPushRoadShow>) beanJPushRoadShowLysAObject;
		}
		// 缓存按时间正序保存，列表倒序显示
		for (int i = 0; i < beanJPushRoadShowLys.size(); i++) {
			// For example, a cache of [A, B, C] fills beans as [C, B, A].
			beans.add(beanJPushRoadShowLys.get(beanJPushRoadShowLys.size()-1-i));
		}
		mAdapterLY.update(beans);
	}

	private void setDeletRoadAlert(int position) {
		// beans changes first; the cache list is reloaded below, so its size is still the old one.
		beans.remove(position);

		ArrayList<BeanJPushRoadShow> beanJPushRoadShowLys = new ArrayList<BeanJPushRoadShow>();
		ACache mACache = ACache.get(this);
		Object beanJPushRoadShowLysAObject = mACache.getAsObject("beanJPushRoadShowArrayList");
		if (beanJPushRoadShowLysAObject != null) {
			beanJPushRoadShowLys = (ArrayList<BeanJPushRoadShow>) beanJPushRoadShowLysAObject;
		}
		// Maps the display index back to cache order: with 3 cached items, display position 0 is
		// cache index 3 - 1 = 2, the newest. The size check keeps that index from going below 0
		// when the cache is shorter than the list.
		if (beanJPushRoadShowLys.size() >= position + 1) {
			beanJPushRoadShowLys.remove(beanJPushRoadShowLys.size() - (position + 1));
		}
		// The whole shortened list is written back; 3000 * 10000 evaluates to 30,000,000, which is
		// passed as ACache's save-time argument.
		ACache.get(this).put("beanJPushRoadShowArrayList",beanJPushRoadShowLys, 3000 * 10000);
		// Reuses the empty-state path to refresh the adapter; the empty view shows only if this
		// delete emptied the list.
		mHandler.sendEmptyMessage(0);
		
	}

	

}
