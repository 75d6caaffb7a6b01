/*
 * Read-only holder for three flat address lists, linked only by ids. A picker takes the chosen
 * province's id, keeps the cities whose parentId equals it, and then does the same with the chosen
 * city's id over the districts.
 */
package com.evdevan.opensdk.bean;

import java.util.List;

/**
 * assets/address.json：省、市、区三级，下级以 parentId 指向上级的 id
 */
public class ChinaAddressInfoBean {
    private List<ProvincesBean> provinces;
    private List<CitysBean> citys;
    private List<DistrictsBean> districts;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class ProvincesBean {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CitysBean {
        private String id;
        private String parentId;
        private String value;

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getValue() {
            return value;
        }
    }

    public static class DistrictsBean {
        /**
         * Districts carry no id of their own, so they are the last level and nothing refers to
         * them.
         */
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
