package com.evdevan.comm.event;

/**
 * 新股的详情信息
 */

public class EipoDataEvent {
  public String startDate;//开始申购的时间
  public String endDate;//结束申购的时间
  public String perHand;//每手
  public String stockPrice;//发售价格
  public String stockName;//股票名称
  public String listDate;//上市日期
  public boolean isSuccess = true;
  public String msg;
  /**
   * @param isSuccess true 成功 false 失败
   */
  public EipoDataEvent(boolean isSuccess, String msg) {
    this.isSuccess = isSuccess;
    this.msg = msg;
  }
}
