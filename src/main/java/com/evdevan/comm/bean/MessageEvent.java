package com.evdevan.comm.bean;

/**
 * An EventBus message that carries one text, such as "update_type" (the user did something).
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
