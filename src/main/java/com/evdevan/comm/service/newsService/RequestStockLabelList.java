/*
 * Requests labels for several stocks at once, packing their codes into one "stockcodes" value.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

import java.util.ArrayList;

import org.json.JSONException;

public class RequestStockLabelList extends RequestSmart {
	public ArrayList<String> m_codes = new ArrayList<String>();
	/**
	 * Joins the codes with "|" and no trailing separator, so ["600000","000001"] becomes
	 * "600000|000001" and an empty list gives "". The inherited toParams then builds the result.
	 */
	@Override
	public String toParams() {
		ArrayList<String> codes = m_codes;
		StringBuilder stockcodes = new StringBuilder();
		for (int i = 0; i < codes.size(); i++) {
			stockcodes.append(codes.get(i));
			if(i < codes.size() -1) {
				stockcodes.append("|");
			}
		}
		try {
			jsonParams.put("stockcodes", stockcodes.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return super.toParams();
	}

}
