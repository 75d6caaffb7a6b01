package com.velverio.market.service.stockSocket.response;

/**
 * 股票指数
 */
public class RDSStockIndexResponse extends BaseRDSResponse {
    /*{
    "dtype":16,
    "pkgtype":"A",
    "data":{"stext":{
            "_Name":"恒指",
            "Ch":"22598.10",
            "ChgPer":"1.40%",
            "PrvClose":"22279.06",
            "Turnover":"817.648亿",
            "UnchgCount":"0",
            "Nominal":"22269.10",
            "Low":"22187.40",
            "High":"22309.39",
            "DownCount":"14",
            "_Code":"",
            "Open":"22283.02",
            "RiseCount":"36"
                    }
        }
}*/


    /**
     * stext : {"_Name":"恒指","Ch":"22598.10","ChgPer":"1.40%","PrvClose":"22279.06","Turnover":"817.648亿","UnchgCount":"0","Nominal":"22269.10","Low":"22187.40","High":"22309.39","DownCount":"14","_Code":"","Open":"22283.02","RiseCount":"36"}
     */

    public StextBean stext;
    public static class StextBean {
        /**
         * _Name : 恒指
         * Ch : 22598.10
         * ChgPer : 1.40%
         * PrvClose : 22279.06
         * Turnover : 817.648亿
         * UnchgCount : 0
         * Nominal : 22269.10
         * Low : 22187.40
         * High : 22309.39
         * DownCount : 14
         * _Code :
         * Open : 22283.02
         * RiseCount : 36
         */

        public String _Name;
        public String Ch;
        public String ChgPer;
        public String PrvClose;
        public String Turnover;
        public String UnchgCount;
        public String Nominal;
        public String Low;
        public String High;
        public String DownCount;
        public String _Code;
        public String Open;
        public String RiseCount;

    }
}
