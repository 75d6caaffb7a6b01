/*
 * Models the margin-ratio response: one DataBean with the total margin, raise money and
 * subscription figures as text, two double fields kept beside them, a modify time, and a list of
 * margin entries. Each margin entry can carry its own list of OtherMargininfoBean records. Every
 * method reads or writes one field only, so nothing is derived, converted or validated here.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * @ClassName: ResponseNewStockDetailsMargin
 * @Description: (新股打新_个股信息——保证金比例)
 */

public class ResponseNewStockDetailsMargin extends BaseResponseBean {

    /**
     * totalmargin : 147,838.50
     * raisemoney : 4,130.00
     * subscribed : 35.79
     * margininfo : [{"latedmargin":1,"rating":"好","ratingagency":"投资易","modifytime":"2016-12-16"},{"latedmargin":1,"rating":"好","ratingagency":"投資易","modifytime":"2016-12-16"}]
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field of the payload is null or 0.0 until set, and callers must check each one before
     * use.
     */
    public static class DataBean {
        private String totalmargin;
        private String raisemoney;
        private String subscribed;
        private String modifytime;  //保证金数据更新时间

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        public double get_raisemoneyx() {
            return _raisemoneyx;
        }

        public void set_raisemoneyx(double _raisemoneyx) {
            this._raisemoneyx = _raisemoneyx;
        }

        public double get_subscribedx() {
            return _subscribedx;
        }

        public void set_subscribedx(double _subscribedx) {
            this._subscribedx = _subscribedx;
        }

        /**
         * These doubles default to 0.0 and are stored apart from the String raisemoney and
         * subscribed fields. Setting one does not update the other, so a caller that keeps both in
         * step must write each.
         */
        private double _raisemoneyx;
        private double _subscribedx;
        /**
         * Public and also exposed through getMargininfo and setMargininfo; both paths touch the
         * same reference, so a direct assignment is seen by the getter.
         */
        public List<MargininfoBean> margininfo;

        public String getTotalmargin() {
            return totalmargin;
        }

        public void setTotalmargin(String totalmargin) {
            this.totalmargin = totalmargin;
        }

        public String getRaisemoney() {
            return raisemoney;
        }

        public void setRaisemoney(String raisemoney) {
            this.raisemoney = raisemoney;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public List<MargininfoBean> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MargininfoBean> margininfo) {
            this.margininfo = margininfo;
        }

        /**
         * One margin entry. latedmargin is a float, so the sample 1.0 is held as 1.0f and an unset
         * value reads 0.0f.
         */
        public static class MargininfoBean {
            /**
             * latedmargin : 1.0
             * rating : 好
             * ratingagency : 投资易
             * modifytime : 2016-12-16
             */

            private float latedmargin;
            /**
             * Public with no accessor, so it is read and written directly; it defaults to 0.0f.
             */
            public float rate;
            private String ratingagency;
            private String modifytime;

            /**
             * Null until setList runs, and it may hold any number of records.
             */
            private List<OtherMargininfoBean> list;

            public void setList(List<OtherMargininfoBean> list) {
                this.list = list;
            }
            public List<OtherMargininfoBean> getList(){
                return list;
            }


            public String getRatingagency() {
                return ratingagency;
            }

            public void setRatingagency(String ratingagency) {
                this.ratingagency = ratingagency;
            }

            public float getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(float latedmargin) {
                this.latedmargin = latedmargin;
            }

            public String getModifytime() {
                return modifytime;
            }

            public void setModifytime(String modifytime) {
                this.modifytime = modifytime;
            }

            /**
             * A non-static inner class, so each instance is tied to an enclosing MargininfoBean
             * and must be created as entry.new OtherMargininfoBean(); it also keeps a reference to
             * that entry.
             */
            public class OtherMargininfoBean{

                private float latedmargin;
                private float rate;
                private String ratingagency;

                public String getRatingagency() {
                    return ratingagency;
                }

                public void setRatingagency(String ratingagency) {
                    this.ratingagency = ratingagency;
                }

                public float getLatedmargin() {
                    return latedmargin;
                }

                public void setLatedmargin(float latedmargin) {
                    this.latedmargin = latedmargin;
                }

                public float getRate() {
                    return rate;
                }

                public void setRate(float rate) {
                    this.rate = rate;
                }
            }

        }
    }
}
