/*
 * Adds the back side's issuing authority and validity period, plus both photos as Base64 strings,
 * to the front-side fields. It inherits Serializable.
 */
package com.branerio.sdk.facesign.model;

/**
 * 身份证识别结果：人像面的字段，加上国徽面的签发机关、有效期与两面照片
 */
public class IdentityInfo extends IDInfoModel {

    /**
     * The underscored names are kept as they are because reflective JSON mapping matches keys by
     * field name.
     */
    private String issue_authority;
    private String vaild_priod;
    private String facePhotoBase64;
    private String backPhotoBase64;

    public String getIssue_authority() {
        return issue_authority;
    }

    public void setIssue_authority(String issue_authority) {
        this.issue_authority = issue_authority;
    }

    public String getVaild_priod() {
        return vaild_priod;
    }

    public void setVaild_priod(String vaild_priod) {
        this.vaild_priod = vaild_priod;
    }

    /**
     * The photo fields have setters but no getters in this class.
     */
    public void setFacePhotoBase64(String facePhotoBase64) {
        this.facePhotoBase64 = facePhotoBase64;
    }

    public void setBackPhotoBase64(String backPhotoBase64) {
        this.backPhotoBase64 = backPhotoBase64;
    }
}
