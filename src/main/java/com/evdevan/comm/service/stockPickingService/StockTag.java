package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;
import java.util.Vector;

/**
 * A stock label and its stocks.
 */
public class StockTag implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_serialno = "";
    public String m_name = "";
    public String m_desc = "";
    public Vector<StockInTag> m_stocks = new Vector<StockInTag>();
}
