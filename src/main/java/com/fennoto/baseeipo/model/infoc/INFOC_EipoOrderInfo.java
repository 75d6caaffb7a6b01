/*
 * One INFOC EIPO application order. It holds the applied quantity and amounts, financing ratio and
 * interest, fees, status, and allotment and refund results. Every value is a string with no
 * parsing or defaults.
 */
package com.fennoto.baseeipo.model.infoc;

/**
 * EIPO Order Information(POJO).
 *
 */
public class INFOC_EipoOrderInfo extends INFOC_BaseModel{

	public String refNo;
	public String inputTime;
	public String marketCode;
	public String stockCode;
	public String appQty;
	public String appAmt;
	public String finAmt;
	public String depositAmt;
	public String finRatio;
	public String finIntRate;
	public String finIntAmt;
	public String remark;
	public String status;
	public String seqNo;
	public String finIndex;
	public String handlingFee;
	public String finHandlingFee;
	public String updateTime;
	public String allotedQty;
	public String refundAmt;
	
}
