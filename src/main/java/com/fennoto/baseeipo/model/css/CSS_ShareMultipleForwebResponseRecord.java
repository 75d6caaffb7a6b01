/*
 * One record that pairs an ipoNo with amount and quantity strings.
 */
package com.fennoto.baseeipo.model.css;

public class CSS_ShareMultipleForwebResponseRecord extends CSS_BaseModel {

	public String ipoNo;
	public String amount;
	public String quantity;

}
