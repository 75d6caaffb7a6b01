/*
 * Holds one offering's fields as strings: names in three variants, many dates, offer price range
 * and period, share counts, and margin and cash application details. It also splits its cash
 * cutoff timestamp into date and time parts. Its num is the key that
 * TWOGO_MySubscribeStockMain.setStockInfo matches against eipoNum.
 */
package com.fennoto.baseeipo.model.twogo;

public class TWOGO_NewStockInfo extends TWOGO_BaseModel
{
	public String stockCode;
	public String stockNameEN;
	public String marketCode;
	public String updateDate;
	public String num;
	public String allotmentDate;
	public String additionalData;
	public String maEnable;
	public String caEnable;
	public String lotsize;
	public String cashCutoffDate;
	public String nvCucyCode;
	public String currency;
	public String stockNameCN;
	public String stockNameHK;

	public String refundDate;
	public String listingDate;
	public String cancelDate;
	public String getOfferPriceFinal;
	public String paymentDate;
	public String placingShares;
	public String pulicOfferShares;
	public String offerPriceMin;
	public String offerPriceMax;
	public String offerPeriodFrom;
	public String offerPeriodTo;
	public String nomimalValue;
	public String loanDate;
	public String loanDateFrom;
	public String loanDateTo;
	public String marginCutoffDate;
	public String marginApplication;
	public String cashApplication;
	public String cancelRefundDate;
	public String statusRemarks;
	public String cancelLoadPeriod;

	/**
	 * Returns only the English name; stockNameCN and stockNameHK are not used here.
	 */
	public String getStockName()
	{
		return stockNameEN;
	}

	/**
	 * Text before the first T, e.g. "abcTxyzZ" gives "abc"; null gives "", and a value without T
	 * makes substring throw because indexOf returns -1.
	 */
	public String getCashCutoffDate()
	{
		if (cashCutoffDate == null)
		{
			return "";
		}

		int start = cashCutoffDate.indexOf("T");

		return cashCutoffDate.substring(0, start);
	}

	/**
	 * Text between the first T and the first Z, e.g. "abcTxyzZ" gives "xyz"; null gives "". A
	 * missing Z, or a Z before the T, makes substring throw, while with no T it returns everything
	 * before Z.
	 */
	public String getCashCutoffTime()
	{
		if (cashCutoffDate == null)
		{
			return "";
		}

		int start = cashCutoffDate.indexOf("T");
		int end = cashCutoffDate.indexOf("Z");
		String cutoffTime = cashCutoffDate.substring(start + 1, end);

		return cutoffTime;
	}
}
