/*
 * Paged latest-news request with the same defaults plus m_retchn 0.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestLastestNews extends RequestSmart {
public int m_page = 1;                        // 页码
public int m_num = 20;                 // 每页记录数
public int m_sumlen = 30;                     // 摘要长度
public int m_retchn = 0;
}
