/*
 * WorkManager Worker running the same server selection as MarketSpeedService, but directly in
 * doWork, which WorkManager calls on a background thread. It reads the stored RDS list, connects
 * through the shared DetectionSpeedService, or falls back to the stored local address. The Result
 * it returns tells WorkManager whether to retry.
 */
package com.velverio.market.service.marketSocketService.service;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;

import java.util.ArrayList;

public class MarketSpeedWorker extends Worker {
    private final DetectionSpeedService dataService;
    private ArrayList<ResponseServersDomain.RdstcpServerBean> list;
    public static final String TAG_RDS_CESU = "Tag_RDS_CeSu";

    public MarketSpeedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        dataService = DetectionSpeedService.getInstance(null, context);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d("doWork");
        // Clears the shared DetectionSpeedService's activity reference when the ServerManager flag
        // is set, as MarketSpeedService does on start.
        if (ServerManager.isActivityNotNull) {
            dataService.currActivity = null;
        }
        LogUtils.tag(MarketSpeedWorker.TAG_RDS_CESU).wtf("Service 开始  ");
        try {
            list = ServerManager.getRdsRealOrDelayList(getApplicationContext());
            if (list != null) {
                LogUtils.tag(MarketSpeedWorker.TAG_RDS_CESU).wtf("Service 本地的 list.size " + list.size());
            }
            // A null list, or a failure below, uses the stored local address. A non-null list,
            // even an empty one, goes to connect.
            if (list == null) {
                //使用写死的服务器家路进行登录
                String ip = ServerManager.getInstance(getApplicationContext()).getRdsLocalServeraddress();
                LogUtils.tag(MarketSpeedWorker.TAG_RDS_CESU).wtf("service raw 本地 ip 地址 ==  " + ip);
                ServerManager.getInstance(getApplicationContext());
                ServerManager.rdsServiceName = getApplicationContext().getResources().getString(R.string.zidongxuanzhan);
                dataService.setRDSAddress(ip, 0, -1);
                LogUtils.tag(MarketSpeedWorker.TAG_RDS_CESU).wtf("延时或者实时站点返回的数据为空，使用了本地写死的数据进行登录");
            } else {
                dataService.connect(list, ServerManager.BLANK_REQUEST_TEST_SPEED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure caught here is still handled by the fallback, so the method falls through
            // to success unless the fallback also throws.
            try {
                //列表获取或连接失败时，使用本地的服务器地址进行登录
                String ip = ServerManager.getInstance(getApplicationContext()).getRdsLocalServeraddress();
                ServerManager.rdsServiceName = getApplicationContext().getResources().getString(R.string.zidongxuanzhan);
                dataService.setRDSAddress(ip, 0, -1);
            } catch (Exception e1) {
                e1.printStackTrace();
                // WorkManager reschedules the work, using its backoff policy, only when both the
                // normal path and the fallback throw.
                return Result.retry();
            }
        }
        // Reached after connect, after the null-list fallback, or after a successful recovery in
        // the catch block.
        return Result.success();
    }
}
