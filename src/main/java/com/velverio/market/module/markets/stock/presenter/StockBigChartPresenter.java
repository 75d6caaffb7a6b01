/*
 * Drives the full-size chart screen. It pulls intraday and K-line data either through
 * RDSRequestUtils over the StockSocketManager connection or over HTTP through StockReportLogic,
 * and forwards HTTP results and failures to the view. Socket requests here yield only a failure
 * flag, which setOlFailure turns into an empty failure response; no socket data is received in
 * this class. registeredCodes lets the delayed background subscribe in registerStockInfo and
 * unRegisterStockInfo, which may run on different threads, agree on whether a code is still
 * wanted.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.os.SystemClock;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockBigChartContract;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;

import java.util.HashSet;
import java.util.Set;

public class StockBigChartPresenter implements StockBigChartContract.Presenter {
    private StockBigChartContract.View view;
    /**
     * Obtained once in the constructor with the application object; every socket request in this
     * class goes through this one instance.
     */
    private final StockSocketManager stockSocketManager;
    /**
     * Codes registered and not yet unregistered; guarded by itself.
     */
    private final Set<String> registeredCodes = new HashSet<>();

    public StockBigChartPresenter(StockBigChartContract.View view) {
        this.view = view;
        stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseApplication);
    }

    @Override
    public void registerStockInfo(final String stockCode, String stockName, boolean b, MarketStates marketStates) {
        // Codes for which ReportBase.isSubscribeRDS returns false are ignored entirely: nothing is
        // recorded and no connection is attempted.
        if(!ReportBase.isSubscribeRDS(stockCode))return;
        // The code is recorded before connecting, so an unregister that arrives while the
        // connection or the pause below is pending can remove it. Because this is a set, a code
        // registered twice is held once, and a single unregister clears it.
        synchronized (registeredCodes) {
            registeredCodes.add(stockCode);
        }
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean connected) {
                // A failed connection ends the call here, with no notice to the view.
                if (connected) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The subscribe runs on a fresh thread after a 500 ms pause rather
                            // than on the connect callback's thread.
                            SystemClock.sleep(500);
                            LogUtils.d("开始订阅:" + stockCode);
                            synchronized (registeredCodes) {
                                // The membership check and the subscribe request run under the
                                // same lock that unRegisterStockInfo takes. A code removed during
                                // the pause is therefore never subscribed, and no unregister can
                                // land between the check and the request.
                                if (!registeredCodes.contains(stockCode)) return;
                                stockSocketManager.requestItemChannel(stockCode, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                            }
                        }
                    }).start();

                }
            }
        });
    }

    @Override
    public void unRegisterStockInfo(String stockCode) {
        if (stockSocketManager != null){
            // Removal and the unsubscribe request share the lock with the delayed subscribe
            // thread. A pending subscribe has either already run, in which case this request
            // follows it, or it will find the code gone and skip.
            synchronized (registeredCodes) {
                registeredCodes.remove(stockCode);
                stockSocketManager.requestItemChannel(stockCode, StockSocketManager.SUBSCRIBE_TYPE_UNREGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
            }
        }
    }

    @Override
    public void getUSStockByRDS(String itemCode) {
        // Sends requestTenReportInfoByRDS, then hands the view a failure response whatever the
        // request does, with m_result 800 and the localized stock_no_us_power_tips text.
        RDSRequestUtils.getInstance().requestTenReportInfoByRDS(itemCode);
        ResponseReportAndOL reportAndOL = new ResponseReportAndOL();
        reportAndOL.m_result = 800;
        reportAndOL.m_msg = BaseApplication.context_language.getString(R.string.stock_no_us_power_tips);
        view.onHttpOlFailure(reportAndOL);
    }

    @Override
    public void getOLDataByRDS(String itemCode, final boolean isRefresh) {
        // A true return from requestOlDataByRDS means failure, and setOlFailure reports it to the
        // view; nothing is forwarded on success.
        final boolean isFailure = RDSRequestUtils.getInstance().requestOlDataByRDS(stockSocketManager,itemCode,false);
        setOlFailure(isFailure);
    }

    /**
     * 初始化数据,分时
     *
     * @param itemCode           股票 code
     */
    @Override
    public void getOLDataByHttp(final String itemCode, final boolean isRefresh) {
        // The session is attached by AccountUtils.putSession before the item code is set.
        // isRefresh is captured and handed back to onHttpOLSuccess unchanged.
        RequestReportAndOL requestReportAndOL = new RequestReportAndOL();
        AccountUtils.putSession(BaseApplication.baseContext, requestReportAndOL);
        requestReportAndOL.m_itemcode = itemCode;
        StockReportLogic.getInstance().queryReportAndOLByOkhttp(requestReportAndOL, new ReqCallBack<ResponseReportAndOL>() {
            @Override
            public void success(ResponseReportAndOL responseReportAndOL) {
                view.onHttpOLSuccess(responseReportAndOL, isRefresh);
            }
            @Override
            public void fail(Response response) {
                view.onHttpOlFailure(response);
            }
        });
    }



    /**
     * 获取K线数据
     *
     * @param itemCode 股票 code
     * @param fqType   复权类型
     */
    @Override
    public void getKlineDataByRDS(final String itemCode, String startDate, final int fqType, String endDate, String type) {
        // Uses the same failure handling as getOLDataByRDS, so a failed K-line request also
        // surfaces through the intraday failure callback onHttpOlFailure.
        final boolean isFailure = RDSRequestUtils.getInstance().requestKlineByRDS(stockSocketManager, itemCode, startDate, fqType, type);
        setOlFailure(isFailure);
    }

    /**
     * 获取买卖点 （出错不给提示）
     **/
    @Override
    public void getTradingSignal(String stockCode) {
        String todayDate = JDate.getTodayDate();
        // The range is fixed from 20150101 to JDate.getTodayDate, so each call asks for the whole
        // history from that start rather than an increment.
        RequestTradingSignal signal = new RequestTradingSignal(stockCode, "20150101", todayDate);
        AccountUtils.putSession(BaseApplication.baseContext, signal);
        StockReportLogic.getInstance().queryTradingSignal(signal, new ReqCallBack<ResponseTradingSignal>() {
            @Override
            public void success(ResponseTradingSignal signal) {
                // A null or empty signal list is dropped, so the view is called only when there is
                // at least one signal.
                if (signal.m_datas != null && signal.m_datas.size() > 0) {
                    view.onHttpTradingSignalSuccess(signal);
                }
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    @Override
    public void getStockInfoByRDS(String itemCode) {
        // Sends the stock info request over the shared socket, then requestTenReportInfoByRDS.
        // Nothing is returned or passed to the view here.
        RDSRequestUtils.getInstance().requestStockInfoByRDS(stockSocketManager, itemCode, true);
        RDSRequestUtils.getInstance().requestTenReportInfoByRDS(itemCode);
    }

    @Override
    public void getKlineDataByHttp(final RequestReportAndKLine reportAndKLine, final boolean isAdd) {
        StockReportLogic.getInstance().queryReportAndKLineByOkHttp(reportAndKLine, new ReqCallBack<ResponseReportAndKLine>() {
            @Override
            public void success(ResponseReportAndKLine responseReportAndKLine) {
                // Both the response and the originating request go back to the view, with isAdd as
                // the load-more flag, so the view can tell which request and page the data
                // answers.
                view.onHttpKLineSuccess(responseReportAndKLine,reportAndKLine,isAdd);
            }

            @Override
            public void fail(Response response) {
                // On failure only the request's m_type is passed along, so the view can tell which
                // K-line type failed.
                view.onHttpKLineFailure(response, reportAndKLine.m_type);
            }
        });
    }

    @Override
    public void getKlineMinuteByRDS(RequestReportAndKLine line, boolean isRefresh) {
        // Unpacks the request into item code, min, m_start, endMin and the count as a decimal
        // string; for example, m_count 120 is sent as "120". The failure flag is handled like the
        // other RDS calls.
        final boolean isFailure = RDSRequestUtils.getInstance().requestKlineMinute(line.m_itemcode, line.min, line.m_start, line.endMin, String.valueOf(line.m_count));
        setOlFailure(isFailure);
    }

    @Override
    public void getFiveMinuteByRDS(RequestReportAndKLine line, boolean isRefresh) {
        // Uses the same field mapping as getKlineMinuteByRDS but goes through requestFiveMinute.
        final boolean isFailure = RDSRequestUtils.getInstance().requestFiveMinute(line.m_itemcode, line.min, line.m_start, line.endMin, String.valueOf(line.m_count));
        setOlFailure(isFailure);
    }

    /**
     * A true flag produces an onHttpOlFailure call with a freshly built, unfilled
     * ResponseReportAndOL; a false flag does nothing here.
     */
    private void setOlFailure(boolean isFailure) {
        if (isFailure) {
            ResponseReportAndOL reportAndOL = new ResponseReportAndOL();
            view.onHttpOlFailure(reportAndOL);
        }
    }

    /**
     * Empty: this presenter does no work at start.
     */
    @Override
    public void start() {

    }
}
