/*
 * Empty event class; an instance carries nothing beyond its type.
 */
package com.evdevan.opensdk.bean;

public class OnSignEvent {
}
