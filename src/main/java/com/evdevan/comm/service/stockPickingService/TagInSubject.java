/*
 * A label attached to a subject; each field starts empty or zero.
 */
package com.evdevan.comm.service.stockPickingService;

import java.io.Serializable;

/**
 * A label of a subject.
 */
public class TagInSubject implements Serializable {
    public int m_id = 0;
    public String m_serialno = "";
    public String m_name = "";
    public String m_desc = "";
    public String m_logo = "";
}
