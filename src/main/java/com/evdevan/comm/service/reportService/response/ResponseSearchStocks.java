package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * The stocks that a search key finds, and the key that they answer.
 */
public class ResponseSearchStocks extends Response {
    public String m_searchKey = "";
    public Vector<ItemSearchInfo> m_items = new Vector<ItemSearchInfo>();
}
