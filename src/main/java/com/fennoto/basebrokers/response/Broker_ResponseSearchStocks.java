/*
 * Search reply whose m_items are filled in the order of the server's data.list.
 */
package com.fennoto.basebrokers.response;

import com.fennoto.basebrokers.bean.Broker_ItemSearchInfo;

import java.util.Vector;

public class Broker_ResponseSearchStocks extends Broker_Response {

	public Vector<Broker_ItemSearchInfo> m_items = new Vector<Broker_ItemSearchInfo>();
}
