/*
 * Holds one subject with its stocks and labels; each field starts empty or zero, and both vectors
 * start empty rather than null.
 */
package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;
import java.util.Vector;

/**
 * A stock-picking subject (题材): its text, cover or video, counts, and its stocks and labels.
 */
public class SubjectInList implements Serializable {
    public int m_id = 0;
    public String m_serialno = "";
    public String m_name = "";
    public String m_title = "";
    public String m_desc = "";
    public String m_type = "";
    public String m_cover = "";
    public String m_video = "";
    public int m_prior = 0;
    public String m_ptime = "";
    public int m_hit = 0;
    public int m_favor = 0;
    public String m_favortime = "";
    public int m_stockcount = 0;
    public int m_topmost = 0;
    /**
     * Stocks and labels come as separate vectors, which may stay empty when the subject has none.
     */
    public Vector<StockInSubject> m_stocks = new Vector<StockInSubject>();
    public Vector<TagInSubject> m_tags = new Vector<TagInSubject>();
    /**
     * Starts true, so a subject counts as clickable unless code sets it false.
     */
    public boolean isCanClick = true;
}
