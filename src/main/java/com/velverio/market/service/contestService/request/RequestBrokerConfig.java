package com.velverio.market.service.contestService.request;

/**
 * The body of a match's broker settings.
 */
public class RequestBrokerConfig {
    private String org;
    private String uid;
    private String matchno;

    public RequestBrokerConfig(String org, String uid, String matchno) {
        this.org = org;
        this.uid = uid;
        this.matchno = matchno;
    }
}
