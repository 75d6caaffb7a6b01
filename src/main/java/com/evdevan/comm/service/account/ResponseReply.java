/*
 * Paged reply listing with the same shape as ResponseMyPoint, also holding MyPoint entries.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseReply extends Response {

    public int m_page = 1;
    public int m_total_num = 0;
    public int m_more = 0;
    public ArrayList<MyPoint> m_mypoints = new ArrayList<>();
}
