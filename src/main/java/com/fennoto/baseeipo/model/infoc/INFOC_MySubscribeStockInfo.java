/*
 * One INFOC subscription record. It combines application quantity and amount, financing amount,
 * ratio, rate and interest, fees, allotment and refund results, and stock names in several
 * languages. All fields are strings with no defaults, so any field never assigned is null.
 */
package com.fennoto.baseeipo.model.infoc;

/**
 * INFOC Subscribed Stock Info(POJO).
 *
 */
public class INFOC_MySubscribeStockInfo extends INFOC_BaseModel {
	
	public String refNo;
	public String inputTime;
	public String marketCode;
	public String stockCode;
	public String allotmentDate;
	public String refundAmt;
	public String depositAmount;
	public String status;
	public String remark;
	public String seqNo;
	public String updateTime;
	public String appQty;
	public String appAmount;
	public String finIntAmt;	      
	public String finAmount;	      
	public String finRatio;
	public String finHandlingFee;
	public String allotedQty;
	public String stockName;
	public String handlingFee;
	public String finIntRate;
	public String finInd;
	public String stockNameEN; 
	public String stockNameCN;
}
