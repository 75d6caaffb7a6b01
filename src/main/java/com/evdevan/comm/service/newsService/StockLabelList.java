/*
 * Serializable holder pairing one stock's code and name with its labels, which start as an empty
 * Vector.
 */
package com.evdevan.comm.service.newsService;

import java.io.Serializable;
import java.util.Vector;

/**
 * The labels of one stock.
 */
public class StockLabelList implements Serializable {
	public String m_code = "";
	public String m_name = "";
	public Vector<StockLabel> m_labels = new Vector<StockLabel>();
}
