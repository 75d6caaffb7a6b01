/*
 * Holds a single public key set from the constructor's userID.
 */
package com.evdevan.versionb.bean;

public class RequestBrokerUpdateApp {

	public String key;
	public RequestBrokerUpdateApp(String userID) {
		this.key=userID;
	}

}
