/*
 * Plain holder of eight public string fields; it declares no constructor, so callers fill the
 * fields directly.
 */
package com.evdevan.opensdk.bean;

/**
 * 签署pdf的时候参数实体类
 */
public class QsSignFileBean {
    public String appId;
    public String clientId;
    public String voucherId;
    public String stampImg;
    public String pdfId;
    public String signPosition;
    public String tranSeq;
    public String listener;
}
