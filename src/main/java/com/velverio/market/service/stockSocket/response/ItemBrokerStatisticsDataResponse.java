/*
 * Carries a broker statistics message from the quote socket, nested as stext, then data, then info
 * alongside the buy and sell tables. The tables are lists of string rows with no named columns in
 * this class, so a reader indexes each row by position and must check its length first.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

/**
 * The brokers' buying and selling figures of a stock, from the quote socket.
 */
public class ItemBrokerStatisticsDataResponse extends BaseRDSResponse {
    /**
     * Null until filled, as are data and info below, so callers check each level.
     */
    private StextBean stext;

    public StextBean getStext() {
        return stext;
    }

    public static class StextBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private InfoBean info;
            private List<List<String>> buy;
            private List<List<String>> sell;

            public InfoBean getInfo() {
                return info;
            }

            public List<List<String>> getBuy() {
                return buy;
            }

            public List<List<String>> getSell() {
                return sell;
            }

            public static class InfoBean {
                /**
                 * date and time arrive as ints while the table cells are strings, so the two are
                 * read differently.
                 */
                private int date;
                private int time;
                private String zql;
                private int tklastpos;

                public int getDate() {
                    return date;
                }

                public int getTime() {
                    return time;
                }

                public String getZql() {
                    return zql;
                }

                public int getTklastpos() {
                    return tklastpos;
                }
            }
        }
    }
}
