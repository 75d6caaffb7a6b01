/*
 * Response bean for market status: data holds a time string and an mkt_sta object of seven string
 * fields, each reachable both as a public field and through matching getters and setters.
 */
package com.evdevan.comm.service.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseMarketOpenStatus extends BaseResponseBean {

    /**
     * Public, yet also wrapped by getData and setData; both paths use the same field, which stays
     * null until assigned.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so a DataBean or MktStaBean can be built without an outer
     * response instance.
     */
    public static class DataBean {

        public String time;
        public MktStaBean mkt_sta;

        public static class MktStaBean {

            public String EQ;
            public String X;
            public String N;
            public String B;
            public String C;
            public String A;
            public String E;

            public String getEQ() {
                return EQ;
            }

            public void setEQ(String EQ) {
                this.EQ = EQ;
            }

            public String getX() {
                return X;
            }

            public void setX(String X) {
                this.X = X;
            }

            public String getN() {
                return N;
            }

            public void setN(String N) {
                this.N = N;
            }

            public String getB() {
                return B;
            }

            public void setB(String B) {
                this.B = B;
            }

            public String getC() {
                return C;
            }

            public void setC(String C) {
                this.C = C;
            }

            public String getA() {
                return A;
            }

            public void setA(String A) {
                this.A = A;
            }

            public String getE() {
                return E;
            }

            public void setE(String E) {
                this.E = E;
            }
        }
    }
}
