/*
 * Splits the issue into two lists of name and value pairs, issuanceinfo and institutioninfo, each
 * read through its own getter.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The issue of an A-share new stock: its terms and its institutions.
 */
public class ResponseNewStockIssue extends BaseResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<IssuanceinfoBean> issuanceinfo;
        private List<InstitutioninfoBean> institutioninfo;

        public List<IssuanceinfoBean> getIssuanceinfo() {
            return issuanceinfo;
        }

        public List<InstitutioninfoBean> getInstitutioninfo() {
            return institutioninfo;
        }

        /**
         * InstitutioninfoBean and IssuanceinfoBean have the same two string fields but are
         * separate types, so code written for one list cannot take the other without conversion.
         */
        public static class InstitutioninfoBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class IssuanceinfoBean {
            private String name;
            /**
             * value is kept as text whatever it shows, so any sum or comparison must parse it
             * first.
             */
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
