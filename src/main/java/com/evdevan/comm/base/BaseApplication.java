/*
 * Holds application-wide state, a static list of live activities, and an idle timeout for the
 * trade build. onCreate publishes the instance through static fields and, when is_tradebook is
 * false, registers on EventBus; in the main process with a non-zero trade_no_operate_time it
 * starts a one-thread executor that sends message 0 to MyHandler every second. The handler
 * compares the current time with lastTimeStamp, which every "update_type" MessageEvent from
 * BaseActivity touches resets. Once the gap reaches the limit, it posts TradeExitEvent and exits
 * the trade session. The activity list lets activities be finished by class or all at once.
 */
package com.evdevan.comm.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.R;
import com.evdevan.comm.bean.MessageEvent;
import com.evdevan.comm.event.TradeExitEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.trade.BaseTradeAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseApplication extends Application {

    public static boolean isTradeBook = true;//true:证券独立版本。如果是xxx交易版本需要在xxx.xml中加这一行：<bool name="is_tradebook">false</bool>

    private int MAX_EMPTY_TIME;//单位分钟
    public boolean mRestart = true;
    public static boolean isBaseProduct = true;
    public static HashMap<String, String> unifyAccount = new HashMap<String, String>();
    public static ArrayList<String> tradeARcord = new ArrayList<>();
    public static String TRADE_A_BROKER_CODE = "";
    public static String[] tradeAArray;
    public static Context context_language;//切换多国语用
    public static Application baseContext;
    public static BaseApplication baseApplication;

    public static boolean TRADE_A_LOGOUT = false;//是否已经登出去A
    public static boolean FIRST_SETTING_TO_GO_TRADE = false;

    public static boolean TRADE_A_CAN_VISIBLE = false;//是否显示进入A股，登出A后，将这个置为false
    public static boolean openAMarket = true;// 判断是否已经进入了A股行情，再进入A股交易时不用重新请求一次了

    /**
     * Null until onCreate runs; activities add and remove themselves through the static methods
     * below.
     */
    private static List<Activity> mActivityList;
    private long initialDelay;  //任务启动后的延迟执行时间
    private long period;  //每隔1秒执行一次任务
    private ScheduledExecutorService scheduled;
    private long lastTimeStamp;//最后被点击的时间
    private long emptyTimeStampPeriod;//当前无操作时间
    private MyRunable myRunable;//定时任务

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String type = event.getMessage();
        // Only "update_type" is handled and other messages are ignored; this subscriber is
        // registered only in the non-tradebook build, so touches reset the timer only there.
        switch (type) {
            case "update_type":
                resetLastTimeStamp();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are set first because isTradeBook below reads resources through
        // baseContext.
        context_language = this;
        baseContext = this;
        baseApplication = this;
        mActivityList = new ArrayList<Activity>();
        // The idle monitor starts only when is_tradebook is false, the process is the main one and
        // the timeout is non-zero, so secondary processes never run their own timer.
        if (!BaseApplication.isTradeBook()) {//交易
            EventBus.getDefault().register(this);
            BaseConfig.tradeNoOperateTime = getResources().getInteger(R.integer.trade_no_operate_time);//交易无操作退出停留时间
            //进行进程的判断，看是否为主进程
            if (isMainProcess()) {//是否为主进程
                if (BaseConfig.tradeNoOperateTime != 0) {
                    myRunable = new MyRunable();
                    lastTimeStamp = System.currentTimeMillis();//开机当前时间
                    initialDelay = 0l;
                    period = 1l;
                    // A single thread ticks at a fixed rate, with no initial delay and a 1-second
                    // period; the runnable only posts to mHandler, so the timestamp comparison
                    // runs on the handler's thread.
                    scheduled = new ScheduledThreadPoolExecutor(1);
                    scheduledExecutorService();
                    Log.e(TAG, "主进程,启动交易超时监测功能");
                } else {
                    Log.e(TAG, "主进程,不启动交易超时监测功能");
                }
            } else {
                Log.e(TAG, "非主进程,不启动交易超时监测功能");
            }
        }
    }

    private final String TAG = "BaseApplication";

    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getSystemService
                (Context.ACTIVITY_SERVICE);
        // Scans every running process and keeps the name whose pid matches this one; returns "" if
        // none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 判断当前程序是否正在主进程
     *
     * @return
     */
    public boolean isMainProcess() {
        String packageName = this.getApplicationContext().getPackageName();
        String processName = getCurrentProcessName();
        // The default main process is named after the package, so a process declared with a
        // separate name returns false.
        return packageName.equals(processName);
    }

    public static void addActivity(Activity ac) {
        // Duplicates are skipped, so an activity appears at most once.
        if (!mActivityList.contains(ac))
            mActivityList.add(ac);
    }

    /**
     * 利用线程池，周期 执行任务
     */
    private void scheduledExecutorService() {
        scheduled.scheduleAtFixedRate(myRunable, initialDelay, period, TimeUnit.SECONDS);
    }

    private boolean isCanDoAction(long emptyTimeStampPeriod) {
        // The timeout is in minutes: for trade_no_operate_time 5, the limit is 5*60*1000 = 300000
        // ms, so 300 seconds without touches triggers the action.
        if (emptyTimeStampPeriod >= BaseConfig.tradeNoOperateTime * 60 * 1000) {
            //相隔时间大于设定的时间，执行指定的操作。
            return true;
        } else {
            //未达到，返回false
            return false;
        }
    }

    /**
     * The timestamp is reset first, so the next tick starts a fresh idle window instead of firing
     * again every second. The exit event and logout happen only when the org_broker_key trade
     * session is alive and trade_no_operate_time_need_exit is true, and the event is posted before
     * the agent exits.
     */
    private void doAction() {
        //重置
        resetLastTimeStamp();
        //退出交易账号
        if (BaseTradeAgent.isTradeFlagAlive(getString(R.string.org_broker_key))) {
            if (getResources().getBoolean(R.bool.trade_no_operate_time_need_exit)) {
                EventBus.getDefault().post(new TradeExitEvent());
                BaseTradeAgent.exit(getString(R.string.org_broker_key));
            }
        }
    }

    private void resetLastTimeStamp() {
        lastTimeStamp = System.currentTimeMillis();
    }

    public static void removeActivity(Activity ac) {
        if (mActivityList.contains(ac)) {
            mActivityList.remove(ac);
            if (ac != null) {
                // The activity is finished after it is taken out of the list, so removing it also
                // closes it.
                ac.finish();
            }
        }
    }

    public static void finishActivity(Class<?> cls) {
        LogUtils.d("finishActivity");
        // Matches the exact class, not subclasses, and removes through the iterator so the list
        // can shrink during the loop.
        for (Iterator<Activity> it = mActivityList.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                LogUtils.d("remove" + activity.getClass().getName());
                activity.finish();
                it.remove();
            }
        }
    }

    /**
     * 注销所有Ativity
     */
    public void exit() {
        if (mHandler != null && myRunable != null) {
            mHandler.removeCallbacks(myRunable);
        }
        for (Activity ac : mActivityList) {
            if (ac != null) {
                ac.finish();
            }
        }
        // Each tracked activity is finished and then the process is killed, so nothing after this
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static List<Activity> getActivityList() {
        return mActivityList;
    }

    public static boolean isTradeBook() {
        // Reads the is_tradebook resource on each call, so it needs onCreate to have set
        // baseContext first.
        return baseContext.getResources().getBoolean(R.bool.is_tradebook);
    }

    /**
     * 获取当前证券版本或者是交易版本的名强
     *
     * @return
     */
    public static String getTDName() {
        // Example: the tradebook build gives "/tradebook"; any other build gives "/" plus the
        // broker_key string.
        if (BaseApplication.isTradeBook())
            return "/tradebook";
        else
            return "/" + baseContext.getResources().getString(R.string.broker_key);
    }

    //检测用户无操作作 Handler

    private MyHandler mHandler = new MyHandler();

    private class MyHandler extends android.os.Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Idle time is the gap since the last reset; MyRunable sends only message 0.
                emptyTimeStampPeriod = (System.currentTimeMillis() - lastTimeStamp);
                if (isCanDoAction(emptyTimeStampPeriod)) {
                    //做指定的事情
                    doAction();
                }
            }
        }
    }

    private class MyRunable implements Runnable {
        @Override
        public void run() {
            mHandler.sendMessage(mHandler.obtainMessage(0));
        }
    }
}
