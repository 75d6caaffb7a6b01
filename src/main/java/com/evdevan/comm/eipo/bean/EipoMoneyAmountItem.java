/*
 * One applied and allotted amount row for a stock, all strings, as received by
 * EIPOContact.View.showEIPODetail.
 */
package com.evdevan.comm.eipo.bean;

public class EipoMoneyAmountItem {
    public String stockCode;
    public String appliedAmount;
    public String sharedApplied;
    public String allottedAmount;
}
