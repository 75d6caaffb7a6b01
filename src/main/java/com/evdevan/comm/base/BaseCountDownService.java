/*
 * A service that cannot be bound (onBind throws) and runs the same idle check as BaseApplication
 * with a fixed one-minute limit. onCreate registers on EventBus and starts a one-thread executor
 * that posts message 0 to a handler every second. The handler measures the time since
 * lastTimeStamp, which each "update_type" MessageEvent resets, and on timeout only logs and
 * resets. Every received MessageEvent is also shown as a toast, and onDestroy unregisters and
 * stops the executor.
 */
package com.evdevan.comm.base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evdevan.comm.bean.MessageEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseCountDownService extends Service {
    private int MAX_EMPTY_TIME = 1;//单位分钟
    private ScheduledExecutorService scheduled;
    private long initialDelay;  //任务启动后的延迟执行时间
    private long period;  //每隔1秒执行一次任务
    private long lastTimeStamp;//最后被点击的时间
    private long emptyTimeStampPeriod;//当前无操作时间

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        lastTimeStamp = System.currentTimeMillis();
        initialDelay = 0l;
        period = 1l;
        scheduled = new ScheduledThreadPoolExecutor(1);
        scheduledExecutorService();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdownNow cancels the repeating tick; without it, the executor thread would keep
        // posting to the handler after the service is gone.
        scheduled.shutdownNow();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String type = event.getMessage();
        switch (type) {
            case "update_type":
                resetLastTimeStamp();
                break;
        }
        // The toast is shown for every MessageEvent, including each "update_type" posted on a
        // touch.
        Toast.makeText(BaseCountDownService.this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }



    private MyHandler mHandler = new MyHandler(this);


    private static class MyHandler extends Handler {
        /**
         * Holds the service weakly, so queued messages do not keep a destroyed service reachable;
         * once the reference is cleared, a message does nothing.
         */
        private WeakReference<BaseCountDownService> mWeakReference;

        public MyHandler(BaseCountDownService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != mWeakReference) {
                BaseCountDownService service = mWeakReference.get();
                if (service != null && msg.what == 0) {
                    service.emptyTimeStampPeriod = System.currentTimeMillis() - service.lastTimeStamp;
                    if (service.isCanDoAction(service.emptyTimeStampPeriod)) {
                        //做指定的事情
                        service.doAction();
                    }
                }
            }
        }
    }

    /**
     * 利用线程池，周期 执行任务
     */
    private void scheduledExecutorService() {
        scheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mHandler.sendMessage(mHandler.obtainMessage(0));

            }
        }, initialDelay, period, TimeUnit.SECONDS);
    }

    private boolean isCanDoAction(long emptyTimeStampPeriod) {
        // Example: MAX_EMPTY_TIME 1 gives 1*60*1000 = 60000 ms, so a minute without touches
        // triggers doAction.
        if (emptyTimeStampPeriod >= MAX_EMPTY_TIME * 60 * 1000) {
            //相隔时间大于设定的时间，执行指定的操作。
            return true;
        } else {
            //未达到，返回false
            return false;
        }
    }

    private void doAction() {
        // Resetting after the log means the next action is at least another full minute away.
        Log.e("Swap", "执行指定操作");
        //重置
        resetLastTimeStamp();
    }

    private void resetLastTimeStamp() {
        lastTimeStamp = System.currentTimeMillis();
    }
}
