/*
 * Wraps a data object whose list holds videos, each with an int nid, a title, a time string and an
 * img string, read through getters only.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A match's videos.
 */
public class ResponseMcVideos extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the held list, not a copy; it is null if the reply carried no list, so check
         * before looping.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int nid;
            private String title;
            private String time;
            private String img;

            public int getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
