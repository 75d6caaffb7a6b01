/*
 * Nests reports under data: each row has rid, matchno, time, tcontent and a values bean holding
 * matchcname, filled_hour_min and the lists uid, unm, code and name_code. Every getter returns the
 * held object, so lists come back uncopied.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A match's reports: each names the players and stocks it tells of.
 */
public class ResponseMatchReport extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * expire is public and mutable while list sits behind a getter; an absent expire reads 0.
         */
        public int expire;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String rid;
            private String matchno;
            private String time;
            private String tcontent;
            /**
             * values is null for a row without one; getValues does not create an empty bean.
             */
            private ValuesBean values;

            public String getRid() {
                return rid;
            }

            public String getMatchno() {
                return matchno;
            }

            public String getTime() {
                return time;
            }

            public String getTcontent() {
                return tcontent;
            }

            public ValuesBean getValues() {
                return values;
            }

            public static class ValuesBean {
                private String matchcname;
                private String filled_hour_min;
                /**
                 * Each list is read on its own and may be null or of any length; nothing here
                 * checks that uid, unm, code and name_code have the same size.
                 */
                private List<String> uid;
                private List<String> unm;
                private List<String> code;
                private List<String> name_code;

                public String getMatchcname() {
                    return matchcname;
                }

                public String getFilled_hour_min() {
                    return filled_hour_min;
                }

                public List<String> getUid() {
                    return uid;
                }

                public List<String> getUnm() {
                    return unm;
                }

                public List<String> getCode() {
                    return code;
                }

                public List<String> getName_code() {
                    return name_code;
                }
            }
        }
    }
}
