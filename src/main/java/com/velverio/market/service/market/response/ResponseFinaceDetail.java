/*
 * Here data is itself a list: each entry pairs one text heading, name1, with a list of value
 * strings, name2, whose length the type leaves open.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A stock's financing details: a heading and its values per row.
 */
public class ResponseFinaceDetail extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name1;
        private List<String> name2;

        public String getName1() {
            return name1;
        }

        public List<String> getName2() {
            return name2;
        }
    }
}
