/*
 * Supplies market data for a single-stock screen from two sources. HTTP requests fetch trend (OL)
 * snapshots, K-lines, trading signals, AIH messages and the user's service packages. RDS socket
 * requests, sent through RDSRequestUtils, fetch trend, K-line, minute and quote data. The
 * presenter also subscribes and unsubscribes StockSocketManager channels for the shown code: the
 * L10 snapshot channel, ITEM_CHANNEL_STOCK_US_AFTER when StockViewUtil.isUSHasClose holds, and the
 * snapshot-index list built from StockViewUtil's static collections under a lock on
 * StockViewUtil.class. channel22ItemCode records which code received the US channel, so
 * unregistering removes it only for that code. RDS send failures reach the view as an empty OL
 * failure response.
 */
package com.velverio.market.module.markets.stock.presenter;

import android.text.TextUtils;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.contract.StockMainContract;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseAIH;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockMainPresenter implements StockMainContract.Presenter {


    /**
     * user_market_pt as read just before the service-package request; success compares it with a
     * fresh read to detect a change.
     */
    private int beforePt;
    private StockMainContract.View mView;
    /**
     * Taken once in the constructor from the application-wide instance; the register and
     * unregister paths still check it for null.
     */
    private final StockSocketManager stockSocketManager;
    /**
     * Code that currently holds the ITEM_CHANNEL_STOCK_US_AFTER subscription, or null. It is
     * volatile because it is written on an io-scheduler thread and read by unRegisterStockInfo on
     * the caller's thread.
     */
    private volatile String channel22ItemCode;

    public StockMainPresenter(StockMainContract.View view) {
        this.mView = view;
        stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseApplication);
    }

    @Override
    public void start() {

    }

    //获取走势快照数据
    @Override
    public void getOLDataByHttp(String m_itemcode, final boolean isRefresh) {
        RequestReportAndOL reportAndOL = new RequestReportAndOL();
        AccountUtils.putSession(BaseApplication.baseContext, reportAndOL);
        reportAndOL.m_itemcode = m_itemcode;

        StockReportLogic.getInstance().queryReportAndOLByOkhttp(reportAndOL, new ReqCallBack<ResponseReportAndOL>() {
            @Override
            public void success(ResponseReportAndOL response) {
                mView.onHttpOLSuccess(response, isRefresh);
            }

            @Override
            public void fail(Response response) {
                mView.onHttpOlFailure(response);
            }
        });
    }

    //rds获取走势
    @Override
    public void getOLDataByRDS(String stockCode, final boolean isRefresh) {
        // A true result means the send failed, and setOlFailure turns it into an onHttpOlFailure
        // call; isRefresh plays no part on this path.
        boolean failure = RDSRequestUtils.getInstance().requestOlDataByRDS(stockSocketManager, stockCode, true);
        setOlFailure(failure);
    }

    /**
     * 请求k线数据
     *
     * @param stockCode 股票代码
     * @param kLineType k线类型
     * @param count     条数
     */
    @Override
    public void getKlineDataByRDS(final String stockCode, String kLineType, int count, String startDate, String endDate) {
        // startDate is not forwarded: only the code, type, count and endDate reach the RDS K-line
        // request.
        boolean failure = RDSRequestUtils.getInstance().requestKlineByRDS(stockSocketManager, stockCode, kLineType, count, endDate);
        setOlFailure(failure);
    }

    @Override
    public void registerStockInfo(final String m_itemcode, final String marketCode, final boolean isHasSnapIndex, final MarketStates mStates) {

        // 注册实时深度，快照指数数据
        final boolean subscribeRDS = ReportBase.isSubscribeRDS(m_itemcode);
        // Codes that ReportBase does not mark for RDS subscription return here, so no channel is
        // registered and the view gets no callback.
        if (stockSocketManager == null || !subscribeRDS) {
            return;
        }
        // The channel requests run on an RxJava io thread. Nothing is ever emitted, so the empty
        // Consumer never runs, and the returned Disposable is not kept.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                registerStockInfo(mStates, m_itemcode, isHasSnapIndex);

            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) throws Exception {

                    }
                });
    }

    /**
     * A second argument of 1 subscribes a channel; unRegisterStockInfo passes 0 for channels 8 and
     * 6, and for 22 when it was subscribed for the code.
     */
    public void registerStockInfo(MarketStates mStates, String codeitem, boolean isHasSnapIndex) {
        try {
            // The US channel is added only when market states are known and the close check
            // passes; the code is recorded so unRegisterStockInfo can remove it later.
            if (mStates != null && StockViewUtil.isUSHasClose(codeitem, mStates)) {
                stockSocketManager.requestItemChannel(codeitem, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_STOCK_US_AFTER);
                channel22ItemCode = codeitem;
            }

            //注册10档信息
            stockSocketManager.requestItemChannel(codeitem, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);

            // snapIndexArray, snapindexCodes and closePriceMap are static and shared; holding the
            // class lock keeps this rebuild and the one in unRegisterStockInfo from interleaving.
            synchronized (StockViewUtil.class) {
                if (isHasSnapIndex && StockViewUtil.snapIndexArray != null && !StockViewUtil.snapIndexArray.isEmpty()) {
                    // Both collections are rebuilt from scratch, so entries left from an earlier
                    // registration are dropped.
                    StockViewUtil.snapindexCodes.clear();
                    StockViewUtil.closePriceMap.clear();
                    for (int i = 0; i < StockViewUtil.snapIndexArray.size(); i++) {
                        SnapIndex snapIndex = StockViewUtil.snapIndexArray.get(i);
                        String snapCode = snapIndex.code;
                        // Entries with an empty now or zdf are skipped entirely: they get no map
                        // value and are left out of the channel subscription.
                        if (TextUtils.isEmpty(snapIndex.now) || TextUtils.isEmpty(snapIndex.zdf)) {
                            continue;
                        }
                        // Back-computes a base price as now / (zdf / 100 + 1). For example, now
                        // "110" and zdf "10" give 110 / 1.1 = 100. A zdf of "-100" makes the
                        // divisor zero, and float division then yields Infinity rather than
                        // throwing.
                        float close = Float.parseFloat(snapIndex.now) / (Float.parseFloat(snapIndex.zdf) / 100 + 1);
                        StockViewUtil.closePriceMap.put(snapIndex.code, close);
                        StockViewUtil.snapindexCodes.add(snapCode);
                        StockViewUtil.getInstance().saveIndexItemReport(snapIndex);
                    }
                    // One subscription request covers every code collected above; it is sent only
                    // when snapIndexArray had entries and isHasSnapIndex is true.
                    stockSocketManager.requestItemChannel(StockViewUtil.snapindexCodes, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_SNAP_INDEX_LIST);
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric now or zdf ends the loop early. Codes already added stay in
            // snapindexCodes, but the index-list channel is not registered, while the L10 channel
            // registered above stays active.
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterStockInfo(String m_itemcode) {
        // 注销实时深度，快照指数数据
        if (stockSocketManager != null) {
            // The L10 channel is always unregistered, with no check that it was registered for
            // this code.
            stockSocketManager.requestItemChannel(m_itemcode, StockSocketManager.SUBSCRIBE_TYPE_UNREGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
            // The US channel is removed only when this same code registered it; the record is then
            // cleared so a repeated call does nothing more.
            if (TextUtils.equals(m_itemcode, channel22ItemCode)) {
                stockSocketManager.requestItemChannel(m_itemcode, StockSocketManager.SUBSCRIBE_TYPE_UNREGISTER, StockSocketManager.ITEM_CHANNEL_STOCK_US_AFTER);
                channel22ItemCode = null;
            }
            synchronized (StockViewUtil.class) {
                if (StockViewUtil.snapIndexArray != null && !StockViewUtil.snapIndexArray.isEmpty()) {
                    // Rebuilds the code list from every entry in snapIndexArray, including entries
                    // skipped at registration for empty values. closePriceMap is not touched here.
                    StockViewUtil.snapindexCodes.clear();
                    for (int i = 0; i < StockViewUtil.snapIndexArray.size(); i++) {
                        SnapIndex snapIndex = StockViewUtil.snapIndexArray.get(i);
                        String snapCode = snapIndex.code;
                        StockViewUtil.snapindexCodes.add(snapCode);
                    }
                    stockSocketManager.requestItemChannel(StockViewUtil.snapindexCodes, StockSocketManager.SUBSCRIBE_TYPE_UNREGISTER, StockSocketManager.ITEM_CHANNEL_SNAP_INDEX_LIST);
                }
            }
        }
    }

    @Override
    public void getUSStockByRDS(String stockCode) {
        // The ten-level request is sent, and the view is then told of a failure straight away with
        // m_result 800 and the no-US-permission text, whatever the RDS request does.
        RDSRequestUtils.getInstance().requestTenReportInfoByRDS(stockCode);
        ResponseReportAndOL responseReportAndOL = new ResponseReportAndOL();
        String noUsPower = BaseApplication.context_language.getString(R.string.stock_no_us_power_tips);
        responseReportAndOL.m_result = 800;
        responseReportAndOL.m_msg = noUsPower;
        mView.onHttpOlFailure(responseReportAndOL);
    }

    @Override
    public void getStockInfoByRDS(final String stockCode) {
        // Both RDS requests are sent in order on an io thread. Nothing is emitted, so no result
        // ever comes back through this Observable.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                RDSRequestUtils.getInstance().requestTenReportInfoByRDS(stockCode);
                RDSRequestUtils.getInstance().requestStockInfoByRDS(stockSocketManager, stockCode, true);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) throws Exception {

                    }
                });

    }

    @Override
    public void getFiveMinuteByRDS(RequestReportAndKLine requestReportAndKline, boolean isRefresh) {
        // Sends the same minute request as getKlineMinuteByRDS. m_count is sent as a String, and
        // isRefresh is ignored.
        RDSRequestUtils.getInstance().requestKlineMinute(requestReportAndKline.m_itemcode, requestReportAndKline.min, requestReportAndKline.m_start, requestReportAndKline.endMin, String.valueOf(requestReportAndKline.m_count));
    }

    @Override
    public void getKlineMinuteByRDS(RequestReportAndKLine requestReportAndKline, boolean isRefresh) {
        RDSRequestUtils.getInstance().requestKlineMinute(requestReportAndKline.m_itemcode, requestReportAndKline.min, requestReportAndKline.m_start, requestReportAndKline.endMin, String.valueOf(requestReportAndKline.m_count));
    }

    @Override
    public void getKlineDataByHttp(final RequestReportAndKLine reportAndKLine, boolean isRefresh) {
        StockReportLogic.getInstance().queryReportAndKLineByOkHttp(reportAndKLine, new ReqCallBack<ResponseReportAndKLine>() {
            @Override
            public void success(ResponseReportAndKLine response) {
                // m_type is read from the request captured in the closure, so each response is
                // matched to the K-line type that asked for it, even when requests overlap.
                mView.onHttpKLineSuccess(response, reportAndKLine.m_type);
            }

            @Override
            public void fail(Response response) {
                mView.onHttpKLineFailure(response, reportAndKLine.m_type);
            }
        });
    }

    /**
     * 交易信号
     */
    @Override
    public void getTradingSignal(String m_itemcode) {
        String s = JDate.getTodayDate();

        // The start bound is a fixed literal and the end is today's date from JDate, so every call
        // asks for the full range up to the current day.
        RequestTradingSignal tradingSignal = new RequestTradingSignal(m_itemcode, "20150101", s);
        AccountUtils.putSession(BaseApplication.baseContext, tradingSignal);

        StockReportLogic.getInstance().queryTradingSignal(tradingSignal, new ReqCallBack<ResponseTradingSignal>() {
            @Override
            public void success(ResponseTradingSignal response) {
                mView.onHttpTradingSignalSuccess(response);
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    /**
     * AIH交易信号
     */
    @Override
    public void getAIHMessage(String m_itemcode) {
        // When VersionBConfig.isShowAIH is false, no request is sent and the view never receives
        // an AIH callback.
        if (!VersionBConfig.isShowAIH()) {
            return;
        }
        MarketService.getInstance().getAIHPushMessage(AccountUtils.getRequestSmart(BaseApplication.baseContext), m_itemcode, new BaseCallBack<ResponseAIH>() {
            @Override
            public void onSuccess(ResponseAIH data) {
                mView.onHttpAIHMessageSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg, String message) {

            }
        });
    }

    /**
     * 获取用户行情服务包
     */
    @Override
    public void getServicePkgs(final boolean isRefresh) {

        // Stored in a field before the request, so that success can compare it with the value read
        // afterwards.
        beforePt = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_market_pt", 0);

        RequestUserServicePkgs requestUserSerperPkgs = new RequestUserServicePkgs();
        AccountUtils.putSession(BaseApplication.baseContext, requestUserSerperPkgs);
        requestUserSerperPkgs.m_userId = AccountUtils.getUserId(BaseApplication.baseContext);
        PersonalLogic.getInstance(BaseApplication.baseContext).queryUserServicePkgs(requestUserSerperPkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
                int pt = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_market_pt", 0);
                int pl = JYB_User.getInstance(BaseApplication.baseContext).getInt("user_market_pl", 5);
                boolean isUsMark = false;
                // A null or empty mk list leaves isUsMark false; otherwise it is true only when mk
                // contains the entry "N".
                if (response.mk != null && response.mk.size() > 0) {
                    isUsMark = response.mk.contains("N");
                }

                // The flag is written to the user preferences before the view is notified.
                JYB_User.getInstance(BaseApplication.baseContext).setBoolean("openUsMarket", isUsMark);


                ArrayList<ResponseUserServicePkgs.PkgBean> pkg = response.pkg;
                List<Integer> list = new ArrayList<Integer>();
                for (ResponseUserServicePkgs.PkgBean pkgBean : pkg) {
                    list.add(pkgBean.total);
                }
                if (list.size() > 0) {
                    Integer max = Collections.max(list);
                }
                // If user_market_pt differs from the value read before the request,
                // RDSConnectBreakEvent is posted on the default EventBus before the view is
                // updated.
                if (pt != beforePt) {
                    EventBus.getDefault().post(new RDSConnectBreakEvent());
                }
                mView.onHttpServicePkgsSuccess(pt, isUsMark, isRefresh);
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    /**
     * Turns an RDS send result into a view callback: true passes a new, empty ResponseReportAndOL
     * to onHttpOlFailure, and false does nothing.
     */
    private void setOlFailure(boolean failure) {
        if (failure) {
            ResponseReportAndOL olData = new ResponseReportAndOL();
            mView.onHttpOlFailure(olData);
        }
    }
}
