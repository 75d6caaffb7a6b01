/*
 * Wraps a data object whose list holds notices, each an int nid, a title and a time string, read
 * through getters only.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The notices of the matches.
 */
public class ResponseGameNotice extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the held list, not a copy; it is null when the reply carried no list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int nid;
            private String title;
            private String time;

            public int getNid() {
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
