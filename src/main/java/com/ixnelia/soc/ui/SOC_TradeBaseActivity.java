/*
 * Base screen for trade pages: it manages an EventBus subscription, tracks whether the page is the
 * active one, and offers dialogs that end the trade session. onStart and onPause set isStayHere
 * and ReconnectConfig.isTradeActivity, and onStop sets them back to true when the whole app has
 * gone to the background. Re-login events posted to EventBus are acted on only while isStayHere is
 * true: result 0 tries a reconnect and result 1 shows the network-exit dialog. Every exit path
 * ends in exitTradeImpl, which clears the login state, logs out on a worker thread and routes to
 * the main tab screen.
 */
package com.ixnelia.soc.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.ixnelia.soc.R;
import com.ixnelia.soc.event.SOC_RegisterEvent;
import com.ixnelia.soc.event.SOC_TradeActivityEvent;
import com.ixnelia.soc.reconnect.AppIsInBackgroundUtil;
import com.ixnelia.soc.reconnect.ReconnectAction;
import com.ixnelia.soc.reconnect.ReconnectConfig;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.base.BaseActivity;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOC_TradeBaseActivity extends BaseActivity {
	private Handler mHandler = new Handler();
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	/**
	 * Static, so one network-exit dialog is shared by all trade screens; networkExitTrade
	 * dismisses any showing instance before replacing it, and the same reference is handed to
	 * ReconnectAction.reconnect.
	 */
	private static SOC_AlertDialog2 netWorkExitDialog;
	/**
	 * True from onStart until onPause, and set back to true by onStop when the app is in the
	 * background, so events that arrive while the app is backgrounded are still handled.
	 */
	private boolean isStayHere = false;// 当前页面是否停留
	/**
	 * Static, so forceExit on any trade screen can see that a re-login dialog is already up and
	 * will not stack a second one.
	 */
	private static Dialog reLoginExitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses have to call
		// setContentView only after this super.onCreate call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// EventBus throws if the same subscriber is registered twice, so registration is guarded;
		// onDestroy undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * MAIN thread mode lets the handlers below build and show dialogs directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReLogin(SOC_TradeActivityEvent event) {
        // Result 0 means reconnect and 1 means drop the session; any other value is ignored. An
        // inactive page ignores both cases.
        switch (event.result) {
        case 0:
            if (isStayHere) {
                ReconnectAction.reconnect(this, 1, netWorkExitDialog, loginSuccessCallBack);
            }
            break;
        case 1:
            if (isStayHere) {
                networkExitTrade();
            }
            break;
        }
    }

	   @Override
	    protected void onStart() {
	        super.onStart();
	        isStayHere = true;
	        ReconnectConfig.isTradeActivity = true;
	        ReconnectConfig.IS_TRADE_PAGE = true;
	        boolean flag_trade_logined = SOC_TradeGlobal.flag_trade_logined;
	        // If the foreground check decides the user must be logged out, the callback ends the
	        // session through exitTradeImpl.
	        ReconnectAction.checkForeGround(new ReconnectAction.LogoutCallBack() {

	            @Override
	            public void logout() {
	                exitTradeImpl();
	            }

	        });
	    }
	   
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Posted on every resume, not only the first.
	        EventBus.getDefault().post(new SOC_RegisterEvent());
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        isStayHere = false;
	        ReconnectConfig.isTradeActivity = false;
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        ReconnectAction.recordInBackGround(this);
	        // When the app itself is backgrounded, rather than only this screen being covered, the
	        // page stays marked as active so reconnect events are not dropped.
	        if (AppIsInBackgroundUtil.isAppIsInBackground(context)) {
	            ReconnectConfig.isTradeActivity = true;
	            isStayHere = true;
	        }
	    }

	    /**
	     * Passed to reconnect; a failed re-login exits the trade session, and a successful one
	     * needs no extra action.
	     */
	    private ReconnectAction.LoginCallBack loginSuccessCallBack = new ReconnectAction.LoginCallBack() {
	        @Override
	        public void onSuccess() {

	        }

	        @Override
	        public void onFailed() {
	            exitTradeImpl();
	        }
	    };

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if (EventBus.getDefault().isRegistered(this)) {
	            EventBus.getDefault().unregister(this);
	        }
	    }
	/**
	 * 处理重复登录
	 * @return 需要重新登录时返回 true
	 */
	public boolean handleDulplicateLogin(String strTitle){
		// The dialog is posted to mHandler rather than shown inline, so it runs later on the
		// handler's thread. The method returns true at once, before the dialog appears.
		if(SOC_TradeGlobal.isReLogin){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					forceExit();
				}
			});
			return true;
		}
		return false;
	}
	/**
	 * Non-cancelable dialog with a caller-supplied message; its only button ends the session.
	 * Exceptions from building or showing the dialog are printed and swallowed.
	 */
	public void forceExitTrade(String contentStr) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.soc_exit_trade).setMessage(contentStr).setCancelable(false).setPositiveButton(R.string.soc_verify, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					exitTradeImpl();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void networkExitTrade() {
	    if(netWorkExitDialog != null && netWorkExitDialog.isShowing()) {
            netWorkExitDialog.dismiss();
        }
        
		// A fresh dialog is built on every call, so the static field always points to the latest
		// one.
		netWorkExitDialog = new SOC_AlertDialog2(context,context.getResources().getString(R.string.soc_trade_connect_interrupt),context.getResources().getString(R.string.soc_exit_trade));
		netWorkExitDialog.setCanceledOnTouchOutside(false);
		netWorkExitDialog.setCancelable(false);
		netWorkExitDialog.setOnClickOkListener(new SOC_AlertDialog2.onClickCmiDialog2Listener() {

			@Override
			public void comfirm() {
			    netWorkExitDialog.dismiss();
				exitTradeImpl();
			}
		});
		netWorkExitDialog.show();

	}

	public void exitTradeImpl() {
		// The login flag is cleared before logout starts. Logout runs on a new thread to keep the
		// network call off the UI thread, and SOC_TradeGlobal.clear() may run before that thread
		// finishes.
		SOC_TradeGlobal.flag_trade_logined = false;
		new Thread() {
			@Override
			public void run() {
				mDataService.logout();
			}
		}.start();
		SOC_TradeGlobal.clear();
		try {
            // Failures while routing to the main tab are swallowed, so the session is still
            // cleared even if navigation fails.
            BrokerRouteUtils.startJYBMainTabActivity(this,null);
        }catch (Exception e){
		}
	}


	/**
	 * 确认是否退出交易
	 */
	public void comfirmExit(){
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.soc_exit_trade).setMessage(R.string.soc_whether_exit).setCancelable(false).setPositiveButton(R.string.soc_verify, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					exitTradeImpl();
				}
			}).setNegativeButton(R.string.soc_cancle, null);
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void forceExit(){
		try {
			// Shows at most one re-login dialog at a time, and only on a screen that is resumed
			// and not finishing; otherwise the call does nothing.
			if(reLoginExitDialog == null || !reLoginExitDialog.isShowing()){
				if(isFinishing() || !isPageResumed()){
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.re_login_msg).setPositiveButton(R.string.soc_verify, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which){
						exitTradeImpl();
					}
				});
				builder.setCancelable(false);
				// builder.show() both displays the dialog and returns it, which gives later calls
				// something to check with isShowing.
				reLoginExitDialog = builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
