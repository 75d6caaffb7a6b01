/*
 * Plain response holder whose public fields start empty or zero until the news page is filled in.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of a stock's news.
 */
public class ResponseStockNewsList extends Response {
    public String m_code = "";
    public int m_page = 0;
    public int m_totalNumber = 0;
    /**
     * Starts as an empty Vector rather than null, so an unfilled response iterates as zero items.
     */
    public Vector<NewsInList> m_news = new Vector<NewsInList>();
}
