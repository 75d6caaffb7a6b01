package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A stock's F10 fundamentals, one group a section (company profile, dividends, ...).
 */
public class ResponseStockFundmental extends Response {
    public String m_code = "";
    public Vector<CommonGroup> m_groups = new Vector<CommonGroup>();
}
