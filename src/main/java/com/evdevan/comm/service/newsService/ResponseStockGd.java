package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A stock's shareholders (股东), one group a list.
 */
public class ResponseStockGd extends Response {
    public String m_code = "";
    public String m_name = "";
    public Vector<CommonGroup> m_groups = new Vector<CommonGroup>();
}
