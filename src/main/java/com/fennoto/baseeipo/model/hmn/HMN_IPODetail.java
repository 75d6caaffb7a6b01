/*
 * Wraps a list of IPO detail rows that starts empty, not null.
 */
package com.fennoto.baseeipo.model.hmn;

import java.util.ArrayList;
import java.util.List;

/**
 * IPO详情类
 * */
public class HMN_IPODetail extends HMN_BaseModel
{
	public List<HMN_IPODetailRow> ipoDetailRowList = new ArrayList<HMN_IPODetailRow>();
}
