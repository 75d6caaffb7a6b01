/*
 * Subclass of the inherited subscription record that adds one public string, testData.
 */
package com.fennoto.baseeipo.model.evg;

import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

public class EVG_MySubscribeStockInfo extends HUNDS_MySubscribeStockInfo
{
	public String testData;

}
