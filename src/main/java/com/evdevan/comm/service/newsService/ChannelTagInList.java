/*
 * Plain holder pairing a tag id with its title.
 */
package com.evdevan.comm.service.newsService;

public class ChannelTagInList {
public String m_tid = "";
public String m_title = "";
}
