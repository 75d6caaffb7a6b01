package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A stock under a label: code, name, price and change in percent.
 */
public class StockInTag implements Serializable {
    public String m_code = "";
    public String m_name = "";
    public double m_price = 0;
    public double m_chgper = 0;
}
