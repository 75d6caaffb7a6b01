/*
 * Serializable base that gives INFOC models a shared result string and error message.
 */
package com.fennoto.baseeipo.model.infoc;

import java.io.Serializable;

/**
 * INFOC Base Model
 *
 */
public class INFOC_BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;
}
