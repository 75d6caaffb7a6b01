/*
 * Hosts the trade screen's three tabs (account, delegation, query) as child fragments, switched by
 * a radio group, with an indicator image that slides under the checked tab. It also watches
 * connectivity changes and server reconnect events to rebuild the trade socket connection, or to
 * leave trading when that fails. onStart registers the shared NetworkChangeReceiver and
 * netOnChange, and onDestroy unregisters it along with EventBus. Network changes call
 * ReconnectAction with loginSuccessCallBack. That callback posts a relogin event only while isShow
 * is true, and exits trading on failure. curFragment, isShow, netStatus and lastTimeStap are
 * shared by the lifecycle callbacks, the network callback and the timer task.
 */
package com.ixnelia.soc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.TradeExitEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NetWorekHelp;
import com.ixnelia.soc.event.SOC_CMSReconnectEvent;
import com.ixnelia.soc.event.SOC_ReLoginEvent;
import com.ixnelia.soc.event.SOC_RegisterEvent;
import com.ixnelia.soc.event.SOC_TradeActivityEvent;
import com.ixnelia.soc.reconnect.NetworkChangeReceiver;
import com.ixnelia.soc.reconnect.ReconnectAction;
import com.ixnelia.soc.reconnect.ReconnectConfig;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.fennoto.basebrokers.fragment.ITradeFragment;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOC_MainTradeFragment extends SOC_BaseFragment implements ITradeFragment{
	private static final String TAG = SOC_MainTradeFragment.class.getSimpleName();
	private static final String FRAGMENT_ACCOUNT_SOC = "fragment_account_SOC";
	private static final String FRAGMENT_DELEGATION_SOC = "fragment_delegation_SOC";
	private static final String FRAGMENT_QUERY_SOC = "fragment_query_SOC";

	private RadioGroup mRgTab;
	private RadioButton mRbAccount;
	private RadioButton mRbDelegation;
	private RadioButton mRbQuery;
	private TabIndicator mIndicator;

	private Fragment mFgAccount;
	private Fragment mFgDelegation;
	private Fragment mFgQuery;
	
	private LinearLayout mLlContainer;

	private FragmentManager mFm;
	private Handler mHandler = new Handler();
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	/**
	 * Child fragment last shown by switchTab; the parent show and hide callbacks are forwarded to
	 * it when it implements ITradeFragment.
	 */
	public Fragment curFragment;
	/**
	 * True between onParentFragmentShow and the next hide or onStop; it decides whether a
	 * successful relogin posts SOC_ReLoginEvent and whether hiding clears the broker flag.
	 */
	private boolean isShow = false;
	private Activity mActivity;
	/**
	 * Set once when the instance is built. Reconnects on server events need fewer than 1800
	 * elapsed seconds, and the exit timer acts at 1800 or more.
	 */
	private long lastTimeStap=System.currentTimeMillis();
	/**
	 * Latest newStatus stored by netOnChange; it stays 0 until the receiver first reports.
	 */
	int netStatus=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.soc_fragment_main_trade, container, false);
		setViews(view);

		// EventBus throws if the same subscriber registers twice, and onCreateView can run again
		// on this instance when its view is rebuilt.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setListeners();
		initData();
		LogUtil.i(TAG, "savedInstanceState == null is "+(null==savedInstanceState));
		// Order matters here: setListeners and initData must run first, so checking the account
		// button fires the listener and switchTab finds mFm set. A restored instance keeps
		// whatever the child manager restored.
		if (savedInstanceState == null) {
			initUIState();
		} else {
			// 不做 切换回来的时候，不恢复状态了。
		}
		BrokerGlobalFlag.setBrokerFragmentFlag(true);
		return view;
	};
	
	/**
	 * 监听事件 启动主动连接
	 * @param event
	 */
	@Subscribe (threadMode= ThreadMode.MAIN)
	public void onEventMainThread(SOC_RegisterEvent event) {
		register();
	}
	
	/**
	 * 收到服务端消息，去判断是否需要网络重连。
	 * @param event
	 */
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEventReconnect(SOC_CMSReconnectEvent event) {
		
		//当前已经联网并且之前不是没网络情况
		if(NetWorekHelp.checkNetWorkStatus(mActivity) && netStatus!= 0) {
			if(SOC_TradeGlobal.flag_trade_logined) {
				if(mDataService.socket_conn==null ||( mDataService.socket_conn!=null && !mDataService.socket_conn.isConnected())) {//未连接或者失去连接
					// Example: 1250 elapsed seconds logs 20 minutes 50 seconds; 1250 < 1800, so a
					// reconnect is started.
					long time=(System.currentTimeMillis()-lastTimeStap)/1000;
					LogUtil.i(TAG, "时间 ："+(time/60)+"分"+(time%60)+"秒");
					if(time<1800) {//30分钟
						ReconnectAction.reconnect(getContext(),0,getNetWorkExitDialog(), loginSuccessCallBack);
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();	
		register();
		LogUtil.i(TAG, "onStart:");

		// Pairs with recordInBackGround in onStart's counterpart onStop; the callback runs
		// exitTradeImpl when ReconnectAction decides the session must end.
		ReconnectAction.checkForeGround(new ReconnectAction.LogoutCallBack() {
			@Override
			public void logout() {
				exitTradeImpl();
			}
		});

	}
	
	@Override
	public void onParentFragmentShow() {
		LogUtil.i(TAG, "onParentFragmentShow:");
		isShow=true;
		// Only the visible tab child receives the parent's show and hide notifications.
		if(curFragment instanceof ITradeFragment){
			 ((ITradeFragment)curFragment).onParentFragmentShow();
		}
	}

	@Override
	public void onParentFragmentHidden() {
		LogUtil.i(TAG, "onParentFragmentHidden:");
		isShow=false;
		if(curFragment instanceof ITradeFragment){
			((ITradeFragment)curFragment).onParentFragmentHidden();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On unhide, reapplies the checked tab so that curFragment and the visible child match the
		// radio group again. On hide, the broker flag is cleared only if the parent has not also
		// reported itself shown.
		if (!hidden) {
			switchTab(mRgTab.getCheckedRadioButtonId());
			BrokerGlobalFlag.setBrokerFragmentFlag(true);
		} else {
			if(!isShow) {
				BrokerGlobalFlag.setBrokerFragmentFlag(false);
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isShow=false;
		// Records the time of going to background, which checkForeGround inspects on the next
		// onStart.
		ReconnectAction.recordInBackGround(getContext());
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mActivity=null;
	}

	private void setViews(View view) {
		mRgTab = (RadioGroup) view.findViewById(R.id.rg_trade_tab);
		mRbAccount = (RadioButton) view.findViewById(R.id.rb_trade_account);
		mRbDelegation = (RadioButton) view.findViewById(R.id.rb_trade_delegation);
		mRbQuery = (RadioButton) view.findViewById(R.id.rb_trade_query);
		mLlContainer = (LinearLayout) view.findViewById(R.id.ll_trade_container);

		ImageView ivIndicator = (ImageView) view.findViewById(R.id.iv_tab_indicator);
		mIndicator = new TabIndicator(ivIndicator);
	}

	private void setListeners() {
		mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switchTab(checkedId);
				// Maps the checked button to tab index 0, 1 or 2 for the indicator; an unknown id
				// keeps 0.
				int when = 0;
				if (R.id.rb_trade_account == checkedId) {
					when = 0;
				} else if (R.id.rb_trade_delegation == checkedId) {
					when = 1;
				} else if (R.id.rb_trade_query == checkedId) {
					when = 2;
				}
				mIndicator.offSet(when, 0);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy:关闭检测连接状态");
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// The timer and the connectivity receiver live until destruction, not just until onStop.
		cancelExitTimer();
		unregister();
		LogUtil.i(TAG, "onDestroy:");
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		mFm = getChildFragmentManager();
	}

	private void initUIState() {
		mRbAccount.setChecked(true);
	}

	/**
	 * Builds one transaction: it hides all three tagged children, then finds the target by tag or
	 * creates and adds it, then shows it. Looking children up by tag reuses fragments the child
	 * manager restored, so no duplicates are added. Any unknown id falls back to the account tab.
	 * commitAllowingStateLoss lets this run after state has been saved, at the cost of the
	 * transaction not being restored.
	 */
	private void switchTab(int checkedId) {
		FragmentTransaction ft = mFm.beginTransaction();
		hideAllFragment(ft);
		if (checkedId == R.id.rb_trade_account) {
			mFgAccount = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
			if (mFgAccount == null) {
				mFgAccount = SOC_AccountFragment.newInstance();
				ft.add(R.id.ll_trade_container, mFgAccount, FRAGMENT_ACCOUNT_SOC);
			}
			curFragment = mFgAccount;
		} else if (checkedId == R.id.rb_trade_delegation) {
			mFgDelegation = mFm.findFragmentByTag(FRAGMENT_DELEGATION_SOC);
			if (mFgDelegation == null) {
				mFgDelegation = SOC_DelegationFragment.newInstance();
				ft.add(R.id.ll_trade_container, mFgDelegation, FRAGMENT_DELEGATION_SOC);
			}
			curFragment = mFgDelegation;
		} else if (checkedId == R.id.rb_trade_query) {
			mFgQuery = mFm.findFragmentByTag(FRAGMENT_QUERY_SOC);
			if (mFgQuery == null) {
				mFgQuery = SOC_QueryFragment.newInstance();

				ft.add(R.id.ll_trade_container, mFgQuery, FRAGMENT_QUERY_SOC);
			}
			curFragment = mFgQuery;
		} else {
			mFgAccount = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
			if (mFgAccount == null) {
				mFgAccount = SOC_AccountFragment.newInstance();

				ft.add(R.id.ll_trade_container, mFgAccount, FRAGMENT_ACCOUNT_SOC);
			}
			curFragment = mFgAccount;
		}
		ft.show(curFragment).commitAllowingStateLoss();
	}
	
	/**
	 * Hides only the children already added; the tags not yet used return null and are skipped.
	 */
	private void hideAllFragment(FragmentTransaction ft) {
		Fragment f = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
		if (f != null) {
			ft.hide(f);
		}

		f = mFm.findFragmentByTag(FRAGMENT_DELEGATION_SOC);
		if (f != null) {
			ft.hide(f);
		}

		f = mFm.findFragmentByTag(FRAGMENT_QUERY_SOC);
		if (f != null) {
			ft.hide(f);
		}
	}
	
	public static SOC_MainTradeFragment newInstance() {
    	LogUtil.i(TAG, "newInstance");
		SOC_MainTradeFragment fragment = new SOC_MainTradeFragment();
		Bundle args = new Bundle();
		
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Centres the indicator under one of TAB_NUM equal columns spanning the display width, using
	 * translationX.
	 */
	public class TabIndicator {
		public static final int TAB_NUM = 3;
		public float mOffset;
		public float indicatorWidth;
		public int screenWidth;
		public float tabInterval;
		public View indicator;
		public float initOffset;

		public TabIndicator(View indicator) {
			this.indicator = indicator;
			indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			indicatorWidth = getResources().getDimension(R.dimen.trade_tab_indicator_width);
			screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

			// Example: a 1080 px display with a 60 px indicator gives tabInterval 360 and a start
			// offset of 180 - 30 = 150. Tab 2 then lands at 150 + 720 = 870.
			tabInterval = screenWidth / (float) TAB_NUM;
			mOffset = tabInterval / 2 - indicatorWidth / 2;
			initOffset = mOffset;
			indicator.setTranslationX(mOffset);
		}

		public void offSet(int when, float offset) {
			// offset is a fraction of a column for partial movement; the radio listener always
			// passes 0, so the indicator jumps straight to the column.
			mOffset = initOffset + tabInterval * when + tabInterval * offset;
			indicator.setTranslationX(mOffset);
		}

	}
	
	/**
	 * The receiver passes its own wifi, mobile and none codes, and the branches compare newStatus
	 * and oldStatus against those codes.
	 */
	private NetworkChangeReceiver.OnNetWorkChange netOnChange = new NetworkChangeReceiver.OnNetWorkChange() {

		@Override
		public void onChange(int wifi, int mobile, int none, int oldStatus, int newStatus) {
			LogUtil.i(TAG, "wifi = "+wifi+" mobile = "+mobile+" none = "+none+" oldStatus = "+oldStatus+" newStatus = "+newStatus);
			netStatus=newStatus;
			
			// On the first callback oldStatus is set equal to newStatus, so the first report is
			// not treated as a transition. It only reconnects if the socket is down.
			if(NetworkChangeReceiver.getInstance().isFirst()) {
				NetworkChangeReceiver.getInstance().setFirst(false);
				oldStatus=newStatus;
			}
			//无网断开链接处理
			if(newStatus==none) {
				LogUtil.i(TAG, "没有网络 ");
				ReconnectAction.netClose();
				//无网需要处理横屏竖版的变动
				if(SOC_TradeGlobal.flag_trade_logined) {
					if(ReconnectConfig.isTradeActivity ) {//在横竖屏中
						EventBus.getDefault().post(new SOC_TradeActivityEvent(1));
					}else {
						//退出交易转到登录页面
						networkExitTrade();
					}
				}
			}
			//切换到移动网络
			if(newStatus==mobile ) {
				LogUtil.i(TAG, "移动网络");
				if(oldStatus==wifi) {//在wifi断开链接的时候
					LogUtil.i(TAG, "从wifi切换到移动网络");
					//断开链接处理
					ReconnectAction.netCloseinit();
					//去连接链接
					ReconnectAction.netConnect(getContext(), mHandler, getNetWorkExitDialog(),loginSuccessCallBack);
					return;
				}else if(oldStatus==none) {
					LogUtil.i(TAG, "无网络到连接移动网络");
					ReconnectAction.netCloseinit();
					ReconnectAction.netConnect(getContext(), mHandler, getNetWorkExitDialog(),loginSuccessCallBack);
					return;
				}else {
					//去判断链接
					if(SOC_TradeGlobal.flag_trade_logined) {
						if(mDataService.socket_conn==null ||( mDataService.socket_conn!=null && !mDataService.socket_conn.isConnected())) {//未连接或者失去连接
							ReconnectAction.reconnect(getContext(),0,getNetWorkExitDialog(), loginSuccessCallBack);
						}
					}
				}
			}
			//切换到wifi
			if(newStatus==wifi ) {
				LogUtil.i(TAG, "wifi网络");
				if(oldStatus==mobile) {//再移动网络也会断开的时候
					LogUtil.i(TAG, "从移动网络切换到wifi网络");
					//断开链接处理
					ReconnectAction.netCloseinit();
					//去连接链接
					ReconnectAction.netConnect(getContext(), mHandler, getNetWorkExitDialog(),loginSuccessCallBack);
				}else if(oldStatus==none) {
					LogUtil.i(TAG, "无网络到连接wifi");
					ReconnectAction.netCloseinit();
					ReconnectAction.netConnect(getContext(), mHandler, getNetWorkExitDialog(),loginSuccessCallBack);
				}else {
					//去判断链接
					if(SOC_TradeGlobal.flag_trade_logined) {
						if(mDataService.socket_conn==null ||( mDataService.socket_conn!=null && !mDataService.socket_conn.isConnected())) {//未连接或者失去连接
							ReconnectAction.reconnect(getContext(),0,getNetWorkExitDialog(), loginSuccessCallBack);
						}
					}
				}
			}
		}
		
	};
	
	/**
	 * Shared by every reconnect path; a failed relogin always leaves trading, even when hidden.
	 */
	private ReconnectAction.LoginCallBack loginSuccessCallBack = new ReconnectAction.LoginCallBack() {
		
		@Override
		public void onSuccess() {
			if(isShow) {
				EventBus.getDefault().post(new SOC_ReLoginEvent(0));
			}
		}
		
		@Override
		public void onFailed() {
			exitTradeImpl();
		}
	};
	
	/**
	 * Registers the single receiver instance and attaches netOnChange. Failures, such as a null
	 * context after detaching, are only printed.
	 */
	private void register() {
		try {
			//检测网络变化
			IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			getContext().registerReceiver(NetworkChangeReceiver.getInstance(), filter);
			NetworkChangeReceiver.getInstance().setOnNetWorkChange(netOnChange);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * unregisterReceiver throws if the receiver is not registered, so that case is caught and
	 * printed.
	 */
	private void unregister() {
		try {
			NetworkChangeReceiver.getInstance().delOnNetWorkChange(netOnChange);
			getContext().unregisterReceiver(NetworkChangeReceiver.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Timer exitTimer;
	/**
	 * Replaces any running timer, then polls immediately and every 5 seconds on the timer thread.
	 * Once 1800 seconds have passed since lastTimeStap and the user is logged in, it exits trading
	 * and posts TradeExitEvent. It passes false to exitTradeImpl unless the trade page and the
	 * trade view are both flagged visible.
	 */
	private void startExitTimer() {
		if (exitTimer != null) {
			exitTimer.cancel();
		}
		exitTimer = new Timer();
		exitTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				long time=(System.currentTimeMillis()-lastTimeStap)/1000;
				if(time>=1800) {//30分钟
					if(SOC_TradeGlobal.flag_trade_logined) {
						if(ReconnectConfig.IS_TRADE_PAGE && BaseApplication.TRADE_A_CAN_VISIBLE) {
							exitTradeImpl();
							EventBus.getDefault().post(new TradeExitEvent());
						}else {
							exitTradeImpl(false);
							EventBus.getDefault().post(new TradeExitEvent());
						}	
					}
				}
					
			}
		}, 0, 5*1000);
	}
	
	private void cancelExitTimer() {
		if(exitTimer!=null) {
			exitTimer.cancel();
		}
	}

	
}
