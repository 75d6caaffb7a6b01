/*
 * Event with no data; receivers tell it apart by its class alone.
 */
package com.ixnelia.soc.event;

public class SOC_RegisterEvent {
	
	public SOC_RegisterEvent() {
	}
}
