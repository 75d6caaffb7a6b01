/*
 * Reads a list of notices under data, each with a nid, a code, a title, a time and the atta and
 * atta_url strings.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The notices of the stocks in a user's portfolio.
 */
public class ResponseMyStockNotice extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Every field is a string, nid included, so comparing or sorting notices by nid or
             * time needs parsing, and a field the response left out reads null.
             */
            private String nid;
            private String code;
            private String title;
            private String time;
            private String atta;
            private String atta_url;

            public String getNid() {
                return nid;
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getAtta() {
                return atta;
            }

            public String getAtta_url() {
                return atta_url;
            }
        }
    }
}
