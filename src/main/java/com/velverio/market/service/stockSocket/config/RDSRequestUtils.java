/*
 * Builds and sends market-data requests over the stock socket through one shared lazily created
 * instance. Each method wraps a request object in BaseRDSRequestProtocol, or uses a dedicated
 * protocol class, and passes it to a StockSocketManager, either one from the caller or the one
 * from StockSocketManager.getInstance. Most requests first ask ReportBase whether the code's
 * market should be skipped; the boolean methods return true when they skip and false otherwise. A
 * transaction number is either a fresh UUID or comes from the caller. Two methods also record that
 * number in a set on RDSSocketParser before sending, so the parser can tell those replies apart.
 */
package com.velverio.market.service.stockSocket.config;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.StockTypeMapper;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.protocol.BaseRDSRequestProtocol;
import com.velverio.market.service.stockSocket.protocol.RequestKCPanHouDataProtocol;
import com.velverio.market.service.stockSocket.protocol.RequestStockTenDangProtocol;
import com.velverio.market.service.stockSocket.protocol.RequestTradeDetailProtocol;
import com.velverio.market.service.stockSocket.request.RequestBrokerItemData;
import com.velverio.market.service.stockSocket.request.RequestItemBrokerStatisticsData;
import com.velverio.market.service.stockSocket.request.RequestRDSAH;
import com.velverio.market.service.stockSocket.request.RequestRDSIndexData;
import com.velverio.market.service.stockSocket.request.RequestRDSItemPriceStatisticsData;
import com.velverio.market.service.stockSocket.request.RequestRDSKlineMinute;
import com.velverio.market.service.stockSocket.request.RequestRDSKlineTime;
import com.velverio.market.service.stockSocket.request.RequestRDSMarketStaticData;
import com.velverio.market.service.stockSocket.request.RequestRDSOLTime;
import com.velverio.market.service.stockSocket.request.RequestRDSRank;
import com.velverio.market.service.stockSocket.request.RequestRDSStockDynamic;
import com.velverio.market.service.stockSocket.request.RequestRDSStockRP;
import com.velverio.market.service.stockSocket.request.RequestRDSStockStatic;
import com.velverio.market.service.stockSocket.request.RequestRDSTopN;
import com.velverio.market.service.stockSocket.request.RequestRDSTradeDetailData;

public class RDSRequestUtils {
    /**
     * Lives on the singleton, so every caller shares it; each requestTradeByRDS call overwrites it
     * and reads it only within that call.
     */
    private boolean isIndexPrice;

    /**
     * The holder class is loaded only on the first call here, and JVM class initialisation runs
     * once, so exactly one instance is created even with concurrent first calls.
     */
    public static RDSRequestUtils getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RDSRequestUtils instance = new RDSRequestUtils();
    }

    private RDSRequestUtils() {
    }

    /**
     * 请求分时图RDS协议
     * @param stockCode
     */
    public boolean requestOlDataByRDS(final StockSocketManager stockSocketManager, final String stockCode, boolean isPriceBigData){
        // Returning true means the code was filtered out; false is returned even when
        // stockSocketManager is null and nothing was sent.
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return true;
        }
        if(stockSocketManager!=null) {
            // Sent at once, without the connect callback used by requestStockInfoByRDS.
            stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSOLTime(stockCode, AppHelper.getUUID())));
        }
        return false;
    }

    /**
     * 请求行情详情
     * @param stockSocketManager
     * @param stockCode
     */
    public void requestStockInfoByRDS(final StockSocketManager stockSocketManager, final String stockCode, boolean isPriceBigData){
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return;
        }
        if(stockSocketManager!=null) {
            // The three requests go out only inside the connect callback, in the order RP,
            // dynamic, static, each with its own UUID as transaction number.
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean isFromAuth) {
                    stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSStockRP(stockCode, AppHelper.getUUID())));
                    stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSStockDynamic(stockCode, AppHelper.getUUID())));
                    stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSStockStatic(stockCode, AppHelper.getUUID())));
                }
            });
        }
    }

    /**
     * 请求K线
     * @param stockCode
     * @param stockChartMinute
     */
    public boolean requestKlineByRDS(final StockSocketManager stockSocketManager, final String stockCode, String stockChartMinute, final int count, String endDate) {
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return true;
        }

        if (stockSocketManager != null) {
            // Maps the chart period string to a numeric cycle; an unknown key gives null, so no
            // request is sent, yet the method still returns false.
            Integer stockChartCycle = StockTypeMapper.klineTypeWapper.get(stockChartMinute);
            if (null != stockChartCycle) {
                LogUtils.d( "stockSocketManager 不为空 请求KlineByRDS");
                // Cycle and count are turned into strings, and the fixed values "0", "0" and "200"
                // are sent around endDate unchanged.
                stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSKlineTime(stockCode, AppHelper.getUUID(), stockChartCycle+"", count + "", "0", "0",endDate, "200")));
            }
        }
        return false;
    }

    /**
     * 请求大盘即时指数
     */
    public void requestSnapIndexByRDS(String stockCode){
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return;
        }
        // Uses the application-wide manager instead of a caller's, with no connect wait.
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSMarketStaticData(stockCode, AppHelper.getUUID())));
    }

    /**
     * 连接后请求实时行情,transNo记入JNZUuids供解析时识别
     */
    public void requestStockPriceByRDSJNZ(final StockSocketManager stockSocketManager, final String stockCode) {
        // Uses a different ReportBase filter from the other market-data methods here.
        if(ReportBase.isNotInChinaNoRequestData(stockCode)){
            return;
        }
        if(stockSocketManager!=null) {
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean b) {
                    String uuid = AppHelper.getUUID();
                    // Registered before the request is sent, so the UUID is already in the set
                    // when the reply reaches the parser.
                    RDSSocketParser.JNZUuids.add(uuid);
                    stockSocketManager.requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSStockRP(stockCode, uuid)));
                }
            });
        }
    }

    public void requestIndexDataByRDS(String stockCode) {
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return;
        }
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSIndexData(stockCode, AppHelper.getUUID())));
    }

    /**
     * 盘后段数据请求
     */
    public boolean requestKCBPanHou(final StockSocketManager stockSocketManager, String stockCode){
        // Same filter as requestStockPriceByRDSJNZ; true means skipped, false is returned whether
        // or not a manager was given.
        if(ReportBase.isNotInChinaNoRequestData(stockCode)){
            return true;
        }
        if(stockSocketManager!=null) {
            // This protocol takes the code directly, with no BaseRDSRequestProtocol wrapper and no
            // transaction number.
            stockSocketManager.requestStockInfo(new RequestKCPanHouDataProtocol(stockCode));
        }
        return false;
    }

    public void requestTradeByRDS(ItemBaseInfo mItemBaseInfo) {
        StockSocketManager stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseContext);
        // Only an m_type of exactly "I" sets the flag; any other value, including null, clears it.
        if ("I".equals(mItemBaseInfo.m_type)) {
            //报价
            isIndexPrice = true;
        } else {
            isIndexPrice = false;
        }
        // Example: an "I" item for an account where isRealPT is false asks for 5 ticks, while any
        // item that is not "I" asks for 20 whatever the account.
        int requestCount = 20;
        if (!AccountUtils.isRealPT(BaseApplication.baseContext) && isIndexPrice) {
            requestCount = 5;
        }
        stockSocketManager.requestStockInfo(new RequestTradeDetailProtocol(mItemBaseInfo.m_itemcode, requestCount));
    }

    /**
     * The caller's transNo is passed through so the caller can match the reply; Version is sent as
     * its decimal string.
     */
    public void requestItemBrokerStatisticsData(String transNo, String stockCode, int Version) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestItemBrokerStatisticsData(stockCode, transNo, String.valueOf(Version))));
    }

    /**
     * Same pattern as requestItemBrokerStatisticsData, keyed by broker code instead of stock code.
     */
    public void requestBrokerItemData(String transNo, String brokerCode, int Version) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestBrokerItemData(brokerCode, transNo, String.valueOf(Version))));
    }

    public boolean requestKlineMinute(String itemCode, int interval, String beginDate, String endDate, String direction) {
        if(ReportBase.isNoNeedAStockMarket(itemCode)){
            return true;
        }

        // Sent with requestStockInfoZIP rather than requestStockInfo, and without recording the
        // transaction number anywhere.
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfoZIP(new BaseRDSRequestProtocol(new RequestRDSKlineMinute(itemCode, AppHelper.getUUID(), interval, beginDate, endDate, direction)));
        return false;
    }

    public boolean requestFiveMinute(String itemCode, int period, String beginDate, String endDate, String direction) {
        if(ReportBase.isNoNeedAStockMarket(itemCode)){
            return true;
        }

        StockSocketManager stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseContext);
        String transNo = AppHelper.getUUID();
        // Same request shape as requestKlineMinute, but the UUID is first recorded in fiveDayUuid
        // so the parser can single out these replies.
        RDSSocketParser.fiveDayUuid.add(transNo);
        stockSocketManager.requestStockInfoZIP(new BaseRDSRequestProtocol(new RequestRDSKlineMinute(itemCode, transNo, period, beginDate, endDate, direction)));
        return false;
    }

    public void requestTopN(String transNo, int topNType, int direction, int topN, String beginTime, String endTime, int sortColumn, int reqFrom) {
        // The caller's transNo takes the first constructor slot and a fresh UUID the second; no
        // market filter is applied.
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSTopN(transNo, AppHelper.getUUID(), topNType, direction, topN, beginTime, endTime, sortColumn, reqFrom)));
    }

    /**
     * This overload makes its own UUID, so the caller cannot match the reply by transaction
     * number; the next overload takes one instead.
     */
    public void requestRank(String itemCode, int itemType, int rankType, int direction, String beginTime, String endTime, String className, int sortColumn, int reqFrom) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSRank(itemCode, AppHelper.getUUID(), itemType, rankType, direction, beginTime, endTime, className, sortColumn, reqFrom)));
    }

    /**
     * Same as the overload above, but the caller's transNo is used in the UUID's slot.
     */
    public void requestRank(String transNo,String itemCode, int itemType, int rankType, int direction, String beginTime, String endTime, String className, int sortColumn, int reqFrom) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSRank(itemCode, transNo, itemType, rankType, direction, beginTime, endTime, className, sortColumn, reqFrom)));
    }


    /**
     * Takes its transaction number from the caller; the overload below makes a UUID instead.
     */
    public void requestItemPriceStatisticsData(String Version, String TransNo) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSItemPriceStatisticsData("", TransNo, Version)));
    }

    public void requestItemPriceStatisticsData(String version) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSItemPriceStatisticsData("", AppHelper.getUUID(), version)));
    }

    /**
     * Same slot order as requestTopN: caller's transNo first, then a fresh UUID.
     */
    public void requestAH(String transNo, int pageSize, int pageNo, int sortField, int orderBy, int market, int reqFrom) {
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSAH(transNo,AppHelper.getUUID(), pageSize, pageNo, sortField, orderBy, market, reqFrom)));
    }

    public void requestTenReportInfoByRDS(String stockCode) {
        if(ReportBase.isNoNeedAStockMarket(stockCode)){
            return;
        }

        // Dedicated protocol class built from the code alone, with no transaction number.
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new RequestStockTenDangProtocol(stockCode));
    }

    public void requestTradeDetailData(String strLabel, int nFirstNum, int nRequestNum, String strDefine) {
        // All arguments are passed through unchanged, with no market filter and no UUID.
        StockSocketManager.getInstance(BaseApplication.baseContext).requestStockInfo(new BaseRDSRequestProtocol(new RequestRDSTradeDetailData(strLabel, nFirstNum, nRequestNum, strDefine)));
    }
}
