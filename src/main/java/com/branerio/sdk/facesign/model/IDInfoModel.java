/*
 * Serializable holder of front-side ID card fields with getters and setters. It can be passed
 * through a Bundle, and IdentityInfo extends it with back-side fields.
 */
package com.branerio.sdk.facesign.model;

import java.io.Serializable;

/**
 * 身份证人像面识别结果
 */
public class IDInfoModel implements Serializable {

    /**
     * Reflective JSON mapping such as Gson's matches keys by field name by default, so renaming a
     * field changes which JSON key fills it.
     */
    private String identyId;
    private String name;
    private String address;
    private String birthday;
    private String certid;
    private String sex;
    private String fork;

    public String getIdentyId() {
        return identyId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCertid() {
        return certid;
    }

    public String getSex() {
        return sex;
    }

    public String getFork() {
        return fork;
    }

    public void setIdentyId(String identyId) {
        this.identyId = identyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertid(String certid) {
        this.certid = certid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFork(String fork) {
        this.fork = fork;
    }
}
