/*
 * data is a list of adverts, each with an int datatype, title, url, resourcetype, resourceurl,
 * browserWay and a double staytime.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The adverts of a place in the app: each with its picture, what a tap opens and how long it stays.
 */
public class ResponseAdlist extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData swaps in a whole new list; beans already taken from the old list are not affected.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int datatype;
        private String title;
        private String url;
        private String resourcetype;
        private String resourceurl;
        private String browserWay;
        /**
         * staytime is a double and reads 0.0 when the reply lacks it; the strings read null.
         */
        private double staytime;

        public int getDatatype() {
            return datatype;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getResourcetype() {
            return resourcetype;
        }

        public String getResourceurl() {
            return resourceurl;
        }

        public String getBrowserWay() {
            return browserWay;
        }

        public double getStaytime() {
            return staytime;
        }
    }
}
