/*
 * Holds an ipoQty string and a list of records made of an IPO number, amount and quantity; the
 * constructor creates the list empty.
 */
package com.fennoto.baseeipo.model.css;

import java.util.ArrayList;
import java.util.List;

public class CSS_ShareMultipleForwebResponse extends CSS_BaseModel {

	public String ipoQty;

	public List<CSS_ShareMultipleForwebResponseRecord> shareMultipleForwebResponseRecordList;

	public CSS_ShareMultipleForwebResponse() {
		shareMultipleForwebResponseRecordList = new ArrayList<CSS_ShareMultipleForwebResponseRecord>();
	}

}
