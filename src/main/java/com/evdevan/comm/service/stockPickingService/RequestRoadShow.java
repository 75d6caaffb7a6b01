package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * The roadshow news; sends uid (toParams).
 */
public class RequestRoadShow extends RequestSmart {
}
