/*
 * Plain holder for one discussion post. The essence flag is an int that starts at 0.
 */
package com.evdevan.comm.service.newsService;

public class DiscussInList {
public String m_mid = "";                      // 讨论ID
public String m_uid = "";                      // 用户id
public String m_unm = "";                      // 用户名
public String m_time = "";                     // 讨论时间
public String m_dstr = "";                     // 讨论内容
public int m_essence = 0;                      // 是否精华
}
