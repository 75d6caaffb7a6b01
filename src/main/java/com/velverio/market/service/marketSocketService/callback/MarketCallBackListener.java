/*
 * Callback that delivers one batch of market data in a single call: BlockSort and StockInList
 * lists, the ResponseBlockSortInfo, a market type string and a list of SelfMarketIndex entries.
 */
package com.velverio.market.service.marketSocketService.callback;

import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;

import java.util.ArrayList;

/**
 * 各个市场上行数据
 */
public interface MarketCallBackListener {
    void getMarketData(ArrayList<BlockSort> blockSorts, ArrayList<StockInList> stockInLists, ResponseBlockSortInfo blockSortInfo, String markettype, ArrayList<SelfMarketIndex> selfMarketIndexes);

}
