/*
 * Carries the values for joining a match: the mobile number, the matchno, the registration source
 * and an optional inviter value.
 */
package com.velverio.market.service.contestService.request;

public class RequestTakeCompete {

    //必填 手机号(String)
    private String mobile;
  //必填 参赛号String
    private String matchno;
  //非必填 邀请人mobile加密(String)
    private String invite;
  //必填 注册渠道（String）
    private String source;


  /**
   * Stores all four values as given; the required-field notes above are not enforced, so null or
   * empty values are accepted and stay in the object.
   */
  public RequestTakeCompete(String mobile, String matchno, String invite, String source) {
    this.mobile = mobile;
    this.matchno = matchno;
    this.invite = invite;
    this.source = source;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getMatchno() {
    return matchno;
  }

  public void setMatchno(String matchno) {
    this.matchno = matchno;
  }

  public String getInvite() {
    return invite;
  }

  public void setInvite(String invite) {
    this.invite = invite;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
