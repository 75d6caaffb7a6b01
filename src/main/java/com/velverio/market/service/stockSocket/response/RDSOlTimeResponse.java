/*
 * Holds an intraday time-share reply: an avgprice summary, the scalars tklastpos, zs and date, and
 * two numeric tables, list and ts. The fields are public and named after the sample keys. On
 * AvgPriceBean, the getters and setters reach the same fields as direct access does.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

public class RDSOlTimeResponse extends BaseRDSResponse {

    /**
     * data : {"stext":{"result":1,"data":{"avgprice":{"cjl":"66239900","cje":"15018571000","zsljj":"65.56","zsljs":"317120"},"tklastpos":"126240","zs":"63.90","date":"20170209","list":[[44210,63.8,1155970,7,2],[44220,63.75,1199360,7,2],],"ts":[[1486623601,130020]]},"msg":"无异常"}}
     */

    public StextBean stext;

    public static class StextBean {
        /**
         * result : 1
         * data : {"avgprice":{"cjl":"66239900","cje":"15018571000","zsljj":"65.56","zsljs":"317120"},"tklastpos":"126240","zs":"63.90","date":"20170209","list":[[44210,63.8,1155970,7,2],[44220,63.75,1199360,7,2],],"ts":[[1486623601,130020]]}
         * msg : 无异常
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            /**
             * avgprice : {"cjl":"66239900","cje":"15018571000","zsljj":"65.56","zsljs":"317120"}
             * tklastpos : 126240
             * zs : 63.90
             * date : 20170209
             * list : [[44210,63.8,1155970,7,2],[44220,63.75,1199360,7,2],]
             * ts : [[1486623601,130020]]
             */

            public AvgPriceBean avgprice;
            public double tklastpos;
            public String zs;
            public String date;
            /**
             * Each row holds five numbers, e.g. [44210,63.8,1155970,7,2]. Because the cells are
             * Double, whole values such as 44210 come back as 44210.0, so cast them where an int
             * or long is needed.
             */
            public List<List<Double>> list;
            /**
             * Integer pairs such as [1486623601,130020]. The first value fits because
             * Integer.MAX_VALUE is 2147483647; a larger value would not fit in Integer.
             */
            public List<List<Integer>> ts;


            /**
             * The sample cje, 15018571000, exceeds Integer.MAX_VALUE, so convert these strings
             * with Long.parseLong or BigDecimal.
             */
            public static class AvgPriceBean {
                /**
                 * cjl : 66239900
                 * cje : 15018571000
                 * zsljj : 65.56/5天//
                 * zsljs : 317120/5天//
                 */

                public String cjl;//成交量
                public String cje;//成交额
                public String zsljj;//5天平均金,
                public String zsljs;//5天平均手数

                public String getCjl() {
                    return cjl;
                }

                public void setCjl(String cjl) {
                    this.cjl = cjl;
                }

                public String getCje() {
                    return cje;
                }

                public void setCje(String cje) {
                    this.cje = cje;
                }

                public String getZsljj() {
                    return zsljj;
                }

                public void setZsljj(String zsljj) {
                    this.zsljj = zsljj;
                }

                public String getZsljs() {
                    return zsljs;
                }

                public void setZsljs(String zsljs) {
                    this.zsljs = zsljs;
                }



            }
        }
    }
}
