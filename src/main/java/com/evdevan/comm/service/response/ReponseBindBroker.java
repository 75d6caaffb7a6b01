/*
 * Serializable response bean whose payload is a nested DataBean of string fields, two lists and a
 * uid, reached mostly through getter and setter pairs; the outer class adds only the data field to
 * BaseResponseBean.
 */
package com.evdevan.comm.service.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ReponseBindBroker extends BaseResponseBean implements Serializable {

    /**
     * Null until setData is called; getData returns it as is.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing the outer object also writes this nested object, so this class must be
     * Serializable itself or the write throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String ggt;
        private String pt;
        private String pl;
        private String country_id;
        private String IPAddress;
        private String ChinaUser;
        private String authorityMsg;
        /**
         * The element type is unchecked, so serialization succeeds only when the list
         * implementation and every element it holds are serializable.
         */
        private List<?> pkg;
        private List<String> mk;
        /**
         * Unlike the other fields it starts as an empty string instead of null, and it is public,
         * so it can be read or set without the accessors.
         */
        public String uid = "";

        public String getGgt() {
            return ggt;
        }

        public void setGgt(String ggt) {
            this.ggt = ggt;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getIPAddress() {
            return IPAddress;
        }

        public void setIPAddress(String IPAddress) {
            this.IPAddress = IPAddress;
        }

        public String getChinaUser() {
            return ChinaUser;
        }

        public void setChinaUser(String ChinaUser) {
            this.ChinaUser = ChinaUser;
        }

        public String getAuthorityMsg() {
            return authorityMsg;
        }

        public void setAuthorityMsg(String authorityMsg) {
            this.authorityMsg = authorityMsg;
        }

        public List<?> getPkg() {
            return pkg;
        }

        public void setPkg(List<?> pkg) {
            this.pkg = pkg;
        }

        public List<String> getMk() {
            return mk;
        }

        public void setMk(List<String> mk) {
            this.mk = mk;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
