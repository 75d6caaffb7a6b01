/*
 * Event object that carries a list of market tabs; the constructor and the setter keep the given
 * list reference, so later changes to that list show through the getter.
 */
package com.velverio.market.module.markets.bean;

import java.util.ArrayList;

public class FinishMarketSortEvent {

    ArrayList<MarketTab> marketTabs;

    public ArrayList<MarketTab> getMarketTabs() {
        return marketTabs;
    }

    public void setMarketTabs(ArrayList<MarketTab> marketTabs) {
        this.marketTabs = marketTabs;
    }

    public FinishMarketSortEvent(ArrayList<MarketTab> marketTabs) {
        this.marketTabs = marketTabs;
    }

}
