/*
 * BaseEvent carrying the int result supplied when it is constructed.
 */
package com.ixnelia.soc.event;

import com.evdevan.comm.event.BaseEvent;

public class SOC_ReLoginEvent extends BaseEvent {

    public int result = -1;
    public SOC_ReLoginEvent(int result) {
        this.result = result;
    }
}
