/*
 * Here data is a list rather than a single object, each entry holding a rating, a ratingagency, a
 * ratingurl and a score.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.List;

/**
 * The ratings of a new stock.
 */
public class ResponseNewStockGradeList extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String rating;
        private String ratingagency;
        private String ratingurl;
        /**
         * score is the only numeric field. As an int it reads 0 when absent, so a score of 0
         * cannot be told apart from a missing one.
         */
        private int score;

        public String getRating() {
            return rating;
        }

        public String getRatingagency() {
            return ratingagency;
        }

        public String getRatingurl() {
            return ratingurl;
        }

        public int getScore() {
            return score;
        }
    }
}
