package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * The road-show news of a stock.
 */
public class RequestRoadShow extends RequestSmart {
}
