/*
 * Wraps SNP IPO detail rows. The constructor creates an empty list, so rows can be added without a
 * null check.
 */
package com.fennoto.baseeipo.model.snp;

import java.util.ArrayList;
import java.util.List;

/***
 * SNP:  IPO Detail(POJO).
 *
 */
public class SNP_IPODetail extends SNP_BaseModel {
	public List<SNP_IPODetailRow> ipoDetailRowList;
	
	public SNP_IPODetail()
	{
		super();
		ipoDetailRowList = new ArrayList<SNP_IPODetailRow>();
	}
}
