/*
 * Holds the begin and end times of one trading session, both starting at zero, and a toString that
 * prints both.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class TradeSession {
    public int m_begin =0;//开始时间
    public int m_end = 0;//结束时间

    @Override
    public String toString() {
        return "TradeSession{" +
                "m_begin=" + m_begin +
                ", m_end=" + m_end +
                '}';
    }
}
