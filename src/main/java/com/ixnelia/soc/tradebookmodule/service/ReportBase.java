/*
 * Classifies stock codes by their first character, a market prefix, and formats float prices and
 * large numbers for display. formatPrice chooses a rule from that prefix: US and GF get their own
 * formatters, SZ, SH and SB use the WrapperStockAPI checks, and anything else uses a size-based
 * pattern. Every method is static and builds its own DecimalFormat, so calls share no state.
 */
package com.ixnelia.soc.tradebookmodule.service;

import java.text.DecimalFormat;

public class ReportBase {
	public static char RS_TYPE_PUSH = 3;
	public static char RS_TYPE_QUERY_BMP = 1;
	public static char RS_TYPE_QUERY_DELAY = 0;
	public static char RS_TYPE_QUERY_LevelII = 2;
	
	/**
	 * These prefixes are compared with the first character of a code here and in WrapperStockAPI,
	 * so changing one value changes every classification.
	 */
	public static char TTK_MARKET_TYPE_SZ = 'A';
	public static char TTK_MARKET_TYPE_SH	= 'B';
	public static char TTK_MARKET_TYPE_SB	= 'C';
	public static char TTK_MARKET_TYPE_HK	= 'E';
	public static char TTK_MARKET_TYPE_GF = 'F';
	public static char TTK_MARKET_TYPE_US = 'N';
	
	// 辅助操作用
	public static boolean isSZ(String stockCode) {
		// Each is* check returns false for a null or empty code and otherwise looks only at the
		// first character, e.g. "A000001" counts as SZ.
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_SZ);
	}
	public static boolean isSH(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_SH);
	}
	public static boolean isSB(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_SB);
	}
	public static boolean isChinaMarket(String stockCode) {
		return (isSZ(stockCode)||isSH(stockCode)||isSB(stockCode));
	}
	public static boolean isHK(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_HK);
	}
	public static boolean isUS(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_US);
	}
	public static boolean isGF(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_GF);
	}
	public static boolean isHKF(String stockCode) {
		return ((stockCode != null)&&(stockCode.length() > 0) && stockCode.charAt(0)==TTK_MARKET_TYPE_HK);
	}
	
	// 辅助显示用
	public static String formatPrice(String stockCode,float fPrice) {
		// "--" for NaN is returned only when a code is given. Null or empty codes, and prefixes
		// other than US, GF, SZ, SH and SB (such as HK), go to the size-based formatter at the
		// end.
		if ((stockCode != null)&&(stockCode.length() > 0)) 
		{
			if(Float.isNaN(fPrice))
			{
				return "--";
			}
			char cType = stockCode.charAt(0);
			if (cType==TTK_MARKET_TYPE_US) {
				return  formatPriceUS(stockCode, fPrice);
			}else if (cType==TTK_MARKET_TYPE_GF){
				return formatPriceGF(stockCode,fPrice);
			}else if(((cType == TTK_MARKET_TYPE_SZ) || (cType == TTK_MARKET_TYPE_SH) || (cType == TTK_MARKET_TYPE_SB))) {
				if (fPrice>=1000000.0) return formatBigInt(fPrice);
				DecimalFormat fmt= new DecimalFormat();
				String p="0.00";
				// Funds, warrants, bonds and SH B-shares get three decimals, so 1.5f prints
				// "1.500" where other China codes print "1.50".
				if ((WrapperStockAPI.isFund(stockCode)) || (WrapperStockAPI.isWarrant(stockCode)) || WrapperStockAPI.isZaiQuan(stockCode)|| ((cType == TTK_MARKET_TYPE_SH) && (WrapperStockAPI.isBStock(stockCode)))) {
					p="0.000";
				}
				fmt.applyPattern(p);
				return fmt.format(fPrice);
			}
		}
		return formatPrice(fPrice);
	}
	private static String formatPrice(float fPrice) {
		
		StringBuilder buf=new StringBuilder();
		DecimalFormat fmt= new DecimalFormat();
		String p="0.00";
		
		// Below a million, the pattern depends on size: from 10000 up there are no decimals
		// (12345.6 gives "12346"), from 1000 up there are two, and anything smaller gets three.
		if (fPrice>=1000000.0) return formatBigInt(fPrice);
		if (fPrice>=10000.0) {
			p="0";
		}else if (fPrice>=1000.0) {
			p="0.00";
		}else if (fPrice>=100.0) {
			p="0.000";
		}else if (fPrice>=10.0) {
			p="0.000";
		}else
			p="0.000";
		
		fmt.applyPattern(p);
		return fmt.format(fPrice);
	}

    /**
     * Values past the guard limits give "". For magnitudes of 10000 or more, the largest base not
     * above the absolute value divides it and its letter is appended. Smaller values print with
     * one decimal.
     */
    public static String formatBigInt(double value) {
    		if (value>1.0E63) return "";
    		if (value<-1.0E60) return "";
        StringBuilder buf=new StringBuilder();
        DecimalFormat fmt= new DecimalFormat();
        
        char[] strs = new char[]{'B','M','K'};
        long[] bases= new long[]{1000000000L,1000000L,1000L};
        double gRate=1.0;
        double dVal=0.0;
        
        if (value<0) {
        	dVal=value*(-1);
        }else{dVal=value;}
        
        int n=2;
        n=bases.length;
        int i=0;
        for(;i<n;i++){
        if (dVal>=bases[i]){
            break;
        }
        }
        if (i<n && (dVal>=10000.0)){
            gRate=bases[i];
            long dPartDown=(long)(dVal/gRate);
            // The first two decimals are rounded into dPartLess. 1234567 gives 1.234567 and 23,
            // and the nonzero last digit picks "0.00", giving "1.23M". 2500000 gives 50, so the
            // result is "2.5M".
            long dPartLess=(long)(((dVal/gRate)-dPartDown)*100+0.5);
            String p="0.0";
            if ((dPartLess% 10)>0){
                p="0.00"; 
            }else{
                if ((dPartLess / 10)>0){
                    p="0.0";
                }
            }
            // the sign is written separately, so the absolute value is formatted
            if (value<0) buf.append("-");
            fmt.applyPattern(p);
            buf.append(fmt.format(dVal / gRate));
            buf.append(strs[i]);
        }else{
            // Reached for magnitudes under 10000, e.g. 5000 gives "5000.0". Here DecimalFormat
            // writes any sign itself.
            fmt.applyPattern("0.0");
            buf.append(fmt.format(value));
        }

        return buf.toString();
    }
    static String formatPriceUS(String stockCode,float fPrice) {
    	String p="0.00";
		// At or below 1 the price gets four decimals (0.5 gives "0.5000"), and above 1 it gets two
		// (12.3 gives "12.30").
		if(fPrice<=1)
			p="0.0000";
		DecimalFormat fmt= new DecimalFormat();
		fmt.applyPattern(p);
		return fmt.format(fPrice);

    }
    /**
     * Uses the same rule as formatPriceUS, and stockCode is not read.
     */
    static String formatPriceGF(String stockCode,float fPrice) {
    	String p="0.00";
		if(fPrice<=1)
			p="0.0000";
		DecimalFormat fmt= new DecimalFormat();
		fmt.applyPattern(p);
		return fmt.format(fPrice);

    }
}
