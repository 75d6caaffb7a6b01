/*
 * Pairs a name with a margin type; the constructor takes the name first, unlike field order.
 */
package com.ixnelia.eipo.versionB.gtj.bean;

/**
 * 存放融资类别及对应名字的Bean
 */
public class GTJ_MarginTypeItem {
    public String marginType;
    public String name;

    public GTJ_MarginTypeItem(String name, String marginType) {
        this.marginType = marginType;
        this.name = name;
    }
}
