package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the comments on a subject.
 */
public class ResponseSubjectComments extends Response {
    public int m_page = 0;
    public int m_total = 0;
    public Vector<CommentExtInList> m_comments = new Vector<CommentExtInList>();
}
