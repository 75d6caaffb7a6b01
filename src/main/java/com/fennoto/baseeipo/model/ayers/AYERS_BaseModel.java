/*
 * Carries the result and errMsg strings that every AYERS response model inherits.
 */
package com.fennoto.baseeipo.model.ayers;

import java.io.Serializable;

public class AYERS_BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;

}
