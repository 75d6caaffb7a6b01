/*
 * Holds the list of subscription number records, which starts empty.
 */
package com.fennoto.baseeipo.model.afe;

import java.util.ArrayList;

public class AFE_NewStockNumMain extends AFE_BaseModel {
	public ArrayList<AFE_NewStockNumInfo> newStockNumInfoList = new ArrayList<AFE_NewStockNumInfo>();
}
