package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;
import java.util.Vector;

/**
 * A stock label with the stocks under it.
 */
public class StockTag implements Serializable {
    public String m_serialno = "";
    public String m_name = "";
    public String m_desc = "";
    public Vector<StockInTag> m_stocks = new Vector<StockInTag>();
}
