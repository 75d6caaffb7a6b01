/*
 * Coordinates re-login of the trade session after the socket drops, using static timestamps and
 * flags in ReconnectConfig that are shared by all callers. netClose and netCloseinit record when
 * the disconnect began, and recordInBackGround records when the app went to the background.
 * checkForeGround and netConnect compare the elapsed seconds against TIME_CLOSE to decide between
 * logging out and reconnecting. reconnect passes a chain of guards, sets isConnecting, then calls
 * the login service on a pool thread with the stored credentials. It reports success through the
 * callback and an EventBus RegisterEvent.
 */
package com.ixnelia.soc.reconnect;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.event.SOC_TradeActivityEvent;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.ixnelia.soc.ui.SOC_AlertDialog2;
import com.fennoto.basebrokers.event.RegisterEvent;
import com.fennoto.basebrokers.utils.BrokerDeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReconnectAction {

	private static final String TAG = "SOC_MainTradeFragment";
	private static SOC_AlertDialog2 alertDialog;

	/**
	 * Only type 0 is treated specially: it lets the trade screen take over instead of logging in
	 * here.
	 */
	public static void reconnect(final Context context, int type, Dialog dialog, final LoginCallBack loginCallBack) {
		//先判断在不在后台，后台则不进行重连
		if (AppIsInBackgroundUtil.isAppIsInBackground(context)) {
			// Returns before startTime is touched, so a call made while in the background records
			// no disconnect time.
			return;
		}

		//在重连之前 网络超时的机制已经开启
		netCloseinit();

		// The dialog is dismissed even when a later guard returns without reconnecting.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		/**
		 * 交易界面显示且 type 为 0 时，通过 EventBus 发送交易界面事件，不进行重连
		 * ReconnectConfig.isTradeActivity :带有trade 界面是否显示
		 */
		if (ReconnectConfig.isTradeActivity && type == 0) {
			EventBus.getDefault().post(new SOC_TradeActivityEvent(0));
			return;
		}

		//避免开启多个登录 (如果正在登录，不启动重连动作）
		if (ReconnectConfig.isConnecting) {
			// isConnecting is cleared only in onPostExecute, so overlapping calls return here
			// until the running login finishes.
			return;
		}

		if (!SOC_TradeGlobal.flag_trade_logined) {
			LogUtil.e(TAG, "登录标识为false 不进行重连");
			return;
		}

		if (SOC_TradeDataService.getInstance().socket_conn != null && SOC_TradeDataService.getInstance().socket_conn.isConnected()) {
			LogUtil.e(TAG, "socket没有断开连接，则不进行重连");
			return;
		}

		// Set on the calling thread before the task is queued, so a second call arriving before
		// doInBackground runs is already blocked.
		ReconnectConfig.isConnecting = true;

		LogUtil.e(TAG, "开始重连");
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		new AsyncTask<Void, Void, SOC_UserInfo>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				loadingDialog.show();
			}

			@Override
			protected SOC_UserInfo doInBackground(Void... voids) {
				// The credentials come from static globals captured at login, so a re-login reuses
				// whatever values are stored there now.
				Map<String, Object> loginParam = new HashMap<String, Object>();

				loginParam.put("userID", SOC_TradeGlobal.tradeLoginId);
				loginParam.put("userPWD", SOC_TradeGlobal.tradeLoginPwd);
				loginParam.put("MAC", SOC_TradeGlobal.SYSTEM_MAC_ADDRESS);
				loginParam.put("device_ID", BrokerDeviceUtils.getDeviceId(context));

				// 调用原始登录接口
				Map<String, Object> result = SOC_TradeDataService.getInstance().login(loginParam);
				//解析登录返回数据
				SOC_UserInfo userInfo = SOC_DataConverter.getDataModel(result, SOC_UserInfo.class);
				// The result goes back to onPostExecute on the main thread, where its result and
				// errMsg fields decide success.
				return userInfo;
			}

			@Override
			protected void onPostExecute(SOC_UserInfo userInfo) {
				super.onPostExecute(userInfo);
				loadingDialog.dismiss();

				// Only a result of exactly "1" counts as success; anything else, including an
				// empty result, shows errMsg or the generic failure text.
				if (!TextUtils.isEmpty(userInfo.result) && userInfo.result.equals("1")) {
					LogUtil.e(TAG, "relogin:重连成功");
					SOC_TradeGlobal.flag_trade_logined = true;
					// Clearing startTime lets the next disconnect start a fresh timeout window.
					ReconnectConfig.startTime = 0;
					loginCallBack.onSuccess();
					//发送注册事件
					EventBus.getDefault().post(new RegisterEvent());
				} else {
					if (!TextUtils.isEmpty(userInfo.errMsg)) {
						Toast.makeText(context, userInfo.errMsg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
					}
					LogUtil.e(TAG, "relogin:重连失败 -> " + userInfo.result + " " + userInfo.errMsg);
				}
				// Cleared in both branches, so a failed login can be retried by a later call.
				ReconnectConfig.isConnecting = false;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * 应用在后台时记录进入后台时间
	 *
	 * @param context
	 */
	public static void recordInBackGround(Context context) {
		// While the app is in the foreground nothing is recorded, so inBackGroundTime keeps its
		// previous value.
		if (AppIsInBackgroundUtil.isAppIsInBackground(context)) {  //判断应用是否在后台，是则记录时间
			ReconnectConfig.inBackGroundTime = System.currentTimeMillis();
			// Starts the disconnect clock only if it is not already running and the socket is
			// down.
			if (ReconnectConfig.startTime == 0 && (SOC_TradeDataService.getInstance().socket_conn == null || !SOC_TradeDataService.getInstance().socket_conn.isConnected())) {
				ReconnectConfig.startTime = System.currentTimeMillis();
			}
		}
	}


	public interface LogoutCallBack {
		void logout();
	}

	/**
	 * checkForeGround : 从后台切至前台
	 *
	 * @param logoutCallBack 设置自动退出
	 */
	public static void checkForeGround(final LogoutCallBack logoutCallBack) {
		// Because the field is reset below, a second call with no new recordInBackGround does
		// nothing.
		if (ReconnectConfig.inBackGroundTime != 0) {      // 0 为未记录后台时间
			long now = System.currentTimeMillis();
			long back = now - ReconnectConfig.inBackGroundTime;
			// Integer division truncates: 1799999 ms gives 1799 s, below TIME_CLOSE of 1800, so no
			// logout happens.
			back = back / 1000;                // 换算为秒
			// Reset before the comparison, so each background period is checked only once whatever
			// the outcome.
			ReconnectConfig.inBackGroundTime = 0;   //重置后台时间
			if (back >= ReconnectConfig.TIME_CLOSE) {
				LogUtil.e(TAG, "超时退出登录 " + back);
				ReconnectConfig.startTime = 0;
				logoutCallBack.logout();
			}
		}
	}

	/**
	 * 记录网络断开开始时间（未记录时）
	 *
	 */
	public static void netCloseinit() {
		// Keeps the earliest recorded time; repeated calls leave it unchanged.
		if (ReconnectConfig.startTime == 0) {
			ReconnectConfig.startTime = System.currentTimeMillis();
		}
	}

	/**
	 * 已登录且 socket 未连接时记录网络断开时间
	 *
	 */
	public static void netClose() {
		// Records a disconnect only while the user is logged in and the socket is missing or
		// closed.
		if ((SOC_TradeDataService.getInstance().socket_conn == null || !SOC_TradeDataService.getInstance().socket_conn.isConnected()) && SOC_TradeGlobal.flag_trade_logined) {
			netCloseinit();
		}
	}


	public interface LoginCallBack {
		void onSuccess();

		void onFailed();
	}
	/**
	 * 网络恢复后重连，断开超时则回调失败
	 *
	 */
	public static void netConnect(final Context context, Handler handler, final Dialog networkExitDialog, final LoginCallBack loginSuccessCallBack) {
		// If no disconnect was recorded, startTime becomes now, giving 0 seconds, so the reconnect
		// branch is taken.
		netCloseinit();

		long now = System.currentTimeMillis();
		long disconnect = now - ReconnectConfig.startTime;
		disconnect = disconnect / 1000;
		// A call made 1800000 ms after the recorded disconnect gives 1800 s, which equals
		// TIME_CLOSE, so onFailed runs instead of a reconnect.
		if (disconnect >= ReconnectConfig.TIME_CLOSE) {
			LogUtil.e(TAG, "netConnect 超时退出登录 " + disconnect);
			// Cleared on timeout and after a successful reconnect, so until then a later call keeps
			// measuring from the first recorded disconnect.
			ReconnectConfig.startTime = 0;
			loginSuccessCallBack.onFailed();
		} else {
			// The login and socket state are checked when the handler runs the task, not when it
			// is posted.
			handler.post(new Runnable() {
				public void run() {
					LogUtil.e(TAG, "socketIsNull -> " + (SOC_TradeDataService.getInstance().socket_conn == null));
					if (SOC_TradeGlobal.flag_trade_logined) {
						if (SOC_TradeDataService.getInstance().socket_conn == null || !SOC_TradeDataService.getInstance().socket_conn.isConnected()) {
							// Passes type 0, so while the trade screen is showing this posts the
							// trade event instead of logging in.
							reconnect(context, 0, networkExitDialog, loginSuccessCallBack);
						}
					}
				}});
		}
	}
}
