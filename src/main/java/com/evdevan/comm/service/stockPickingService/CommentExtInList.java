package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A comment on a subject (m_serialno is its id), with its praise count, hot mark and the comment it answers (mid2, uid2, unm2).
 */
public class CommentExtInList implements Serializable {
    public String m_serialno = "";
    public String m_comment = "";
    public int m_praise = 0;
    public String m_uid = "";
    public String m_unm = "";
    public String m_time = "";
    public String m_mid2 = "";
    public String m_uid2 = "";
    public String m_unm2 = "";
    public int m_hotspots = 0;
}
