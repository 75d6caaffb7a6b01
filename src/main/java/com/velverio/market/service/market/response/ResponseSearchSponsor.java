/*
 * Models a search result: data holds an int total and a list of market and name pairs.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * -------------------------------------
 *  功能：搜索返回bean
 *
 * -------------------------------------
 */
public class ResponseSearchSponsor extends BaseResponseBean implements Serializable{

	/**
	 * data : {"total":2,"list":[{"market":"hk00175","name":"吉利汽车"},{"market":"hk00175","name":"吉利汽车"}]}
	 */

	public DataBean data;

	/**
	 * Every nested class implements Serializable too, since serializing the response throws
	 * NotSerializableException if any reachable object's class does not.
	 */
	public static class DataBean implements Serializable{
		/**
		 * total : 2
		 * list : [{"market":"hk00175","name":"吉利汽车"},{"market":"hk00175","name":"吉利汽车"}]
		 */

		public int total;
		public ArrayList<ListBean> list;

		public static class ListBean implements Serializable{
			public String market;
			public String name;
		}
	}
}
