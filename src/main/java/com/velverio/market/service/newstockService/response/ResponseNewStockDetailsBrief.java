/*
 * Models the new-stock summary response as a tree of plain beans. The top object carries one
 * DataBean, which groups one issuance record, one institution record, and lists of manager and
 * investor entries. Every method only reads or writes a single field, and nothing is computed or
 * checked, so each value is exactly what was last assigned; object and String fields start as
 * null. Most figures are kept as text in the form the sample comments show, separators included,
 * so callers must convert them before doing arithmetic. Manager and investor entries also hold a
 * list of ResponseNewStockDetailsManager items and a touch flag, and neither appears in the sample
 * payloads.
 */
package com.velverio.market.service.newstockService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * @ClassName: ResponseNewStockDetailsBrief
 * @Description: (新股打新_个股信息——新股概要)
 */

public class ResponseNewStockDetailsBrief extends BaseResponseBean{

    /**
     * The whole payload hangs off this field, and it stays null until setData runs. Callers must
     * null-check it before reaching into the issuance, institution, manager or investor parts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the four parts of the summary. Each part is independent: any of them can be null
     * while the others are filled, so check each getter result on its own.
     */
    public static class DataBean {

        private IssuanceinfoBean issuanceinfo;
        private InstitutioninfoBean institutioninfo;
        /**
         * Both lists are stored by reference exactly as passed to their setters. They may be null,
         * empty or of any length, and their order is whatever the supplier used; nothing here
         * sorts them or removes duplicates.
         */
        private List<ManagerinfoBean> managerinfo;
        private List<InvestorinfoBean> investorinfo;

        public IssuanceinfoBean getIssuanceinfo() {
            return issuanceinfo;
        }

        public void setIssuanceinfo(IssuanceinfoBean issuanceinfo) {
            this.issuanceinfo = issuanceinfo;
        }

        public InstitutioninfoBean getInstitutioninfo() {
            return institutioninfo;
        }

        public void setInstitutioninfo(InstitutioninfoBean institutioninfo) {
            this.institutioninfo = institutioninfo;
        }

        public List<ManagerinfoBean> getManagerinfo() {
            return managerinfo;
        }

        public void setManagerinfo(List<ManagerinfoBean> managerinfo) {
            this.managerinfo = managerinfo;
        }

        public List<InvestorinfoBean> getInvestorinfo() {
            return investorinfo;
        }

        public void setInvestorinfo(List<InvestorinfoBean> investorinfo) {
            this.investorinfo = investorinfo;
        }

        /**
         * Flat record of one offering's issuance details. Nearly every field is a String holding
         * text as received, so numeric use needs explicit parsing at the call site.
         */
        public static class IssuanceinfoBean {
            /**
             * code : 01816
             * name : 壹方餐飲
             * fullname : 壹方餐飲管理集團有限公司
             * ipoprice : {"ceiling":4.6,"floor":4.3}
             * issuenumber : 4,000,000
             * issuenumberhK : 3,800,000
             * issuenumberother : 200,000
             * ipodate : {"start":"2017-01-24T00:00:00.000Z","end":"2017-01-30T00:00:00.000Z"}
             * listeddate : 2017-02-08T00:00:00.000Z
             * resultdate : 2017-02-06T00:00:00.000Z
             * ipopricing : 4.600
             * grayprice : null
             * pe : 30belowpe50above
             * subscribed : 7,026.00
             * codesrate : 93%/7%
             * marketcap : 233945935.00
             * use : 我们拟将全球发售所得款项净额约13.7百万港元，用作张贴广告、举办网上活动及传媒访问以提高知名度。
             * link : /apply-new-ipo/situation/01816
             * leadagent :
             * industry : 食品饮料
             * industrycode : 21
             * minimumcapital : 46320.000
             * shares : 360,000,000
             */

            private String code;
            private String name;
            private String fullname;
            /**
             * The share counts keep thousands separators, as in the sample "4,000,000".
             * Double.parseDouble on such text throws NumberFormatException, so strip the commas
             * first: "4,000,000" becomes "4000000" and then 4000000.0.
             */
            private String issuenumber;
            private String issuenumberhK;
            private String issuenumberother;
            private String listeddate;
            private String resultdate;
            private String ipopricing;
            /**
             * Per the sample, pe can be a word-like token rather than a number, so treat it as
             * text and do not parse it.
             */
            private String pe;
            private String subscribed;
            /**
             * The sample holds two percentages joined by a slash, "93%/7%". Splitting on "/" and
             * dropping "%" gives the two parts.
             */
            private String codesrate;
            /**
             * Unlike the share counts, the sample market cap has no separators ("233945935.00").
             * Formats therefore differ field by field, and one parsing rule cannot cover all the
             * String figures.
             */
            private String marketcap;
            private String use;
            private String link;
            private String industry;
            private String industrycode;
            private String minimumcapital;
            private String shares;
            /**
             * Both fields take their types from ResponseNewStockIussueDetails.DataBean. Changing
             * the shape of those classes changes what this record can hold, and only instances of
             * those exact types can be assigned here.
             */
            private ResponseNewStockIussueDetails.DataBean.IpopriceBean ipoprice;
            private ResponseNewStockIussueDetails.DataBean.IpodateBean ipodate;
            /**
             * The sample value is null, so this field can legitimately be absent even in a filled
             * record.
             */
            private String grayprice;
            /**
             * Neither this field nor the one below has a getter or setter; they are read and
             * written only by direct field access on the instance.
             */
            public String bookrunners;  //保荐人
            public String leadagent; //基石投资者

            /**
             * Starts as the empty string rather than null, so getSponsors returns "" until
             * setSponsors is called, and a length or isEmpty check is safe without a null test.
             */
            private String sponsors = "";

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

            public ResponseNewStockIussueDetails.DataBean.IpopriceBean getIpoprice() {
                return ipoprice;
            }

            public void setIpoprice(ResponseNewStockIussueDetails.DataBean.IpopriceBean ipoprice) {
                this.ipoprice = ipoprice;
            }

            public ResponseNewStockIussueDetails.DataBean.IpodateBean getIpodate() {
                return ipodate;
            }

            public void setIpodate(ResponseNewStockIussueDetails.DataBean.IpodateBean ipodate) {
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

            /**
             * Declared among the methods, but field position has no effect in Java. Like the other
             * String fields it is null until set.
             */
            private String raisemoney;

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
             * Holds a price range as primitive doubles, so a bound that was never set reads 0.0.
             * That value cannot be told apart from a real zero price; for example, getFloor() on a
             * fresh instance returns 0.0.
             */
            public static class IpopriceBean {
                /**
                 * ceiling : 4.6
                 * floor : 4.3
                 */

                private double ceiling;
                private double floor;

                public double getCeiling() {
                    return ceiling;
                }

                public void setCeiling(double ceiling) {
                    this.ceiling = ceiling;
                }

                public double getFloor() {
                    return floor;
                }

                public void setFloor(double floor) {
                    this.floor = floor;
                }
            }

            /**
             * Keeps the start and end of a date range as plain text; in the sample each is an
             * ISO-8601 UTC timestamp ending in "Z". Nothing here parses the two values or checks
             * that start comes before end.
             */
            public static class IpodateBean {
                /**
                 * start : 2017-01-24T00:00:00.000Z
                 * end : 2017-01-30T00:00:00.000Z
                 */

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
        }

        /**
         * Company-level details, all kept as Strings that are null until set. The sample comment
         * lists only principalactivities, so any of the other fields may be missing in real data.
         */
        public static class InstitutioninfoBean {
            /**
             * principalactivities : 于本年度及直至本文日期，本集团主要从事于日本提供餐饮服务及管理餐饮连锁店。
             */

            private String chairman;
            private String secretary;
            private String registrars;
            private String registrarstel;
            private String telephone;
            private String principalactivities;
            private String substantialshareholders;

            public String getPrincipaloffice() {
                return principaloffice;
            }

            public void setPrincipaloffice(String principaloffice) {
                this.principaloffice = principaloffice;
            }

            /**
             * Declared after its own accessors; the placement has no effect, and the field is null
             * until setPrincipaloffice runs.
             */
            private String principaloffice;

            public String getRegistrars() {
                return registrars;
            }

            public void setRegistrars(String registrars) {
                this.registrars = registrars;
            }

            public String getRegistrarstel() {
                return registrarstel;
            }

            public void setRegistrarstel(String registrarstel) {
                this.registrarstel = registrarstel;
            }

            public String getChairman() {
                return chairman;
            }

            public void setChairman(String chairman) {
                this.chairman = chairman;
            }

            public String getSecretary() {
                return secretary;
            }

            public void setSecretary(String secretary) {
                this.secretary = secretary;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }



            public String getSubstantialshareholders() {
                return substantialshareholders;
            }

            public void setSubstantialshareholders(String substantialshareholders) {
                this.substantialshareholders = substantialshareholders;
            }

            public String getPrincipalactivities() {
                return principalactivities;
            }

            public void setPrincipalactivities(String principalactivities) {
                this.principalactivities = principalactivities;
            }
        }

        /**
         * One management entry: a rank, a post and a name, plus a nested list and a touch flag.
         */
        public static class ManagerinfoBean {
            /**
             * rankno : 1
             * post : 行政总裁
             */
            private int rankno;
            /**
             * rankno above is a primitive int, so an unset rank reads 0 instead of null; the
             * sample rank is 1.
             */
            private String post;
            private String managername;

            /**
             * List of ResponseNewStockDetailsManager items, null until
             * setResponseNewStockDetailsManager runs. It is not among the sample keys, so any
             * caller that reads it must handle null.
             */
            private List<ResponseNewStockDetailsManager> responseNewStockDetailsManager;

            /**
             * Starts false and changes only through setTouch. It is state carried on the entry
             * itself, so every holder of the same instance sees the same value.
             */
            private boolean isTouch = false;

            public List<ResponseNewStockDetailsManager> getResponseNewStockDetailsManager() {
                return responseNewStockDetailsManager;
            }

            public void setResponseNewStockDetailsManager(List<ResponseNewStockDetailsManager> responseNewStockDetailsManager) {
                this.responseNewStockDetailsManager = responseNewStockDetailsManager;
            }

            /**
             * Because of the accessor names isTouch and setTouch, bean-style tools see the
             * property as "touch", not "isTouch".
             */
            public boolean isTouch() {
                return isTouch;
            }

            public void setTouch(boolean touch) {
                isTouch = touch;
            }

            public String getManagername() {
                return managername;
            }

            public void setManagername(String managername) {
                this.managername = managername;
            }

            public String getPost() {
                return post;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public int getRankno() {
                return rankno;
            }

            public void setRankno(int rankno) {
                this.rankno = rankno;
            }
        }

        /**
         * One shareholder entry, with the same nested list and touch flag as a manager entry.
         */
        public static class InvestorinfoBean {
            /**
             * institutionname : 三郎会 H LIMITED
             * shareholding : 90,000,000
             * percentage : 25.0
             */

            private String institutionname;
            private String shareholding;
            /**
             * percentage is a double while shareholding stays text; the sample pairs 25.0 with
             * "90,000,000". Nothing here derives one value from the other, so a caller that
             * changes one must change the other itself.
             */
            private double percentage;

            private List<ResponseNewStockDetailsManager> responseNewStockDetailsManager;

            /**
             * Starts false and is written only through setTouch, as in the manager entry.
             */
            private boolean isTouch = false;

            public List<ResponseNewStockDetailsManager> getResponseNewStockDetailsManager() {
                return responseNewStockDetailsManager;
            }

            public void setResponseNewStockDetailsManager(List<ResponseNewStockDetailsManager> responseNewStockDetailsManager) {
                this.responseNewStockDetailsManager = responseNewStockDetailsManager;
            }

            public boolean isTouch() {
                return isTouch;
            }

            public void setTouch(boolean touch) {
                isTouch = touch;
            }

            public String getInstitutionname() {
                return institutionname;
            }

            public void setInstitutionname(String institutionname) {
                this.institutionname = institutionname;
            }

            public String getShareholding() {
                return shareholding;
            }

            public void setShareholding(String shareholding) {
                this.shareholding = shareholding;
            }

            public double getPercentage() {
                return percentage;
            }

            public void setPercentage(double percentage) {
                this.percentage = percentage;
            }
        }
    }
}
