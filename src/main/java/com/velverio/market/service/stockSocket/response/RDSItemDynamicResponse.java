/*
 * Plain data holders for an LO dynamic quote reply: a BaseRDSResponse whose stext tree follows the
 * sample payload, with result and msg status beside data, and data split into comm, stock and
 * streetgoods groups. Nothing here parses or checks values. The fields are public and share their
 * names with the keys in the sample. Almost every value, numbers included, is kept as a String, so
 * parsing and formatting fall to whoever reads the tree.
 */
package com.velverio.market.service.stockSocket.response;

/**
 * LO码商品动态数据
 */
public class RDSItemDynamicResponse extends BaseRDSResponse {


    /**
     * stext : {"data":{"comm":{"lb":"2.8324","mkt_sta":{"A":"1","B":"1","C":"","E":"","N":"","EQ":"","F":"","X":""},"bs":"0","h52":"13.44","l52":"10"},"stock":{"index":{"telemsg":"沪股通：17135百万RMB，净流入：1224百万RMB，净买入：300百万RMB\r\n","csz":"若上证上涨 <br>海通证券","cpp":"3.369","cxd":"8,698.403"},"hk":{"ccyd":"0.84495","ap":1}},"type":"6","code":"600837","name":"海通证券","streetgoods":{"ggbl":"0.00","yj":"0.00","dcz":"0.31","cbbc":{"zbl":"96.59%","nz":"0.1924"}}},"msg":"无异常","result":1}
     */

    public StextBean stext;

    public static class StextBean {
        /**
         * data : {"comm":{"lb":"2.8324","mkt_sta":{"A":"1","B":"1","C":"","E":"","N":"","EQ":"","F":"","X":""},"bs":"0","h52":"13.44","l52":"10"},"stock":{"index":{"telemsg":"沪股通：17135百万RMB，净流入：1224百万RMB，净买入：300百万RMB\r\n","csz":"若上证上涨 <br>海通证券","cpp":"3.369","cxd":"8,698.403"},"hk":{"ccyd":"0.84495","ap":1}},"type":"6","code":"600837","name":"海通证券","streetgoods":{"ggbl":"0.00","yj":"0.00","dcz":"0.31","cbbc":{"zbl":"96.59%","nz":"0.1924"}}}
         * msg : 无异常
         * result : 1
         */

        public DataBean data;
        public String msg;
        /**
         * Reply status kept beside data; in the sample, 1 comes with a fully populated data
         * object.
         */
        public int result;

        /**
         * type, code and name are all strings, so a code such as 600837 keeps its exact text,
         * leading zeros included.
         */
        public static class DataBean {
            /**
             * comm : {"lb":"2.8324","mkt_sta":{"A":"1","B":"1","C":"","E":"","N":"","EQ":"","F":"","X":""},"bs":"0","h52":"13.44","l52":"10"}
             * stock : {"index":{"telemsg":"沪股通：17135百万RMB，净流入：1224百万RMB，净买入：300百万RMB\r\n","csz":"若上证上涨 <br>海通证券","cpp":"3.369","cxd":"8,698.403"},"hk":{"ccyd":"0.84495","ap":1}}
             * type : 6
             * code : 600837
             * name : 海通证券
             * streetgoods : {"ggbl":"0.00","yj":"0.00","dcz":"0.31","cbbc":{"zbl":"96.59%","nz":"0.1924"}}
             */

            public CommBean comm;
            public StockBean stock;
            public String type;
            public String code;
            public String name;
            public StreetGoodsBean streetgoods;

            /**
             * Each scalar is a String even where the sample shows a plain number (lb 2.8324, l52
             * 10), so callers must parse it before doing arithmetic.
             */
            public static class CommBean {
                /**
                 * lb : 2.8324
                 * mkt_sta : {"A":"1","B":"1","C":"","E":"","N":"","EQ":"","F":"","X":""}
                 * bs : 0
                 * h52 : 13.44
                 * l52 : 10
                 */

                public String lb;
                public MktStaBean mkt_sta;
                public String bs;
                public String h52;
                public String l52;

                /**
                 * Each flag starts as an empty string rather than null in an instance built
                 * through its constructor, so A.equals("1") cannot throw when that key was absent.
                 * In the sample only A and B are 1.
                 */
                public static class MktStaBean {
                    /**
                     * A : 1
                     * B : 1
                     * C :
                     * E :
                     * N :
                     * EQ :
                     * F :
                     * X :
                     */

                    //澳大利亚（交易所状态（1开0关））
                    public String A = "";
                    public String B = "";//台湾（交易所状态（1开0关））
                    public String C = "";//加拿大（交易所状态（1开0关））
                    public String E = "";//英国（交易所状态（1开0关））
                    public String N = "";//法国 （交易所状态（1开0关））
                    public String EQ = "";//香港（交易所状态（1开0关））
                    public String F = "";//新加坡（交易所状态（1开0关））
                    public String X = "";//欧洲期权和期货（交易所状态（1开0关））
                }
            }

            public static class StockBean {
                /**
                 * index : {"csz":"若上证上涨 <br>海通证券","cpp":"3.369","cxd":"8,698.403"}
                 * hk : {"ccyd":"0.84495","ap":1}
                 * telemsg : 沪股通：17135百万RMB，净流入：1224百万RMB，净买入：300百万RMB
                 */

                public IndexBean index;
                public HkBean hk;
                public String telemsg;

                /**
                 * Unlike the other nested beans this class is not static, so creating one with new
                 * needs an enclosing StockBean instance. Its values are display text: the sample
                 * cxd "8,698.403" has a grouping comma that makes Double.parseDouble throw, and
                 * csz carries an HTML <br> tag.
                 */
                public class IndexBean {
                    /**
                     * csz : 若上证上涨 <br>海通证券
                     * cpp : 3.369
                     * cxd : 8,698.403
                     */

                    public String csz;
                    public String cpp;
                    public String cxd;
                }

                public static class HkBean {
                    /**
                     * ccyd : 0.84495
                     * ap : 1
                     */

                    public String ccyd;
                    /**
                     * ap is the only int in this branch; ccyd stays a string such as "0.84495".
                     */
                    public int ap;

                }
            }

            /**
             * zbl arrives with its percent sign ("96.59%"), so strip the sign before parsing it as
             * a number.
             */
            public static class StreetGoodsBean {
                /**
                 * ggbl : 0.00
                 * yj : 0.00
                 * dcz : 0.31
                 * cbbc : {"zbl":"96.59%","nz":"0.1924"}
                 */

                public String ggbl;
                public String yj;
                public String dcz;
                public CbbcBean cbbc;

                public static class CbbcBean {
                    /**
                     * zbl : 96.59%
                     * nz : 0.1924
                     */

                    public String zbl;
                    public String nz;

                }
            }
        }
    }
}
