package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The news and notices of a new stock: a page of items, each news or a notice with its attachment.
 */
public class ResponseNewStockNews extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String nid;
            private String type;
            private String title;
            private String source;
            private String time;
            private String views;
            private String img;
            private String atta;
            private String atta_url;

            public String getNid() {
                return nid;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public String getTime() {
                return time;
            }

            public String getViews() {
                return views;
            }

            public String getImg() {
                return img;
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
