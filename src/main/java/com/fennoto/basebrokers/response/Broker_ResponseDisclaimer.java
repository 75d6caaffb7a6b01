/*
 * Disclaimer reply that adds a single text field, empty by default.
 */
package com.fennoto.basebrokers.response;

public class Broker_ResponseDisclaimer extends Broker_Response {
	
	public String info = "";
}
