package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A page of a ranking or of a block's stocks: its title, the total count as the server sends
 * it, the column descriptions and the rows.
 */
public class ResponseBlockSortInfo extends Response {
    public String m_name = "";
    public String m_total = "";
    public Vector<ColDescript> m_colsDrscript = new Vector<ColDescript>();
    public ArrayList<CommonRow> m_rows = new ArrayList<CommonRow>();
}
