/*
 * Wraps a single time string in a public field.
 */
package com.velverio.market.module.personal.bean;

public class PushTimeBean {
    public PushTimeBean(String time) {
        this.time = time;
    }

    public String time;
}
