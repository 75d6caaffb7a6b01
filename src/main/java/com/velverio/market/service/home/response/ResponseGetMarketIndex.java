/*
 * Nests index rows under data.list, each with code, name, type, xj, zd and zdf, all strings, so
 * any number formatting is left to the reader.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The market indexes that the home page and the portfolio show on top.
 */
public class ResponseGetMarketIndex extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the held list, not a copy; it is null if the reply carried none.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String code;
            private String name;
            private String type;
            private String xj;
            private String zd;
            private String zdf;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * type has no setter, while code, name, xj, zd and zdf can all be rewritten in place,
             * and every holder of the same row sees the change.
             */
            public String getType() {
                return type;
            }

            public String getXj() {
                return xj;
            }

            public void setXj(String xj) {
                this.xj = xj;
            }

            public String getZd() {
                return zd;
            }

            public void setZd(String zd) {
                this.zd = zd;
            }

            public String getZdf() {
                return zdf;
            }

            public void setZdf(String zdf) {
                this.zdf = zdf;
            }
        }
    }
}
