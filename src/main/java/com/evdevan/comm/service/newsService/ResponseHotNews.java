package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the hottest news, with the channels they come from.
 */
public class ResponseHotNews extends Response {
    public int m_page = 0;
    public int m_totalNumber = 0;
    public Vector<NewsInList> m_news = new Vector<NewsInList>();
    public Vector<ChannelInList> m_channels = new Vector<ChannelInList>();
}
