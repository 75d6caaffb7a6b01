/*
 * Serializable holder for two public ints: a protocol code and a returned result state.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

/** 
 * @ClassName: MainModel.java 
 */
public class MainModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 票据代码
	 */
	public int protocal;

	/**
	 * 返回结果
	 */
	public int state;
}
