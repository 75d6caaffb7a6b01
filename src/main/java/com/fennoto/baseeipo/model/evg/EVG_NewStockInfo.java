/*
 * Subclass of the inherited new-stock record that adds one public string, testData.
 */
package com.fennoto.baseeipo.model.evg;

import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

public class EVG_NewStockInfo extends HUNDS_NewStockInfo
{
	public String testData;
	
	
}
