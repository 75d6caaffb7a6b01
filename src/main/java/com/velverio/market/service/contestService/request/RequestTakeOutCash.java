/*
 * Describes one cash-out from a match: the amount, the matchno, and the destination account with
 * its numeric account type.
 */
package com.velverio.market.service.contestService.request;

public class RequestTakeOutCash {
    private double amount;
    private String matchno;
    private String myaccount;//资金转出账户
    private int taketype;//资金转出账户类型

  /**
   * Stores the values as given with no range checks, so a zero or negative amount and any taketype
   * code are accepted; because amount is a double, decimal amounts are held as binary
   * approximations.
   */
  public RequestTakeOutCash(double amount, String matchno, String myaccount, int taketype) {
    this.amount = amount;
    this.matchno = matchno;
    this.myaccount = myaccount;
    this.taketype = taketype;
  }

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public String getMatchno() {
    return matchno;
  }

  public void setMatchno(String matchno) {
    this.matchno = matchno;
  }

  public String getMyaccount() {
    return myaccount;
  }

  public void setMyaccount(String myaccount) {
    this.myaccount = myaccount;
  }

  public int getTaketype() {
    return taketype;
  }

  public void setTaketype(int taketype) {
    this.taketype = taketype;
  }
}
