package com.velverio.market.module.markets.stock.bean;

/**
 * One tab of a sticky tab strip: its title.
 */
public class TabTitleEntity {

    public String title;

    public TabTitleEntity(String title) {
        this.title = title;
    }
}
