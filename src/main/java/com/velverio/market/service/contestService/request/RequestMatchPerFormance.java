/*
 * Holds a matchno and a user id for one match's performance query.
 */
package com.velverio.market.service.contestService.request;

public class RequestMatchPerFormance {
  private String matchno;
  private String userid;

  public RequestMatchPerFormance(String matchno, String userid) {
    this.matchno = matchno;
    this.userid = userid;
  }

  public String getMatchno() {
    return matchno;
  }

  public void setMatchno(String matchno) {
    this.matchno = matchno;
  }

  /**
   * These accessors expose the userid field under the property name uid.
   */
  public String getUid() {
    return userid;
  }

  public void setUid(String userid) {
    this.userid = userid;
  }
}
