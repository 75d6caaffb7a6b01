/*
 * data is a list of beans, each with a market string, an int type, a url, resourcetype,
 * resourceurl and a title.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * How the Hong Kong and US quotes are offered: free or paid, with their advert.
 */
public class ResponsePricesPayConfig extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String market;
        private int type;
        private String url;
        private String resourcetype;
        private String resourceurl;
        private String title;

        public String getMarket() {
            return market;
        }

        public int getType() {
            return type;
        }

        /**
         * type is the only field with a setter, so it alone can be changed in place; the change is
         * seen by everyone holding the same bean.
         */
        public void setType(int type) {
            this.type = type;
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

        public String getTitle() {
            return title;
        }
    }
}
