/*
 * Gives one stock's ranking as a code, a date and a table of text cells.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The broker ranking of a stock: rows of figures per broker.
 */
public class ResponseBrokerItemData extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String date;
        private List<List<String>> list;

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }

        /**
         * Each inner list is one row of string cells, and the type sets no column count, so check
         * a row's size before indexing it.
         */
        public List<List<String>> getList() {
            return list;
        }
    }
}
