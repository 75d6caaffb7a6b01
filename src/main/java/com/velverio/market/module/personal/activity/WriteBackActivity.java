/*
 * Lists the replies the user has received, paging them from PersonalLogic 20 at a time. Tapping a
 * reply opens the item it belongs to, and a long press offers to delete it. The list lives in
 * beans, which network callbacks replace or extend and which is saved to ACache under
 * beanReplyArrayList; the cached copy is loaded before the first request and again whenever a
 * request fails. Callbacks refresh the list by posting message 0 (data ready) or 1 (failure) to
 * mHandler, which updates the adapter, ends the pull-to-refresh state and stops the loading
 * animation. source_id is the paging cursor and holds the m_mid of the last reply received.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.service.account.RequestDeleteWriteBack;
import com.evdevan.comm.service.account.RequestReply;
import com.evdevan.comm.service.account.ResponseReply;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.personal.adapter.WriteBackAdapter;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Vector;

/*
 * 回复通知
 */
public class WriteBackActivity extends BasePersonalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton mIbBack;
	private PullToRefreshSwipeListView mCvPTR;
	private SwipeMenuListView mPTRListView;

	/**
	 * Backing list for mAdapterHF. A refresh or fillAcache can swap in a whole new list, which is
	 * why each handler message passes the current list to update.
	 */
	private ArrayList<MyPoint> beans;
	private RelativeLayout rl_title_bar;
	private WriteBackAdapter mAdapterHF; //回复通知
	private TextView mTvStatusBar;

	/**
	 * The more flag from the last response; pulling up fetches another page only while it equals
	 * 1.
	 */
	private int more = 1;

	/**
	 * Cursor for the next page: the m_mid of the last reply loaded, or empty for the first page.
	 */
	private String source_id = "";

	private PopupWindow mPopwindow;
	private TextView mTvDel;

	/**
	 * Row id of the last long-pressed reply, used as an index into beans; it stays -1 until a row
	 * is long-pressed.
	 */
	private int delId = -1;

	private LayoutInflater inflater;
	/**
	 * Inflated here, then attached beside the list in initPullRefresh, where it becomes the list's
	 * empty view.
	 */
	private View blankView;
	private ImageView blankImage;
	private ImageView failImage;
	private TextView TvMessage;
	private LinearLayout ll_content;

	private ImageView loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_writeback);
		// Creates inflater, which initBase uses for the popup, so this call has to come first.
		initBlankView();
		initBase();
		changeViewSkin();
	}


	/**
	 * 设置－个人中心页面的皮肤
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
	}

	private void initBlankView() {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
		blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
		failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
		TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
		blankImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		TvMessage.setVisibility(View.GONE);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
	}

	private void initBase() {
		beans = new ArrayList<>();
		mAdapterHF = new WriteBackAdapter(this, beans);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// With a translucent status bar the spacer takes the status bar's height; otherwise the
		// spacer is hidden.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		} else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
		mPTRListView = mCvPTR.getRefreshableView();
		loading = (ImageView) findViewById(R.id.iv_loading);
		View popupView = inflater.inflate(R.layout.personal_collection_pop, null);
		mTvDel = (TextView) popupView.findViewById(R.id.personal_collection_del);
		mPopwindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopwindow.setOutsideTouchable(true);
		mPopwindow.setTouchable(true);

		// Giving the popup a background drawable is what lets touches outside it dismiss it.
		mPopwindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

		mIbBack.setOnClickListener(this);
		mCvPTR.setOnItemClickListener(this);
		mTvDel.setOnClickListener(this);


		initPullRefresh();
		((AnimationDrawable) loading.getDrawable()).start();

		// Cached replies, if there are any, appear at once; the request below replaces them when
		// it succeeds.
		try {
			fillAcache();
		} catch (Exception e) {
		}
		getReply(true, 20, source_id);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) { // 返回
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.personal_collection_del) { // 删除
			mPopwindow.dismiss();
			// Before any long press delId is still -1, so choosing delete does nothing.
			if (delId >= 0) {
				setDeletWriteBack(delId);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
		// The row id, not the position, indexes beans, so the adapter's ids must match the list
		// indexes.
		MyPoint mp = beans.get((int) id);
		// Type "3" opens a subject, "2" opens a news article and "stock" opens the stock
		// discussion page; any other type does nothing.
		if (mp.m_sub_type.equals("3")) {
			SubjectInList subject = new SubjectInList();
			subject.m_serialno = mp.m_code;
			SubjectActivity.intentMe(this, subject);
		} else if (mp.m_sub_type.equals("2")) {
			NewsInList news = new NewsInList();
			news.m_nid = mp.m_code;
			news.m_time = mp.m_time;
			news.m_title = mp.m_sub_name;
			NewsDetailActivity.intentMe(this, news);
		} else if (mp.m_sub_type.equals("stock")) {
			Vector<ItemBaseInfo> items = new Vector<ItemBaseInfo>();
			ItemBaseInfo ibi = new ItemBaseInfo();
			ibi.m_name = mp.m_sub_name;
			ibi.m_itemcode = mp.m_code;
			ibi.m_type = "A";
			ibi.zdf = 0;
			items.add(ibi);
			StockDiscussActivity.intentMe(this, ibi);
		}
	}

	private void initPullRefresh() {
		mPTRListView.setAdapter(mAdapterHF);
		// Pulling down restarts from the first page, and pulling up appends the next one.
		mCvPTR.setMode(PullToRefreshBase.Mode.BOTH); // 两端刷新
		mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				source_id = "";
				getReply(true, 20, source_id);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				if (more == 1) {
					getReply(false, 20, source_id);
				} else {
					JToast.toast(WriteBackActivity.this, context.getResources().getString(R.string.no_much));
					// Message 0 ends the pull-up animation even when there is nothing more to
					// load.
					mHandler.sendEmptyMessage(0);
				}
			}

		});
		// The empty view needs a parent to be seen. It goes first into the layout that holds the
		// pull-to-refresh view, which itself hands added views to the list, and a list takes none.
		((ViewGroup) mCvPTR.getParent()).addView(blankView, 0);
		mPTRListView.setEmptyView(blankView);
		mPTRListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int height = view.getHeight();
				// The offset is -1.6 times half the row height, halved first in integer
				// arithmetic: a 100 px row gives 50 and then -80, so the popup's top sits 80 px
				// above the row's bottom edge.
				mPopwindow.showAsDropDown(view, 0, (int) (-1.6 * (height / 2)));
				delId = (int) id;
				return true;
			}
		});
	}

	// 获取回复
	private void getReply(final boolean isRefresh, int num, String mid) {
		RequestReply requestReply = putSession(new RequestReply());
		requestReply.m_num = num;
		requestReply.m_mid = mid;
		mPersonalLogic.queryReplyListPost(requestReply, new SuccessCallBack() {
			@Override
			public void success(Response result) {
				ResponseReply response = (ResponseReply) result;
				// more is taken from every answer, but an empty page leaves the previous cursor in
				// place.
				more = response.m_more;

				int userCount = response.m_mypoints.size();
				if (userCount > 0) {
					source_id = response.m_mypoints.get(userCount - 1).m_mid;
				}
				// A refresh replaces the list object and loading more appends to it; either way,
				// the whole list is cached afterwards for fillAcache to restore.
				if (isRefresh) {
					beans = response.m_mypoints;
				} else {
					beans.addAll(response.m_mypoints);
				}
				ACache.get(WriteBackActivity.this).put("beanReplyArrayList", beans, 30000000);

				mHandler.sendEmptyMessage(0);
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response response) {
				JToast.toast(WriteBackActivity.this, response.m_msg);

				// fillAcache may post message 0, and message 1 is posted after it, so the failure
				// image and text are what finally show.
				try {
					fillAcache();
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(1);

				// Passes the server's result code to the base class's session-error handling.
				handleInValidSessionError(response.m_result);
			}
		});
	}

	private void setDeletWriteBack(final int delId) {
		final LoadingDialog loading = new LoadingDialog(this);

		// The server deletes by this m_mid, while the local list drops the entry at index delId.
		MyPoint myPoint = beans.get(delId);

		RequestDeleteWriteBack request = putSession(new RequestDeleteWriteBack());
		request.mid = myPoint.m_mid;

		loading.show();
		PersonalLogic.getInstance(this).deleteWriteBackPost(request, new SuccessCallBack() {
			@Override
			public void success(Response response) {
				// An answer that comes while the page is covered still ends the delete; only a
				// finishing page drops it.
				if (isFinishing()) {
					return;
				}
				// The dialog is dismissed only after the finishing check, and the row at the same
				// index that supplied the m_mid is then removed and the list re-cached.
				loading.dismiss();
				beans.remove(delId);
				ACache.get(WriteBackActivity.this).put("beanReplyArrayList", beans, 30000000);
				mHandler.sendEmptyMessage(0);
			}
		}, new FailedCallBack() {
			@Override
			public void failed(Response response) {
				if (isFinishing()) {
					return;
				}
				loading.dismiss();
				JToast.toast(WriteBackActivity.this, context.getString(R.string.delete_fail));
				mHandler.sendEmptyMessage(1);
			}
		});
	}

	private void fillAcache() {
		// The cast expects an ArrayList of MyPoint as stored by this class; both callers wrap the
		// call in try/catch and ignore any error.
		Object object = ACache.get(this).getAsObject("beanReplyArrayList");
		if (object != null) {
			beans = (ArrayList<MyPoint>) object;
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Bound to the looper of the thread that builds the activity, so the view updates for messages
	 * posted from the callbacks run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Sets the no-reply image and text, which appear only when the list has no
					// rows, because blankView is the list's empty view.
					blankImage.setVisibility(View.VISIBLE);
					failImage.setVisibility(View.GONE);
					TvMessage.setVisibility(View.VISIBLE);
					TvMessage.setText(context.getResources().getString(R.string.you_have_not_recive_reply));
					mAdapterHF.update(beans);
					mCvPTR.onRefreshComplete();
					if (!beans.isEmpty()) {
						// Stores the time of the first reply, converted to milliseconds, under
						// save_replyme_lasttime.
						long maxTime = JDate.dateTimeToMillis(beans.get(0).m_time);
						JYB_User.getInstance(context).setLong("save_replyme_lasttime", maxTime);
					}
					hideLoad();
					break;
				case 1:
					// Failure view: shows the fail image and a network-error text, while the
					// adapter still shows whatever beans holds, including cached replies.
					blankImage.setVisibility(View.GONE);
					failImage.setVisibility(View.VISIBLE);
					TvMessage.setVisibility(View.VISIBLE);
					TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
					mAdapterHF.update(beans);
					mCvPTR.onRefreshComplete();
					hideLoad();
					break;
			}
		}
	};

	private void hideLoad() {
		((AnimationDrawable) loading.getDrawable()).stop();
		loading.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onStop() {
		// Each time the page stops, the animation is halted and queryReplyListPostClear is called.
		super.onStop();
		hideLoad();
		mPersonalLogic.queryReplyListPostClear();
	}
}
