/*
 * Wraps one subject from a single-subject query.
 */
package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.response.Response;

/**
 * One subject in full.
 */
public class ResponseSubject extends Response {
    /**
     * Starts as an empty SubjectInList rather than null.
     */
    public SubjectInList m_subject = new SubjectInList();
}
