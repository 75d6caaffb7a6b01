/*
 * Marks an expired session and records whether an RDS failure caused it.
 */
package com.evdevan.comm.event;

/**
 * session失效
 */
public class SessionInvalidEvent extends BaseEvent {
    /**
     * Package-private and false by default; BaseCallBack posts this event with false when a
     * response has result -1000.
     */
    boolean isRdsOut = false;//是否是由于Rds线程异常被踢出来的

  public SessionInvalidEvent(boolean isRdsOut) {
    this.isRdsOut = isRdsOut;
  }

  public boolean isRdsOut() {
        return isRdsOut;
    }

    public void setRdsOut(boolean rdsOut) {
        isRdsOut = rdsOut;
    }
}
