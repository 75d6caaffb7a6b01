package com.branerio.sdk.facesign.pin;

/**
 * PIN 修改完成
 */
public class PinFinishEvent {
}
