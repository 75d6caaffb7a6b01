/*
 * Shows ranked block data from the shared MarketSocketService in a RecyclerView. While the screen
 * is resumed, it registers itself as the service's callback, lends the service its list, and runs
 * a timer. On each tick, a background thread connects and logs in if needed, then queues a query
 * for each market type held in map. Data comes back through getMarketData on the socket's thread
 * and reaches the adapter on the main thread through mHandler. onPause takes back the callback and
 * the list and stops the timer; onDestroy also empties and drops the service's string queue, which
 * onCreate replaced.
 */
package com.velverio.market.service.marketSocketService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.marketSocketService.adapter.Test_recycleview;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.utils.MarketClassifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * 测试Socket数据的类
 */
public class TestDataActivity extends MarketBaseActivity implements MarketCallBackListener, View.OnClickListener {
    public ArrayList<BlockSort> madapterData;   //行情服务返回过来的
    private MarketSocketService dataService;
    /**
     * Static, so every instance of this screen shares one queue.
     */
    public static ConcurrentLinkedQueue<Integer> concurrentLinkedQueue = new
            ConcurrentLinkedQueue<Integer>();
    private RecyclerView listView;
    /**
     * Read once in onCreate from the saved user setting user_market_pt; requstData only polls
     * while it equals 1.
     */
    private int pt;
    private String ip;
    private int port;
    Timer timer2;
    Handler handler;
    /**
     * Built on the main thread, so handleMessage runs there; message 1, the only case, hands the
     * newest madapterData to the adapter and redraws the list.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRankAdapter.updateData(madapterData);
                    mRankAdapter.notifyDataSetChanged();

                    break;

            }

        }
    };
    Test_recycleview mRankAdapter;
    ExecutorService executorService;
    /**
     * Keys are read as positions 0 to size-1 and values as market type codes; the value 20 picks
     * the AH query instead of a classified one.
     */
    HashMap map = new HashMap();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TestDataActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_stext_data);

        // The service is a singleton, so the callback, list and queue set on it are shared with
        // any other user of the service.
        dataService = MarketSocketService.getInstance();
        listView = (RecyclerView) findViewById(R.id.listviewss1);
        listView.setLayoutManager(new LinearLayoutManager(context));

        pt = JYB_User.getInstance(context).getInt("user_market_pt", 0);


        // The service gets a fresh queue for this screen; onDestroy clears it and sets it to null
        // again.
        dataService.queue = new ConcurrentLinkedQueue<String>();

        dataService.setCallback(this);
        madapterData = new ArrayList<BlockSort>();
        mRankAdapter = new Test_recycleview(context, madapterData, "", listView);
        listView.setAdapter(mRankAdapter);


    }

    /**
     * Builds one placeholder block of ten '--' rows that all share a single row object, then adds
     * that same block twice, so both list entries are one instance.
     */
    private void addEmptyData() {
        CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit(0, "--", "--", "--", 0);
        BlockSort blc = new BlockSort();
        for (int i = 0; i < 10; i++) {
            blc.m_rows.add(commonRankRowUnit);
        }

        for (int i = 0; i < 2; i++) {
            blc.m_name = "--";
            blc.m_group = "--";
            madapterData.add(blc);
        }


    }

    /**
     * 定时器---开始计时...
     */
    private void openSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            public void run() {
                requstData();
            }
        }, 100, 5000);

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataService != null) {
            // onPause drops the service's list; it takes this screen's list again.
            if (dataService.madapterData == null) {
                dataService.madapterData = madapterData;
            }
            dataService.setCallback(this);
        }
        openSocketTimer();


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dataService != null) {
            dataService.setCallback(null);
            // With no callback and no list, the service stops pushing into this paused screen;
            // onResume restores both.
            dataService.madapterData = null;
        }
        closeSocketTimer();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeSocketTimer();

        // Clears the callback again, then empties the shared queue and sets it to null, ending
        // this screen's hold on the service.
        dataService.setCallback(null);
        dataService.queue.clear();
        dataService.queue = null;
    }

    /**
     * 关闭定时器
     */
    private void closeSocketTimer() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
    }


    /**
     * Runs on the timer thread. For an anonymous user, or when pt is not 1, it stops the timer
     * until the next onResume. Otherwise, a new thread connects and sends queries only if the
     * service reports a login.
     */
    private void requstData() {
        if (isAnonymous() || pt != 1) {
            closeSocketTimer();

            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                connect();
                if (!dataService.isLogined()) {
                    return;
                }

                // For example, with map {0→20, 1→5}: i=0 sends queryAHStock(0,0,10,3) and queues
                // "20:ggts"; i=1 sends queryHangqing with the bean for type 5 and range 0,0,10,
                // then queues "5:ggts".
                for (int i = 0; i < map.size(); i++) {
                    Integer integer = (Integer) map.get(i);

                    if ((int) map.get(i) == 20) {
                        dataService.queryAHStock(0, 0, 10, 3);
                    } else {
                        dataService.queryHangqing(MarketClassifyUtils.getInstance().getBean((int) integer, null, 0, 0, 10));
                    }
                    dataService.queue.offer(integer + ":ggts");


                }


            }
        }.start();
    }


    /**
     * Acts only when the service is not logged in. It splits the stored real-or-delay address at
     * ':' into ip and port, connects, and then logs in with the saved user name, decoded password,
     * union id and login type.
     */
    private void connect() {
        try {
            if (!dataService.isLogined()) {
                String[] split = ServerManager.getRdsRealOrDelayAdress(TestDataActivity.this.context).split(":");
                try {
                    ip = split[0];
                    port = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    ip = split[0];
                    port = Integer.parseInt(split[1]);
                }
                dataService.connect(ip, port);

                String account = mUserContext.getString("key_UserName", "");
                String passwd = mUserContext.getString("key_pad", "");
                // The saved password is Base64 text; it is decoded with the ServiceBase flag and
                // the bytes become a String in the platform charset.
                passwd = new String(Base64.decode(passwd, ServiceBase.SAVA_OR_EXTRACT_PWD));
                String unionIdKey = mUserContext.getString("key_unionid", "");
                int userType = mUserContext.getInt("key_user_rds_login_type", 0);
                dataService.loginQueryLevel2(account, passwd, unionIdKey, userType);
            } else {
                if (!dataService.isLogined()) {

                    throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DENGLUSHIBAI);
                }
            }
        } catch (Exception e) {
            // Connect and login failures are only printed. requstData then finds the service not
            // logged in and sends no queries.
            e.printStackTrace();
        }
    }


    /**
     * Only a saved loginstate of US_NON_ANONYMOUS counts as signed in; a missing key defaults to
     * US_UNLOGIN and reads as anonymous.
     */
    @Override
    public boolean isAnonymous() {
        return (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) ? false : true;
    }

    /**
     * Replaces the list reference instead of filling the old list, so the adapter receives the
     * service's own list object; the other arguments are ignored here.
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> brockSorts, ArrayList<StockInList> hsTypeData, ResponseBlockSortInfo hsParse, String code, ArrayList<SelfMarketIndex> selfindex) {
        Log.e("RDS", "测试类里面 ...................");

        // Called on the socket's thread: the list is handed to the adapter on the main thread by
        // message 1.
        madapterData = brockSorts;
        mHandler.sendEmptyMessage(1);
    }

}
