/*
 * Plain holder pairing a margin type name with its margin rate text.
 */
package com.ixnelia.eipo.versionB.ttl.bean;

public class TTL_MarginTypeItem {
    public String name;
    public String marginRate;
    public TTL_MarginTypeItem(String name, String marginRate){
        this.marginRate = marginRate;
        this.name = name;
    }
}
