/*
 * Channel search by key. Defaults to returning 20 channels.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestSeekChannels extends RequestSmart {
public String m_key = "";
public int m_rettag = 1;              // 返回数据中是否包含标签,默认 1，
public int m_size = 20;               // 返回的频道数
}
