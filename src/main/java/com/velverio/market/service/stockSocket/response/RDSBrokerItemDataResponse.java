/*
 * Carries a broker ranking from the quote socket as stext, holding an int result and data with the
 * stock code, an int date and a list of string rows read by position. Nothing here interprets
 * result, so callers decide what its values mean before trusting data.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

/**
 * The broker ranking of a stock, from the quote socket.
 */
public class RDSBrokerItemDataResponse extends BaseRDSResponse {
    private StextBean stext;

    public StextBean getStext() {
        return stext;
    }

    public static class StextBean {
        private int result;
        private DataBean data;

        public int getResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String code;
            private int date;
            private List<List<String>> list;

            public String getCode() {
                return code;
            }

            public int getDate() {
                return date;
            }

            public List<List<String>> getList() {
                return list;
            }
        }
    }
}
