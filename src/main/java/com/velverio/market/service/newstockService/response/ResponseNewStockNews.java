/*
 * Holds news and notices two levels deep: data wraps a list of ListBean items whose fields are all
 * strings, read through getters only. Neither level offers setters, and nothing here parses time
 * or views, so callers convert those themselves.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The news and notices of new stocks.
 */
public class ResponseNewStockNews extends BaseResponseBean {
    /**
     * Null until filled; callers reach the items through getData().getList() and must check both
     * levels for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * views is kept as a String, so sorting or summing by it needs parsing first.
         */
        public static class ListBean {
            private String type;
            private String nid;
            private String title;
            private String time;
            private String source;
            private String img;
            private String views;
            private String atta;
            private String atta_url;

            public String getType() {
                return type;
            }

            public String getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getSource() {
                return source;
            }

            public String getImg() {
                return img;
            }

            public String getViews() {
                return views;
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
