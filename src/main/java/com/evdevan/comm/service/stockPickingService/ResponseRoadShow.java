package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of a stock's road-show news.
 */
public class ResponseRoadShow extends Response {
    private static final long serialVersionUID = 1L;

    public String m_code = "";
    public int m_page;
    public int m_total_num;
    public Vector<RoadNew> m_roadnews = new Vector<RoadNew>();
}
