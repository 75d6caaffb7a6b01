/*
 * BaseEvent subtype with no fields; only its type distinguishes it.
 */
package com.ixnelia.soc.event;

import com.evdevan.comm.event.BaseEvent;

public class SOC_LoginEvent extends BaseEvent {

}
