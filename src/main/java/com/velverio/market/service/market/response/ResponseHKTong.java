/*
 * Models a grouped quote response: data holds a list of sections and an mkt_sta object of string
 * counts. Each section carries its own identity strings, a cols list that describes its columns,
 * and a list of rows. Each row has a label bj, a name, and nested quote objects h and a, which
 * hold code, type, xj and zdf strings. All fields are public with no accessors, and numbers such
 * as xj and zdf arrive as text, so any arithmetic needs parsing first.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseHKTong extends BaseResponseBean {

    /**
     * data : {"sections":[{"code":"bk000003.stk","type":"bk","name":"沪港通","group":"save","more":"off","cols":[{"code":"bj","name":"备注","asc":0},{"code":"per","name":"涨跌幅","asc":0},{"code":"xj","name":"现价","asc":0}],"list":[{"bj":"沪股通","h":{"code":"s000300.std","name":"沪股通","type":"std","xj":"33.5401","zdf":"-0.378%"},"name":"沪深300"},{"bj":"沪股通","h":{"code":"si000001.std","name":"沪股通","type":"std","xj":"235.4482","zdf":"0.248%"},"name":"上证指数"},{"bj":"沪股通","h":{"code":"s399412.sz","name":"沪股通","type":"std","xj":"2422.6736","zdf":"0.864%"},"name":"创业板指"},{"bj":"沪股通","h":{"code":"hk800000.hk","name":"沪股通","type":"std","xj":"266.34","zdf":"1.43%"},"name":"富时A50指数"},{"bj":"沪股通","h":{"code":"s931582.std","name":"沪股通","type":"std","xj":"1349.1457","zdf":"0.27%"},"name":"沪港通100"}],"title":"沪港通"},{"code":"bk000005.stk","type":"bk","name":"深港通","group":"save","more":"off","cols":[{"code":"bj","name":"备注","asc":0},{"code":"per","name":"涨跌幅","asc":0},{"code":"xj","name":"现价","asc":0}],"list":[{"bj":"深股通","h":{"code":"si399005.sz","name":"深股通","type":"sz","xj":"8751.11","zdf":"0.799%"},"name":"中小板指"},{"bj":"深股通","h":{"code":"si399001.sz","name":"深股通","type":"sz","xj":"2218.73","zdf":"0.537%"},"name":"深圳成指"}],"title":"深港通"}],"mkt_sta":{"A":"280","B":"6","C":"12","E":"0","N":"298","EQ":"0"}}
     */

    public DataBean data;

    /**
     * Both members may be absent, in which case they stay null.
     */
    public static class DataBean {
        /**
         * sections : [{"code":"bk000003.stk","type":"bk","name":"沪港通","group":"save","more":"off","cols":[{"code":"bj","name":"备注","asc":0},{"code":"per","name":"涨跌幅","asc":0},{"code":"xj","name":"现价","asc":0}],"list":[{"bj":"沪股通","h":{"code":"s000300.std","name":"沪股通","type":"std","xj":"33.5401","zdf":"-0.378%"},"name":"沪深300"},{"bj":"沪股通","h":{"code":"si000001.std","name":"沪股通","type":"std","xj":"235.4482","zdf":"0.248%"},"name":"上证指数"},{"bj":"沪股通","h":{"code":"s399412.sz","name":"沪股通","type":"std","xj":"2422.6736","zdf":"0.864%"},"name":"创业板指"},{"bj":"沪股通","h":{"code":"hk800000.hk","name":"沪股通","type":"std","xj":"266.34","zdf":"1.43%"},"name":"富时A50指数"},{"bj":"沪股通","h":{"code":"s931582.std","name":"沪股通","type":"std","xj":"1349.1457","zdf":"0.27%"},"name":"沪港通100"}],"title":"沪港通"},{"code":"bk000005.stk","type":"bk","name":"深港通","group":"save","more":"off","cols":[{"code":"bj","name":"备注","asc":0},{"code":"per","name":"涨跌幅","asc":0},{"code":"xj","name":"现价","asc":0}],"list":[{"bj":"深股通","h":{"code":"si399005.sz","name":"深股通","type":"sz","xj":"8751.11","zdf":"0.799%"},"name":"中小板指"},{"bj":"深股通","h":{"code":"si399001.sz","name":"深股通","type":"sz","xj":"2218.73","zdf":"0.537%"},"name":"深圳成指"}],"title":"深港通"}]
         * mkt_sta : {"A":"280","B":"6","C":"12","E":"0","N":"298","EQ":"0"}
         */

        public MktStaBean mkt_sta;
        /**
         * A List, so order is kept; in the sample the first section has five rows and the second
         * has two.
         */
        public List<SectionsBean> sections;

        /**
         * All six counts are strings, so comparing or adding them needs Integer.parseInt; a
         * non-numeric value would throw NumberFormatException.
         */
        public static class MktStaBean {
            /**
             * A : 280
             * B : 6
             * C : 12
             * E : 0
             * N : 298
             * EQ : 0
             */

            public String A;
            public String B;
            public String C;
            public String E;
            public String N;
            public String EQ;
        }

        /**
         * One section. total is an int and asc a String, and no code here ties either of them to
         * list.size().
         */
        public static class SectionsBean {
            /**
             * code : bk000003.stk
             * type : bk
             * name : 沪港通
             * group : save
             * more : off
             * cols : [{"code":"bj","name":"备注","asc":0},{"code":"per","name":"涨跌幅","asc":0},{"code":"xj","name":"现价","asc":0}]
             * list : [{"bj":"沪股通","h":{"code":"s000300.std","name":"沪股通","type":"std","xj":"33.5401","zdf":"-0.378%"},"name":"沪深300"},{"bj":"沪股通","h":{"code":"si000001.std","name":"沪股通","type":"std","xj":"235.4482","zdf":"0.248%"},"name":"上证指数"},{"bj":"沪股通","h":{"code":"s399412.sz","name":"沪股通","type":"std","xj":"2422.6736","zdf":"0.864%"},"name":"创业板指"},{"bj":"沪股通","h":{"code":"hk800000.hk","name":"沪股通","type":"std","xj":"266.34","zdf":"1.43%"},"name":"富时A50指数"},{"bj":"沪股通","h":{"code":"s931582.std","name":"沪股通","type":"std","xj":"1349.1457","zdf":"0.27%"},"name":"沪港通100"}]
             * title : 沪港通
             * total : 6
             * asc : 0
             */

            public String code;
            public String type;
            public String name;
            public String group;
            public String more;
            public String title;
            public int total;
            public String asc;
            public List<ColsBean> cols;
            /**
             * Rows in the order given; the list can be empty or null, so loops need a guard.
             */
            public List<ListBean> list;

            /**
             * Describes one column. In the sample the codes are bj, per and xj; only bj is a key
             * of the row itself, while xj sits inside h.
             */
            public static class ColsBean {
                /**
                 * code : bj
                 * name : 备注
                 * asc : 0
                 */

                public String code;
                public String name;
                public int asc;
                /**
                 * sort is not in the sample and stays 0 unless set.
                 */
                public int sort;
            }

            /**
             * One row. In the sample every row fills h and leaves a out, so a can be null and must
             * be checked before use.
             */
            public static class ListBean {
                /**
                 * bj : 沪股通
                 * h : {"code":"s000300.std","name":"沪股通","type":"std","xj":"33.5401","zdf":"-0.378%"}
                 * name : 沪深300
                 */

                public String bj;
                public HBean h;
                public String name;
                public ABean a;

                /**
                 * Has the same four fields as HBean, so code reading either object can treat them
                 * alike.
                 */
                public static class ABean {
                    /**
                     * code : s000300.std
                     * type : std
                     * xj : 33.5401
                     * zdf : -0.378%
                     */

                    public String code;
                    public String type;
                    public String xj;
                    public String zdf;
                }

                public static class HBean {
                    /**
                     * code : s000300.std
                     * type : std
                     * xj : 33.5401
                     * zdf : -0.378%
                     */

                    public String code;
                    public String type;
                    /**
                     * A decimal string such as 33.5401. Parse it before comparing, since string
                     * order puts 235.4482 before 33.5401.
                     */
                    public String xj;
                    /**
                     * Holds a signed percentage string such as -0.378%; dropping the trailing %
                     * before Double.parseDouble gives -0.378.
                     */
                    public String zdf;
                }
            }
        }
    }
}
