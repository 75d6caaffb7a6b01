package com.evdevan.comm.service.newsService;

import java.io.Serializable;

/**
 * A tag of a news item: its id and title.
 */
public class Tag implements Serializable {
	public String m_tid = "";
	public String m_title = "";
}
