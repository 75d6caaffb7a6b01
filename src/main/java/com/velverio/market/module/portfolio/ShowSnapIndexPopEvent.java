/*
 * Event object holding one isShow flag, fixed at construction.
 */
package com.velverio.market.module.portfolio;

public class ShowSnapIndexPopEvent {

    public boolean isShow;

    public ShowSnapIndexPopEvent(boolean isShow) {
        this.isShow = isShow;
    }

}
