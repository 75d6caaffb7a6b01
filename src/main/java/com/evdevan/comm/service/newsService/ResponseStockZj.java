package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

/**
 * A stock's money flow (资金流向) of one day: main (zl) and retail (sh) money in (lr) and out (lc).
 */
public class ResponseStockZj extends Response {
    public String m_code = "";
    public String m_name = "";
    public String m_date = "";
    public float m_zllr = 0;
    public float m_zllc = 0;
    public float m_shlr = 0;
    public float m_shlc = 0;
}
