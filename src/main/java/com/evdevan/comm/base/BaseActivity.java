/*
 * Common base for the app's activities. On creation it may apply a transparent status bar through
 * ImmersionBar, adds the activity to BaseApplication's list, registers it with EventBus and loads
 * the stored uid and session, which onResume reloads; onDestroy undoes these registrations. While
 * registered it reacts to two bus events: a trade idle-timeout event shows a blocking dialog that
 * leads back to the trade login, and a session-invalid event routes to login or to anonymous mode.
 * Every touch posts an "update_type" message that BaseApplication uses to reset its idle timer.
 * Subclasses also get helpers for the keyboard, the loading dialog, the title bar, the status bar
 * and account state.
 */
package com.evdevan.comm.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.R;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.bean.MessageEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.event.TradeExitEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.TradeExitDialogUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
	protected Context context;
	public JYB_User mUserContext;
	public String mSession, mUid;
	/**
	 * Set true in onResume and false in onPause; handleInValidSessionError acts only while it is
	 * true, so a page in the background never redirects to login.
	 */
	private boolean isPageResumed = false;
	private Handler mHandlerInternal = new Handler();
	private BaseApplication application;
	public boolean mTranslucent = true;//标记系统状态栏是否透明,默认初始为透明
	private LoadingDialog loading;
	protected TopTitleView top_titleview;

	private View mFooterLayout;
	/**
	 * Idle timeout in minutes, read from the trade_no_operate_time integer resource; when it is
	 * zero or negative, dispatchTouchEvent posts nothing.
	 */
	private int trade_no_operate_time;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImmersionBar is set up before context and initConfig, and only when the hook returns
		// true; onDestroy and onConfigurationChanged check the same hook, so setup and teardown
		// stay paired.
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
		context = this;
		initConfig();
	}

	protected void initImmersionBar() {
		ImmersionBar.with(this).transparentStatusBar()
				.fitsSystemWindows(false)
				.init();
	}

	private void initConfig() {
		trade_no_operate_time=getResources().getInteger(R.integer.trade_no_operate_time);//交易无操作退出停留时间
		// The cast requires the manifest's application class to be BaseApplication or a subclass;
		// otherwise it throws ClassCastException.
		application = (BaseApplication) getApplication();
		application.addActivity(this);// 添加所有的Activity到列表中
		LanguageUtil.init(this);
		// Matched by the unregister in onDestroy; from here on, both @Subscribe methods below
		// receive events for this instance.
		EventBus.getDefault().register(this);
		mUserContext = JYB_User.getInstance(this);
		mUid = mUserContext.getString("uid", "");
		mSession = mUserContext.getString("session", "");
        // Called for its side effect of publishing the height to BaseConfig.AppStatusBarHeight;
        // the return value is discarded.
        getStatusBarHeight();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate. The language-wrapped context replaces newBase as this activity's
		// base and is also stored in the static BaseApplication.context_language, so the most
		// recently attached activity's context is the one kept there.
		super.attachBaseContext(BaseApplication.context_language = LanguageUtil.attachBaseContext(newBase));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so values written to the user store while this page was in the
		// background are picked up.
		mUid = mUserContext.getString("uid", "");
		mSession = mUserContext.getString("session", "");
		isPageResumed = true;
		AnalyticSDKUtils.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPageResumed = false;
		AnalyticSDKUtils.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog may be null if showLoadingDialog was never called; it is dismissed
		// before the window goes away.
		if (loading != null) {
			loading.dismiss();
		}
		EventBus.getDefault().unregister(this);
		application.removeActivity(this);
		if (isImmersionBarEnabled()) {
			ImmersionBar.with(this).destroy();
		}
		super.onDestroy();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//如果需要动态更改状态栏，重新初始化ImmersionBar
		if (isImmersionBarEnabled()) {
			ImmersionBar.with(this).init();
		}
	}

	/**
	 * 隐藏输入发
	 *
	 * @param Activity
	 */
	public void hideInputMethod(Context Activity, IBinder viewToken) {
		// Hides the keyboard for the window identified by viewToken, using the input service of
		// the given context; a null manager is ignored and any exception is swallowed silently.
		try {
			InputMethodManager imm = (InputMethodManager) Activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (null != imm) {
				imm.hideSoftInputFromWindow(viewToken, 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Each link in the chain is checked because getCurrentFocus is null when no view holds
			// focus, and a view's window token is null before it is attached; HIDE_NOT_ALWAYS does
			// not hide a keyboard shown with SHOW_FORCED.
			if (null != inputMethodManager && inputMethodManager.isActive()
					&& null != getCurrentFocus() && null != getCurrentFocus()
					.getWindowToken()) {
				inputMethodManager
						.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put session
	 *
	 * @param requestSmart
	 * @return
	 */
	public <T extends RequestSmart> T putSession(T requestSmart) {
		// This overload is chosen at compile time for RequestSmart types and the next one for
		// Request types; both delegate to AccountUtils with this activity's context and return the
		// caller's type T.
		return AccountUtils.putSession(context, requestSmart);
	}

	/**
	 * put session
	 *
	 * @param request
	 * @return
	 */
	public <T extends Request> T putSession(T request) {
		return AccountUtils.putSession(context, request);
	}

	/**
	 * 返回
	 */
	public void back() {
		finish();
	}

	/**
	 * 当前页面是否可见（是否resume）：
	 */
	public boolean isPageResumed() {
		return isPageResumed;
	}

	/**
	 * session 过期处理
	 *
	 * @param result  请求结果
	 * @return 是否已经处理了错误
	 */
	public boolean handleInValidSessionError(int result) {
		// Example: result -1000 while resumed returns true, and in the tradebook build it also
		// opens the login page; in the other build it returns true without navigating. Any other
		// code, or any call while paused, returns false, so the caller handles the error itself.
		if (isPageResumed) {
			if (result == -1000) {//session 失效
				if (BaseApplication.isTradeBook()) {
					BaseRouteConfig.startLoginActivity();//进入登录页
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean translucentSystemBar(
			boolean isShowStatusBarTranslucent,
			boolean isShowNavigationBarTranslucent, Activity activity) {
		// Returns true whenever the API level is at least KITKAT and activity is non-null, whether
		// or not a flag was set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& activity != null) {
			Window window = activity.getWindow();
			// -------------------状态栏----------------
			if (isShowStatusBarTranslucent) {
				if (window != null) {// 设置透明
					window.setFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}

			}
			return true;
		} else {
			return false;
		}
	}

	protected boolean isImmersionBarEnabled() {
		// Subclasses override this to return false, which skips every ImmersionBar setup, refresh
		// and destroy call in this class.
		return true;
	}

	protected void setStateBar(Activity activity, View stateBarView) {
		translucentSystemBar(true, false, activity);
		ViewGroup.LayoutParams layoutParams = stateBarView.getLayoutParams();
		// The height is written into the view's existing layout params, so stateBarView must
		// already have layout params or this throws NullPointerException.
		layoutParams.height = getStatusBarHeight();//获取状态栏高度
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void clearStateBar(Activity activity, View stateBarView) {
		// Hides the view first, then clears the FLAG_TRANSLUCENT_STATUS that setStateBar sets,
		// reversing it.
		stateBarView.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& activity != null) {
			Window window = activity.getWindow();
			if (window != null) {// 取消透明
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}

	protected boolean isTranslucentSystemBar() {
		return true;
	}

	private static BaseActivity instance = null;

	public synchronized static BaseActivity getInstance() {
		if (null == instance) {
			instance = new BaseActivity();
		}
		return instance;
	}

	static long receiveTradeExitEventCount = 0;

	public void setReceiveTradeExitEventCount(long receiveTradeExitEventCount) {
		this.receiveTradeExitEventCount = receiveTradeExitEventCount;
	}

	/**
	 * 交易无操作事件，从tradebook回到证券版提示
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TradeExitEvent event) {
		// Each registered BaseActivity instance receives this event, which BaseApplication posts
		// when the idle limit is reached; confirming calls the trade agent with the broker_key
		// resource and the "NO_OPERATE_TRADE_EXIT" tag.
		CleanCacheDialog dialog = TradeExitDialogUtils.showConfirmDialog(context, getString(R.string.trade_no_operate_tips), getString(R.string.trade_no_operate_dialog_comfirm), new TradeExitDialogUtils.OnConfirmDialogListener() {
			@Override
			public void confirm() {
				BaseTradeAgent.getLoginTradeActivity(getString(R.string.broker_key), context, false, "NO_OPERATE_TRADE_EXIT");
			}
		});
		//阻断点击外部取消
		dialog.setCanceledOnTouchOutside(false);
		//阻断dialog里面所有的按键（包括Back/Home等）
		dialog.setCancelable(false);
		// Returning true consumes HOME and BACK presses; all other keys fall through to the
		// dialog's normal handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					// 默认返回 false 不拦截
					return false;
				}
			}
		});

	}


	/**
	 * 设置标题
	 *
	 * @param text
	 */
	protected void setTopTitle(String text) {
		// Looks the view up on every call, so it works only after setContentView with a layout
		// that contains R.id.top_titleview; otherwise nothing happens.
		top_titleview = (TopTitleView) findViewById(R.id.top_titleview);
		if (top_titleview != null) {
			top_titleview.setTitle(text);
		}
	}


	/**
	 * 获取状态栏高度
	 *
	 * @return
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name. If the identifier is not
		// found (0), the result stays 0; either way the value is stored in
		// BaseConfig.AppStatusBarHeight.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		BaseConfig.AppStatusBarHeight = result;
		return result;
	}


	public void setMargins(View v, int l, int t, int r, int b) {
		// Only views whose layout params support margins are changed, with values in pixels; for
		// any other view the call does nothing.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}


	/**
	 * 返回是否是游客
	 *
	 * @return
	 */
	public boolean isAnonymous() {
		return AccountUtils.isAnonymous(context);
	}

	/**
	 * 返回是否是单点登录
	 *
	 * @return
	 */
	public boolean isAloneLogin() {
		return AccountUtils.isAloneLogin(context);
	}

	/**
	 * 返回是否已登录
	 *
	 * @return
	 */
	protected boolean isLogin() {
		return AccountUtils.isLogin(context);
	}


	public void setTitleBackPress() {
		top_titleview = (TopTitleView) findViewById(R.id.top_titleview);
		if (top_titleview != null) {
			// Replaces any click listener on the title's left button with one that finishes this
			// activity.
			top_titleview.ib_title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	//修改mainactivity的虚拟按键
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void changeMainActivityStatusBar(Activity activity) {
		// Night skin picks the night click color and any other skin the base background color;
		// either way the color is applied only when the device has a navigation bar.
		if (!BaseConfig.IS_NIGHT_SKIN) {
			if (ImmersionBar.hasNavigationBar(activity)) {
				ImmersionBar.with(activity).navigationBarColor(R.color.skin_base_bg).init();
			}
		} else {
			if (ImmersionBar.hasNavigationBar(activity)) {
				ImmersionBar.with(activity).navigationBarColor(R.color.night_base_item_click_color).init();
			}
		}
	}

	/**
	 * Does nothing when isRdsOut is true. Otherwise the first such event per activity instance
	 * acts: the tradebook build opens login, while other builds call the trade agent with the
	 * NO_OPERATE_TRADE_EXIT tag and, if ARouter finds the market module, ask it for anonymous
	 * login.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SessionInvalidEvent event) {
		//去登录
		if (!event.isRdsOut()) {
			//接收
			if (!isHasGotoLogin) {
				//证券版，去登录
				if (BaseApplication.isTradeBook()) {
					BaseRouteConfig.startLoginActivity();//进入登录页
				} else {
					//清除通信唯一标识 flag，释放交易sdk
					BaseTradeAgent.getLoginTradeActivity(context.getString(R.string.broker_key), context, false, "NO_OPERATE_TRADE_EXIT");
					//显示未登录界面
					IMarketModuleService marketModuleService = ARouter.getInstance().navigation(IMarketModuleService.class);
					if (marketModuleService != null) {
						marketModuleService.anonymousLogin();
					}
				}
				isHasGotoLogin = true;
			}
		}

	}

	/**
	 * Per-instance flag that is never reset in this class, so each activity handles at most one
	 * SessionInvalidEvent.
	 */
	private boolean isHasGotoLogin;

	protected void showLoadingDialog() {
		// Created lazily once per activity and reused; the isShowing check avoids showing the same
		// dialog twice.
		if (loading == null) {
			loading = new LoadingDialog(this);
		}
		if (!loading.isShowing()) {
			loading.show();
		}
	}

	/**
	 * 关闭加载动画
	 */
	protected void closeLoadingDialog() {
		if (loading != null) {
			// Uses cancel rather than dismiss and keeps the instance, so a later showLoadingDialog
			// reuses it.
			loading.cancel();
		}
	}
	protected int NODATA=1;
	protected int FAILURE=0;


	private long oldtime=0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On every touch, before normal dispatch, posts "update_type" when the idle timeout is
		// positive; BaseApplication, when registered, resets its last-activity time on receiving
		// it.
		if(trade_no_operate_time>0){
			EventBus.getDefault().post(new MessageEvent("update_type"));
		}
		return super.dispatchTouchEvent(ev);
	}
}
