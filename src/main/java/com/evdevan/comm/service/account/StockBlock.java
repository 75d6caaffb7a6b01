package com.evdevan.comm.service.account;

import java.util.Vector;

/**
 * Numbered, named group of StockInBlock items that starts with an empty Vector.
 */
public class StockBlock {
    public int m_id = 0;
    public String m_name = "";
    public Vector<StockInBlock> m_items = new Vector<StockInBlock>();
}
