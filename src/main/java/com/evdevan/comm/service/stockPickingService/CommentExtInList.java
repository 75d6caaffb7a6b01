package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A comment on a subject; uid2, unm2 and mid2 name the comment it replies to.
 */
public class CommentExtInList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_serialno = "";
    public String m_comment = "";
    public int m_praise;
    public String m_uid = "";
    public String m_unm = "";
    public String m_time = "";
    public String m_uid2 = "";
    public String m_unm2 = "";
    public String m_mid2 = "";
    public int m_hotspots;
}
