package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A stock's financial statements and ratios, one group a statement; m_rc is the reporting currency.
 */
public class ResponseStockFinance extends Response {
    public String m_code = "";
    public String m_name = "";
    public String m_rc = "";
    public Vector<CommonGroup> m_groups = new Vector<CommonGroup>();
}
