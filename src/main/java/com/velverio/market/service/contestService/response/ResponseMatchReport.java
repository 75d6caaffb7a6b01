package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The contest reports: a page of report texts whose placeholders the values fill (users, stocks, times). expire is read by the home screen.
 */
public class ResponseMatchReport extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int expire;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String rid;
            private String matchno;
            private String tcontent;
            private ValuesBean values;

            public String getRid() {
                return rid;
            }

            public String getMatchno() {
                return matchno;
            }

            public String getTcontent() {
                return tcontent;
            }

            public ValuesBean getValues() {
                return values;
            }

            public static class ValuesBean implements Serializable {
                private List<String> uid;
                private List<String> unm;
                private String filled_hour_min;
                private String matchcname;
                private List<String> code;
                private List<String> name_code;

                public List<String> getUid() {
                    return uid;
                }

                public List<String> getUnm() {
                    return unm;
                }

                public String getFilled_hour_min() {
                    return filled_hour_min;
                }

                public String getMatchcname() {
                    return matchcname;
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
