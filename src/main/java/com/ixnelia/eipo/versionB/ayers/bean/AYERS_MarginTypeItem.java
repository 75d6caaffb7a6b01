/*
 * Pairs a margin choice's display label with its raw loan-ratio string.
 */
package com.ixnelia.eipo.versionB.ayers.bean;

public class AYERS_MarginTypeItem {
	public String marginRate; //贷款比例 如 20% 60%
	public String name;
	
	public AYERS_MarginTypeItem(String name , String marginRate) {
		this.marginRate = marginRate;
		this.name = name;
	}
	
}
