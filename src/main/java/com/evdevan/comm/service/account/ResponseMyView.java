/*
 * Paged response of MyViewsBean entries; m_views, unlike the other fields, has package access
 * only.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

public class ResponseMyView extends Response {

    public int m_page = 1;
    public int m_total_num = 1;
    Vector<MyViewsBean> m_views = new Vector<MyViewsBean>();
    public int m_more;


}
