package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The grades that analysts give a new stock, each with its score.
 */
public class ResponseNewStockGradeList extends BaseResponseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double score;

        public double getScore() {
            return score;
        }
    }
}
