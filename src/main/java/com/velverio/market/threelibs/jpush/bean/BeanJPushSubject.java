package com.velverio.market.threelibs.jpush.bean;

import java.io.Serializable;

/**
 * These are the same push fields as BeanJPushRoadShow but without systemTime, and
 * jyb_base_color_transparent holds the content type here.
 */
public class BeanJPushSubject implements Serializable{
    public String title="";//标题
    public String time="";//推送时间
    public String content="";//推送内容
    public String id="";//推送公告代码
    public String pushconno="";//推送类型
    public String pushsetupno="";//推送标识
    public String stock="";//公司代码
    public String staytime="";//推送处理标记（0：停留；1：不停留直接进入新页面？）
    public String pushpic="";//图片url
    public String nid="";//公告id
    public String pushconnstock="";//是否需要推送消息输出
    public String jyb_base_color_transparent="";//类型（话题：topic/问吧：forum/问答：ask/公告：news）
    public String url="";//(跳转链接地址，客户端拼接？nid$id)
}
