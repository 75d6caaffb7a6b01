/*
 * Message that asks for a switch to a tab, plus an optional sub-index for the trade page.
 */
package com.evdevan.comm.event;

/**
 * 切换tab，
 * checkId 0自选 1行情 2交易 3我
 * index交易页面才用到的，0撤单 1持仓 2成交
 */

public class ChangeTabEvent extends BaseEvent {
  private int checkid;
    /**
     * Field initializers run before any constructor body, so index is 1 here even though it is
     * declared further down.
     */
    public ChangeTabEvent(int type) {
        this.checkid = type;
    }


  /**
   * The index argument overwrites the default of 1 that the initializer has already set.
   */
  public ChangeTabEvent(int checkid,int index) {
    this.checkid = checkid;
    this.index = index;
  }

  private  int index = 1;

    public int getCheckid() {
        return checkid;
    }

    public void setCheckid(int checkid) {
        this.checkid = checkid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
