/*
 * Pairs a margin type code with its display name; the constructor takes the name first.
 */
package com.ixnelia.eipo.versionB.iasia.bean;

public class IASIA_MarginTypeItem {

    public String marginType;
    public String name;

    public IASIA_MarginTypeItem(String name, String type) {

        this.marginType = type;
        this.name = name;

    }
}
