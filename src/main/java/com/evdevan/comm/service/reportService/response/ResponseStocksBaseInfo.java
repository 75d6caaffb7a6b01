/*
 * Carries ItemBaseInfo records back as a Response. The constructor creates the Vector, so a fresh
 * response starts with an empty list rather than null.
 */
package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseStocksBaseInfo extends Response {
    public Vector<ItemBaseInfo> m_items;

    public ResponseStocksBaseInfo() {
        m_items = new Vector<ItemBaseInfo>();
    }
}
