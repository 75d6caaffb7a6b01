/*
 * Measures every RDS server in a list and keeps the best one as the active address. connect()
 * starts a new round by bumping the shared counter and clearing old results, then submits one
 * DetectionSpeedSocketConn per "host:port" entry to the long thread pool from a background thread.
 * Each probe reports back through completed(), which keeps only results tagged with the current
 * round. Once as many results as servers have arrived, getQuickServer chooses a winner and stores
 * it through ServerManager. It then acts on the request type recorded by getInstance/connect: it
 * calls back the settings screen, posts a ChangeRDSServerAdressEvent, or asks MarketSocketService
 * to reconnect.
 */
package com.velverio.market.service.marketSocketService;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.module.personal.activity.RDSServiceSettingActivity;
import com.velverio.market.module.stockselection.logic.ThreadPoolManager;
import com.velverio.market.service.marketSocketService.bean.QuickTestServerBean;
import com.velverio.market.service.marketSocketService.callback.ChangeRDSServerAdressEvent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public class DetectionSpeedService implements DetectionSpeedSocketConn.DetectionSpeedCallBack {
    private String Tag = "RDS_cesu";
    /**
     * Lazily created singleton; connect and the probes it creates use it as their callback.
     */
    private static DetectionSpeedService service;
    /**
     * Results collected for the current round only; completed() fills it and connect() clears it.
     */
    private ArrayList<QuickTestServerBean> dataList = new ArrayList<>();
    private QuickTestServerBean bean;

    private Context context;
    public static MarketSocketService marketService;

    public boolean isLogined = false;
    public static int NETWORKTYPE;
    /**
     * Round number shared by all probes; a result whose getCount differs from this value belongs
     * to an earlier round and is dropped.
     */
    public static int count = 0;  //用来标识请求次数
    public static boolean isCompleted = false; //是否连接完成
    public Activity currActivity;
    public ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
    /**
     * Selects the follow-up action in getQuickServer; getInstance resets it to -1, which matches
     * no branch, until connect sets a real type.
     */
    private static int currRequestType = -1;

    /**
     * Arguments are not stored here; getInstance assigns currActivity and context right after
     * construction.
     */
    public DetectionSpeedService(Activity activity, Context context){
    }
    public ArrayList<QuickTestServerBean> getDataList(){
        return dataList;
    }

    /**
     * The pool is created only on the first call. Every call resets the request type and rebinds
     * the activity and context, so the latest caller is the one that receives the result.
     */
    public static DetectionSpeedService getInstance(Activity currActivity,Context context) {
        if (service == null) {
            ThreadPoolManager.getLongPool(4, 20, 5000);
            service = new DetectionSpeedService(currActivity,context);
        }
        currRequestType = -1;
        service.currActivity = currActivity;
        service.context = context;
        return service;
    }

    public  void setShutdownNow(){
        ThreadPoolManager.mLongPool.setShutdownNow();
    }


    ArrayList<ResponseServersDomain.RdstcpServerBean> list;
    /**
     * Holding the instance lock keeps the round counter, result list and server list consistent
     * with completed(), which uses the same lock.
     */
    public void connect( ArrayList<ResponseServersDomain.RdstcpServerBean> serverList,int requestType) {
        synchronized (this) {
            service.list = serverList;
            currRequestType = requestType;
            // Pool tasks from any earlier round are shut down before new probes are submitted.
            ThreadPoolManager.mLongPool.setShutdownNow();
            // Captured as a final copy so each probe carries the round it belongs to, even if
            // connect runs again before it reports.
            final int requestCount = ++count;
            dataList.clear();
            isCompleted = false;
            // Parsing and submitting run off the caller's thread, so connect returns at once.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each ip must look like "host:port"; split[1] is parsed as the
                            // integer port.
                            String[] split = list.get(i).getIp().split(":");
                            String ip = split[0];
                            String rdsName = list.get(i).getName();
                            boolean isDown = list.get(i).isDown();
                            int port = Integer.parseInt(split[1]);
                            int delayType = list.get(i).getDelayType();
                            try {
                                LogUtils.d("RDS测速但没必要关闭行情的socket");
                                // Type 1 is RS_TYPE_ASYNCHRONISM, so the probe's outgoing frames
                                // go through its own writer thread. The constructor is declared to
                                // throw Exception, hence the try.
                                ThreadPoolManager.mLongPool.submit(new DetectionSpeedSocketConn(context,1, ip, port,rdsName,isDown,delayType, requestCount,service));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }.start();
        }
    }

    //最快的IP
    public void getQuickServer(ArrayList<QuickTestServerBean> list){
        // Stays -1 when no entry has a non-zero total, which means every server failed or timed
        // out.
        int index = -1;
        // 9999999 serves as a "no value yet" sentinel for the best response time and user count.
        int total = 0,tmet = 9999999,user=9999999;
        for (int i = 0; i < list.size(); i++) {
            QuickTestServerBean temp = list.get(i);
            Log.e(Tag,"***********************************************");
            Log.e(Tag," ip ="+temp.getIp() );
            Log.e(Tag," 评分 ="+temp.getTotal() );
            Log.e(Tag," 时间 ="+temp.getResptime() );
            Log.e(Tag," 负载 ="+temp.getUserCount() );
            // Runs when a later entry ties the best total. All entries with that total are
            // rescanned, preferring the smaller response time and, at equal time, the smaller user
            // count. Example: A(80, 30 ms), B(80, 20 ms), C(70). A sets total 80. B's tie scan
            // lowers tmet to 30 and then to 20, so index becomes B.
            if (temp.getTotal() != 0 && temp.getTotal() == total){
                for (int j = 0; j < list.size(); j++) {
                    QuickTestServerBean temp2 = list.get(j);
                    if (temp2.getTotal() != total){
                        continue;
                    }
                    if (temp2.getResptime() != 0 && temp2.getResptime() == tmet){
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getTotal() == total && list.get(k).getResptime() == tmet
                                    && list.get(k).getUserCount() < user){
                                user = list.get(k).getUserCount();
                                index = k;
                            }
                        }
                    }else {
                        if (temp2.getResptime() < tmet){
                            tmet = temp2.getResptime();
                            user = 9999999;
                            index = j;
                        }
                    }
                }
            }else if (temp.getTotal() > total){
                total = temp.getTotal();
                tmet = 9999999;
                user = 9999999;
                index = i;
            }
        }

        boolean isAllTime = false; //是否全部超时
        String quickServer = "";  //最快的机器 记录起来
        if (index != -1){
            quickServer = list.get(index).getIp()+":"+list.get(index).getPort();
            ServerManager.setRdsRealOrDelayAdress(context,quickServer,list.get(index).getDelayType());
            Log.e(Tag," 列表里面 过滤 最快的ip ="+quickServer);
        }else {  //全部超时  走老方案  或者取上一次的IP
            isAllTime = true;
            Log.e(Tag," 塞选这里 全部超时  =");
        }
        // With no winner quickServer is still empty, so the locally stored RDS address from
        // ServerManager is applied instead, with delay type -1.
        if (currActivity == null && isAllTime){
            if (!quickServer.equals("") && quickServer.length() > 0){
            }else {
                quickServer = ServerManager.getInstance(context).getRdsLocalServeraddress();
            }
            setRDSAddress(quickServer, 1,  -1);
        }
        // Set before the callbacks below, so anything they trigger already sees the test as
        // finished.
        isCompleted = true;
        //登录 测速 成功  进行重新RDS登录
        if (currRequestType == 0){
            if (currActivity instanceof RDSServiceSettingActivity){
                ((RDSServiceSettingActivity) currActivity).testQueryCallBack(isAllTime,list,quickServer);
            }
            LogUtils.d("启动页 测速成功   进行重新RDS登录！！！");
            MarketSocketService.getInstance().reConnectRDS();
        }else if (currRequestType == 1){
            if (currActivity instanceof RDSServiceSettingActivity){
                ((RDSServiceSettingActivity) currActivity).testQueryCallBack(isAllTime,list,quickServer);
            }
        }else if(currRequestType == 2){
            if (currActivity instanceof RDSServiceSettingActivity){
                ((RDSServiceSettingActivity) currActivity).testQueryCallBack(isAllTime,list,quickServer);
            }
        } else if (currRequestType == 3){
            // Types 3 and 4 only announce the address change on the EventBus, passing false.
            EventBus.getDefault().post(new ChangeRDSServerAdressEvent(false));
        }else if (currRequestType == 4){
            EventBus.getDefault().post(new ChangeRDSServerAdressEvent(false));
        }else if (currRequestType == ServerManager.LOGIN_REQUEST_TEST_SPEED){
            LogUtils.d("登录成功 要测速  成功   进行重新RDS登录！！！");
            MarketSocketService.getInstance().reConnectRDS();
        }
    }

    //设置 最后的地址
    public void setRDSAddress(String ip,int type,int rdsDelay) {
        // The address is always saved; type only chooses which log line is written.
        ServerManager.setRdsRealOrDelayAdress(context,ip,rdsDelay);
        if (type == 0){
            Log.e(Tag," service 过来 最快的ip ="+ip);
        }else {
            Log.e(Tag," 超过的 过来 最快的ip ="+ip);
        }
    }

    @Override
    public void completed(QuickTestServerBean bean) {
        //全部服务器返回后进行排序
        Log.e("rds_cesu", "数据 回调的地方");
        synchronized (this) {
            // Synchronized with connect, so the round check, the add and the size comparison see
            // one consistent round.
            if (bean.getCount() == count) {
                dataList.add(bean);
                LogUtil.e("myyyyylog completed 成功添加的 ", bean.toString() + " dataList.size = " + dataList.size() + " list.size = " + list.size() + " count = " + count);
                // list is the server list of the latest connect. Failures and timeouts also arrive
                // here with zero totals, so a round can finish even when servers never answer.
                if (dataList.size() == list.size()) {
                    getQuickServer(dataList);
                } else {
                    Log.e("rds_cesu", "数据 回调  ==== size = " + dataList.size());
                }
            }else {
                LogUtil.e("myyyyylog completed 被抛弃的 ", bean.toString() + " dataList.size = " + dataList.size() + " list.size = " + list.size() + " count = " + count);
            }
        }
    }

    @Override
    public void socketTimeout() {
    }

    @Override
    public void connectFailed(String ip) {
    }
}
