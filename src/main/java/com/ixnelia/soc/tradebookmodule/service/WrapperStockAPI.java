/*
 * Recognizes security categories from a code's pattern: character 0 is the ReportBase market
 * prefix, and characters 1 to 3 are tested against fixed digit sets. Only SZ and SH prefixes can
 * match, so null, short or other-market codes give false. ReportBase.formatPrice uses these checks
 * to choose three decimals.
 */
package com.ixnelia.soc.tradebookmodule.service;

public class WrapperStockAPI {
	public static boolean isFund(String stockCode) {
		// Needs three characters. On SZ, '1' followed by '5', '6' or '8' at index 2, as in
		// "A159919", is a fund. On SH, it is '5' followed by '0' to '2'.
		if (stockCode == null || stockCode.length() < 3) {
			return false;
		} else {
			char cType = stockCode.charAt(0);
			char cCH1 = stockCode.charAt(1);
			char cCH3 = stockCode.charAt(2);
			if (cType == ReportBase.TTK_MARKET_TYPE_SZ) 
			{
				if (cCH1 == '1') {
					if (cCH3 == '5' || cCH3 == '6' || cCH3 == '8')
						return true;
				}
			}else if(cType == ReportBase.TTK_MARKET_TYPE_SH)
			{
				if (cCH1 == '5') {
					if (cCH3 == '0' || cCH3 == '1' || cCH3 == '2')
						return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isWarrant(String stockCode)
	{
		if(stockCode==null)
		{
			return false;
		}
		
		// SZ matches "03" followed by 0, 1, 2, 8 or 9, and SH matches any "58" start.
		if(stockCode.length()<4)
		{
			return false;
		}		
		char cType = stockCode.charAt(0);
		char cCH1 = stockCode.charAt(1);
		char cCH2 = stockCode.charAt(2);
		char cCH3 = stockCode.charAt(3);
		if (cType == ReportBase.TTK_MARKET_TYPE_SZ) {
			if (cCH1 == '0' && cCH2 == '3' && (cCH3 == '0' || cCH3 == '1' || cCH3 == '2' || cCH3 == '8' || cCH3 == '9'))
					return true;
		}else if(cType == ReportBase.TTK_MARKET_TYPE_SH)
		{
			if (cCH1 == '5' && cCH2 == '8')
				return true;
		} 
		return false;
	}
	
	public static boolean isZaiQuan(String stockCode) {
		if (stockCode == null || stockCode.length() < 4) {
			return false;
		} else {
			char cType = stockCode.charAt(0);
			char cCH1 = stockCode.charAt(1);
			char cCH2 = stockCode.charAt(2);
			char cCH3 = stockCode.charAt(3);
			if (cType ==ReportBase.TTK_MARKET_TYPE_SZ) {
				if (cCH1 == '1'){
					if (cCH2 == '0' || cCH2 == '1'|| cCH2 == '2'|| cCH2 == '3'){
						return true;
					}else{
						return false;
					}
				}else{
					return false;
				}
			} else if (cType ==ReportBase.TTK_MARKET_TYPE_SH) {
				// On SH after '0', both "009" and "01" match, while "00" followed by anything but
				// '9' gives false. '1' followed by 0 to 2, and "20", also match.
				if (cCH1 == '0') {
					if (cCH2 == '0') {
						if (cCH3 == '9')
							return true;
					}
					if (cCH2 == '1'){
						return true;
					}else{
						return false;
					}
				}else if (cCH1 == '1') {
					if(cCH2 == '2')
					{
						return true;
					}
					else if (cCH2 == '0') {
						return true;
					}else if (cCH2 == '1'){
						return true;
					}else{
						return false;
					}
				}else if(cCH1 == '2')
				{
					if (cCH2 == '0')
						return true;
					else {
						return false;
					}
				}
			}
		}
		return false;
	}
	
	
	public static boolean isBStock(String stockCode) {
		if (stockCode == null || stockCode.length() < 4) {
			return false;
		} else {
			char cType = stockCode.charAt(0);
			char cCH1 = stockCode.charAt(1);
			char cCH2 = stockCode.charAt(2);
			char cCH3 = stockCode.charAt(3);
			// SZ needs "200" after the prefix, while SH needs only '9' next.
			if (cType == ReportBase.TTK_MARKET_TYPE_SZ) {
				if (cCH1=='2')
				{
					if (cCH2=='0'&&(cCH3=='0'))
					{
						return true;						
					}
					else
					{
						return false;
					}
					
				}
				else
				{
					return false;
				}
			} else if (cType == ReportBase.TTK_MARKET_TYPE_SH) {
				if (cCH1=='9')
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return false;
	}
}
