/*
 * One labelled row: a plain-text title and a value that may carry styling spans.
 */
package com.ixnelia.soc.comm.bean;

public class FundsItem {
	/** 标题 */
	public String title;
	/** 值 */
	public CharSequence styledValue;

	public FundsItem(String title, CharSequence styledValue) {
		super();
		this.title = title;
		this.styledValue = styledValue;
	}
}
