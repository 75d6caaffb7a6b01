package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;
import java.util.Vector;

/**
 * A subject (a theme of stocks) as the lists and the detail give it: its stocks and labels.
 */
public class SubjectInList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_serialno = "";
    public int m_id;
    public String m_name = "";
    public String m_title = "";
    public String m_desc = "";
    public String m_type = "";
    public String m_cover = "";
    public String m_video = "";
    public int m_prior;
    public String m_ptime = "";
    public String m_favortime = "";
    public int m_hit;
    public int m_favor;
    public int m_stockcount;
    public int m_topmost;
    /** Whether the add button of the recommended subject still adds its stocks (true until they are added). */
    public boolean isCanClick = true;
    public Vector<StockInSubject> m_stocks = new Vector<StockInSubject>();
    public Vector<TagInSubject> m_tags = new Vector<TagInSubject>();
}
