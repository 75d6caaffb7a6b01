/*
 * Carries no fields, so a receiver can react only to the event's type.
 */
package com.ixnelia.eipo.versionB.common.event;

/**
 * 申请认购刷新
 */

public class UpdateMySubscribeEvent {
    public UpdateMySubscribeEvent() {

    }
}
