/*
 * Holds a page of table rows: data has a total as text and a list of TableBean rows with text
 * columns and two flags that start false; every member is a public field without accessors.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ResponseNewStockTable extends BaseResponseBean implements Serializable {
    public DataBean data;
    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing object, and
     * serializing a row serializes that chain too.
     */
    public class DataBean implements Serializable {
        public String total;
        public List<TableBean> list;
        public class TableBean implements Serializable {
            public String InstitutionName;
            public String Sponsors;
            public String MajorBusiness;
            public String ApplicationDate;
            public String PassDate;
            public String ApplicationLink;
            public boolean isShowExtend = false;
            public boolean isPass = false;
        }
    }
}
