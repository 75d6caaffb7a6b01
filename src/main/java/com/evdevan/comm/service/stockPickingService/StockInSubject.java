package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A stock of a subject: code, name, price (xj) and change in percent (zdf).
 */
public class StockInSubject implements Serializable {
    public String m_code = "";
    public String m_name = "";
    public double m_xj = 0;
    public double m_zdf = 0;
}
