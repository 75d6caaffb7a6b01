package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of subjects and the number of pages.
 */
public class ResponseSubjectsList extends Response {
    private static final long serialVersionUID = 1L;

    public int pagecount;
    public Vector<SubjectInList> m_subjects = new Vector<SubjectInList>();
}
