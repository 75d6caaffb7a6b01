/*
 * Gson maps the reply body onto this tree: data holds list, and each ListBean holds one stock's
 * code, name, xj, zd and zdf. These are read back only through getters.
 */
package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * The quotes of the stocks a RequestStockPicks asks for (read through Gson).
 */
public class ResponseStockPicks extends BaseResponseBean {
    /**
     * Stays null if the body has no data key, so callers should check getData() before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Also null when the key is absent, while an empty JSON array gives an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String code;
            private String name;
            private String xj;
            /**
             * Values stay as the strings the server sent; nothing here parses them into numbers.
             */
            private String zd;
            private String zdf;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getXj() {
                return xj;
            }

            public String getZd() {
                return zd;
            }

            public String getZdf() {
                return zdf;
            }
        }
    }
}
