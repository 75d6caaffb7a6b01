/*
 * Wraps a user's subscriptions in a data object holding a list, each entry giving a status, a
 * receive address and a subscription type. The classes only read their fields, so status and
 * subsType read 0 when unset.
 */
package com.velverio.market.service.home.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The stock pushes a user has subscribed to.
 */
public class ResponsePushStockList extends BaseResponseBean {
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
            private int status;
            private String receiveAddress;
            private int subsType;

            public int getStatus() {
                return status;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public int getSubsType() {
                return subsType;
            }
        }
    }
}
