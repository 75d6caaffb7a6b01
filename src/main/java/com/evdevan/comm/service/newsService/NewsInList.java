/*
 * Serializable news list entry with empty-string defaults, zero counts and a vector of related
 * stocks.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.newsService.impl.StocksBean;

import java.io.Serializable;
import java.util.Vector;

public class NewsInList implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as it is unchanged.
	 */
	private static final long serialVersionUID = 4536352121029448745L;
	public String m_nid = "";             // 新闻ID
	public String m_title = "";           // 新闻标题
	public String m_time = "";            // 发布时间
	public int m_views = 0;               // 点击量
	public int m_reviews = 0;               // 评论量
	public String m_source = "";          // 所在机构的名称
	public String m_summary = "";         // 摘要
	public String m_img = "";             // 头图地址链接（如有）
	public String m_FromType = "";        // 是否是cloud的订阅
	public String m_orginImg = "";        // 用来转发的图片原图，如果没有则查看有没有源新闻
	/**
	 * Starts as an empty vector, never null, so callers can iterate it without a check.
	 */
	public Vector<StocksBean> stocks = new Vector<StocksBean>();
	/**
	 * Left unassigned, so it starts false.
	 */
	public boolean isReaded ;
	
	/**
	 * The summary is the only field with accessors; the others are read directly.
	 */
	public String getM_summary() {
		return m_summary;
	}
	public void setM_summary(String m_summary) {
		this.m_summary = m_summary;
	}
	
	
	
}
