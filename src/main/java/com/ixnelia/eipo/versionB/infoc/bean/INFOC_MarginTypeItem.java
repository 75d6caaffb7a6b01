package com.ixnelia.eipo.versionB.infoc.bean;

import com.ixnelia.eipo.versionB.iasia.bean.IASIA_MarginTypeItem;

/**
 * A margin type of the INFOC form (display name first, type code second), the same item as
 * IASIA's.
 */
public class INFOC_MarginTypeItem extends IASIA_MarginTypeItem {

    public INFOC_MarginTypeItem(String name, String type) {
        super(name, type);
    }
}
