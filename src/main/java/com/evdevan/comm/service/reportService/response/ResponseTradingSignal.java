/*
 * Returns trading signals as a Response. The list is an ArrayList rather than a Vector and starts
 * empty from the constructor.
 */
package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseTradingSignal extends Response {
    public ArrayList<TradeingSignal> m_datas;
    public ResponseTradingSignal () {
        m_datas = new ArrayList<TradeingSignal>();
    }
}
