package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of a subject's comments.
 */
public class ResponseSubjectComments extends Response {
    private static final long serialVersionUID = 1L;

    public int m_page;
    public int m_total;
    public Vector<CommentExtInList> m_comments = new Vector<CommentExtInList>();
}
