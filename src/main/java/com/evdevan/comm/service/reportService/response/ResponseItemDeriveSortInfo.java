package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The derivatives (warrants, bull and bear contracts) of one stock, sorted.
 */
public class ResponseItemDeriveSortInfo extends Response {
    public Vector<ColDescript> m_colsDrscript = new Vector<ColDescript>();
    public ArrayList<CommonRow> m_rows = new ArrayList<CommonRow>();
}
