/*
 * Serializable record of one comment on a news item: author id and name, like count, time, comment
 * id, text, and a nested Dinfo with a default thumbnail URL.
 */
package com.velverio.market.module.news.bean;

import java.io.Serializable;

public class CommentNewsBean implements Serializable {

	
	private static final long serialVersionUID = 1L;

	public class Dinfo implements Serializable {
		private static final long serialVersionUID = -3383144349236767344L;

		public String thum_url = "http://resource/image_thum.jpg";

	}
	
	public String uid = "";// 用户id
	public String unm = "";// 用户名
	public int likes = 0;// 点赞总数
	public String time = "";// 发生时间
	public String mid = "";// 评论id
	public String dstr = "";// 评论内容
	public Dinfo dinfo = new Dinfo();

}
