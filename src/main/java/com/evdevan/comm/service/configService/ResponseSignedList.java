/*
 * Applied-broker list result with a count and page count that default to 3 and 20, and BeanSigned
 * entries held in ythList.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.configService.bean.BeanSigned;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseSignedList extends Response
{
	public int m_count = 3;
	public int m_pageCount = 20;
	public Vector<BeanSigned> ythList = new Vector<BeanSigned>();

}
