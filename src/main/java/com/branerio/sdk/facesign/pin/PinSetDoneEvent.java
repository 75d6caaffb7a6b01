package com.branerio.sdk.facesign.pin;

/**
 * PIN 设置完成
 */
public class PinSetDoneEvent {
}
