/*
 * Event holding one public String type, assigned once by its constructor.
 */
package com.velverio.market.module.base.event;

public class OnAHTypeSelectedEvent {
    public String type;

    /**
     *
     * @param type 当前 A股/H股的类型5为A；2为H
     */
    public OnAHTypeSelectedEvent(String type){
        this.type = type;
    }
}
