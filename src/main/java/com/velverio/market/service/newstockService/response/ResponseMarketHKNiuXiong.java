/*
 * Lists named entries under data, where each ListBeanX pairs a name with one ListBean holding two
 * totals as strings.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The bull and bear contracts of the Hong Kong market.
 */
public class ResponseMarketHKNiuXiong extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String name;
            /**
             * Despite its name, list is a single ListBean rather than a collection. It is a public
             * field with no getter, so it is read directly.
             */
            public ListBean list;

            public String getName() {
                return name;
            }
        }

        public static class ListBean {
            private String totalNZS;
            private String totalXZS;

            public String getTotalNZS() {
                return totalNZS;
            }

            public String getTotalXZS() {
                return totalXZS;
            }
        }
    }
}
