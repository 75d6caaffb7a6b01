package com.evdevan.comm.service.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The broker accounts bound to the user, with the quote account id (quotatioId) and the phone
 * number of the binding.
 */
public class ResponseBrokerBindingAccountList extends Response {
    public String quotatioId = "";
    public String mobile = "";
    public List<ListBean> list = new ArrayList<ListBean>();

    public static class ListBean {
        private String date;
        private String org;
        private String tradeId;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }
    }
}
