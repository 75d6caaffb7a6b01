/*
 * Serializable holder pairing a stock code with its display name, both defaulting to empty.
 */
package com.evdevan.comm.service.newsService.impl;

import java.io.Serializable;

public class StocksBean implements Serializable {
	public String code="";
	public String name="";
}
