/*
 * Serializable notice list entry with an attachment format, an attachment link and a header title.
 */
package com.evdevan.comm.service.newsService;

import java.io.Serializable;

public class NoticeInList implements Serializable {
	public String m_nid = "";                         // 公告ID
	public String m_title = "";                       // 公告标题
	public String m_time = "";                        // 日期
	/**
	 * Defaults to "pdf", so entries built with the no-argument constructor report that format.
	 */
	public String m_atta = "pdf";                          // 格式
	public String m_atta_url = "";                    // 附件链接
	public String headerTitle = "";                   // 头部标题
	
	public NoticeInList() {
		super();
	}
	
	/**
	 * The type argument is stored in m_atta and the url in m_atta_url. headerTitle stays empty.
	 */
	public NoticeInList(String nid,String title,String time,String type,String url){
		super();
		this.m_nid = nid;
		this.m_title = title;
		this.m_time = time;
		this. m_atta = type;
		this.m_atta_url = url;
	}
	
}
