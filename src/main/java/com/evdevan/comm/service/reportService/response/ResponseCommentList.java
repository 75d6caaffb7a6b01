package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

/**
 * A page of the comments on one stock: the page, the total, the number online, whether more
 * follow, and the comments.
 */
public class ResponseCommentList extends Response {
    public String m_code = "";
    public int m_page = 0;
    public int m_total = 0;
    public int m_online = 0;
    public int m_more = 0;
    public ArrayList<StockComment> m_list = new ArrayList<StockComment>();
}
