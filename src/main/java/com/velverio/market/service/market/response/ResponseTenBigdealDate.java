/*
 * Models a ranked-deals response: data holds a date, a list of per-code entries and a today
 * summary, all as strings.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;

/**
 * 描述：十大成交
 */
public class ResponseTenBigdealDate extends BaseResponseBean {


    /**
     * cache and durationSeconds sit on the response itself, beside data, not inside it; a missing
     * cache reads as false.
     */
    public boolean cache;
    public double durationSeconds;

    public DataBean data;

    public static class DataBean {
        public String date;
        public ArrayList<ListBean> list;
        public TodayBean today;

        public static class ListBean {
            public String BuyIn;
            public String BuySell;
            public String Code;
            public String Name;
            public String SellOut;
            public String type;

        }

        public static class TodayBean {
            public String TBuyIn;
            public String TBuySell;
            public String TSellOut;
        }

    }
}
