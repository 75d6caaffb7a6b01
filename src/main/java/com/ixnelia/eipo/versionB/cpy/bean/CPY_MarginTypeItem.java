/*
 * Pairs a display name with a margin type value. Both are set by the constructor and kept in
 * public fields.
 */
package com.ixnelia.eipo.versionB.cpy.bean;

public class CPY_MarginTypeItem {

    public String name;// 显示名字
    public String marginType; // 保证金类型

    public CPY_MarginTypeItem(String name, String marginType) {
        this.marginType = marginType;
        this.name = name;
    }
}
