/*
 * Wraps a network type code that is fixed when the message is created.
 */
package com.evdevan.comm.event;

/**
 * app网络状态
 */
public class NetIsAvailableEvent {
  public NetIsAvailableEvent(int netType) {
    this.netType = netType;
  }

  public int netType;
}
