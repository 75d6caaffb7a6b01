/*
 * Real-name status of a person, with name and ID number. Missing ints read as 0, so absent
 * realAuth means authentication is required.
 */
package com.branerio.sdk.facesign.model;

import java.io.Serializable;

/**
 * 个人实名信息：realAuth 为 0 时需要认证，authLevel 决定认证方式（1 及以下传身份证照片，2 刷脸）
 */
public class PersonAuthInfo implements Serializable {

    private String personName;
    private String idNo;
    private int realAuth;
    private int authLevel;

    public String getPersonName() {
        return personName;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public int getAuthLevel() {
        return authLevel;
    }
}
