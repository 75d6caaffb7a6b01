/*
 * Pairs a stock code with a nation string; both start null.
 */
package com.fennoto.baseeipo.model.cpy;

import java.io.Serializable;

/**
 * Stock model
 */
public class CPY_EIPONewStockNation implements Serializable {
	
	public String StockCode;
	public String nation;
	
}
