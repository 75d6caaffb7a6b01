/*
 * Serializable base that gives IASIA models a shared result string and error message.
 */
package com.fennoto.baseeipo.model.iasia;

import java.io.Serializable;

/***
 * IASIA Base Model
 *
 */
public class IASIA_BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;
}
