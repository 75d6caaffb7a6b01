/*
 * Holds an LOQ real-time quote reply. stext.data carries name, code and type, a qt block of price,
 * volume and valuation fields, and an optional que block of numeric rows. qt nests four
 * sub-blocks, IEPV, CAS, POS and VCM, most of which carry a price, lower and upper bounds and a
 * Y/N flag. Apart from the int volumes in VCM and the Double rows in que, every value is a String,
 * so callers parse and format values themselves.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

/**
 * LOQ实时行情
 */
public class RDSStockRPResponse extends BaseRDSResponse {



    /**
     * stext : {"data":{"qt":{"xj":"20180.00","IEPV":{"price":"19787.50","volume":"38849"},"lt":"176830900000","mgsy":"12.28","wp":"263317","sz":"2.53","msg":"0","ze":"3518515692","time":"16:08","lot":"1.000","CAS":{"turnover":"70523","price":"19573.37","flag":"N","lower":"19568.51","upper":"19578.23","dir":"-"},"ye":"5995339634","date":"20180517","zdf":"1.28","hs":"0.02","POS":{"price":"0.0000","flag":"N","lower":"18423.55","upper":"19748.75","turnover":"10000","dir":"+"},"jk":"20180.00","zf":"1.30","hi":"20290.00","zd":"254.50","VCM":{"start":0,"upper":"21638.50","price":"0.00","end":0,"flag":"N","lower":"18377.50"},"lo":"19886.00","np":"18478.74","sy":"1.67","zl":"1673801.00","zs":"19925.50","fc":"99816","xc":"118635","xj":"20180.00"},"name":"恒指主连(18特)","code":"","type":"8"},"msg":"无异常","result":1}
     */

    public StextBean stext;

    /**
     * result and msg give the status of the whole reply; the msg field inside qt is a separate
     * value.
     */
    public static class StextBean {
        /**
         * data : {"qt":{"xj":"20180.00","IEPV":{"price":"19787.50","volume":"38849"},"lt":"176830900000","mgsy":"12.28","wp":"263317","sz":"2.53","msg":"0","ze":"3518515692","time":"16:08","lot":"1.000","CAS":{"turnover":"70523","price":"19573.37","flag":"N","lower":"19568.51","upper":"19578.23","dir":"-"},"ye":"5995339634","date":"20180517","zdf":"1.28","hs":"0.02","POS":{"price":"0.0000","flag":"N","lower":"18423.55","upper":"19748.75","turnover":"10000","dir":"+"},"jk":"20180.00","zf":"1.30","hi":"20290.00","zd":"254.50","VCM":{"start":0,"upper":"21638.50","price":"0.00","end":0,"flag":"N","lower":"18377.50"},"lo":"19886.00","np":"18478.74","sy":"1.67","zl":"1673801.00","zs":"19925.50","fc":"99816","xc":"118635","xj":"20180.00"},"name":"恒指主连(18特)","code":"","type":"8"}
         * msg : 无异常
         * result : 1
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            /**
             * qt : {"xj":"20180.00","IEPV":{"price":"19787.50","volume":"38849"},"lt":"176830900000","mgsy":"12.28","wp":"263317","sz":"2.53","msg":"0","ze":"3518515692","time":"16:08","lot":"1.000","CAS":{"turnover":"70523","price":"19573.37","flag":"N","lower":"19568.51","upper":"19578.23","dir":"-"},"ye":"5995339634","date":"20180517","zdf":"1.28","hs":"0.02","POS":{"price":"0.0000","flag":"N","lower":"18423.55","upper":"19748.75","turnover":"10000","dir":"+"},"jk":"20180.00","zf":"1.30","hi":"20290.00","zd":"254.50","VCM":{"start":0,"upper":"21638.50","price":"0.00","end":0,"flag":"N","lower":"18377.50"},"lo":"19886.00","np":"18478.74","sy":"1.67","zl":"1673801.00","zs":"19925.50","fc":"99816","xc":"118635","xj":"20180.00"}
             * name : 恒指主连(18特)
             * code :
             * type : 8
             */

            public QtBean qt;
            /**
             * que has no key in the sample, so it can be null on a quote without it; check it
             * before reading b or s.
             */
            public QueBean que;
            public String name;
            public String code;
            public String type;

            /**
             * b and s are tables of Double rows read by position, while bsp is kept as a string.
             */
            public static class QueBean {
                public List<List<Double>> b;
                public String bsp;
                public List<List<Double>> s;
            }

            /**
             * The sample values agree with each other: xj 20180.00 equals zs 19925.50 plus zd
             * 254.50, and 254.50 / 19925.50 × 100 ≈ 1.277, shown as zdf 1.28. hi 20290.00 and lo
             * 19886.00 bracket xj. The sample's fc and xc keys have no field in this class.
             */
            public static class QtBean {
                /**
                 * xj : 20180.00
                 * IEPV : {"price":"19787.50","volume":"38849"}
                 * lt : 176830900000
                 * mgsy : 12.28
                 * wp : 263317
                 * sz : 2.53
                 * msg : 0
                 * ze : 3518515692
                 * time : 16:08
                 * lot : 1.000
                 * CAS : {"turnover":"70523","price":"19573.37","flag":"N","lower":"19568.51","upper":"19578.23","dir":"-"}
                 * ye : 5995339634
                 * date : 20180517
                 * zdf : 1.28
                 * hs : 0.02
                 * POS : {"price":"0.0000","flag":"N","lower":"18423.55","upper":"19748.75","turnover":"10000","dir":"+"}
                 * jk : 20180.00
                 * zf : 1.30
                 * hi : 20290.00
                 * zd : 254.50
                 * VCM : {"start":0,"upper":"21638.50","price":"0.00","end":0,"flag":"N","lower":"18377.50"}
                 * lo : 19886.00
                 * np : 18478.74
                 * sy : 1.67
                 * zl : 1673801.00
                 * zs : 19925.50
                 * fc : 99816
                 * xc : 118635
                 * xj : 20180.00
                 */

                public String xj;//现价
                public IEPVBean IEPV;
                /**
                 * The sample lt, 176830900000, is beyond Integer.MAX_VALUE, so parse it with
                 * Long.parseLong or BigDecimal.
                 */
                public String lt;//流通市值
                public String mgsy;//每股收益
                public String wp;//外盘
                public String sz;//市值
                public String msg;
                public String ze;//总额
                /**
                 * time is HH:mm text such as "16:08" and date is eight-digit text, so a full
                 * timestamp needs both.
                 */
                public String time;//交易行情时间
                public String lot;//属性变化标识
                public CASBean CAS;
                public String date;//交易行情日期
                public String zdf;//涨跌幅
                public String hs;//换手
                public POSBean POS;
                public String jk;
                public String zf;
                public String hi;//最高
                public String zd;//涨跌
                public VCMBean VCM;
                public String lo;//最低
                public String np;//内盘
                public String sy;//市盈(ttm)
                public String zl;//总量
                public String zs;//总收(昨收)

                public static class IEPVBean {
                    /**
                     * price : 19787.50
                     * volume : 38849
                     */

                    public String price;//参考价
                    public String volume;//参考量
                }

                /**
                 * flag holds Y or N and dir holds + or - as text; compare them as
                 * "Y".equals(flag), which also tolerates null.
                 */
                public static class CASBean {
                    /**
                     * turnover : 70523
                     * price : 19573.37
                     * flag : N
                     * lower : 19568.51
                     * upper : 19578.23
                     * dir : -
                     */

                    public String turnover;//成交量
                    public String price;//价格
                    public String flag;//集合竞价（Y/N）
                    public String lower;//下限价
                    public String upper;//上限价
                    public String dir;//连续竞价方向（标识+ -）
                }

                /**
                 * Same shape as CASBean. In the sample, flag is N and price is "0.0000", so a zero
                 * price can appear while flag is N.
                 */
                public static class POSBean {
                    /**
                     * price : 0.0000
                     * flag : N
                     * lower : 18423.55
                     * upper : 19748.75
                     * turnover : 10000
                     * dir : +
                     */

                    public String price;//暂停的参考价格
                    public String flag;//暂停（Y/N）
                    public String lower;//暂停的参考下限价
                    public String upper;//暂停的参考上限价
                    public String turnover;//暂停的参考下限量
                    public String dir;
                }

                /**
                 * start and end are int volumes, unlike the string fields around them; in the
                 * sample both are 0, with flag N and price "0.00".
                 */
                public static class VCMBean {
                    /**
                     * start : 0
                     * upper : 21638.50
                     * price : 0.00
                     * end : 0
                     * flag : N
                     * lower : 18377.50
                     */

                    public int start;//启动成交量（股）
                    public String upper;//竞价上限价
                    public String price;//竞价成交价
                    public int end;//完结成交量（股）
                    public String flag;//启动竞价（Y/N）
                    public String lower;//竞价下限价
                }
            }
        }
    }
}
