/*
 * Serializable record of a reply to a comment: the replier's id and name, comment id, time, mid2,
 * the replied-to user's id and name, likes, text and a Dinfo thumbnail URL.
 */
package com.velverio.market.module.news.bean;

import java.io.Serializable;

public class CommentNewsReplyBean implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	public class Dinfo implements Serializable {

		private static final long serialVersionUID = -3383144349236767344L;
		
		public String thum_url = "http://resource/image_thum.jpg";
	
	}
	

	
	public String uid = "";// 用户id
	public String unm = "";// 用户名
	public String mid = "";// 评论id
	public String time = "";// 发生时间
	public String mid2 = "";
	public String uid2 = "";// 被回复用户id
	public String unm2 = "";// 被回复用户名
	public int likes = 0;// 点赞总数
	public String dstr = "";// 评论内容
	public Dinfo dinfo = new Dinfo();

}
