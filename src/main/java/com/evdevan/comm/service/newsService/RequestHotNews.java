/*
 * Paged hot-news request. Defaults to page 1, 20 items, summary length 30 and m_chns 0.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestHotNews extends RequestSmart {
public int m_page = 1;                        // 页码
public int m_pageNumber = 20;                 // 每页记录数
public int m_sumlen = 30;                     // 摘要长度
public int  m_chns = 0;                        // 0-新闻 1-头条
}
