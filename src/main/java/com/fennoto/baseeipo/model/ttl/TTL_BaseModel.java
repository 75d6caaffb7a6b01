/*
 * Serializable base holding a result string and an error message string.
 */
package com.fennoto.baseeipo.model.ttl;

import java.io.Serializable;

public class TTL_BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;
}
