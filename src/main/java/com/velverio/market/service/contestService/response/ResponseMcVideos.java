package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The video comments: a page of videos with title, time and picture.
 */
public class ResponseMcVideos extends BaseResponseBean {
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
            private String img;

            public long getNid() {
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
