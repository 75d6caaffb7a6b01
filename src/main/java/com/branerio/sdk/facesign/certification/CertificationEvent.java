package com.branerio.sdk.facesign.certification;

/**
 * 认证流程结束
 */
public class CertificationEvent {
}
