package com.branerio.sdk.facesign.pin;

/**
 * PIN 协议：手动输入 PIN 签名，或签署免 PIN 协议后自动签名
 */
public enum PinType {

    HAND_PIN(2),

    AUTO_PIN(1);

    private final int type;

    PinType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
