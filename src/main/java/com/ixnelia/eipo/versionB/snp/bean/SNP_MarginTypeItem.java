/*
 * Pairs a margin option's display label with its loan percentage, both kept as text.
 */
package com.ixnelia.eipo.versionB.snp.bean;

public class SNP_MarginTypeItem {
    public String marginRate;
    public String name;

    public SNP_MarginTypeItem(String name, String marginRate) {
        this.marginRate = marginRate;
        this.name = name;
    }
}
