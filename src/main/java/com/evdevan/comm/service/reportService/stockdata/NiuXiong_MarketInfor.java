package com.evdevan.comm.service.reportService.stockdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The bull and bear (CBBC) section of the market head page: its name, type and one entry per
 * underlying index.
 */
public class NiuXiong_MarketInfor {
    public String name;
    public String type;
    public List<ListBeanX> list = new ArrayList<>();

    public static class ListBeanX {
        public String name;
        public String more;
        public String block;
        public ListBean list;

        public String getName() {
            return name;
        }

        /** The bull (N) and bear (X) figures of one underlying. */
        public static class ListBean {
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
