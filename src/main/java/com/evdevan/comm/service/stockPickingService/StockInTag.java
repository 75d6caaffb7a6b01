package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A stock of a label: code, name, price and change ratio.
 */
public class StockInTag implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_code = "";
    public String m_name = "";
    public double m_price;
    public double m_chgper;
}
