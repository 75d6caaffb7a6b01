/*
 * Response for one named collection, holding labels, a count, a stock string and a percent string,
 * all empty or zero by default.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseCollectionSubjectList extends Response {
    public String m_name = "";
    public Vector<String> m_labels = new Vector<>();
    public int m_num = 0;
    public String m_stock = "";
    public String m_percent = "";
}
