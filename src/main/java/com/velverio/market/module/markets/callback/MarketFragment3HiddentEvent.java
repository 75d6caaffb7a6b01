package com.velverio.market.module.markets.callback;

/**
 * Posted on EventBus by MarketFragment3 when the markets tab is hidden or shown again, so that its
 * market lists stop or restart their quote work.
 */
public class MarketFragment3HiddentEvent {

    public boolean isHiddent;

    public MarketFragment3HiddentEvent(boolean isHiddent) {
        this.isHiddent = isHiddent;
    }
}
