/*
 * Holds an LOQ static item reply: listing and trading basics in comm, the ah, ssrq, finance and
 * mark groups in stock, and derivative terms in streetgoods. It adds no behaviour to
 * BaseRDSResponse. The fields are public and carry the key names of the sample payload. Codes and
 * dates that look numeric are kept as strings, while flags and a few counts are int or float.
 */
package com.velverio.market.service.stockSocket.response;

/**
 * LOQ商品静态数据
 */
public class RDSItemStaticResponse extends BaseRDSResponse {


    /**
     * stext : {"data":{"comm":{"sszt":0,"jyhb":"CNY","mssl":1000},"stock":{"ah":{"code":"","name":"","hkdcny":""},"ssrq":"02-15","finance":{"gx":"01659","cwjdlx":"9","zgb":"1391.06","ltgb":"1208.34","mgjzc":"2.0520","ndmgsy":"6.5847","zxjdmgsy":"3.3202"},"mark":{"tp":0,"gk":0,"rzrq":1,"yspwl":1,"yspnx":1,"hgt":1,"sgt":1}},"type":"3","code":"601659","name":"兴业银行","streetgoods":{"xsj2":"780","jhlx":"购","rkgs":"65.90","dqrq":"07-27","xsj":"20160","link":{"code":"0330","name":"杠杆 3.6 牛 中银富利","type":"03"},"jhlb":12.18}},"msg":"无异常","result":1}
     */

    public StextBean stext;

    /**
     * result and msg report the reply status alongside data; the sample has result 1.
     */
    public static class StextBean {
        /**
         * data : {"comm":{"sszt":0,"jyhb":"CNY","mssl":1000},"stock":{"ah":{"code":"","name":"","hkdcny":""},"ssrq":"02-15","finance":{"gx":"01659","cwjdlx":"9","zgb":"1391.06","ltgb":"1208.34","mgjzc":"2.0520","ndmgsy":"6.5847","zxjdmgsy":"3.3202"},"mark":{"tp":0,"gk":0,"rzrq":1,"yspwl":1,"yspnx":1,"hgt":1,"sgt":1}},"type":"3","code":"601659","name":"兴业银行","streetgoods":{"xsj2":"780","jhlx":"购","rkgs":"65.90","dqrq":"07-27","xsj":"20160","link":{"code":"0330","name":"杠杆 3.6 牛 中银富利","type":"03"},"jhlb":12.18}}
         * msg : 无异常
         * result : 1
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            /**
             * comm : {"sszt":0,"jyhb":"CNY","mssl":1000}
             * stock : {"ah":{"code":"","name":"","hkdcny":""},"ssrq":"02-15","finance":{"gx":"01659","cwjdlx":"9","zgb":"1391.06","ltgb":"1208.34","mgjzc":"2.0520","ndmgsy":"6.5847","zxjdmgsy":"3.3202"},"mark":{"tp":0,"gk":0,"rzrq":1,"yspwl":1,"yspnx":1,"hgt":1,"sgt":1}}
             * type : 3
             * code : 601659
             * name : 兴业银行
             * streetgoods : {"xsj2":"780","jhlx":"购","rkgs":"65.90","dqrq":"07-27","xsj":"20160","link":{"code":"0330","name":"杠杆 3.6 牛 中银富利","type":"03"},"jhlb":12.18}
             */

            public CommBean comm;
            public StockBean stock;
            public String type;
            public String code;
            public String name;
            public StreetGoodsBean streetgoods;

            /**
             * sszt and mssl are ints, so an absent key reads as the Java default 0, the same as a
             * real zero. jyhb is currency text such as CNY.
             */
            public static class CommBean {
                /**
                 * sszt : 0
                 * jyhb : CNY
                 * mssl : 1000
                 */

                public int sszt;//上市状态
                public String jyhb;//交易货币
                public int mssl;//买入数量

            }

            public static class StockBean {
                /**
                 * ah : {"code":"","name":"","hkdcny":""}
                 * ssrq : 02-15
                 * finance : {"gx":"01659","cwjdlx":"9","zgb":"1391.06","ltgb":"1208.34","mgjzc":"2.0520","ndmgsy":"6.5847","zxjdmgsy":"3.3202"}
                 * mark : {"tp":0,"gk":0,"rzrq":1,"yspwl":1,"yspnx":1,"hgt":1,"sgt":1}
                 */

                public AH ah;
                /**
                 * ssrq is month-day text such as "02-15" with no year, so it cannot become a full
                 * date on its own.
                 */
                public String ssrq;
                public FinanceBean finance;
                public MarkBean mark;

                /**
                 * The sample sends all three as empty strings, so test for emptiness, not only for
                 * null, before using code or name.
                 */
                public static class AH {
                    /**
                     * code :
                     * name :
                     * hkdcny :
                     */

                    public String code;
                    public String name;
                    public String hkdcny;
                }

                /**
                 * All figures are strings. The sample gx "01659" shows why: numeric parsing would
                 * drop its leading zero.
                 */
                public static class FinanceBean {
                    /**
                     * gx : 01659
                     * cwjdlx : 9
                     * zgb : 1391.06
                     * ltgb : 1208.34
                     * mgjzc : 2.0520
                     * ndmgsy : 6.5847
                     * zxjdmgsy : 3.3202
                     */

                    public String gx;//股息
                    public String cwjdlx;//财务季度类型（1,2,3,4）.
                    public String zgb;//总股本
                    public String ltgb;//流通股本
                    public String mgjzc;//每股净资产
                    public String ndmgsy;//年度每股收益
                    public String zxjdmgsy;//最近季度每股收益

                }

                /**
                 * Each mark is an int; the sample uses only 0 and 1, and an absent key leaves the
                 * default 0.
                 */
                public static class MarkBean {
                    /**
                     * tp : 0
                     * gk : 0
                     * rzrq : 1
                     * yspwl : 1
                     * yspnx : 1
                     * hgt : 1
                     * sgt : 1
                     */

                    public int tp;//投票权
                    public int gk;
                    public int rzrq;
                    public int yspwl;
                    public int yspnx;
                    public int hgt;
                    public int sgt;
                }
            }

            /**
             * dqrq and xsj are strings (sample "07-27" and "20160"). jhlb is a float, which holds
             * 12.18 only approximately, so format it to two decimals for display.
             */
            public static class StreetGoodsBean {
                /**
                 * xsj2 : 780
                 * jhlx : 购
                 * rkgs : 65.90
                 * dqrq : 07-27
                 * xsj : 20160
                 * link : {"code":"0330","name":"杠杆 3.6 牛 中银富利","type":"03"}
                 * jhlb : 12.18
                 */

                public String xsj2;//行使价2
                public String jhlx;//佣金计算结果
                public String rkgs;//看多公式
                public String dqrq;
                public String xsj;
                public LinkBean link;
                public float jhlb;
                /**
                 * cbbc has no key in the sample payload, so expect null here and check it before
                 * reading shj.
                 */
                public CbbcBean cbbc;

                /**
                 * code keeps its leading zero ("0330") and type is two-character text ("03"), so
                 * both are strings.
                 */
                public static class LinkBean {
                    /**
                     * code : 0330
                     * name : 杠杆 3.6 牛 中银富利
                     * type : 03
                     */

                    public String code;
                    public String name;
                    public String type;
                }

                public static class CbbcBean {
                    public String shj;
                }
            }
        }
    }
}
