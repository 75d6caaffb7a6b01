/*
 * A test screen for the market sockets: on creation it repeatedly opens stock and RDS connections,
 * logs in to the RDS service, and round-trips a byte array through an XOR mask. A button sends a
 * static-info request for the typed stock code over the stock socket, plus a trade request for a
 * fixed item. Parsed pushes arrive through EventBus into the shared res object, and the handler
 * redraws its stock name, total value and market states on the main thread. Both sides lock on
 * res.
 */
package com.velverio.market.module.test;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.databinding.TestGradeBinding;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.marketSocketService.MarketSocketService;
import com.velverio.market.service.marketSocketService.service.MarketSpeedService;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.listener.OnRDSSocketListener;
import com.velverio.market.service.stockSocket.protocol.BaseRDSRequestProtocol;
import com.velverio.market.service.stockSocket.request.RequestRDSStockStatic;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

public class TestOkSocketActivity extends MarketBaseActivity {

    private MarketSocketService dataService;
    private String              ip;
    private int                 port;
    private TestGradeBinding    dataBindingUtil;
    private StockSocketManager  stockSocketManager;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there; the lock on res
     * stops it reading while onReceiver is parsing into it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (res) {
                dataBindingUtil.tvContent.setText(
                        res.m_report.stockName + " \n " + res.m_report.m_totalValue + " \n " + res.m_marketStates.toString());
            }
        }
    };

    /**
     * Raw replies to the request sent by getRDSBySelf are converted to JSON and logged only when
     * the result is non-empty; failures are ignored.
     */
    OnRDSSocketListener onRDSSocketListener = new OnRDSSocketListener() {
        @Override
        public void onReceive(byte[] bytes) {

            String customRDSSocketData = StockSocketParser.parseRDSToJson(bytes);

            if(!TextUtils.isEmpty(customRDSSocketData)) LogUtils.d(customRDSSocketData);
        }

        @Override
        public void onFailure() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBindingUtil = DataBindingUtil.setContentView(this,R.layout.test_grade);

        initView();

        initSocket();

        // Each of the 200 rounds calls initSelf on this thread and starts two threads, one
        // reconnecting the RDS service and one running initConnect. Because initConnect is
        // synchronized on the activity, those threads run it one at a time, and any that find the
        // service already logged in skip the connect.
        for (int i = 0;i<200;i++){

            initSelf();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    MarketSocketService.getInstance().reConnectRDS();
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    initConnect();
                }
            }).start();

        }

        byte[] binarys = {104, 101, 108,
                108, 111, 32, 119, 111, 108, 100, 33};

        // Masking twice with the same key restores the input, so the logged array equals the
        // original bytes.
        domask(binarys);
        domask(binarys);

        // Arrays.toString gives the array's contents, not its identity string.
        LogUtils.d(Arrays.toString(binarys));

    }

    /**
     * Starts MarketSpeedService with an explicit intent.
     */
    private void startService() {

        Intent intent = new Intent();
        intent.setClass(context, MarketSpeedService.class);
        context.startService(intent);
    }



    /**
     * XORs each byte in place with a 4-byte key repeated by i % 4: an 11-byte array uses key bytes
     * 0,1,2,3,0,1,2,3,0,1,2. The & 0xff steps work on unsigned values so negative bytes do not
     * sign-extend.
     */
    public void domask(byte[] binarys){
        byte[] mask = {(byte)0xac,0x62,0x03,(byte)0xfc};
        int binarysLength = binarys.length;
        for (int i = 0 ; i < binarysLength ; i++) {

            int realBinary = binarys[i] & 0xff;
            int realMask   = mask[i % 4] & 0xff;

            int xorBinary = realBinary ^ realMask;
            xorBinary &= 0xff;

            binarys[i] = (byte)xorBinary;
        }

    }

    private void initSelf(){
        // Sets stockSocketManager, which getRDSBySelf needs before the button can send anything;
        // the connect result is ignored.
        stockSocketManager = StockSocketManager.getInstance(this);
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean success) {

            }
        });
    }


    private synchronized void initConnect(){
        try {
            dataService = MarketSocketService.getInstance();

            // Connects and logs in only when the service reports no login yet.
            if(!dataService.isLogined()){
                String rdsRealOrDelayAdress = ServerManager.getRdsRealOrDelayAdress(context);

                // The address is expected as host:port; if the port is missing or not numeric, the
                // repeat in the catch throws again, the outer catch prints it, and no connection
                // is made.
                String[] split = rdsRealOrDelayAdress.split(":");
                Log.e("RDS_market", " 港股  本地得到的 ip是 ==== " + rdsRealOrDelayAdress);

                try {
                    ip = split[0];
                    port = Integer.parseInt(split[1]);
                }catch(Exception e){
                    ip = split[0];
                    port = Integer.parseInt(split[1]);
                }

                dataService.connect(ip, port);

                String username = mUserContext.getString("key_UserName", "");
                String pwd = mUserContext.getString("key_pad", "");
                pwd = new String(Base64.decode(pwd, ServiceBase.SAVA_OR_EXTRACT_PWD));
                dataService.loginRDSServiceByType(username);
            }else if(!dataService.isLogined()) {
                throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DENGLUSHIBAI);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {

        dataBindingUtil.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String trim = dataBindingUtil.etStock.getText().toString();

                // An empty field keeps the previous code, which starts as E00700.
                if(!TextUtils.isEmpty(trim)){
                    stock = trim;
                }

                getRDSBySelf();
            }
        });
    }




    /**
     * EventBus delivers on the posting thread, so parsing happens there under the res lock, and
     * message 0 hands the redraw to the handler's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiver(StockSocketByteEvent stockSocketByteEvent) {
        synchronized (res) {
            RDSSocketParser.getInstance().parseRDSData(stockSocketByteEvent, 0, res, new ResponseReportAndKLine(), handler, "");
        }
        handler.sendEmptyMessage(0);
    }




    private void getRDS(String stockCode) {
        RDSRequestUtils.getInstance().requestStockInfoByRDS(stockSocketManager,stockCode,true);
    }


    private void initselfTask(){
        String uuid = AppHelper.getUUID();
        RequestRDSStockStatic requestRDSStockStatic = new RequestRDSStockStatic("E00700", uuid);
        BaseRDSRequestProtocol protocol = new BaseRDSRequestProtocol(requestRDSStockStatic);
        protocol.getContentBytes();
    }

    private String stock = "E00700";

    /**
     * Shared by the handler and onReceiver as both data and lock; the handler refers to it before
     * this declaration, which works because it is only read when a message arrives, after
     * construction.
     */
    final ResponseReportAndOL res = new ResponseReportAndOL();
    private void getRDSBySelf() {
        String uuid = AppHelper.getUUID();
        RequestRDSStockStatic requestRDSStockStatic = new RequestRDSStockStatic(stock, uuid);
        BaseRDSRequestProtocol protocol = new BaseRDSRequestProtocol(requestRDSStockStatic);

        // The reply comes back to onRDSSocketListener; the trade request below is always for
        // E00700 with type A, whatever stock was entered.
        stockSocketManager.requestStockInfo(protocol,onRDSSocketListener);

        ItemBaseInfo itemBaseInfo = new ItemBaseInfo();
        itemBaseInfo.m_itemcode = "E00700";
        itemBaseInfo.m_type = "A";
        RDSRequestUtils.getInstance().requestTradeByRDS(itemBaseInfo);
    }

    private void initSocket() {
    }

}
