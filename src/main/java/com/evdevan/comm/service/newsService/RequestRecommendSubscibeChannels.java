/*
 * Plain holder for a vector of channel strings. It does not extend RequestSmart.
 */
package com.evdevan.comm.service.newsService;

import java.util.Vector;

public class RequestRecommendSubscibeChannels {
	public Vector<String> m_channels = new Vector<String>();
}
