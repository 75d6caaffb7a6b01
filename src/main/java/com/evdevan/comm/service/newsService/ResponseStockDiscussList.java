package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the discussion of a stock.
 */
public class ResponseStockDiscussList extends Response {
    public String m_code = "";
    public int m_page = 0;
    public int m_totalNumber = 0;
    public Vector<DiscussInList> m_discuss = new Vector<DiscussInList>();
}
