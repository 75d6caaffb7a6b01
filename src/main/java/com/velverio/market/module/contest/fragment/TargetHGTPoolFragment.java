/*
 * Shows a pull-to-refresh list of sorted stock rows for the request passed in the fragment
 * arguments, and keeps it current by asking for data again on pull, when scrolling settles, when
 * an adapter reports a sort change, and on a periodic timer. Every request goes through
 * execReqHotBlock, which writes the sort direction and start row into the shared req before
 * sending it, so later refreshes reuse the last values. Only one request is kept in mTask at a
 * time. The timer is stopped in onStop and restarted in onResume through mTimerPaused.
 * onViewCreated must find the views before it wires the listeners and loads data, because both of
 * those steps use the list.
 */
package com.velverio.market.module.contest.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.contest.adapter.TargetPoolHGTStockAdapter;
import com.velverio.market.module.contest.adapter.TargetPoolStockAhAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 目标池内容
 */
public class TargetHGTPoolFragment extends BaseFragment{

	public static final String TAG = "TargetHGTPoolFragment";

	/**
	 * Key under which newInstance stores the request and initData reads it back.
	 */
	private static final String STOCK_TYPE = "Stock_Type";

	private PullToRefreshListView mCvHotBlock;
	private ListView mLvHotBlock;
	private TargetPoolHGTStockAdapter mAdapter;
	private ImageView mIvLoading;

	private MarketsLogic mMarketLogic;
	private Timer timer;
	/**
	 * Set true only when onStop cancels a running timer, so onResume restarts polling only if it
	 * was active before.
	 */
	private boolean mTimerPaused = false;
	private JYB_User mUserContext;
	/**
	 * True until the first successful response; while it stays true, each request shows the
	 * loading image.
	 */
	private boolean isEmpty = true;
	private TargetPoolStockAhAdapter mAhAdapter;

	public static TargetHGTPoolFragment newInstance(RequestBlockSortInfo req) {
		TargetHGTPoolFragment fragment = new TargetHGTPoolFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(STOCK_TYPE, req);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The single request in flight; a new request and onStop both cancel it first.
	 */
	private AsyncTask<Void, Void, ResponseBlockSortInfo> mTask;
	RequestBlockSortInfo req = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_target_pool_hgt, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// setViews must come first, because setListeners and initData both use mCvHotBlock and
		// mLvHotBlock.
		super.onViewCreated(view, savedInstanceState);
		setViews(view);
		setListeners();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mTimerPaused) {
			mTimerPaused = false;
			// Resumes polling with the sort direction last written into req by execReqHotBlock.
			startTimer(req.m_asc);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mTask != null) {
			mTask.cancel(true);
		}
		if (timer != null) {
			mTimerPaused = true;
			stopTimer();
		}
	}

	private void setViews(View rootView) {
		mCvHotBlock = (PullToRefreshListView) rootView.findViewById(R.id.cv_ptr);
		mLvHotBlock = mCvHotBlock.getRefreshableView();
		mIvLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
		((AnimationDrawable) mIvLoading.getDrawable()).start();
		mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}



	private void initData() {
		mUserContext = JYB_User.getInstance(context);
		mMarketLogic = MarketsLogic.getInstance(context);
		Bundle arguments = getArguments();
		if (arguments != null) {
			req = (RequestBlockSortInfo) arguments.getSerializable(STOCK_TYPE);
		}
		// Group "ha" with code "bj" selects the Ah adapter; any other request uses the HGT
		// adapter. Both adapters start with an empty response and pass a header up/down tap (tag)
		// to execReqHotBlock as the new sort direction.
		if(req != null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
			mAhAdapter = new TargetPoolStockAhAdapter(context,new ResponseBlockSortInfo());
			mLvHotBlock.setAdapter(mAhAdapter);
			mAhAdapter.setOnChangeUpDown(new OnChangeUpDownListener(){
				@Override
				public void onUpDown(int tag, int index) {
					execReqHotBlock(tag);
					
				}
				
			});
		}else {
			mAdapter = new TargetPoolHGTStockAdapter(context, new ResponseBlockSortInfo());
			mLvHotBlock.setAdapter(mAdapter);
			mAdapter.setOnChangeUpDown(new OnChangeUpDownListener(){
				@Override
				public void onUpDown(int tag, int index) {
					execReqHotBlock(tag);
				}
				
			});
		}
		execReqHotBlock(req.m_asc);
	}

	private void setListeners() {
		mCvHotBlock.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state stops the timer; it restarts only after the next
				// successful response.
				stopTimer();
				// Pull-to-refresh is off while flinging, so a fling that reaches the top does not
				// start a refresh; any other state turns it back on.
				if (SCROLL_STATE_FLING == scrollState) {
					if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.DISABLED) {
						mCvHotBlock.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					if (mCvHotBlock.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
						mCvHotBlock.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				// When scrolling stops, the next request starts one row above the first visible
				// row: a first visible row of 10 gives start 9, and 0 stays 0.
				if (scrollState == SCROLL_STATE_IDLE) {
					position = view.getFirstVisiblePosition();
					if (position > 0) {
						position = position - 1;
					}
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							execReqHotBlock(req.m_asc);
						}
					});
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mCvHotBlock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					execReqHotBlock(req.m_asc);
			}
		});
	}

	/**
	 * Start row for the next request; it changes only when scrolling goes idle.
	 */
	private int position = 0;
	private Handler mHandler = new Handler();

	/**
	 * Cancels any earlier request, sends req with the given direction and current start row, and
	 * on success fills the matching adapter and may restart the timer.
	 */
	public void execReqHotBlock(final int asc) {
		if (mTask != null) {
			mTask.cancel(true);
		}
		if (isEmpty){
			showLoading();
		}
		// A null request or an empty market stops here with a toast, and no request is sent.
		if(req==null || "".equals(req.m_market)) {
			JToast.toast(context, TAG +": error params");
			return;
		}
		
		// These writes persist in the shared req, so onResume and scroll refreshes reuse this
		// direction and start row.
		req.m_asc = asc;
		req.m_start = position;
		putSession(req);
		mTask = mMarketLogic.getBlockSortInfo(req, new ReqCallBack<ResponseBlockSortInfo>() {
			@Override
			public void success(final ResponseBlockSortInfo response) {
				mCvHotBlock.onRefreshComplete();
				isEmpty = false;
				endLoading();
				// The adapter is updated only while the fragment is resumed; otherwise only the
				// refresh and loading state are reset.
				if (isResumed()) {
					if(req!= null && "ha".equals(req.m_group) && "bj".equals(req.m_code)) {
						// The Ah list is updated after 50 ms and the other list after 250 ms; each
						// restarts the timer in its posted runnable.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAhAdapter.updateData(context,response, req.m_start);
								startTimer(asc);
							}
						}, 50);
						
					}else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAdapter.updateData(context,response, req.m_start);
								// Polling restarts for "mkt_hs" always. For "mkt_hk" it restarts
								// only when loginstate is not US_NON_ANONYMOUS and user_market_pt
								// is 1. Other markets get no timer.
								if (req.m_market.equals("mkt_hs")) {
									startTimer(asc);
								} else if (req.m_market.equals("mkt_hk")) {
									if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS
											&& 1 == mUserContext.getInt("user_market_pt", 0)) {
										// 港股已开通行情实时权限
										startTimer(asc);
									}
								}
							}
						}, 250);
					}
				}

			}

			@Override
			public void fail(Response response) {
				mCvHotBlock.onRefreshComplete();
				endLoading();
				if (isVisible()) {
					// Result -1000 opens the login screen, but only while the fragment is visible
					// and MarketApplication.isTradeBook() is true.
					if(response.m_result == -1000 && MarketApplication.isTradeBook()){
						Intent itLogin = new Intent(context, LoginActivity.class);
						startActivity(itLogin);
					}
				}
			}
		});
	}

	/**
	 * Reads the interval in seconds by network type, "refresh_wifi" on wifi and "refresh_2g"
	 * otherwise. A value of 0 means no polling. For example, 5 gives a first run after 5000 ms and
	 * then one every 5000 ms.
	 */
	private void startTimer(final int asc) {
		int time = 0;
		if("wifi".equals(JNetUtil.getNetType(context))){
			time = JPreferences.getInstance(context).getInt("refresh_wifi", 0);
		}else{
			time = JPreferences.getInstance(context).getInt("refresh_2g", 0);
		}		
		if (time == 0||time == 0) {// 未设置或者手动都停止定时刷新！
			return;
		}
		
		// Stopping first keeps at most one timer alive; stopTimer also nulls the field, which is
		// needed because a cancelled java.util.Timer cannot schedule new tasks.
		stopTimer();
		if (timer == null) {
			timer = new Timer();
		}
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the request is posted to mHandler
				// to run on the thread that created the fragment.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						execReqHotBlock(asc);
					}
				});
			}
		}, time*1000, time*1000);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void showLoading() {
		mIvLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE hides the image but keeps its layout space.
	 */
	public void endLoading() {
		mIvLoading.setVisibility(View.INVISIBLE);
	}
}
