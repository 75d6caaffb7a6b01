package com.evdevan.comm.service.request;

/**
 * Binds a broker trading account to the user, sent as JSON through Gson (the field names are the
 * keys).
 */
public class RequestBindBroker {

    public String brokerId;
    public String accountNo;
    public String name;
    public String accountType;
    public String password;
    public String mobile;

    public RequestBindBroker(String brokerId, String accountNo, String name, String accountType, String password, String mobile) {
        this.brokerId = brokerId;
        this.accountNo = accountNo;
        this.name = name;
        this.accountType = accountType;
        this.password = password;
        this.mobile = mobile;
    }
}
