/*
 * Serializable base whose result and errMsg strings both start null.
 */
package com.fennoto.baseeipo.model.hmn;

import java.io.Serializable;

public class HMN_BaseModel implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	/** 返回标志 */
	public String result;
	/** 错误信息 */
	public String errMsg;
	
}
