/*
 * Sends packagecode alone; the field has no initialiser, and org.json's put drops the key for a
 * null value, so setPackagecode must run first.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;

public class RequestGiftsList extends com.evdevan.comm.service.base.RequestSmart {
	public void setPackagecode(String packagecode) {
		this.packagecode = packagecode;
	}

	public String packagecode;
	public String toParams(){
		try {
			jsonParams.put("packagecode", packagecode);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
