/*
 * Normalizes stock and market codes for display and lookup, and picks price tick sizes and decimal
 * places per market. Two static maps, built once when the class initializes, turn market and
 * currency codes into Chinese display names and fall back to the input code when no entry exists.
 * The code formatting methods first strip a leading market character that ReportBase recognizes,
 * then left-pad digits with zeros, and for CHY codes add a leading "6". They catch exceptions and
 * return the code as far as it got. The tick methods choose a step by market, lot type, unit type
 * and price band; down-steps use inclusive upper bounds and up-steps inclusive lower bounds, so a
 * price on a band edge steps down by the smaller tick and up by the larger one.
 */
package com.ixnelia.soc.comm.util;

import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.service.ReportBase;

import java.util.HashMap;

/**
 * Every member is static, and the only state is the two lookup maps, which are filled during class
 * initialization and not changed afterwards by any method here.
 */
public class StockCodeUtil {
	/**
	 * Currency codes that key the currency-name map; CCY_CODE_CAN has the same string "CAN" as
	 * SMXMarket_CAN, so "CAN" is a key in both maps with different names.
	 */
	public static final String 				CCY_CODE_USD = "USD";
	public static final String 				CCY_CODE_SGD = "SGD";
	public static final String 				CCY_CODE_HKD = "HKD";
	public static final String 				CCY_CODE_CAD = "CAD";
	public static final String 				CCY_CODE_CNY = "CNY";
	public static final String 				CCY_CODE_AUD = "AUD";
	public static final String				CCY_CODE_EUR = "EUR";
	public static final String				CCY_CODE_GBP = "GBP";
	
	public static final String				CCY_CODE_KRW = "KRW";
	public static final String				CCY_CODE_TWD = "TWD";
	public static final String				CCY_CODE_YEN = "YEN";
	public static final String				CCY_CODE_CAN = "CAN";
	
	/**
	 * Market codes; several markets have a short and a long spelling (HK/HKG, US/USA, SH/SHA,
	 * SZ/SZA), and most methods below test both forms.
	 */
	public static final String				SMXMarket_HKG = "HKG";
	public static final String				SMXMarket_HK = "HK";
	public static final String				SMXMarket_AUS = "AUS";
	public static final String				SMXMarket_CNY = "CNY";
	public static final String				SMXMarket_SIN = "SIN";
	public static final String				SMXMarket_SGT = "SGT";
	public static final String				SMXMarket_US = "US";
	public static final String				SMXMarket_USA = "USA";
	public static final String				SMXMarket_SH = "SH";
	public static final String				SMXMarket_SHA = "SHA";
	public static final String				SMXMarket_SHB = "SHB";
	public static final String				SMXMarket_SZ = "SZ";
	public static final String				SMXMarket_SZA = "SZA";
	public static final String				SMXMarket_SZB = "SZB";
	public static final String				SMXMarket_CHY = "CHY";
	public static final String				SMXMarket_JPN = "JPN";
	public static final String				SMXMarket_TWN = "TWN";
	public static final String				SMXMarket_CAN = "CAN";
	public static final String				SMXMarket_UKG = "UKG";
	public static final String				SMXMarket_BON = "BON";
	public static final String				SMXMarket_FUN = "FUN";
	public static final String				SMXMarket_KOR = "KOR";
	public static final String				SMXMarket_MAL = "MAL";
	public static final String				SMXMarket_USD = "USD";
	
	/**
	 * Static initializers run in source order; each init method assigns its field itself and
	 * returns the same map, so the field ends up holding that map.
	 */
	private static HashMap<String, String> mMarketDict = initMarketDict();
	private static HashMap<String, String> mCurrencyDict = initCurrencyDict();

	/**
	 * Short and long codes map to the same name, e.g. "HK" and "HKG" both give the Hong Kong stock
	 * label.
	 */
	private static HashMap<String, String> initMarketDict()
	{
		mMarketDict = new HashMap<String, String>();
		
		mMarketDict.put("HK", "港股");
		mMarketDict.put("HKG", "港股");
		mMarketDict.put("SZ", "深圳");
		mMarketDict.put("SZA", "深圳A");
		mMarketDict.put("SZB", "深圳B");
		mMarketDict.put("SH", "上海");
		mMarketDict.put("SHA", "上海A");
		mMarketDict.put("SHB", "上海B");
		mMarketDict.put("CNY", "沪股通");
		mMarketDict.put("US", "美股");
		mMarketDict.put("USA", "美股");
		mMarketDict.put("TWN", "台股");
		mMarketDict.put("JPN", "日股");
		mMarketDict.put("CAN", "加拿大股");
		mMarketDict.put("UKG", "英股");
		mMarketDict.put("SIN", "新加坡股");
		mMarketDict.put("AUS", "澳股");
		mMarketDict.put("BON", "债券");
		mMarketDict.put("FUN", "基金");
		mMarketDict.put("KOR", "韩股");
		mMarketDict.put("MAL", "马来西亚股");
		
		return mMarketDict;
	}
	
	private static HashMap<String, String> initCurrencyDict()
	{
		mCurrencyDict = new HashMap<String, String>();
		
		mCurrencyDict.put(CCY_CODE_HKD, "港币");
		mCurrencyDict.put(CCY_CODE_USD, "美元");
		mCurrencyDict.put(CCY_CODE_YEN, "日元");
		mCurrencyDict.put(CCY_CODE_SGD, "新加坡元");
		mCurrencyDict.put(CCY_CODE_CAD,"加拿大元 ");
		mCurrencyDict.put(CCY_CODE_CNY,"人民币");
		mCurrencyDict.put(CCY_CODE_CAN, "加拿大");
		
		mCurrencyDict.put(CCY_CODE_AUD, "澳元");
		mCurrencyDict.put(CCY_CODE_EUR, "欧元");
		mCurrencyDict.put(CCY_CODE_GBP, "英镑");
		
		mCurrencyDict.put(CCY_CODE_KRW, "韩元");
		mCurrencyDict.put(CCY_CODE_TWD, "台币");
		return mCurrencyDict;
	}
	
	/**
	 * Falls back to the input when there is no entry, so an unknown code such as "XYZ" comes back
	 * as "XYZ", and null comes back as null.
	 */
	public static String getMarketNameByCode(String strCode)
	{
		String result = mMarketDict.get(strCode);
		if( result == null )
			return strCode;
		else
			return result;
	}
	
	/**
	 * Same fallback as getMarketNameByCode, using the currency map.
	 */
	public static String getCurrencyNameByCode(String strCode)
	{
		String result = mCurrencyDict.get(strCode);
		if( result == null )
			return strCode;
		else
			return result;
	}
	
	public static String fillStockCodeByZero( String strCode )
	{
		if (strCode == null)
			return null;
		try
		{
			// When ReportBase.isHK accepts the code, its first character is treated as a prefix
			// and dropped before padding.
			if (ReportBase.isHK(strCode))
			{
				strCode = strCode.substring(1);
			}
			
			// An empty code throws here; the catch below swallows it and the empty string is
			// returned.
			char firstCharCode = strCode.charAt(0);
			if ((firstCharCode >= '0') && (firstCharCode <= '9'))
			{
				// Only codes that start with a digit are padded, e.g. "700" becomes "00700"; codes
				// of five or more characters are left as they are.
				while( strCode.length() < 5 )
					strCode = "0" + strCode;
			}
		}
		catch (Exception e)
		{
		}
		return strCode;
	}
	
	/*
	 * 格式化代码
	 * 
	 */
	public static String fillStockCodeOfMarket(String strCode, String strMarketCode)
	{
		// Only strCode is null-checked; a null strMarketCode throws at the first equals, and the
		// catch returns the code unchanged.
		if (strCode == null)
			return null;
		try
		{
			if (strMarketCode.equals(SMXMarket_HKG) || strMarketCode.equals(SMXMarket_CHY))
			{
				if (ReportBase.isHK(strCode))
				{
					strCode = strCode.substring(1);
				}
				
				char firstCharCode = strCode.charAt(0);
				if ((firstCharCode >= '0') && (firstCharCode <= '9'))
				{
					while( strCode.length() < 5 )
						strCode = "0" + strCode;
				}
				
				// CHY codes are padded first and then prefixed, e.g. "1234" becomes "01234" and
				// then "601234"; a code already starting with "6" is not prefixed again.
				if (strMarketCode.equals(SMXMarket_CHY))
				{
					if( !strCode.startsWith("6") )
					{
						strCode = "6" + strCode;
					}
				}
			}
			// Only "USA" is uppercased; "US" and other markets keep their case.
			if (strMarketCode.equals(SMXMarket_USA)) //美股
			{
				strCode = strCode.toUpperCase();
			}
		}
		catch (Exception e)
		{
		}
		return strCode;
	}
	
	/**
	 * Strips leading zeros: "00700" gives "700", "700" stays "700", and an all-zero code such as
	 * "000" gives an empty string.
	 */
	public static String deleteLeft( String strCode )
	{
		if( strCode == null || "".equals(strCode) )
			return strCode;
		
		int nIndex = 0;
		// Holds the index of the last leading zero seen, or -1 when the first character is not a
		// zero.
		int nLastCharZeroIndex = 0;
		while( nIndex < strCode.length() )
		{
			char ch = strCode.charAt(nIndex);
			if( ch == '0' )
			{
				nLastCharZeroIndex = nIndex;
				nIndex++;
			}
			else
			{
				if( nIndex == 0 )
					nLastCharZeroIndex = -1;
				break;
			}
		}
		
		// Moving one past the last leading zero gives the cut point: for "00700" it goes from 1 to
		// 2, and for "700" from -1 to 0, so nothing is removed.
		nLastCharZeroIndex++;
		
		return strCode.substring(nLastCharZeroIndex);
	}
	
	public static String fillStockCode_CNY( String strCode )
	{
		if (strCode == null)
			return null;
		try
		{
			// When ReportBase.isSZ accepts the code, its first character is dropped as a prefix.
			if (ReportBase.isSZ(strCode))
			{
				strCode = strCode.substring(1);
			}
			
			// The parse only checks that the code is numeric and fits in an int; its result is
			// discarded. On failure the stack trace is printed and the prefix-stripped code is
			// returned unpadded.
			Integer.parseInt(strCode);
			
			// Pads to six digits, with a "6" as the final character added when the code has
			// reached five: "1234" becomes "01234" then "601234", "12345" becomes "612345", and
			// "123" becomes "600123".
			int fills = 6 - strCode.length();
			for (int i=0; i<fills; i++)
			{
				if (strCode.length() == 5)
					strCode = "6" + strCode;
				else
					strCode = "0" + strCode;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strCode;
	}
	
	/**
	 * Returns a dotted exchange suffix; null or an unmatched market gives an empty string.
	 */
	public static final String getMarketCode(String strSrcMarket)
	{
		String strCode = "";
		
		if (strSrcMarket != null)
		{
			if ("HKG".equals(strSrcMarket) || "HK".equals(strSrcMarket))
			{
				strCode = ".HK";
			}
			else if ("USA".equals(strSrcMarket) || "US".equals(strSrcMarket))
			{
				strCode = ".US";
			}
			else if ("SZB".equals(strSrcMarket) || "SZA".equals(strSrcMarket) || "SZ".equals(strSrcMarket))
			{
				strCode = ".SZ";
			}
			else if ("SHB".equals(strSrcMarket) || "SHA".equals(strSrcMarket) || "SH".equals(strSrcMarket) || "CNY".equals(strSrcMarket))
			{
				strCode = ".SH";
			}
		}
		
		return strCode;
	}
	
	public static final String marketCodeToPrefix(String mCode) {
		return SOC_TradeGlobal.getMarketCodeToPrefix(mCode);
	}
	
	/**
	 * The default "AEN" is used for null or unknown markets; it joins the three single-letter
	 * codes the branches below return.
	 */
	public static String getSearchCodeByMarket(String strMarket)
	{
		String searchCode = "AEN";
		
		if (strMarket != null)
		{
			if ("HKG".equals(strMarket) || "HK".equals(strMarket))
			{
				searchCode = "E";
			}
			else if ("USA".equals(strMarket) || "US".equals(strMarket))
			{
				searchCode = "N";
			}
			else if ("SZB".equals(strMarket) || "SZA".equals(strMarket) || "SZ".equals(strMarket))
			{
				searchCode = "A";
			}
			else if ("SHB".equals(strMarket) || "SHA".equals(strMarket) || "SH".equals(strMarket) || "CNY".equals(strMarket)) {
				searchCode = "A";
			}
		}
		
		return searchCode;
	}
	
	/**
	 * Returns the tick size for stepping a price down. Every band includes its upper bound, so at
	 * exactly 10 the step is 0.01 and the price moves to 9.99.
	 */
	public static double getPriceDownDiffForMarket( double curPrice,String strMarket, String strUnitType, String strLotType)
	{
		if ("HKG".equals(strMarket) || "HK".equals(strMarket))
		{
			// Lot types "01" and "04" use the same band table as the final fallback branch.
			if(strLotType != null &&  (strLotType.equals("01") || strLotType.equals("04")) )
			{
				if (curPrice <= 0.25)
					return 0.001;
				else if (curPrice > 0.25 && curPrice <= 0.5)
					return 0.005;
				else if (curPrice > 0.5 && curPrice <= 10)
					return 0.01;
				else if (curPrice > 10 && curPrice <= 20)
					return 0.02;
				else if (curPrice > 20 && curPrice <= 100)
					return 0.05;
				else if (curPrice > 100 && curPrice <= 200)
					return 0.1;
				else if (curPrice > 200 && curPrice <= 500)
					return 0.2;
				else if (curPrice > 500 && curPrice <= 1000)
					return 0.5;
				else if (curPrice > 1000 && curPrice <= 2000)
					return 1;
				else if (curPrice > 2000 && curPrice <= 5000)
					return 2;
				else if (curPrice > 5000)
					return 5;
				// Reached only when curPrice is NaN, since every comparison above is false for
				// NaN.
				return 0;
			}
			else 
			{
				// Lot type is tested before unit type, so lot "03" gives 0.05 whatever the unit
				// type.
				if (strLotType != null &&  strLotType.equals("03"))
				{
					return 0.05;
				}
				else if(strLotType != null &&  strLotType.equals("05") )
				{
					// Lot "05" has its own finer table, e.g. a price of 3 gives 0.002 here instead
					// of 0.01.
					if ( curPrice <= 1)
						return 0.001;
					else if (curPrice > 1 && curPrice <= 5)
						return 0.002;
					else if (curPrice > 5 && curPrice <= 10)
						return 0.005;
					else if (curPrice > 10 && curPrice <= 20)
						return 0.01;
					else if (curPrice > 20 && curPrice <= 100)
						return 0.02;
					else if (curPrice > 100 && curPrice <= 200)
						return 0.05;
					else if (curPrice > 200 && curPrice <= 500)
						return 0.1;
					else if (curPrice > 500 && curPrice <= 1000)
						return 0.2;
					else if (curPrice > 1000 && curPrice <= 2000)
						return 0.5;
					else if( curPrice > 2000 )
						return 1;
					// Reached only for NaN.
					return 0;
				}
				else if(strUnitType != null &&  strUnitType.equals("Z") )
				{
					// Unit type "Z" applies only when the lot type matched none of "01", "03",
					// "04" or "05".
					return 0.05;
				}
				else
				{
					if (curPrice <= 0.25)
						return 0.001;
					else if (curPrice > 0.25 && curPrice <= 0.5)
						return 0.005;
					else if (curPrice > 0.5 && curPrice <= 10)
						return 0.01;
					else if (curPrice > 10 && curPrice <= 20)
						return 0.02;
					else if (curPrice > 20 && curPrice <= 100)
						return 0.05;
					else if (curPrice > 100 && curPrice <= 200)
						return 0.1;
					else if (curPrice > 200 && curPrice <= 500)
						return 0.2;
					else if (curPrice > 500 && curPrice <= 1000)
						return 0.5;
					else if (curPrice > 1000 && curPrice <= 2000)
						return 1;
					else if (curPrice > 2000 && curPrice <= 5000)
						return 2;
					else if (curPrice > 5000)
						return 5;
					return 0;
				}
			}
		}
		else
		{
			// Reached for every non-Hong Kong market, including null; markets that none of the
			// tests below match get 0.01.
			if ("SGX".equals(strMarket))
			{
				return 0.001;
			}
			else if ("JPN".equals(strMarket))
			{
				return 0.1;
			}
			else if ("AUS".equals(strMarket))
			{
				return 0.001;
			}
			else if ("UKG".equals(strMarket))
			{
				return 0.0001;
			}
			else if (("CNY".equals(strMarket))||("SHA".equals(strMarket))||("SHB".equals(strMarket))||("CHY".equals(strMarket))||("SZA".equals(strMarket))||("SZ".equals(strMarket))||("SH".equals(strMarket))||("SGT".equals(strMarket)))
			{
				return 0.01;
			}
			else if (("US".equals(strMarket))||("USA".equals(strMarket))||("USD".equals(strMarket)))
			{
				// US prices up to and including 1 step by 0.0001; higher prices step by 0.01.
				if(curPrice <= 1){
					return 0.0001;
				}else{
					return 0.01;
				}
			}
			return 0.01;
		}
	}
	
	/**
	 * Mirrors getPriceDownDiffForMarket but with each band including its lower bound, so at
	 * exactly 10 the up step is 0.02 and the price moves to 10.02.
	 */
	public static double getPriceUpDiffForMarket(double curPrice,String strMarket, String strUnitType, String strLotType)
	{
		if ("HKG".equals(strMarket) || "HK".equals(strMarket))
		{
			if(strLotType != null &&  (strLotType.equals("01") || strLotType.equals("04")))
			{
				if (curPrice < 0.25)
					return 0.001;
				else if (curPrice >= 0.25 && curPrice < 0.5)
					return 0.005;
				else if (curPrice >= 0.5 && curPrice < 10)
					return 0.01;
				else if (curPrice >= 10 && curPrice < 20)
					return 0.02;
				else if (curPrice >= 20 && curPrice < 100)
					return 0.05;
				else if (curPrice >= 100 && curPrice < 200)
					return 0.1;
				else if (curPrice >= 200 && curPrice < 500)
					return 0.2;
				else if (curPrice >= 500 && curPrice < 1000)
					return 0.5;
				else if (curPrice >= 1000 && curPrice < 2000)
					return 1;
				else if (curPrice >= 2000 && curPrice < 5000)
					return 2;
				else if (curPrice >= 5000)
					return 5;
				// Reached only when curPrice is NaN.
				return 0;
			}
			else
			{
				if ( strLotType != null &&  strLotType.equals("03"))
				{
					return 0.05;
				}
				else if( strLotType != null &&  strLotType.equals("05"))
				{
					if (curPrice < 1)
						return 0.001;
					else if (curPrice >= 1 && curPrice < 5)
						return 0.002;
					else if (curPrice >= 5 && curPrice < 10)
						return 0.005;
					else if (curPrice >= 10 && curPrice < 20)
						return 0.01;
					else if (curPrice >= 20 && curPrice < 100)
						return 0.02;
					else if (curPrice >= 100 && curPrice < 200)
						return 0.05;
					else if (curPrice >= 200 && curPrice < 500)
						return 0.1;
					else if (curPrice >= 500 && curPrice < 1000)
						return 0.2;
					else if (curPrice >= 1000 && curPrice < 2000)
						return 0.5;
					else if (curPrice >= 2000)
						return 1;
					// Reached only for NaN.
					return 0;
				}
				else if(strUnitType != null &&  strUnitType.equals("Z") )
				{
					return 0.05;
				}
				else 
				{
					if (curPrice < 0.25)
						return 0.001;
					else if (curPrice >= 0.25 && curPrice < 0.5)
						return 0.005;
					else if (curPrice >= 0.5 && curPrice < 10)
						return 0.01;
					else if (curPrice >= 10 && curPrice < 20)
						return 0.02;
					else if (curPrice >= 20 && curPrice < 100)
						return 0.05;
					else if (curPrice >= 100 && curPrice < 200)
						return 0.1;
					else if (curPrice >= 200 && curPrice < 500)
						return 0.2;
					else if (curPrice >= 500 && curPrice < 1000)
						return 0.5;
					else if (curPrice >= 1000 && curPrice < 2000)
						return 1;
					else if (curPrice >= 2000 && curPrice < 5000)
						return 2;
					else if (curPrice >= 5000)
						return 5;
					return 0;
				}
			}
		}
		else
		{
			if ("SGX".equals(strMarket))
			{
				return 0.001;
			}
			else if ("JPN".equals(strMarket))
			{
				return 0.1;
			}
			else if ("AUS".equals(strMarket))
			{
				return 0.001;
			}
			else if ("UKG".equals(strMarket))
			{
				return 0.0001;
			}
			else if (("CNY".equals(strMarket))||("SHA".equals(strMarket))||("SHB".equals(strMarket))||("CHY".equals(strMarket))||("SZ".equals(strMarket))||("SH".equals(strMarket))||("SGT".equals(strMarket)))
			{
				return 0.01;
			}
			else if (("US".equals(strMarket))||("USA".equals(strMarket))||("USD".equals(strMarket)))
			{
				// Unlike the down-step, a price of exactly 1 steps up by 0.01.
				if(curPrice < 1){
					return 0.0001;
				}else{
					return 0.01;
				}
			}
			return 0.01;
		}
	}
	
	/**
	 * 根据市场名获得价格小数位数
	 * 
	 * @param strMarketCode 市场代码
	 * @param price 价格
	 * @return 小数位数
	 */
	public static int getDecimalByMarketCode(String strMarketCode,String price)
	{
		// US decimals depend on the parsed price: below 1 gives 4 places, which matches the 0.0001
		// tick, otherwise 2.
		if ("USA".equals(strMarketCode) || "US".equals(strMarketCode))
		{
			double curPrice = NumberUtil.getDouble(price, 0d);
			if(curPrice < 1){
				return 4;
			}else{
				return 2;
			}
		}
		else if ("HKG".equals(strMarketCode) || "HK".equals(strMarketCode))
		{
			return 3;
		}
		else if ("CHY".equals(strMarketCode) || "CNY".equals(strMarketCode) || "SHA".equals(strMarketCode) || "SGT".equals(strMarketCode))
		{
			return 2;
		}
		else if ("UKG".equals(strMarketCode))
		{
			return 4;
		}
		else
			return 3;
	}
	
	/**
	 * Maps the first character of a code to a market: 'A' to SGT, 'B' to CNY, 'E' to HKG, 'N' to
	 * USA; any other character, null or an empty code gives an empty string.
	 */
	public static String getPreMatketCode(String code){
		String market = "";
		if(code != null && code.length()>0){
			if(code.charAt(0)=='A'){
				market = SMXMarket_SGT;
			}else if(code.charAt(0) == 'B'){
				market = SMXMarket_CNY;
			}else if(code.charAt(0) == 'E'){
				market = SMXMarket_HKG;
			}else if(code.charAt(0) == 'N'){
				market = SMXMarket_USA;
			}
		}
		return market;
	}
	
	// 获得去掉市场前缀的代码
	public static String getStockCodeNoPrefix( String strCode  )
	{
		// Null and empty codes are returned as they are, which avoids charAt(0) throwing.
		if( strCode == null || strCode.length() <= 0 )
			return strCode;
		
		char ch = strCode.charAt(0);
		// Only the first character is removed, and only when it equals one of the six ReportBase
		// market type characters.
		if( ReportBase.TTK_MARKET_TYPE_SZ == ch || ReportBase.TTK_MARKET_TYPE_SH == ch
				|| ReportBase.TTK_MARKET_TYPE_HK == ch || ReportBase.TTK_MARKET_TYPE_US == ch
						|| ReportBase.TTK_MARKET_TYPE_SB == ch || ReportBase.TTK_MARKET_TYPE_GF == ch )
			return strCode.substring(1);
		else
			return strCode;
	}
	
	/**
	 * Same rules as getDecimalByMarketCode but keyed by the short place codes; here "SZ" and "SH"
	 * give 2 places.
	 */
	public static int getDecimal(String strPlace,String price) 
	{
		if ("US".equals(strPlace))
		{
			double curPrice = NumberUtil.getDouble(price, 0d);
			if(curPrice < 1){
				return 4;
			}else{
				return 2;
			}
		}
		else if ("HK".equals(strPlace))
		{
			return 3;
		}
		else if ("SZ".equals(strPlace) || "SH".equals(strPlace))
		{
			return 2;
		}
		else
			return 3;
	}

	/**
	 * Market-independent down-step using the Hong Kong default table; bands include their upper
	 * bound and NaN returns 0.
	 */
	public static double getPriceDownDiff(double curPrice) {
		if (curPrice <= 0.25)
			return 0.001;
		else if (curPrice > 0.25 && curPrice <= 0.5)
			return 0.005;
		else if (curPrice > 0.5 && curPrice <= 10)
			return 0.01;
		else if (curPrice > 10 && curPrice <= 20)
			return 0.02;
		else if (curPrice > 20 && curPrice <= 100)
			return 0.05;
		else if (curPrice > 100 && curPrice <= 200)
			return 0.1;
		else if (curPrice > 200 && curPrice <= 500)
			return 0.2;
		else if (curPrice > 500 && curPrice <= 1000)
			return 0.5;
		else if (curPrice > 1000 && curPrice <= 2000)
			return 1;
		else if (curPrice > 2000 && curPrice <= 5000)
			return 2;
		else if (curPrice > 5000)
			return 5;
		return 0;
	}

	/**
	 * Market-independent up-step with bands that include their lower bound, so 0.5 steps up by
	 * 0.01 but down by 0.005.
	 */
	public static double getPriceUpDiff(double curPrice) {
		if (curPrice < 0.25)
			return 0.001;
		else if (curPrice >= 0.25 && curPrice < 0.5)
			return 0.005;
		else if (curPrice >= 0.5 && curPrice < 10)
			return 0.01;
		else if (curPrice >= 10 && curPrice < 20)
			return 0.02;
		else if (curPrice >= 20 && curPrice < 100)
			return 0.05;
		else if (curPrice >= 100 && curPrice < 200)
			return 0.1;
		else if (curPrice >= 200 && curPrice < 500)
			return 0.2;
		else if (curPrice >= 500 && curPrice < 1000)
			return 0.5;
		else if (curPrice >= 1000 && curPrice < 2000)
			return 1;
		else if (curPrice >= 2000 && curPrice < 5000)
			return 2;
		else if (curPrice >= 5000)
			return 5;
		return 0;
	}
}
