/*
 * Base activity for the trade screens. onCreate removes the title bar, asks for a translucent
 * status bar, and loads the user store, the stored uid and the preferences object, so subclasses
 * must call super.onCreate before using mUserContext, mUid or mPrefer. It tracks whether the page
 * sits between onResume and onPause. It holds one loading dialog and one lazily built number
 * keyboard. putSession stamps session, org, version, network type and language onto outgoing
 * request objects.
 */
package com.ixnelia.soc.tradebookmodule.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.JPreferences;
import com.ixnelia.soc.tradebookmodule.util.KeyBoardUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.request.Broker_Request;
import com.fennoto.basebrokers.request.Broker_RequestSmart;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {
    protected Context context;
    public String mUid;
    public Broker_User mUserContext;
    /**
     * Set true in onResume and false in onPause; isPageResumed reports it so callbacks can tell
     * whether the screen is in front.
     */
    private boolean isPageResumed = false;
    private int keyDownTimes = 0;
    private Handler mHandlerInternal = new Handler();
    /**
     * Holds translucentSystemBar's answer, which is true on any device at API 19 or later.
     */
    public boolean mTranslucent = false;
    public BrokerChangeBGUtils brokerChangeBGUtils;
    private long oldtime = 0;
    
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    
    protected int NODATA = 1;
    protected int FAILURE = 0;
    private LoadingDialog loading;

    /** 业务相关 */
    public JPreferences mPrefer;
    private boolean isHasGotoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is added, so it runs here ahead of any
        // setContentView a subclass makes after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTranslucent = translucentSystemBar(true, false, this);
        // context must be set before Broker_User.getInstance, which receives it.
        context = this;
        mUserContext = Broker_User.getInstance(context);
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(this);
        // mUid is read once at creation, so a login change while this activity lives is not
        // reflected in it.
        initData();
    }

    private void initData() {
        // An absent uid reads as the empty string, not null.
        mUid = mUserContext.getString("uid", "");
        mPrefer = JPreferences.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by BrokerRouteUtils.attachBaseContext becomes this activity's base
        // context, before onCreate runs.
        super.attachBaseContext(BrokerRouteUtils.attachBaseContext(newBase));
    }

    /**
     * Any failure, such as a null service or a null token, is swallowed, so calling this when no
     * keyboard is open does nothing.
     */
    public void hideInputMethod(Context context, IBinder windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {

        }
    }

    /**
     * SHOW_FORCED keeps the soft keyboard open until it is hidden explicitly, not only while the
     * view is focused.
     */
    public void showInputMethod(Context context, View windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(windowToken, InputMethodManager.SHOW_FORCED);
        } catch (Exception E) {

        }
    }

    /** 隐藏九宫格 */
    public void hideJYBkeyboard(final Activity act, final Context ctx, final EditText edit, final int idsymbol, final int idstock, final int idqwerty, final int line1, final int line2) {
        // Posted to the UI thread, so it can be called from any thread; from a background thread
        // it runs later, not before this method returns.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The keyboard is built only on the first show or hide, from that call's
                // arguments; later calls reuse it and their arguments are ignored.
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(act, ctx, edit, idsymbol, idstock, idqwerty, line1, line2);
                }
                keyboard.hideKeyboard();
            }
        });

    }

    /** 显示九宫格 */
    public void showJYBkeyboard(final Activity act, final Context ctx, final EditText edit, final int idsymbol, final int idstock, final int idqwerty, final int line1, final int line2) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(act, ctx, edit, idsymbol, idstock, idqwerty, line1, line2);
                }
                keyboard.showKeyboard();
            }
        });

    }

    public void setJYBkeyboardEnterListener(KeyBoardUtil.EnterListener enterlistener) {
        // Before the first show or hide has run on the UI thread, keyboard is still null and the
        // listener is silently dropped.
        if (keyboard != null) {
            keyboard.setEnterListener(enterlistener);
        }
    }

    public KeyBoardUtil getJYBkeyboard() {
        return keyboard;
    }

    private KeyBoardUtil keyboard;

    /**
     * Fills the request in place from the user store, with a fixed org and the current language,
     * and returns the same object for chaining.
     */
    public Broker_RequestSmart putSession(Broker_RequestSmart broker_RequestSmart) {
        broker_RequestSmart.m_userId = mUserContext.getString("uid", "");
        broker_RequestSmart.m_session = mUserContext.getString("session", "");
        broker_RequestSmart.m_org = "org_soc_mob";
        broker_RequestSmart.m_version = getString(R.string.version_name);
        broker_RequestSmart.m_network = JNetUtil.getNetType(this);
        broker_RequestSmart.m_lang = SOC_GlobalUtilTrade.m_lang;
        return broker_RequestSmart;
    }

    /**
     * Unlike the Smart variant above, m_userId is not set here.
     */
    public Broker_Request putSession(Broker_Request broker_Request) {
        broker_Request.m_session = mUserContext.getString("session", "");
        broker_Request.m_org = "org_soc_mob";
        broker_Request.m_version = getString(R.string.version_name);
        broker_Request.m_network = JNetUtil.getNetType(this);
        broker_Request.m_lang = SOC_GlobalUtilTrade.m_lang;
        return broker_Request;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with the same slide animation as back(); returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetKeyDown() {
        // Clears keyDownTimes 2000 ms after it is called, on the main-thread handler.
        mHandlerInternal.postDelayed(new Runnable() {

            @Override
            public void run() {
                keyDownTimes = 0;
            }
        }, 2000);
    }

    public void back() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public boolean isPageResumed() {
        return this.isPageResumed;
    }

    /**
     * Android 4.4以后可以使用状态栏透明化的窗口，布局侵入状态栏的效果
     * 
     * @param on
     *            true 状态栏透明，false，默认
     * @param statusBar
     *            不用管，随便填
     * @param activity
     */
    @SuppressLint("NewApi")
    public static boolean translucentSystemBar(boolean on, boolean statusBar, Activity activity) {
        // Needs API 19 (KITKAT) or later and an activity; the flag is applied only when on is
        // true, yet the method returns true either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && null != activity) {
            Window win = activity.getWindow();
            if (on && win != null) {
                win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return true;
        }
        return false;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // reports a height of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    
    /**
	 * 设置app上部分颜色
	 */
	public void setStatusBarDrawable() {

		// Finds the views in the current content view, so call it after setContentView; a layout
		// lacking either view just skips that part.
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);

		if (null != mTvStatusBar) {
			// BrokerConfig.isJYB picks between the two drawable sets for the status bar and the
			// title bar alike.
			if (!BrokerConfig.isJYB()) {
				mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
			} else {
				mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
			}
		}

		if (null != mRlTitleBar) {
			if (!BrokerConfig.isJYB()) {
				mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
			} else {
				mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
			}
		}
	}
	

    
    /*** -------------------- 顯示Loading Bar --------------------***/
	protected void showLoadingDialog(){
		// Each call cancels any previous dialog before creating a new one, so closeLoadingDialog
		// cancels the only one showing. Keep show and close calls paired.
		if (loading != null) {
			loading.cancel();
		}
		// A fresh dialog is built every time, so isShowing is false here and show always runs.
		loading = new LoadingDialog(this);
		if (!loading.isShowing()) {
			loading.show();
		}
	}
	/**
	 * The reference is kept after cancel, so onDestroy later dismisses that same dialog again.
	 */
	protected void closeLoadingDialog(){
		if(loading != null){
			loading.cancel();
		}
	}
}
