/*
 * Holds one margin type's display name and its rate, both as strings.
 */
package com.ixnelia.eipo.versionB.css.bean;

public class CSS_MarginTypeItem {

    public String marginRate;

    public String name;

    public CSS_MarginTypeItem(String name, String marginRate) {
        this.marginRate = marginRate;
        this.name = name;
    }
}
