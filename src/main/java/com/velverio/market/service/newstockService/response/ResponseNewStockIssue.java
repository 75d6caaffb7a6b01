package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * An A-share new stock's issue facts: issuance rows and institution rows, each a name and a value.
 */
public class ResponseNewStockIssue extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<IssuanceinfoBean> issuanceinfo;
        private List<InstitutioninfoBean> institutioninfo;

        public List<IssuanceinfoBean> getIssuanceinfo() {
            return issuanceinfo;
        }

        public List<InstitutioninfoBean> getInstitutioninfo() {
            return institutioninfo;
        }

        public static class IssuanceinfoBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class InstitutioninfoBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
