/*
 * Holds the detail record for one stock issue: data is a single DataBean whose fields are almost
 * all text, plus two small nested beans that pair a date range (start and end) and a price range
 * (ceiling and floor). Values are stored exactly as given, and no field is parsed, compared or
 * derived from another, so callers that need numbers or dates must convert the strings themselves.
 * Every field has a getter and setter, and two fields are also public.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseNewStockIussueDetails extends BaseResponseBean {
    /**
     * Null until setData is called; this response carries one record, not a list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One issue record; each accessor name matches its field name, so JavaBeans property names and
     * field names agree throughout.
     */
    public static class DataBean {
        /**
         * Text fields follow; since they are Strings, an absent value is null, and a
         * numeric-looking value such as a price keeps whatever formatting it arrived with.
         */
        private String code;
        private String name;
        private String fullname;
        private String link;
        /**
         * Nested range objects that stay null when absent, so getIpodate().getStart() throws
         * NullPointerException unless ipodate was set first.
         */
        private IpodateBean ipodate;
        private IpopriceBean ipoprice;
        private String issueprice;
        /**
         * startTime and endTime are separate strings from the ipodate range; nothing here copies
         * one into the other, so setting one leaves the other unchanged.
         */
        private String minNumber;
        private String startTime;
        private String endTime;
        private String shares;
        private String industrycode;
        private String industry;
        /**
         * subscribed, minimumcapital, marketcap, pe and codesrate are all text, so callers cannot
         * rely on them being numeric or non-empty.
         */
        private String subscribed;
        private String ipoLink;
        private String minimumcapital;
        private String marketcap;
        private String pe;
        private String codesrate;
        private String ipopricing;
        private String resultdate;
        private String listeddate;
        private String issuenumber;
        /**
         * issuenumber, issuenumberhK and issuenumberother are three independent strings; the class
         * neither sums them nor checks them against each other.
         */
        private String issuenumberhK;
        private String issuenumberother;
        private String grayprice;
        private String sponsors;
        private String underwriter;
        /**
         * Public, unlike the other fields, so callers can read or write leadagent and bookrunners
         * directly without their accessors; both paths touch the same field.
         */
        public String leadagent;
        public String bookrunners;
        private String raisemoney;
        private String use;

        /**
         * underwriter, unlike leadagent and bookrunners, is private and reachable only through
         * these two methods.
         */
        public String getUnderwriter() {
            return underwriter;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }

        /**
         * Returns a field that callers may also assign directly, so its value can change without
         * setLeadagent being called.
         */
        public String getLeadagent() {
            return leadagent;
        }

        public void setLeadagent(String leadagent) {
            this.leadagent = leadagent;
        }

        public String getBookrunners() {
            return bookrunners;
        }

        public void setBookrunners(String bookrunners) {
            this.bookrunners = bookrunners;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIpoLink() {
            return ipoLink;
        }

        public void setIpoLink(String ipoLink) {
            this.ipoLink = ipoLink;
        }

        public String getIssueprice() {
            return issueprice;
        }

        public void setIssueprice(String issueprice) {
            this.issueprice = issueprice;
        }

        public String getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(String minNumber) {
            this.minNumber = minNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getIndustrycode() {
            return industrycode;
        }

        public void setIndustrycode(String industrycode) {
            this.industrycode = industrycode;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        /**
         * May return null when no price range was set; check before reading ceiling or floor.
         */
        public IpopriceBean getIpoprice() {
            return ipoprice;
        }

        public void setIpoprice(IpopriceBean ipoprice) {
            this.ipoprice = ipoprice;
        }

        /**
         * May return null when no date range was set; check before reading start or end.
         */
        public IpodateBean getIpodate() {
            return ipodate;
        }

        public void setIpodate(IpodateBean ipodate) {
            this.ipodate = ipodate;
        }

        public String getMinimumcapital() {
            return minimumcapital;
        }

        public void setMinimumcapital(String minimumcapital) {
            this.minimumcapital = minimumcapital;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public String getMarketcap() {
            return marketcap;
        }

        public void setMarketcap(String marketcap) {
            this.marketcap = marketcap;
        }

        public String getPe() {
            return pe;
        }

        public void setPe(String pe) {
            this.pe = pe;
        }

        public String getCodesrate() {
            return codesrate;
        }

        public void setCodesrate(String codesrate) {
            this.codesrate = codesrate;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIpopricing() {
            return ipopricing;
        }

        public void setIpopricing(String ipopricing) {
            this.ipopricing = ipopricing;
        }

        public String getResultdate() {
            return resultdate;
        }

        public void setResultdate(String resultdate) {
            this.resultdate = resultdate;
        }

        public String getListeddate() {
            return listeddate;
        }

        public void setListeddate(String listeddate) {
            this.listeddate = listeddate;
        }

        public String getIssuenumber() {
            return issuenumber;
        }

        public void setIssuenumber(String issuenumber) {
            this.issuenumber = issuenumber;
        }

        public String getIssuenumberhK() {
            return issuenumberhK;
        }

        public void setIssuenumberhK(String issuenumberhK) {
            this.issuenumberhK = issuenumberhK;
        }

        public String getIssuenumberother() {
            return issuenumberother;
        }

        public void setIssuenumberother(String issuenumberother) {
            this.issuenumberother = issuenumberother;
        }

        public String getGrayprice() {
            return grayprice;
        }

        public void setGrayprice(String grayprice) {
            this.grayprice = grayprice;
        }

        public String getSponsors() {
            return sponsors;
        }

        public void setSponsors(String sponsors) {
            this.sponsors = sponsors;
        }

        public String getRaisemoney() {
            return raisemoney;
        }

        public void setRaisemoney(String raisemoney) {
            this.raisemoney = raisemoney;
        }

        public String getUse() {
            return use;
        }

        public void setUse(String use) {
            this.use = use;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        /**
         * Keeps start and end as two strings; neither is parsed, so no order between them is
         * applied, and either may be null on its own.
         */
        public static class IpodateBean {
            private String start;
            private String end;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }

        /**
         * Keeps ceiling and floor as strings stored as given, with no comparison or conversion
         * between them.
         */
        public static class IpopriceBean {
            private String ceiling;
            private String floor;

            public String getCeiling() {
                return ceiling;
            }

            public void setCeiling(String ceiling) {
                this.ceiling = ceiling;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }
        }
    }
}
