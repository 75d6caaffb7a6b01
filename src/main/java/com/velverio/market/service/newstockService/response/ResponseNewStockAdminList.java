/*
 * Models a response carrying a list of management rows, each with a manager name, a post title and
 * an integer rank, plus a DEMO string. Each row also holds a nested list of
 * ResponseNewStockDetailsManager objects and an isTouch flag. Neither appears in the sample JSON,
 * and they start as null and false.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseNewStockAdminList extends BaseResponseBean {

    /**
     * DEMO : [{"managername":"","post":"董事長兼執行董事","rankno":"6"},{"managername":"","post":"副董事長兼副行政總裁","rankno":"5"},{"managername":"","post":"副董事長兼副行政總裁","rankno":"3"}]
     * data : [{"managername":"","post":"首席執行官","rankno":1},{"managername":"","post":"首席運營官","rankno":2}]
     */

    private String DEMO;
    private List<DataBean> data;

    public String getDEMO() {
        return DEMO;
    }

    public void setDEMO(String DEMO) {
        this.DEMO = DEMO;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * rankno is an int, so ranks compare numerically; the data sample sends plain numbers such as
     * 1 and 2.
     */
    public static class DataBean {
        /**
         * managername :
         * post : 首席執行官
         * rankno : 1
         */
        private List<ResponseNewStockDetailsManager> responseNewStockDetailsManagerList;
        private String managername;
        private String post;
        private int rankno;
        /**
         * Starts false for every new row, and within this class only setTouch changes it.
         */
        private boolean isTouch = false;

        public List<ResponseNewStockDetailsManager> getResponseNewStockDetailsManagerList() {
            return responseNewStockDetailsManagerList;
        }

        public void setResponseNewStockDetailsManagerList(List<ResponseNewStockDetailsManager> responseNewStockDetailsManagerList) {
            this.responseNewStockDetailsManagerList = responseNewStockDetailsManagerList;
        }

        public boolean isTouch() {
            return isTouch;
        }

        /**
         * Follows the isX/setX bean naming, so JavaBean introspection names this property touch
         * rather than isTouch.
         */
        public void setTouch(boolean touch) {
            isTouch = touch;
        }

        public String getManagername() {
            return managername;
        }

        public void setManagername(String managername) {
            this.managername = managername;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public int getRankno() {
            return rankno;
        }

        public void setRankno(int rankno) {
            this.rankno = rankno;
        }
    }


}
