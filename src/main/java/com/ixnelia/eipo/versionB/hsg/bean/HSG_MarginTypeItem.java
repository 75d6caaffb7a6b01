/*
 * Pairs a display name with a margin type code; the constructor takes name before marginType.
 */
package com.ixnelia.eipo.versionB.hsg.bean;

public class HSG_MarginTypeItem {
    public String marginType;
    public String name;

    public HSG_MarginTypeItem(String name, String marginType) {
        this.marginType = marginType;
        this.name = name;
    }
}
