/*
 * Holds one margin option as a display name paired with its margin rate, both kept as strings.
 */
package com.ixnelia.eipo.versionB.hunds2nd.bean;

/**
 * 孖展类型，比如2倍，5倍等等
 */

public class HUNDS2ND_MarginTypeItem {
    public String marginRate;                //  孖展倍数
    public String name;      // 孖展名称

    public HUNDS2ND_MarginTypeItem(String name, String marginRate) {
        this.marginRate = marginRate;
        this.name       = name;
    }
}
