/*
 * Paged response of MyPoint entries; m_page starts at 1, while m_total_num and m_more start at 0.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseMyPoint extends Response {

    public int m_page = 1;
    public int m_total_num = 0;
    public int m_more = 0;
    public ArrayList<MyPoint> m_mypoints = new ArrayList<MyPoint>();

}
