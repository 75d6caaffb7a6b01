/*
 * Android Service that, each time it is started, reads the stored list of RDS server entries on a
 * new background thread and passes it to the shared DetectionSpeedService to connect. It falls
 * back to one stored local address when the list is null or a step throws. onCreate gets that
 * DetectionSpeedService before any start request uses it.
 */
package com.velverio.market.service.marketSocketService.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;
import com.velverio.market.service.marketSocketService.bean.QuickTestServerBean;

import java.util.ArrayList;

public class MarketSpeedService extends Service {
    private DetectionSpeedService dataService;
    private ThreadSpeed thread;
    /**
     * Written only by ThreadSpeed.run on the worker thread; each run overwrites it.
     */
    private ArrayList<ResponseServersDomain.RdstcpServerBean> list;
    private ArrayList<QuickTestServerBean> dataList = new ArrayList<>();
    private static final String TAG = "RDS_cesu";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG,"Service 创建了    ");
        // Must be set before onStartCommand dereferences dataService; the system always calls
        // onCreate first.
        dataService = DetectionSpeedService.getInstance(null,getBaseContext());

    }

    /**
     * Runs the fetch and connect off the main thread, where Service callbacks run.
     */
    class ThreadSpeed extends Thread {
        private boolean isAlive = true;

        @Override
        public void run() {
            try {
                list = ServerManager.getRdsRealOrDelayList(getBaseContext());
                if(list != null){
                    Log.e(TAG,"Service 本地的 list.size " + list.size());
                }
                // A null list, or a failure below, falls back to the single stored local address
                // under the auto-select name. An empty list still goes to connect.
                if(list == null){
                    //使用写死的服务器家路进行登录
                    String ip = ServerManager.getInstance(getBaseContext()).getRdsLocalServeraddress();
                    Log.e(TAG,"service raw 本地 ip 地址 ==  " + ip);
                    ServerManager.getInstance(getBaseContext());
                    ServerManager.rdsServiceName = getBaseContext().getResources().getString(R.string.zidongxuanzhan);
                    dataService.setRDSAddress(ip, 0, -1);
                    Log.e(TAG,"延时或者实时站点返回的数据为空，使用了本地写死的数据进行登录");
                }else {
                    LogUtil.e("myyyyylog MarketSpeedService ThreadSpeed.run","speedService.connect");
                    dataService.connect(list, ServerManager.BLANK_REQUEST_TEST_SPEED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when the list fetch, the null-list branch or connect throws; tries the
                // local address once more, and if that also throws the thread only logs and ends.
                try {
                    //列表获取或连接失败时，使用本地的服务器地址进行登录
                    String ip = ServerManager.getInstance(getBaseContext()).getRdsLocalServeraddress();
                    ServerManager.rdsServiceName = getBaseContext().getResources().getString(R.string.zidongxuanzhan);
                    dataService.setRDSAddress(ip, 0, -1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears the activity reference held by the shared DetectionSpeedService when the
        // ServerManager flag is set.
        if(ServerManager.isActivityNotNull){
           dataService.currActivity = null;
        }
        Log.e(TAG,"Service 开始  ");
        // Only one ThreadSpeed is tracked: the previous one is interrupted and dropped before a
        // new one starts.
        if(thread != null) {
            thread.interrupt();
            thread = null;
        }
        thread = new ThreadSpeed();
        thread.start();
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return Service.START_NOT_STICKY;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG,"Service  onTaskRemoved 关闭");
        super.onTaskRemoved(rootIntent);
        Log.e(TAG,"Service onTaskRemoved 关闭");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG,"Service 关闭");
        super.onDestroy();
    }
}
