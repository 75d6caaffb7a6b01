package com.velverio.market.module.tradetrend.bean;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * Answer of the trade-trend home request: data.list holds one row a stock, each row a list of
 * strings (column 1 the code, 2 the name, 4 the change).
 */
public class ResponseTrendHomeBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List<String>> list;

        public List<List<String>> getList() {
            return list;
        }
    }
}
