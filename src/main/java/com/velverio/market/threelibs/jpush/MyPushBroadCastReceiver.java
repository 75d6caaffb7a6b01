/*
 * Routes JPush broadcasts by action. Custom messages only pass through isNoShowMessage, which
 * reads the tp field from the extra JSON. For the match report, award, dynamic and upgrade types,
 * that method posts an EventBus event and returns false. Arriving and tapped notifications go on
 * to receiveFromNotification only when it returns true. On arrival, that method may pop a
 * new-stock guess or guess-result window over the top activity and records the message for the
 * message center; on a tap, it hands the push to JpushUtils or, when isAppLive is false, opens a
 * blank tab and leaves a sticky event.
 */
package com.velverio.market.threelibs.jpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.event.HasNewMessageEvent;
import com.evdevan.comm.event.JpushClickNoticeEvent;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.PushAwardEvent;
import com.velverio.market.module.base.event.PushGameReportEvent;
import com.velverio.market.module.base.ui.IntroductionActivity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.view.viewpager.NewStockGuessResultWindow;
import com.velverio.market.view.viewpager.NewStockGuessWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * deined:自定义推送的消息接收，并根据规则进行相关逻辑操作
 * <p>
 * 详细：
 * 1.分为显示消息和不显示消息
 * --->>>显示消息为保存本地，在消息中心显示小红点;不显示消息为游戏结束的结算和结算播报
 * 不用保存本地
 * <p>
 * 2.根据透传消息的tp（消息的类型）区分
 *
 */
public class MyPushBroadCastReceiver extends BroadcastReceiver {

    /**
     * Static, so they are shared by every receiver instance; a window popped for one push can be
     * dismissed when the next push of the same type arrives, and each field holds only the most
     * recent window.
     */
    private static NewStockGuessResultWindow mGuessResultWindow;
    private static NewStockGuessWindow mGuessWindow;
    private NotificationManager nNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (nNotificationManager == null) {

            nNotificationManager = (NotificationManager) context

                    .getSystemService(Context.NOTIFICATION_SERVICE);

        }

        Bundle bundle = intent.getExtras();

        // A broadcast without extras is ignored for every action, registration included.
        if (bundle == null) {
            return;
        }

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.d("自定义消息");
            // The boolean result is ignored here: for custom messages only the event posting
            // inside isNoShowMessage has an effect, and nothing is stored or shown.
            isNoShowMessage(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Caught so a malformed notification cannot stop the receiver; the log line below
            // still runs.
            try {
                receivingNotification(context, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d("打开通知");
            // 处理点击通知后的逻辑
            try {
                openNotification(context, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // 富媒体回调不做处理
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // 连接状态变化不做处理
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //获取RegId
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            // Logs both the id carried in the broadcast and the one JPush reports through the
            // application context.
            LogUtils.d("JPush用户注册成功:"+"regId"+regId+"id"+JPushInterface.getRegistrationID(MarketApplication.baseContext));
        }
    }

    /**
     * 收到通知
     */
    private void receivingNotification(Context context, Bundle bundle) {

        try {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            // A true result means tp is not one of the four event-only types, so the notification
            // is recorded and may pop a window; for example tp "matchaward" gives false, and only
            // a PushAwardEvent is posted.
            if (isNoShowMessage(bundle)) {
                receiveFromNotification(context, bundle, false);
            } else {
                LogUtils.d("receivingNotification不需要显示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击推送
     */
    private void openNotification(Context context, Bundle bundle) {

        // isNoShowMessage runs again on the tap, so the event-only types post their event when
        // opened as well as on arrival.
        if (isNoShowMessage(bundle)) {
            receiveFromNotification(context, bundle, true);
        } else {
            LogUtils.d("openNotification不需要显示");
        }

    }

    /**
     * 处理通知：收到时记录消息并弹出竞猜窗口，点击时打开对应页面
     *
     * @param context
     * @param isOpenNotification 是否为点击通知
     */
    private void receiveFromNotification(Context context, Bundle bundle, boolean isOpenNotification) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String pushID = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);

        LogUtils.d("title      " + title + "   message " + message + "extra    " + extra + "pushID :" + pushID);

        JSONObject json = null;
        String tp = "";
        try {
            json = new JSONObject(extra);
            tp = json.optString("tp");

            // On arrival, the newguess and guess types also pop a window, and then every type
            // reaching here is stored for the message center.
            if (!isOpenNotification) {
                if (TextUtils.equals(tp, PushTypeTPMapper.PUSHTYPE_NEWGUESS)) {
                    List<Activity> list = BaseApplication.getActivityList();
                    // The last entry of the activity list is taken as the host. No window is shown
                    // when the list is null or empty or the top entry is IntroductionActivity, but
                    // the message is still recorded below.
                    if (list != null && !list.isEmpty()
                            && !(list.get(list.size() - 1) instanceof IntroductionActivity)) {
                        // The earlier window is dismissed first, so a second newguess push
                        // replaces the window rather than stacking a new one.
                        if (mGuessWindow != null) {
                            mGuessWindow.dismiss();
                            mGuessWindow = null;
                        }
                        mGuessWindow = new NewStockGuessWindow(list.get(list.size() - 1));
                        mGuessWindow.showGuessWindow(message, extra);
                    }


                } else if (TextUtils.equals(tp, PushTypeTPMapper.PUSHTYPE_NEWGUESSRESULT)) {

                    List<Activity> list = BaseApplication.getActivityList();
                    if (list != null && !list.isEmpty()
                            && !(list.get(list.size() - 1) instanceof IntroductionActivity)) {
                        if (mGuessResultWindow != null) {
                            mGuessResultWindow.dismiss();
                            mGuessResultWindow = null;
                        }
                        mGuessResultWindow = new NewStockGuessResultWindow(list.get(list.size() - 1));
                        mGuessResultWindow.showDialog(message, extra);
                    }
                }

                // Stores the raw extra JSON, counts this tp in the message center, and posts a
                // sticky HasNewMessageEvent so screens that register later still see the
                // new-message mark.
                JpushUtils.getInstance().updatePushMessage(context, extra);

                MessageCenterUtils.getInstance().addPushMessageByTp(tp);
                EventBus.getDefault().postSticky(new HasNewMessageEvent());

            } else {
                // On a tap, if the app counts as live, JpushUtils handles the message directly.
                if (isAppLive()) {
                    JpushUtils.getInstance().dealWithPushMessage(context, true, extra, message);
                } else {
                    // Otherwise a blank tab is opened, and the message and extra are kept as a
                    // sticky JpushClickNoticeEvent, so a subscriber that registers afterwards
                    // still receives them.
                    JpushUtils.getInstance().openBlankTab(context);
                    EventBus.getDefault().postSticky(new JpushClickNoticeEvent(message, extra));
                }
            }


        } catch (Exception e) {
            // Any failure, including extra that is not valid JSON, is printed and swallowed, and
            // no step after the failing one runs.
            e.printStackTrace();
        }
    }

    /**
     * 判断消息是否需要显示：比赛播报、比赛结算、比赛动态和升级消息只发送事件，返回 false
     *
     * @return
     */
    private boolean isNoShowMessage(Bundle bundle) {

        // The text comes from EXTRA_MESSAGE, falling back to EXTRA_ALERT when that is empty and
        // the key is present; only the award event passes this text on.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message) && bundle.containsKey(JPushInterface.EXTRA_ALERT)) {
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
        }
        String extra = bundle
                .getString(JPushInterface.EXTRA_EXTRA);

        JSONObject json;
        String tp = "";
        try {
            // Only JSONException is caught below; when extra does not parse as JSON, tp is never
            // matched and the method returns true.
            json = new JSONObject(extra);
            tp = json.optString("tp");

            LogUtils.d("透传消息的 tp" + tp);
            // The report event carries an empty payload, while dynamic and upgrade pass the whole
            // extra JSON; each of these four branches returns false, so the caller neither stores
            // nor shows the push.
            if (TextUtils.equals(tp, PushTypeTPMapper.PushType_Report)) {
                EventBus.getDefault().post(new PushGameReportEvent("matchreport", ""));
                return false;
            }

            if (TextUtils.equals(tp, PushTypeTPMapper.PushType_Award)) {
                EventBus.getDefault().post(new PushAwardEvent(message, extra));
                return false;
            }

            if (TextUtils.equals(tp, PushTypeTPMapper.PushType_Dynamic)) {
                EventBus.getDefault().post(new PushGameReportEvent("matchdynamic", extra));
                return false;
            }

            if (TextUtils.equals(tp, PushTypeTPMapper.PushType_Upgrade)) {
                EventBus.getDefault().post(new PushGameReportEvent(PushTypeTPMapper.PushType_Upgrade, extra));
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached for every other tp, including an empty one, and after a JSONException.
        return true;
    }

    /**
     * judge app is live
     *
     * @return
     */
    public static boolean isAppLive() {
        // Any value other than -1 counts as live; the flag is read from MarketApplication and is
        // not set here.
        return MarketApplication.flag_is_app_restart != -1;
    }



}
