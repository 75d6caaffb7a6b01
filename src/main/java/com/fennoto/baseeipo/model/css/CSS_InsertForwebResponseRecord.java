/*
 * One record of eipoNo, failCode, failReason and state strings.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_InsertForwebResponseRecord extends CSS_BaseModel {

	public String eipoNo;
	public String failCode;
	public String failReason;
	public String state;

}
