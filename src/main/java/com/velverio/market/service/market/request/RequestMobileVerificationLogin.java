/*
 * Holds a mobile number and code for a login request; the empty constructor leaves both null.
 */
package com.velverio.market.service.market.request;

public class RequestMobileVerificationLogin {


    private String mobile;
    private String code;

    public RequestMobileVerificationLogin(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public RequestMobileVerificationLogin() {
    }
}
