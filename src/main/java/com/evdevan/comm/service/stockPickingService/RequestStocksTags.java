package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * The labels of stocks (IStockPickingService.queryStocksTags).
 */
public class RequestStocksTags extends RequestSmart {
}
