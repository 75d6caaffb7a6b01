/*
 * Holds the logged-in user's profile as strings: login details, client name, branch, account type,
 * default and market accounts, and rights.
 */
package com.ixnelia.soc.model;

public class SOC_UserInfo extends SOC_BaseModel{

    private static final long serialVersionUID = 1L;

    public String loginId;
    /**
     * Declared volatile, so a write from one thread is visible to later reads in other threads.
     */
    public volatile String loginPwd;

    public String lastLogin;
    public String clientName;
    public String branchNO;
    public String accountType; /*"C" 客户，"H" 交易员*/
    public String defaultAccount;

    public String marketAccountType;
    public String marketAccount;
    public String isNeed2Fa;
    public String stationId;
    public String clientRights;
}
