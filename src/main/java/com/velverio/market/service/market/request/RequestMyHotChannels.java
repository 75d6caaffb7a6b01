/*
 * Wraps one optional filter_channels string for a hot-channels request; null is stored as passed.
 */
package com.velverio.market.service.market.request;

/**
 * description：热门渠道
 */
public class RequestMyHotChannels {

    /**
     * filter_channels  不是必须
     */
    public String filter_channels;

    /**
     *
     * @param filter_channels  不是必须
     */
    public RequestMyHotChannels(String filter_channels) {
        this.filter_channels = filter_channels;
    }

}
