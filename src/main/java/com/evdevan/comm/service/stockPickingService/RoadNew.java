/*
 * A news item whose fields start as empty text or zero, so missing values show as blanks or zero
 * counts.
 */
package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A roadshow news item of a stock.
 */
public class RoadNew implements Serializable {
    public String m_nid = "";
    public String m_title = "";
    public String m_time = "";
    public int m_views = 0;
    public int m_reviews = 0;
    public String m_source = "";
    public String m_summary = "";
    public String m_img = "";
}
