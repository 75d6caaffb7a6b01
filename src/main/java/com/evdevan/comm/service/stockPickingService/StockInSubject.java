package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A stock of a subject: code, name, price (xj) and change ratio (zdf).
 */
public class StockInSubject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_code = "";
    public String m_name = "";
    public double m_xj;
    public double m_zdf;
}
