/*
 * Classifies a security code, whose first char is the market and the rest its digits, as fund,
 * warrant, bond or B share. Each test returns false for null, for codes too short to read, and for
 * any market char other than the two ReportBase constants. Within each market, no code passes more
 * than one of the four tests.
 */
package com.evdevan.comm.service.reportService.stockdata;

import com.evdevan.comm.service.reportService.ReportBase;

public class WrapperStockAPI
{
	
	// Code = market char followed by the security number; classified by its leading digits
	public static boolean isFund(String code)
	{
		if( code == null || code.length() < 3 ) return false;
		char c1,c2,c3;
		c1 = code.charAt(0);
		c2 = code.charAt(1);
		c3 = code.charAt(2);
		if( c1 == ReportBase.TTK_MARKET_TYPE_SZ )
		{
			// With the SZ market char, digits starting 15, 16 or 18 count as fund, e.g. the market
			// char followed by "159901" passes.
			return (c2 == '1') && (c3 == '5' || c3 =='6' || c3 == '8');
		}
		else if( c1 == ReportBase.TTK_MARKET_TYPE_SH )
		{
			return (c2 == '5') && (c3 == '0' || c3=='1' || c3=='2');
		}

		return false;
	}

	public static boolean isWarrant(String code)
	{
		// Four chars are required because the SZ branch reads the third digit, c4.
		if( code == null || code.length() < 4 ) return false;
		char c1,c2,c3,c4;
		c1 = code.charAt(0);
		c2 = code.charAt(1);
		c3 = code.charAt(2);
		c4 = code.charAt(3);
		if( c1 == ReportBase.TTK_MARKET_TYPE_SZ )
		{
			return (c2=='0') && (c3=='3') && (c4=='9' || c4=='8' || c4=='2' || c4=='1' || c4=='0');
		}
		else if( c1 == ReportBase.TTK_MARKET_TYPE_SH )
		{
			// SH warrants are matched on the first two digits alone, 58; c4 is read but not
			// tested.
			return (c2=='5') && (c3=='8');
		}
		return false;
	}
	public static boolean isZaiQuan(String code)
	{
		if( code == null || code.length() < 4 ) return false;
		char c1,c2,c3,c4;
		c1 = code.charAt(0);
		c2 = code.charAt(1);
		c3 = code.charAt(2);
		c4 = code.charAt(3);
		if( c1 == ReportBase.TTK_MARKET_TYPE_SZ )
		{
			return (c2=='1' && (c3=='0' || c3=='1' || c3=='2' || c3=='3'));
		}
		else if( c1 == ReportBase.TTK_MARKET_TYPE_SH )
		{
			// SH bond prefixes are 009, 01, 10, 11, 12 and 20, e.g. "010..." passes through the
			// second clause.
			return (c2=='0' && c3=='0' && c4=='9') || (c2=='0' && c3=='1') || (c2=='1' && c3=='2') || (c2=='1' && c3=='0') || (c2=='1' && c3=='1') || (c2=='2' && c3=='0');
		}
		return false;
	}

	public static boolean isBStock(String code)
	{
		if( code == null || code.length() < 4 ) return false;
		char c1, c2, c3, c4;
		c1 = code.charAt(0);
		c2 = code.charAt(1);
		c3 = code.charAt(2);
		c4 = code.charAt(3);
		if (c1 == ReportBase.TTK_MARKET_TYPE_SZ)
		{
			return c2 == '2' && c3 == '0' && c4 == '0';
		}
		else if (c1 == ReportBase.TTK_MARKET_TYPE_SH)
		{
			// With the SH market char, any code whose first digit is 9 counts as a B share.
			return c2 == '9';
		}
		return false;

	}
	


}
