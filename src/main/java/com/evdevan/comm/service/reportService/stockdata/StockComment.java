package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;

/**
 * Text fields start empty and counts at zero, so an unfilled comment holds no nulls.
 */
public class StockComment implements Serializable{	
	public String m_uid = "";   //用户id // 注意: 此字段仅限于在排行榜edertab_ld,edserctab2_ld,edersetab3_ld,edersetab4_ld时使用,svr需按该字段做缓存增量编号 
	public String m_unm = "";   //用户昵称
	public String m_time = "";  //日期
	public String m_bid = ""; //board_id 是该条微博的唯一标识,多为8~12位的数字组成
	public String m_mid = ""; //message_id 是该条微博的唯一标识,多为16~25位的数字组成,与后续聊天接口匹配
	public int m_hotspots = 0; //热点数,要显示红色,不为0时要显示,
	public String m_mid2 = ""; //被评内容的ID
	public String m_uid2 = ""; //被评用户的ID
	public String m_unm2 = ""; //被评用户的昵称
	public int m_likes = 0;     //点赞数,本地存储
	public String m_dtype = "";  //源微博的类别,值自定义
	public String m_dstr = ""; //源微博的字符串描述
	public String mTimeCache="";
}
