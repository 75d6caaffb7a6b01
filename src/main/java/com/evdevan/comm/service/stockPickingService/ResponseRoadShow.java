package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of a stock's roadshow news.
 */
public class ResponseRoadShow extends Response {
    public String m_code = "";
    public int m_page = 0;
    public int m_total_num = 0;
    public Vector<RoadNew> m_roadnews = new Vector<RoadNew>();
}
