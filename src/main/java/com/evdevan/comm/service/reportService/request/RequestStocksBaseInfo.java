package com.evdevan.comm.service.reportService.request;

import com.evdevan.comm.service.base.RequestSmart;

import org.json.JSONException;

/**
 * The base facts of stocks. The fields go into the POST body (toParams).
 */
public class RequestStocksBaseInfo extends RequestSmart {


    @Override
    public String toParams() {
        try {
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toParams();
    }
}
