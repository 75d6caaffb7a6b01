package com.branerio.sdk.facesign.model;

/**
 * 同意协议后跳转签署
 */
public class JumpSignEvent {
}
