/*
 * Holds one page of school articles read from a response: getData gives the wrapper, and its
 * getList gives the article entries in the order the list holds them. Nothing in these classes
 * assigns a field, so every getter only reads, and an unset object field reads null.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The articles of the home page's Hong Kong stock school.
 */
public class ResponseHKSchool extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getList returns the held list itself, so changes made through it show in this object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * nid and views are ints, so a value the response left out reads as 0 rather than
             * null.
             */
            private int nid;
            private String title;
            private String source;
            private String time;
            private String img;
            private int views;

            public int getNid() {
                return nid;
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

            public String getImg() {
                return img;
            }

            public int getViews() {
                return views;
            }
        }
    }
}
