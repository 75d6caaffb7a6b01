/*
 * Carries one new-issue subscription offer as text fields. These cover issue price and shares,
 * offer and listing times, margin and financing rates, fee and cancel flags, and account support
 * flags. It also holds a list of SOC_NewStockNumInfo quantity and amount rows. The constructor
 * only creates that list, so it starts empty instead of null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;

public class SOC_NewStockInfo extends SOC_BaseModel {

    public String id;
    public String interestDay;//利息天数
    public String interestRate;//利息率
    public String marginColseTime;
    public String remark;
    public String currency;
    public String loanCharge;//融资费率
    public String otherLoanRatio;//辅助场外借贷（参考）比H股高利率
    public String maxMarginRatio;//最高孖展
    public String stockName;
    public String stockCode;
    public String infoUrl;
    public String allotDate;
    public String issuedPrice;
    public String issuedShares;
    public String closeTime;
    public String waiveWebCharge;//网上交易费用
    public String startTime;
    public String listingDate;
    public String allowWebCancel;
    public String blap;//海外原生账户申购支持
    public String bla;//海外原生账户申购
    public String slap;//B房账户申购支持
    public String otherInfoUrl;
    public String marketCode;
    public String charge;
    public String eipo;
    /**
     * Each entry pairs a subscription share quantity with its subscription amount.
     */
    public ArrayList<SOC_NewStockNumInfo> newStockNumList;

    public String allotPrice;
    public SOC_NewStockInfo(){
        newStockNumList = new ArrayList<SOC_NewStockNumInfo>();
    }
}
