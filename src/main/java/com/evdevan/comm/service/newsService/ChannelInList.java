/*
 * Serializable channel list entry whose string fields default to empty and whose type defaults to
 * 1.
 */
package com.evdevan.comm.service.newsService;

import java.io.Serializable;

public class ChannelInList implements Serializable {
	public String m_cid = "";
	public String m_title = "";
	public String m_img = "";       // 频道头像链接地址
	public String m_NewsTitle = "";
	public int m_type = 1;
	public String m_keywords = "";
	private static final long serialVersionUID = 1L;

	public ChannelInList() {
		super();
	}

	/**
	 * Sets only the id and title, leaving the image, news title and keywords empty and the type at
	 * 1.
	 */
	public ChannelInList(String cid, String title) {
		this.m_cid = cid;
		this.m_title = title;
	}

	/**
	 * Argument order is id, title, image, news title, type, keywords.
	 */
	public ChannelInList(String m_cid, String m_title, String m_img,
			String m_NewsTitle,int type,String keywords) {
		super();
		this.m_cid = m_cid;
		this.m_title = m_title;
		this.m_img = m_img;
		this.m_NewsTitle = m_NewsTitle;
		this.m_type = type;
		this.m_keywords = keywords;
	}
}
