/*
 * Holds a top-level eipoNo, failCode, failReason and state, plus a list of records carrying those
 * same four fields; the list is created empty.
 */
package com.fennoto.baseeipo.model.css;

import java.util.ArrayList;
import java.util.List;

public class CSS_InsertForwebResponse extends CSS_BaseModel {

	public String eipoNo;
	public String failCode;
	public String failReason;
	public String state;

	public List<CSS_InsertForwebResponseRecord> insertForwebResponseRecordList;

	public CSS_InsertForwebResponse() {
		insertForwebResponseRecordList = new ArrayList<CSS_InsertForwebResponseRecord>();
	}

}
