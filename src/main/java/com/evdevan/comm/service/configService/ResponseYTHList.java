/*
 * Paged result with a count and page count that default to 3 and 20, plus BeanYTH entries in a
 * Vector that starts empty.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.configService.bean.BeanYTH;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseYTHList extends Response
{
	public int m_count = 3;
	public int m_pageCount = 20;
	public Vector<BeanYTH> ythList = new Vector<BeanYTH>();
}
