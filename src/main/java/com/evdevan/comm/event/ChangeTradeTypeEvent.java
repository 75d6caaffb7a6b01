/*
 * Empty marker message that extends BaseEvent and carries no data.
 */
package com.evdevan.comm.event;

/**
 * 切换交易tab事件
 */
public class ChangeTradeTypeEvent extends BaseEvent {
  public ChangeTradeTypeEvent(){

  }
}
