/*
 * Holds one subscription record as strings, from ids and dates through loan, deposit, cost,
 * charge, interest and refund figures to status and allotted quantity.
 * TWOGO_MySubscribeStockMain.setStockInfo overwrites stockCode, marketCode, stockName, loanDate,
 * lotsize, marginApplication and currency from the offering whose num equals eipoNum.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_MySubscribeStockInfo extends TWOGO_BaseModel
{
	public String refId;
	public String stockCode;
	public String stockName;
	public String submissionDate;
	public String loanDate;
	public String loanRatio;
	public String loanAmt;
	public String depositAmt;
	public String appCost;
	public String appQty;
	public String totalAppCost;
	public String attribute;
	public String finType;
	public String hcWaive;
	public String handlingCharge;
	public String ocName;
	public String ocCharge;
	public String otherCost;
	public String currency;
	public String status;
	public String penalty;
	public String interestRate;
	public String interestAmt;
	public String refundAmt;
	public String detailRefId;
	public String clientName;
	public String cancelDate;
	public String qtyAlloted;
	public String chargeChanged;
	public String marketCode;
	public String marginApplication;
	public String lotsize;
	/**
	 * Matched against TWOGO_NewStockInfo.num; setStockInfo calls equals on it, so it must be
	 * non-null whenever offerings exist to compare.
	 */
	public String eipoNum;

	// Turns "<date>T<time>Z" into "<date> <time>"
	public String getSubmissDate()
	{
		// A null date gives an empty string, so callers always get a non-null result.
		if (submissionDate == null)
		{
			return "";
		}

		// indexOf returns -1 when a marker is absent, and the substrings below then throw; a
		// missing T, a missing Z or a Z before the T each throw.
		int start = submissionDate.indexOf("T");
		int end = submissionDate.indexOf("Z");

		// Keeps text before the first T, a space, then text up to the first Z, dropping anything
		// after Z, e.g. "abcTxyzZ" gives "abc xyz".
		String submitDate = submissionDate.substring(0, start) + " " + submissionDate.substring(start + 1, end);

		return submitDate;
	}

}
