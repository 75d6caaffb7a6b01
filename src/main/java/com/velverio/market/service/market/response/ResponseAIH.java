/*
 * Reads a list of notes under a data wrapper, each with a code, a title and a url. getData and
 * getList return the held objects, which are null when the response left them out.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The AH premium notes of stocks.
 */
public class ResponseAIH extends BaseResponseBean {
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
            private String code;
            private String title;
            private String url;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
