/*
 * Empty marker message that carries no data.
 */
package com.evdevan.comm.event;

public class ShowTradeOrderGuideViewEvent{

  /**
   * 显示买卖页面的引导页
   */
  public ShowTradeOrderGuideViewEvent() {
  }
}
