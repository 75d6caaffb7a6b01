/*
 * Empty marker type: it carries no data, so only its class identifies it.
 */
package com.fennoto.basebrokers.event;

public class ForegroundEvent {
}
