/*
 * Carries no data; its class alone is the message.
 */
package com.ixnelia.soc.event;

public class SOC_CMSReconnectEvent {
    public SOC_CMSReconnectEvent() {
    }
}
