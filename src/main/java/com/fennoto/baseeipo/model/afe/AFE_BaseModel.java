/*
 * A serializable base that carries the result and error message fields the AFE models share.
 */
package com.fennoto.baseeipo.model.afe;

import java.io.Serializable;

public class AFE_BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String result;
	public String errMsg;
}
