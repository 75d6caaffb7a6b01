/*
 * Empty marker message that carries no data.
 */
package com.evdevan.comm.event;

/**
 * 在默认市场或者买入卖出页面数据为空的时候发送的消息
 */

public  class BaseMarketAuthorityEvent{

  public BaseMarketAuthorityEvent() {
  }
}
