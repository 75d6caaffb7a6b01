/*
 * Holds a page of comments: data gives a total, kept as text, and a list of entries, each with
 * mid, uid, unm, unm2, dstr, time, likes, islike and hotspots.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The comments on an article: the hot ones and the latest.
 */
public class ResponseNewsDiscussBean extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total;
        /**
         * list is public as well as readable through getList, and both reach the same list object.
         */
        public List<NewsDiscussBean> list;

        public String getTotal() {
            return total;
        }

        public List<NewsDiscussBean> getList() {
            return list;
        }

        /**
         * Only the entry class is Serializable, so a single comment can go through Java
         * serialization on its own, while DataBean and the outer response cannot.
         */
        public static class NewsDiscussBean implements Serializable {
            private String mid;
            private String uid;
            private String unm;
            private String unm2;
            private String dstr;
            private String time;
            private String likes;
            private boolean islike;
            private String hotspots;

            public String getMid() {
                return mid;
            }

            public String getUid() {
                return uid;
            }

            public String getUnm() {
                return unm;
            }

            public String getUnm2() {
                return unm2;
            }

            public String getDstr() {
                return dstr;
            }

            public String getTime() {
                return time;
            }

            public String getLikes() {
                return likes;
            }

            /**
             * likes and islike are the only fields with setters, so an entry can be updated in
             * place. Since likes is a String, adding one means parsing it and writing the result
             * back as text, so "12" becomes "13".
             */
            public void setLikes(String likes) {
                this.likes = likes;
            }

            public boolean isIslike() {
                return islike;
            }

            public void setIslike(boolean islike) {
                this.islike = islike;
            }

            public String getHotspots() {
                return hotspots;
            }
        }
    }
}
