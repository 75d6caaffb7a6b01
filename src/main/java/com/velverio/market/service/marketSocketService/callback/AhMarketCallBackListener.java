/*
 * Callback that hands an implementer a list of BlockSort entries and a ResponseBlockSortInfo in
 * one call.
 */
package com.velverio.market.service.marketSocketService.callback;

import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;

import java.util.ArrayList;

/**
 * 各个市场上行数据
 */
public interface AhMarketCallBackListener {
    void getAHMarketData(ArrayList<BlockSort> blockSorts, ResponseBlockSortInfo blockSortInfo);

}
