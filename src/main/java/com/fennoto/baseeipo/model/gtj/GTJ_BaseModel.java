/*
 * Serializable base for these models. result starts null, while errMsg starts as an empty string.
 */
package com.fennoto.baseeipo.model.gtj;

import java.io.Serializable;

public class GTJ_BaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 返回结果 */
	public String result;
	
	/** 错误信息 */
	public String errMsg = "";
}
