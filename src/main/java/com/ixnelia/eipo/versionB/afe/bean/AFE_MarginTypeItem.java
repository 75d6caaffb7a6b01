/*
 * Pairs a display name with a margin type code; the constructor takes the name first.
 */
package com.ixnelia.eipo.versionB.afe.bean;

public class AFE_MarginTypeItem {
    public String marginType;
    public String name;

    public AFE_MarginTypeItem(String name, String marginType) {
        this.marginType = marginType;
        this.name = name;
    }
}
