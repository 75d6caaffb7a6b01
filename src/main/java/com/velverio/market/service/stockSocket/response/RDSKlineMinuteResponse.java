package com.velverio.market.service.stockSocket.response;

import java.util.List;

/**
 * “LK”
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
 1484037420,
 1944,
 0,
 0,
 0,
 0,
 0,
 50200
 ],
 ]
 },
 "msg": "无异常"
 }
 }
 }
 数据响应
 {
 i（item）：时间，s（open）： 开盘价，z（close）：收盘价，d（drop）：最低价，g（height）：最高价，cj（turnover）：成交量（股），cje（turnoverNum）：成交额（￥）
 }

 */
public class RDSKlineMinuteResponse extends BaseRDSResponse {


    /**
     * data : {"stext":{"result":1,"data":{"list":[[1484037420,1944,0,0,0,0,50200],]},"msg":"无异常"}}
     */

    public StextBean stext;

    public static class StextBean {
        /**
         * result : 1
         * data : {"list":[[1484037420,1944,0,0,0,0,50200],]}
         * msg : 无异常
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            public List<List<Double>> list;//[时间，s（open）： 开盘价，z（close）：收盘价，d（drop）：最低价，g（height）：最高价，cj（turnover）：成交量（股），cje（turnoverNum）：成交额（￥）]

        }
    }
}
