package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A road-show news item of a stock.
 */
public class RoadNew implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_nid = "";
    public String m_title = "";
    public String m_time = "";
    public int m_views;
    public int m_reviews;
    public String m_source = "";
    public String m_summary = "";
    public String m_img = "";
}
