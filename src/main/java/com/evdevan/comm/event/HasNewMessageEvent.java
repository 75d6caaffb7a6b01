/*
 * Empty marker message for the arrival of a new message.
 */
package com.evdevan.comm.event;

/**
 *     收到新消息的事件
 */

public class HasNewMessageEvent{
  public HasNewMessageEvent() {
  }
}
