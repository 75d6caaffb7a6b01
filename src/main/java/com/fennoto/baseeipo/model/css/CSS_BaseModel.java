/*
 * Carries the result and errMsg strings that the CSS response models inherit.
 */
package com.fennoto.baseeipo.model.css;

import java.io.Serializable;

public class CSS_BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;
}
