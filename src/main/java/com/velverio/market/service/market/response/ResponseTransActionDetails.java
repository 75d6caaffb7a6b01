/*
 * Reads a list of holding changes under data, each entry a name, a classification, an amount and a
 * date.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The changes in a stock's holdings by its major holders.
 */
public class ResponseTransActionDetails extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String classification;
            /**
             * amount and date come as strings, so any sum or ordering by date needs parsing first,
             * and an unset one reads null.
             */
            private String amount;
            private String date;

            public String getName() {
                return name;
            }

            public String getClassification() {
                return classification;
            }

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
