/*
 * Read-only holder for a two-level address list. To list one region's areas, keep the hkdistricts
 * entries whose parentId equals that region's id. Areas have no id, so the lookup always ends at
 * the second level.
 */
package com.evdevan.opensdk.bean;

import java.util.List;

/**
 * assets/hkaddress.json：香港的区域与地区，地区以 parentId 指向区域的 id
 */
public class HKAddressInfoBean {
    private List<HkcitysBean> hkcitys;
    private List<HkdistrictsBean> hkdistricts;

    public List<HkcitysBean> getHkcitys() {
        return hkcitys;
    }

    public List<HkdistrictsBean> getHkdistricts() {
        return hkdistricts;
    }

    public static class HkcitysBean {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    public static class HkdistrictsBean {
        private String parentId;
        private String value;

        public String getParentId() {
            return parentId;
        }

        public String getValue() {
            return value;
        }
    }
}
