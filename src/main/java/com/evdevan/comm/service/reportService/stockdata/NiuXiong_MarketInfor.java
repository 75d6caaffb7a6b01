package com.evdevan.comm.service.reportService.stockdata;

import java.io.Serializable;
import java.util.List;

/**
 * The bull and bear (牛熊) section of a market's home page: for each underlying, the counts of
 * bull and bear contracts (list), null while the server sends none.
 */
public class NiuXiong_MarketInfor implements Serializable {
    public String name;
    public String type;
    public List<ListBeanX> list;

    public static class ListBeanX implements Serializable {
        public String name;
        public String more;
        public String block;
        public ListBean list;

        public String getName() {
            return name;
        }

        public static class ListBean implements Serializable {
            public String N_High;
            public String N_Low;
            public String X_High;
            public String X_Low;
            public String LastDate;
            public String SecMaxHighNZS;
            public String SecMaxHighXZS;
            public String TotalNZS;
            public String TotalXZS;
            public String IndexPrvClose;

            public String getTotalNZS() {
                return TotalNZS;
            }

            public String getTotalXZS() {
                return TotalXZS;
            }
        }
    }
}
