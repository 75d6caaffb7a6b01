package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The contest notices: a page of titles with their news id and time.
 */
public class ResponseGameNotice extends BaseResponseBean {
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
            private long nid;
            private String title;
            private String time;

            public long getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
