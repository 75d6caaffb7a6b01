/*
 * Builds a map from alternating key/value arguments, keyed by each key's toString.
 */
package com.ixnelia.soc.comm.service;

import java.util.HashMap;
import java.util.Map;

public class URL {
	public static Map<String,Object> paramsToMapCantainSessionId(Object ... params){
		Map<String, Object> result = new HashMap<String, Object>();
		// An odd argument count throws ArrayIndexOutOfBoundsException; a repeated key keeps its
		// last value.
		for(int i=0;i<params.length;i+=2){
			result.put(params[i].toString(), params[i+1]);
		}
		return result;
	}
}
