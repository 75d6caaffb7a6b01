package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * The labels of each stock asked for.
 */
public class ResponseStockLabelList extends Response {
    public Vector<StockLabelList> m_lists = new Vector<StockLabelList>();
}
