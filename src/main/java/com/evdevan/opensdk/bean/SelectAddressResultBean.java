/*
 * Mutable result of an address pick that can travel as a Serializable extra in an Intent or
 * Bundle. The nested DataBean also implements Serializable, because writing the outer bean fails
 * if any field it reaches is not serializable. The setters let the picker fill the result piece by
 * piece before handing it back.
 */
package com.evdevan.opensdk.bean;

import java.io.Serializable;

/**
 * 地址选择结果：result 为 1 时 data 中是所选的省、市、区
 */
public class SelectAddressResultBean implements Serializable {
    private int result;
    private String message;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
