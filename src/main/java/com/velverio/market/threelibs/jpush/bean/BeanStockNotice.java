/*
 * Serializable holder for a notice message; all six String fields start empty, and systemTime is
 * explicitly zero.
 */
package com.velverio.market.threelibs.jpush.bean;

import java.io.Serializable;

/**
 * 首页弹窗数据
 */
public class BeanStockNotice implements Serializable{
    public String m_id = "";//话题id
    public String m_time = "";//时间
    public String m_code = "";
    public String m_nid = "";
    public String m_url = "";
    public String m_content = "";//消息内容
    public long systemTime = 0;
}
