/*
 * Provides a screen of buttons, each driving one market socket path by hand. One builds a
 * warrant/CBBC request and sends its bytes through StockSocketManager once that manager reports a
 * connection. Another hands four placeholder servers to DetectionSpeedService.getQuickServer. A
 * third connects MarketSocketService to the stored real-or-delay address on a background thread
 * and logs in with the saved credentials, and a fourth searches the teletext service for a fixed
 * code. The teletext socket listener is registered in onCreate and unregistered in onDestroy.
 */
package com.velverio.market.service.marketSocketService;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.WarrantCBBCRequesetBean;
import com.velverio.market.module.markets.teletext.TeletextDataService;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.service.marketSocketService.bean.QuickTestServerBean;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.util.ArrayList;

public class TestSocketActivity extends BasePersonalActivity implements View.OnClickListener, MarketCallBackListener {
    private Button btNext;
    private Button bt;
    private Button bt1;
    private Button btXiancheng;
    private Button btnews;
    private MarketSocketService dataService;
    TeletextDataService teletextService;
    DetectionSpeedService detectionSpeedService;
    private ArrayList<ResponseServersDomain.RdstcpServerBean> list;

    private static final String SELECTED_PATH = "selected_path";

    private ArrayList<String> mSelectPath;

    private WarrantCBBCRequesetBean requesetBean;
    private StockSocketManager stockSocketManager;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ArrayList<BlockSort> list = madapterData;
            }
        }
    };
    private ArrayList<BlockSort> madapterData;
    private String ip;
    private int port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_stext);
        initViews();
        init();

        dataService = MarketSocketService.getInstance();
        teletextService = TeletextDataService.getInstance(TestSocketActivity.this, context);
        teletextService.registerSocketListener();

        detectionSpeedService = DetectionSpeedService.getInstance(TestSocketActivity.this, context);
        list = ServerManager.getRdsRealOrDelayList(context);

        // When the activity is recreated, the selected-path list is restored from the state saved
        // under SELECTED_PATH.
        if (savedInstanceState != null) {
            mSelectPath = savedInstanceState.getStringArrayList(SELECTED_PATH);
        }


    }

    @Override
    public void onClick(View view) {
        // The xianchengchi button builds request type 18021 for item EHSI with warrant type W,
        // language 1 and sequence 666, leaving every other filter at zero or empty.
        if (R.id.xianchengchi == view.getId()) {
            requesetBean = new WarrantCBBCRequesetBean();

            requesetBean.setType((short) 18021)
                    .setItemCode("EHSI")
                    .setSzIssue("")
                    .setcWarrantType("W")
                    .setFlagCallPut(0)
                    .setnTimeRelay(0)
                    .setnMoneyness(0)
                    .setSortID(0)
                    .setLang(1)
                    .setDseq(666);

            stockSocketManager = StockSocketManager.getInstance(this);
            // The request bytes are sent only inside this callback and only when isConnect is
            // true, so a failed connect sends nothing and the bean simply stays in the field.
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean isConnect) {
                    if (isConnect) {
                        stockSocketManager.requestWarrantCBBC(requesetBean.getAllByteData());
                    }
                }
            });

        } else if (R.id.bt_next != view.getId()) {


            if (view.getId() == R.id.bt_next1) {


                // Four beans that differ only in ip ("0" to "3"), all with port 0 and zero
                // response time, total and user count, are passed to getQuickServer in that order.
                ArrayList<QuickTestServerBean> mQuickTestServerBooks = new ArrayList<>();
                QuickTestServerBean mQuickTestServerBook1 = new QuickTestServerBean();
                mQuickTestServerBook1.setResptime(0);
                mQuickTestServerBook1.setTotal(0);
                mQuickTestServerBook1.setUserCount(0);
                mQuickTestServerBook1.setIp("0");
                mQuickTestServerBook1.setPort(0);
                mQuickTestServerBooks.add(mQuickTestServerBook1);

                QuickTestServerBean mQuickTestServerBook = new QuickTestServerBean();
                mQuickTestServerBook.setResptime(0);
                mQuickTestServerBook.setTotal(0);
                mQuickTestServerBook.setUserCount(0);
                mQuickTestServerBook.setIp("1");
                mQuickTestServerBook.setPort(0);
                mQuickTestServerBooks.add(mQuickTestServerBook);

                QuickTestServerBean mQuickTestServerBook2 = new QuickTestServerBean();
                mQuickTestServerBook2.setResptime(0);
                mQuickTestServerBook2.setTotal(0);
                mQuickTestServerBook2.setUserCount(0);
                mQuickTestServerBook2.setIp("2");
                mQuickTestServerBook2.setPort(0);

                mQuickTestServerBooks.add(mQuickTestServerBook2);


                QuickTestServerBean mQuickTestServerBook3 = new QuickTestServerBean();
                mQuickTestServerBook3.setResptime(0);
                mQuickTestServerBook3.setTotal(0);
                mQuickTestServerBook3.setUserCount(0);
                mQuickTestServerBook3.setIp("3");
                mQuickTestServerBook3.setPort(0);
                mQuickTestServerBooks.add(mQuickTestServerBook3);


                detectionSpeedService.getQuickServer(mQuickTestServerBooks);

            } else if (view.getId() == R.id.bt1) {
                String rdsRealOrDelayAdress = ServerManager.getRdsRealOrDelayAdress(context);
                Log.e("RDS_market", "本地得到的 ip是 ==== " + rdsRealOrDelayAdress);
                // This is kept in a field so the background thread below can read it. Without a
                // port part, connect falls back to the stored address.
                ipAndPort = rdsRealOrDelayAdress.split(":");
                showLoadingDialog();
                new Thread() {
                    @Override
                    public void run() {
                        // The port string is empty when the stored address holds no ':'.
                        connect(ipAndPort[0], ipAndPort.length > 1 ? ipAndPort[1] : "");
                        // Login is tried only when the socket reports connected, using the saved
                        // name, the Base64-decoded password, union id and login type; the loading
                        // dialog closes from this background thread either way.
                        if (dataService.isSocketConnected()) {
                            String account = mUserContext.getString("key_UserName", "");
                            String passwd = mUserContext.getString("key_pad", "");
                            passwd = new String(Base64.decode(passwd, ServiceBase.SAVA_OR_EXTRACT_PWD));
                            String unionIdKey = mUserContext.getString("key_unionid", "");
                            int userType = mUserContext.getInt("key_user_rds_login_type", 0);
                            dataService.loginQueryLevel2(account, passwd, unionIdKey, userType);
                        }
                        closeLoadingDialog();
                    }
                }.start();

            } else if (view.getId() == R.id.bt2) {
                // Searches the teletext service for the fixed code NBABA.
                teletextService.searchItemMessageInTeletxt("NBABA");
            }
        }
    }

    private String[] ipAndPort;

    /**
     * Parses the given port first. If that throws, it rereads and splits the stored address; if
     * that also fails, it prints the error and returns without connecting. For example,
     * "host:8080" gives ip "host" and port 8080. Errors from the connect itself are printed and
     * not rethrown, so the caller must check isSocketConnected afterwards.
     */
    private void connect(String ip, String port) {
        try {
            this.ip = ip;
            this.port = Integer.parseInt(port);
        } catch (Exception e) {
            String adress = null;
            try {
                adress = ServerManager.getRdsRealOrDelayAdress(TestSocketActivity.this.context);
                String[] split = adress.split(":");
                this.ip = split[0];
                this.port = Integer.parseInt(split[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

        try {
            dataService.connect(this.ip, this.port);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The field names do not follow the ids: bt holds R.id.bt1, bt1 holds R.id.bt2 and btnews
     * holds R.id.bt_next1. All five buttons send clicks to this activity's onClick.
     */
    private void initViews() {
        btNext = (Button) findViewById(R.id.bt_next);
        btnews = (Button) findViewById(R.id.bt_next1);
        bt = (Button) findViewById(R.id.bt1);
        bt1 = (Button) findViewById(R.id.bt2);

        btXiancheng = (Button) findViewById(R.id.xianchengchi);


        //2.登录
        bt.setOnClickListener(this);
        bt1.setOnClickListener(this);
        btXiancheng.setOnClickListener(this);
        btnews.setOnClickListener(this);

        btNext.setOnClickListener(this);
        // bt_next is forced to enabled and given grey text and the feedback button background.
        btNext.setEnabled(true);
        btNext.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        btNext.setBackgroundResource(R.drawable.personal_feedback_button);
    }

    private void init() {
    }

    /**
     * Adds the same block, holding ten shared '--' rows, three times, so all three entries are one
     * object; madapterData must already be non-null or this throws.
     */
    private void addEmptyData() {
        CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit(0, "--", "--", "--", 0);
        BlockSort blc = new BlockSort();
        for (int i = 0; i < 10; i++) {
            blc.m_rows.add(commonRankRowUnit);
        }

        for (int i = 0; i < 3; i++) {
            blc.m_name = "--";
            blc.m_group = "--";

            madapterData.add(blc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerSocketListener in onCreate, so the teletext service stops holding
        // this listener once the screen is destroyed.
        teletextService.unRegisterSocketListener();
    }

    /**
     * Keeps the block list reference as given and logs the name and code of each hsTypeData entry;
     * a null or empty hsTypeData logs nothing.
     */
    @Override
    public void getMarketData(ArrayList<BlockSort> brockSorts, ArrayList<StockInList> hsTypeData, ResponseBlockSortInfo hsParse, String code, ArrayList<SelfMarketIndex> selfindex) {
        madapterData = brockSorts;


        if (hsTypeData != null && hsTypeData.size() > 0) {
            for (int i = 0; i < hsTypeData.size(); i++) {
                Log.e("RDS_market", "名称 =" + hsTypeData.get(i).m_name + "---- code  ==" + hsTypeData.get(i).m_code);
            }
        }
    }
}
