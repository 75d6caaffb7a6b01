/*
 * Groups a market's lists into sections, each with a type, a name and its own entries. Each entry
 * names a list and carries a block, a code and three ints.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The other lists of a market: sections of ranked lists.
 */
public class ResponseMarketOther extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * sections reads null when the response has none, so check it before looping.
         */
        private List<SectionsBean> sections;

        public List<SectionsBean> getSections() {
            return sections;
        }

        public static class SectionsBean {
            private String type;
            private String name;
            private List<ListBean> list;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * code and asc have setters as well as getters, so a caller can change an entry in
             * place, and start and top take their values through setters.
             */
            public static class ListBean {
                private String name;
                private String block;
                private String code;
                /**
                 * asc, start and top are ints and read 0 until set.
                 */
                private int asc;
                private int start;
                private int top;

                public String getName() {
                    return name;
                }

                public String getBlock() {
                    return block;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public int getAsc() {
                    return asc;
                }

                public void setAsc(int asc) {
                    this.asc = asc;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public void setTop(int top) {
                    this.top = top;
                }
            }
        }
    }
}
