package com.velverio.market.service.market.request;

/**
 * The body of a promotion's page request: the activity and the width of the screen's adverts.
 */
public class PromotionRequest {
    private String activityid;
    private String resolution;

    public PromotionRequest(String activityid, String resolution) {
        this.activityid = activityid;
        this.resolution = resolution;
    }
}
