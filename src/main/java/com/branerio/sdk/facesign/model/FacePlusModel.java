/*
 * Comparison result with a message and store uuid. An absent matchResult reads as 0, which is not
 * the pass value.
 */
package com.branerio.sdk.facesign.model;

/**
 * 活体比对结果：matchResult 为 1 表示通过，storeUuid 用于上传视频
 */
public class FacePlusModel {

    private int matchResult;
    private String msg;
    private String storeUuid;

    public int getMatchResult() {
        return matchResult;
    }

    public String getMsg() {
        return msg;
    }

    public String getStoreUuid() {
        return storeUuid;
    }
}
