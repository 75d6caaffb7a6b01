/*
 * Plain holder for one channel news item. Every field is a string that defaults to empty,
 * including the view count.
 */
package com.evdevan.comm.service.newsService;

public class ChannelNewItem {
	public String m_cid = "";                  // channel id
	public String m_title = "";                // 频道名称
	public String m_source = "";               // 所属机构名
	public String m_time = "";                 // 时间
	public String m_views = "";                // 点击量
	public String m_img = "";                  // 图片地址
	public String m_url = "";                  // 跳转的链接地址
}
