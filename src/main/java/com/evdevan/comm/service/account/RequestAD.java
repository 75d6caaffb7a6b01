/*
 * Builds request parameters from datatype, org and resolution, with org defaulting to the string
 * JYB.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestAD extends com.evdevan.comm.service.base.RequestSmart{
	public String datatype = "";
	public String org = "JYB";
	public String resolution = "";
	public RequestAD(){
		super();
	}
	/**
	 * A JSONException only prints a trace; the partly filled jsonParams is still returned as text.
	 */
	public String toParams(){
		try {
			jsonParams.put("datatype", datatype);
			jsonParams.put("org", org);
			jsonParams.put("resolution", resolution);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
