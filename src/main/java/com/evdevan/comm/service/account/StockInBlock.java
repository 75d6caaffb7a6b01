package com.evdevan.comm.service.account;

/**
 * One holding by item code, with quantities m_Qty, m_QtyT1, m_QtyT2 and m_QtyOnHold as longs, plus
 * average and previous-close float prices.
 */
public class StockInBlock {
    public String m_itemcode = "";
    public long m_Qty = 0;
    public long m_QtyT1 = 0;
    public long m_QtyT2 = 0;
    public long m_QtyOnHold = 0;
    public float m_avgPrice = 0.0f;
    public float m_prevclosePrice = 0.0f;
    /**备注*/
    public String m_note;
}
