/*
 * amount sits beside data at the top level, and data is itself the list of prizes rather than an
 * object wrapping it; an absent amount reads 0.0.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * A user's prizes and their amount.
 */
public class ResponseMyPrize extends BaseResponseBean {
    private double amount;
    private List<DataBean> data;

    public double getAmount() {
        return amount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * profit, ranking and date are strings, handed back as received with no parsing here.
     */
    public static class DataBean {
        private String prizeName;
        private String profit;
        private String ranking;
        private String date;

        public String getPrizeName() {
            return prizeName;
        }

        public String getProfit() {
            return profit;
        }

        public String getRanking() {
            return ranking;
        }

        public String getDate() {
            return date;
        }
    }
}
