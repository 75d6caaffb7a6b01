/*
 * Event holding one public isAH flag, set once by its constructor.
 */
package com.velverio.market.module.base.event;

public class KlineScrollToTopEvent {
    public boolean isAH;

    public KlineScrollToTopEvent(boolean isAH){
        this.isAH = isAH;
    }
}
