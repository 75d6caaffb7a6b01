/*
 * Carries the day or night choice for a skin change.
 */
package com.evdevan.comm.event;

public class ChangeSkinEvent {
    public boolean isNight = false;
    public ChangeSkinEvent(boolean isNight){
        this.isNight = isNight;
    }
}
