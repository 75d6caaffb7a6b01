package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * The base facts of stocks. The fields go into the POST body (toParams).
 */
public class RequestStocksBaseInfo extends RequestSmart {


    @Override
    public String toParams() {
        return super.toParams();
    }
}
