/*
 * Carries the result and errMsg strings that the CPY response models inherit.
 */
package com.fennoto.baseeipo.model.cpy;

import java.io.Serializable;

public class CPY_BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;

}
