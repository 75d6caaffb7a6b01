/*
 * Mutable holder for one step of a progress timeline: a node name, a message, a date kept as plain
 * text and an OrderStatus. Each is null until its setter runs and is returned unchanged by its
 * getter.
 */
package com.evdevan.opensdk.view.timeline;

/**
 * 开户进度中的一个节点
 */
public class TimeLineModel {
    private String nodeName;
    private String message;
    private String date;
    private OrderStatus status;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }
}
