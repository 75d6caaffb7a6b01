/*
 * Response that groups holdings into StockBlock entries. The total amount, profit rate and count
 * are kept as strings preset to "0.00", "0.00" and "0".
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseMyStocks extends Response {

    public String m_userId = "";
    public String m_chkCode = "";
    public String m_total_amount = "0.00";
    public String m_rate_profit = "0.00";
    public String m_count = "0";
    public Vector<StockBlock> m_blocks = new Vector<StockBlock>();
}
