package com.evdevan.comm.event;

/**
 * 进入到自选页面的时候 需要发送此事件  自选页面用来恢复交易页面的tab状态
 * 防止进入到交易页面以后 比如选择了美股的tab
 * 进入到自选 再进入到交易 tab就永远停留在美股
 * 不会切换到港股
 */

public class TradeA_MainTabRestorEvent {
  public TradeA_MainTabRestorEvent() {
  }
}
