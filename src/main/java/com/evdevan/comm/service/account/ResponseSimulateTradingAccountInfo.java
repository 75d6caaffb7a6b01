/*
 * Simulated account snapshot: a double total amount, a currency defaulting to "RMB", a float
 * profit rate and held StockInBlock entries.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseSimulateTradingAccountInfo extends Response {
    public double m_totalAmount = 0.0;
    public String m_currencyUnit = "RMB";
    public float m_rateProfit = 0.0f;
    public Vector<StockInBlock> m_stocks = new Vector<StockInBlock>();
}
