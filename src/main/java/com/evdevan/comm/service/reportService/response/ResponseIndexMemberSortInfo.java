package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The member stocks of an index or block, sorted; verify is the quote socket's check value.
 */
public class ResponseIndexMemberSortInfo extends Response {
    public String verify = "";
    public Vector<ColDescript> m_colsDrscript = new Vector<ColDescript>();
    public ArrayList<CommonRow> m_rows = new ArrayList<CommonRow>();
}
