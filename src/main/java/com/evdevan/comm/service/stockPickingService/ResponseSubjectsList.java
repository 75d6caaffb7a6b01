package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of subjects and the number of pages.
 */
public class ResponseSubjectsList extends Response {
    public int pagecount = 0;
    public Vector<SubjectInList> m_subjects = new Vector<SubjectInList>();
}
