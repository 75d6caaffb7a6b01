/*
 * Pairs a margin option's display label with its rate, held as a percent string such as "90", or
 * "0" for no margin.
 */
package com.ixnelia.eipo.versionB.hunds.bean;

public class HUNDS_MarginTypeItem {

    public String marginRate;

    public String name;

    public HUNDS_MarginTypeItem(String name, String marginRate) {
        this.marginRate = marginRate;
        this.name = name;
    }
}
