/*
 * Brokerage list result holding the page number, the page size and BrokerageInfo entries in a
 * synchronized Vector that starts empty.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.configService.bean.BrokerageInfo;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseBrokeragesList extends Response
{
	public int m_page = 1;
	public int m_pageNumber = 20;
	public Vector<BrokerageInfo> m_brokerages = new Vector<BrokerageInfo>();
}
