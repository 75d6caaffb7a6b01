/*
 * Pairs a matchno with a uid for requests that need both; the constructor stores them as given and
 * makes no null or format checks.
 */
package com.velverio.market.service.contestService.request;

public class RequestMatchNoUid {
  private String matchno;
  private String uid;
  public RequestMatchNoUid(String matchno, String uid) {
    this.matchno = matchno;
    this.uid = uid;
  }
  public String getMatchno() {
    return matchno;
  }
  public void setMatchno(String matchno) {
    this.matchno = matchno;
  }
  public String getUid() {
    return uid;
  }
  public void setUid(String uid) {
    this.uid = uid;
  }
}
