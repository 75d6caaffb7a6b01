package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A label of a subject.
 */
public class TagInSubject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String m_serialno = "";
    public int m_id;
    public String m_logo = "";
    public String m_name = "";
    public String m_desc = "";
}
