package com.velverio.market.service.home.response;

import java.util.List;

/**
 * The push tags that the mutual-market page asks the app to drop and to add.
 */
public class MutualMarketPushBean {
    private List<String> off;
    private List<String> on;

    public List<String> getOff() {
        return off;
    }

    public List<String> getOn() {
        return on;
    }
}
