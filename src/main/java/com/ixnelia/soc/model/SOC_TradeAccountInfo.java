/*
 * Describes one trading account: its code, name and type, plus one string flag per trading
 * channel.
 */
package com.ixnelia.soc.model;

public class SOC_TradeAccountInfo {
    public String  account_code;
    public String account_name;
    public String account_type;
    public String internet_trading;
    public String ivr_trading;
    public String mobile_trading;
    public String mango_trading;

    /**
     * All seven fields start as null, and this resets each one to an empty string.
     */
    public void initData() {
        this.account_code = "";
        this.account_name = "";
        this.account_type = "";
        this.internet_trading = "";
        this.ivr_trading = "";
        this.mobile_trading = "";
        this.mango_trading = "";
    }

}
