/*
 * Partner list result. count is a string starting at "0" and list starts empty, and this class
 * does not keep the two in step.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseMergeList extends Response {
	public String count ="0";

	public ArrayList<BeanMergeList> list =new ArrayList<BeanMergeList>();
}
