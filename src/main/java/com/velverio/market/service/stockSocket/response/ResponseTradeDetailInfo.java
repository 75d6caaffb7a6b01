/*
 * Holds an LA trade-detail reply as private fields behind getters and setters, with stext.data
 * holding one row per trade.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

/**
 * “LA”
 正确响应
 {
 "dtype": 16,
 "pkgtype": "A",
 "data": {
 "stext": {
 "result": 1,
 "data": {
 "list": [
 [
 "10:31:42",
 274,
 2
 ]
 ]
 },
 "msg": "无异常"
 }
 }
 }
 数据响应
 {
 t（trade）: 成交时间,v（volume）：成交量（股）,b（bs）：买卖>方向（0:外盘,1:内盘,2:中性盘）
 }

 */
public class ResponseTradeDetailInfo extends BaseRDSResponse {


    /**
     * data : {"stext":{"data":{"list":[["10:31:42",274,2]]},"msg":"无异常"}}
     */

    private StextBean stext;

    public StextBean getStext() {
        return stext;
    }

    public void setStext(StextBean stext) {
        this.stext = stext;
    }

    /**
     * StextBean and DataBean are inner (non-static) classes, so creating one with new needs an
     * enclosing instance.
     */
    public class StextBean {
        /**
         * data : {"list":[["10:31:42",274,2]]}
         * msg : 无异常
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {
            /**
             * list : [["10:31:42",274,2]]
             */

            private List<List<String>> tk;

            /**
             * These accessors are named getList and setList but read and write the field tk. Every
             * cell is a String, so the volume and direction cells need parsing.
             */
            public List<List<String>> getList() {
                return tk;
            }

            public void setList(List<List<String>> tk) {
                this.tk = tk;
            }
        }
    }
}
