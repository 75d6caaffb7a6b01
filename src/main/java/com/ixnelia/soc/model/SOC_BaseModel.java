/*
 * Serializable base for response models: result holds "0" on success, and errMsg holds the
 * returned message.
 */
package com.ixnelia.soc.model;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class SOC_BaseModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String result	= "";//0:成功 其它：不成功
	public String errMsg	= "";//接口返回信息
	
	public SOC_BaseModel() {
	}
	
	
}
