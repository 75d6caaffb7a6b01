/*
 * Holds a list of rows, each with a sector, an application date and an integer total.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseNewStockTableNum  extends BaseResponseBean{
    /**
     * Starts non-null, but its list stays null until assigned.
     */
    public DataBean data = new DataBean();

    public class DataBean{
        public List<TableBean> list;
        public class TableBean{
            public String Sector;
            public String ApplicationDate;
            public int total;
        }
    }
}
