package com.velverio.market.service.personalService.request;

/**
 * The body of the user's language setting.
 */
public class RequestUserLanguage {
    private String uid;

    public RequestUserLanguage(String uid) {
        this.uid = uid;
    }
}
