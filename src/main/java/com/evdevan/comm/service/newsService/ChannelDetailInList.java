/*
 * Extends a channel list entry with a subscriber count, tag strings and a subscription flag.
 */
package com.evdevan.comm.service.newsService;

import java.util.Vector;

public class ChannelDetailInList extends ChannelInList{
public int m_subs = 0;
public Vector<String> m_tags = new Vector<String>();
public boolean isSubscription = false;         // 频道是否订阅
}
