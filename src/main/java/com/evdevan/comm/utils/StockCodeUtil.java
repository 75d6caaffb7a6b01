/*
 * Turns market and currency codes into localized display names, suffixes, prefixes and search
 * codes, normalizes stock codes by padding them for their market, and picks the price step above
 * or below a given price. Two static maps are filled once when the class is initialized, from
 * LanguageTransferUtils strings, and the two name lookups read them. Every other method is a
 * stateless static function, so calls need no particular order. The code-padding methods catch
 * their own exceptions and return the code as far as it had been processed.
 */
package com.evdevan.comm.utils;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.language.LanguageTransferUtils;

import java.util.HashMap;

public class StockCodeUtil {
	/**
	 * Market codes accepted by the methods below. Some markets have two spellings, HK/HKG and
	 * US/USA, and each method lists for itself which spellings it treats alike.
	 */
	public static final String SMXMarket_HK = "HK";
	public static final String SMXMarket_HKG = "HKG";
	public static final String SMXMarket_SZ = "SZ";
	public static final String SMXMarket_SZA = "SZA";
	public static final String SMXMarket_SZB = "SZB";
	public static final String SMXMarket_SH = "SH";
	public static final String SMXMarket_SHA = "SHA";
	public static final String SMXMarket_SHB = "SHB";
	public static final String SMXMarket_CNY = "CNY";//沪股通
	public static final String SMXMarket_CHY = "CHY";
	public static final String SMXMarket_US = "US";
	public static final String SMXMarket_USA = "USA";
	public static final String SMXMarket_TWN = "TWN";
	public static final String SMXMarket_JPN = "JPN";
	public static final String SMXMarket_CAN = "CAN";
	public static final String SMXMarket_UKG = "UKG";
	public static final String SMXMarket_SIN = "SIN";
	public static final String SMXMarket_AUS = "AUS";
	public static final String SMXMarket_BON = "BON";//债券:Bond
	public static final String SMXMarket_FUN = "FUN";//基金:FUND
	public static final String SMXMarket_KOR = "KOR";//韩股
	public static final String SMXMarket_MAL = "MAL";//马来西亚股票
	public static final String SMXMarket_SGT = "SGT";
	public static final String SMXMarket_USD = "USD";
	
	/**
	 *  市场代码
	 */
	private static HashMap<String, String> mMarketDict = initMarketDict();

	/**
	 * 货币代码
	 */
	private static HashMap<String, String> mCurrencyDict = initCurrencyDict();
	
	/**
	 * Assigns the static field and also returns it, so the field initializer and this method end
	 * up holding the same map. Each value is the LanguageTransferUtils string read at class
	 * initialization, and the map keeps those values. HK/HKG and US/USA share one name each. SGT,
	 * CHY and USD get no entry, so getMarketNameByCode returns them unchanged.
	 */
	private static HashMap<String, String> initMarketDict() {
		mMarketDict = new HashMap<String, String>();

		mMarketDict.put(SMXMarket_HK,
				 LanguageTransferUtils.getInstance().BASE_GANGGU);
		mMarketDict.put(SMXMarket_HKG,
				 LanguageTransferUtils.getInstance().BASE_GANGGU);

		mMarketDict.put(SMXMarket_SZ,
				 LanguageTransferUtils.getInstance().BASE_SHENZHEN);
		mMarketDict.put(SMXMarket_SZA,
				 LanguageTransferUtils.getInstance().BASE_SHENZHENA);
		mMarketDict.put(SMXMarket_SZB,
				 LanguageTransferUtils.getInstance().BASE_SHENZHENB);

		mMarketDict.put(SMXMarket_SH,
				 LanguageTransferUtils.getInstance().BASE_SHANGHAI);
		mMarketDict.put(SMXMarket_SHA,
				 LanguageTransferUtils.getInstance().BASE_SHANGHAIA);
		mMarketDict.put(SMXMarket_SHB,
				 LanguageTransferUtils.getInstance().BASE_SHANGHAIB);

		mMarketDict.put(SMXMarket_CNY,
				 LanguageTransferUtils.getInstance().BASE_HUGUTONG);

		mMarketDict.put(SMXMarket_US,
				 LanguageTransferUtils.getInstance().BASE_MEIGU);
		mMarketDict.put(SMXMarket_USA,
				 LanguageTransferUtils.getInstance().BASE_MEIGU);

		mMarketDict.put(SMXMarket_TWN,
				 LanguageTransferUtils.getInstance().BASE_TAIGU);
		mMarketDict.put(SMXMarket_JPN,
				 LanguageTransferUtils.getInstance().BASE_RIGU);
		mMarketDict.put(SMXMarket_CAN,
				 LanguageTransferUtils.getInstance().BASE_JIANADAGU);
		mMarketDict.put(SMXMarket_UKG,
				 LanguageTransferUtils.getInstance().BASE_YINGGU);
		mMarketDict.put(SMXMarket_SIN,
				 LanguageTransferUtils.getInstance().BASE_XINJIAPOGU);
		mMarketDict.put(SMXMarket_AUS,
				 LanguageTransferUtils.getInstance().BASE_AOGU);
		mMarketDict.put(SMXMarket_BON, 
				 LanguageTransferUtils.getInstance().BASE_ZHAIQUAN);
		mMarketDict.put(SMXMarket_FUN, 
				 LanguageTransferUtils.getInstance().BASE_JIJIN);
		mMarketDict.put(SMXMarket_KOR, 
				 LanguageTransferUtils.getInstance().BASE_HANGU);
		mMarketDict.put(SMXMarket_MAL, 
				 LanguageTransferUtils.getInstance().BASE_MALAXIYAGU);

		
		
		return mMarketDict;
	}
	
	/**
	 * Currency keys. CAN and CAD are separate keys, each mapped to its own name string.
	 */
	public static final String CCY_CODE_HKD = "HKD";
	public static final String CCY_CODE_USD = "USD";
	public static final String CCY_CODE_YEN = "YEN";
	public static final String CCY_CODE_SGD = "SGD";
	public static final String CCY_CODE_CAD = "CAD";
	public static final String CCY_CODE_CNY = "CNY";
	public static final String CCY_CODE_CAN = "CAN";
	public static final String CCY_CODE_AUD = "AUD";
	public static final String CCY_CODE_EUR = "EUR";
	public static final String CCY_CODE_GBP = "GBP";
	public static final String CCY_CODE_TWD = "TWD";
	public static final String CCY_CODE_KRW = "KRW";
	
	/**
	 * Built the same way as initMarketDict, at class initialization. Every CCY_CODE constant gets
	 * an entry, so only codes outside this list fall back to themselves.
	 */
	private static HashMap<String, String> initCurrencyDict() {
		mCurrencyDict = new HashMap<String, String>();
		
		mCurrencyDict.put(CCY_CODE_HKD,
				 LanguageTransferUtils.getInstance().BASE_GANGBI);

		mCurrencyDict.put(CCY_CODE_USD,
				 LanguageTransferUtils.getInstance().BASE_MEIYUAN);

		mCurrencyDict.put(CCY_CODE_YEN,
				 LanguageTransferUtils.getInstance().BASE_RIYUAN);

		mCurrencyDict.put(CCY_CODE_SGD,
				 LanguageTransferUtils.getInstance().BASE_XINJIAPOYUAN);

		mCurrencyDict.put(CCY_CODE_CAD,
				 LanguageTransferUtils.getInstance().BASE_JIANADAYUAN);

		mCurrencyDict.put(CCY_CODE_CNY,
				 LanguageTransferUtils.getInstance().BASE_RENMINBI);
		mCurrencyDict.put(CCY_CODE_CAN,
				 LanguageTransferUtils.getInstance().BASE_JIANADA);

		mCurrencyDict.put(CCY_CODE_AUD,
				 LanguageTransferUtils.getInstance().BASE_AOYUAN);
		mCurrencyDict.put(CCY_CODE_EUR,
				 LanguageTransferUtils.getInstance().BASE_OUYUAN);
		mCurrencyDict.put(CCY_CODE_GBP,
				 LanguageTransferUtils.getInstance().BASE_YINGBANG);
		
		mCurrencyDict.put(CCY_CODE_KRW,
				 LanguageTransferUtils.getInstance().BASE_HANYUAN);
		mCurrencyDict.put(CCY_CODE_TWD,
				 LanguageTransferUtils.getInstance().BASE_TAIBI);
		
		return mCurrencyDict;
	}

	/**
	 * Returns the localized market name, or the code itself when it has no entry: "SGT" gives
	 * "SGT". A null code finds no entry in the HashMap, so null comes back.
	 */
	public static String getMarketNameByCode(String marketCode){
		String retValue = StockCodeUtil.mMarketDict.get(marketCode);

		if(retValue != null){
			return retValue;
		}

		return marketCode;
	}

	/**
	 * Same fallback rule as getMarketNameByCode: "JPY" has no entry and is returned unchanged, and
	 * null returns null.
	 */
	public static String getCurrencyNameByCode(String currencyCode){
		String retValue = StockCodeUtil.mCurrencyDict.get(currencyCode);
		
		if(retValue != null){
			return retValue;
		}

		return currencyCode;
	}

	
	
	
	/**
	 * 根据股票代码对港股或B股前面补0，以适配不同公司的港股代码长度差异。
	 * @param code
	 * @return
	 */
	public static String fillStockCodeByZero(String code) {
		// Null passes straight through. Only codes whose first character is a digit are
		// left-padded with zeros to five characters, so "700" becomes "00700". Codes that start
		// with a letter, or are already five or more characters long, are left as they are.
		if (code == null) {
			return null;
		}
		try {
			// When ReportBase.isHK accepts the code, its first character is removed before
			// padding. An empty string makes charAt throw. The empty catch swallows that, and the
			// code is returned as it stood at that point.
			if (ReportBase.isHK(code)) {
				code = code.substring(1);
			}
			char firstCode = code.charAt(0);
			if (firstCode >= '0' && firstCode <= '9') {
				while (code.length() < 5) {
					code = '0'+code ;
				}
			}
		} catch (Exception e) {

		}
		return code;

	}

	/**
	 * 根据市场对股票代码补0，以适配不同公司的港股代码长度差异。
	 * @param code
	 * @param market
	 * @return
	 */
	public static String fillStockCodeOfMarket(String code, String market) {
		// A null market throws inside the try, the exception is swallowed, and the code comes back
		// unchanged. Padding happens only for HKG and CHY; the HK spelling is not matched here.
		if (code == null) {
			return null;
		}

		try {
			if (market.equals(SMXMarket_HKG) ||
					market.equals(SMXMarket_CHY)) {
				if (ReportBase.isHK(code)) {
					code = code.substring(1);
				}

				char firstCode = code.charAt(0);
				if (firstCode >= '0' && firstCode <= '9') {
					while (code.length() < 5) {
						code = '0'+code;
					}
				}

				//有港股也有A股，默认先当成A股上海处理，其它所有的港股都放在SMXMarket_HKG代码里面，
                //此处把A股上海的补0过程提出来。
				if (market.equals(SMXMarket_CHY) && !code.startsWith("6")) {
					// For CHY, a leading 6 is added to the padded code unless it already starts
					// with one. "1" pads to "00001" and becomes "600001", while "60000" stays as
					// it is.
					code = "6" + code;
				}
			}

			// Matches USA only, so "aapl" becomes "AAPL". US is left in its original case.
			if (market.equals(SMXMarket_USA)) {
				code = code.toUpperCase();
			}


		} catch (Exception e) {

		}
		return code;
	}


	/**
	 * 去掉字符串左侧的0
	 *
	 * @param str
	 *            要处理的字符串
	 * @return 去掉左侧0后的字符串
	 */
	public static String deleteLeft(String str) {
		// Null and empty input are returned as they are.
		if (str == null || "".equals(str))
			return str;
		else {
			// tmpi holds the index of the last leading zero seen, or -1 when the first character
			// is not a zero, so substring(tmpi + 1) cuts exactly the leading run. "000123" gives
			// "123", "102" stays unchanged, and "000" gives an empty string.
			int i = 0;
			int tmpi = 0;
			for (; i < str.length(); i++) {
				if (str.charAt(i) == '0'){
					tmpi = i;
				}
				else {
					if (i == 0)
						tmpi = -1;
					break;
				}
			}
			return str.substring(tmpi + 1);
		}

	}

	public static String fillStockCode_CNY(String code) {
		if (code == null) {
			return null;
		}
		try {
			// When ReportBase.isSZ accepts the code, its first character is removed before the
			// numeric check.
			if (ReportBase.isSZ(code)||ReportBase.isSZ(code)) {
				code = code.substring(1);
			}
			// Used only as a check; the parsed value is thrown away. A non-numeric code, or one
			// too large for an int, throws here. It prints a stack trace and comes back without
			// padding.
			Integer.parseInt(code);
			// Pads to six characters. Zeros are added until the length is five, and the step taken
			// at length five adds a 6 instead. "1" goes through "01", "001", "0001" and "00001" to
			// "600001". "12345" becomes "612345". Codes of six or more characters need no steps.
			int needAppendCnt = 6 - code.length();
			for(int i = 0; i < needAppendCnt; i++){
				code = code.length() == 5 ? ("6" + code) : ("0"+code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}


	/**
	 * 获取市场代码
	 * @param marketStr
	 * @return
	 */
	public static final String getMarketCode(String marketStr) {
		// SZB, SZA and SZ give ".SZ", and CNY joins the Shanghai spellings for ".SH". Null, or any
		// other code such as CHY or SGT, yields an empty string.
		if (marketStr != null) {
			if ("HKG".equals(marketStr) || "HK".equals(marketStr))//香港
				return ".HK";
			else if ("USA".equals(marketStr) || "US".equals(marketStr))//美国
				return ".US";
			else if ("SZB".equals(marketStr) || "SZA".equals(marketStr) || "SZ".equals(marketStr))//深圳
				return ".SZ";
			else if ("SHB".equals(marketStr) || "SHA".equals(marketStr) || "SH".equals(marketStr) || "CNY".equals(marketStr))//上海
				return ".SH";
			return "";
		}
		return "";
	}
	
	//市场代码，转换为前缀Prefix
		public static final String marketCodeToPrefix(String marketStr) {
			// Same groups as getMarketCode, but returns one letter, and SGT is added to the
			// Shenzhen group for "A". Null or an unknown code gives an empty string.
			if (marketStr != null) {
				if ("HKG".equals(marketStr) || "HK".equals(marketStr))//香港
					return "E";
				else if ("USA".equals(marketStr) || "US".equals(marketStr))//美国
					return "N";
				else if ("SZB".equals(marketStr) || "SZA".equals(marketStr) || "SZ".equals(marketStr) || "SGT".equals(marketStr))//深圳
					return "A";
				else if ("SHB".equals(marketStr) || "SHA".equals(marketStr) || "SH".equals(marketStr) || "CNY".equals(marketStr))//上海
					return "B";
				return "";
			}
			return "";
		}
	
	//市场代码，转换为Search缓存Code
		public static String getSearchCodeByMarket(String mrket) {
            // "AEN" is the result when the market is null or not recognized. Shenzhen and Shanghai
            // spellings both map to "A", so they share one search code.
            String searchCode = "AEN";

            if (mrket != null) {
                if ("HKG".equals(mrket) || "HK".equals(mrket))//香港
                    searchCode = "E";
                else if ("USA".equals(mrket) || "US".equals(mrket))//美国
                    searchCode = "N";
                else if ("SZB".equals(mrket) || "SZA".equals(mrket) || "SZ".equals(mrket))//深圳
                    searchCode = "A";
                else if ("SHB".equals(mrket) || "SHA".equals(mrket) || "SH".equals(mrket) || "CNY".equals(mrket))//上海
                    searchCode = "A";
            }

            return searchCode;
        }

	public static double getPriceDownDiffForMarket(double price, String market, String s_Type){
		// Stays 0.0 for any market outside the three groups, including null and SZB. On the HK
		// branch it also stays 0.0 for a NaN price, since every comparison with NaN is false.
		double retValue = 0.0;
		
		// s_Type is read only on this branch and must be non-null here, because equals is called
		// on it.
		if (StockCodeUtil.SMXMarket_HKG.equals(market) || StockCodeUtil.SMXMarket_HK.equals(market)) {
			// Type "Z" or "z" uses a fixed 0.05 step, whatever the price.
			if(s_Type.equals("Z") || s_Type.equals("z")){
                retValue = 0.05;
            }
			else{
				// Step for moving down from price. Each band is open below and closed above, so a
				// price exactly on a boundary takes the smaller step: 10.0 gives 0.010 and 20.0
				// gives 0.020. Zero and negative prices fall into the first band.
				if (price <= 0.25D) {
                    retValue = 0.001;
                } else if (price > 0.25D && price <= 0.5D) {
                    retValue = 0.005;
                } else if (price > 0.5D && price <= 10.0D) {
                    retValue = 0.010;
                } else if (price > 10.0D && price <= 20.0D) {
                    retValue = 0.020;
                } else if (price > 20.0D && price <= 100.0D) {
                    retValue = 0.05;
                } else if (price > 100.0D && price <= 200.0D) {
                    retValue = 0.1;
                } else if (price > 200.0D && price <= 500.0D) {
                    retValue = 0.2;
                } else if (price > 500.0D && price <= 1000.0D) {
                    retValue = 0.5;
                } else if (price > 1000.0D && price <= 2000.0D) {
                    retValue = 1;
                } else if (price > 2000.0D && price <= 5000.0D) {
                    retValue = 2.0;
                } else if (price > 5000.0D) {
                    retValue = 5.0;
                }
			}

		}
		else if (StockCodeUtil.SMXMarket_CNY.equals(market) || StockCodeUtil.SMXMarket_SHA.equals(market) ||
				StockCodeUtil.SMXMarket_SHB.equals(market) || StockCodeUtil.SMXMarket_CHY.equals(market) ||
				StockCodeUtil.SMXMarket_SZA.equals(market) || StockCodeUtil.SMXMarket_SZ.equals(market) || StockCodeUtil.SMXMarket_SH.equals(market)) {
				// One fixed step of 0.01 for every listed mainland market, whatever the price.
				retValue = 0.01;
		}
		else if (StockCodeUtil.SMXMarket_US.equals(market) || StockCodeUtil.SMXMarket_USA.equals(market) || StockCodeUtil.SMXMarket_USD.equals(market)) {
			// Prices below 1 get the finer step: 0.5 gives 0.0001, and 1.0 gives 0.01.
			if(price < 1){
				retValue = 0.0001;
			}
			else{
				retValue = 0.01;
			}
		}
		return retValue;
	}

	/**
	 * Counterpart of getPriceDownDiffForMarket for moving up. It uses the same market groups and
	 * the same non-null s_Type rule on the HK branch, and returns 0.0 for any other market.
	 */
	public static double getPriceUpDiffForMarket(double price, String market, String s_Type){
		double retValue = 0.0;
		if (StockCodeUtil.SMXMarket_HKG.equals(market) || StockCodeUtil.SMXMarket_HK.equals(market)) {
			// In the non-Z bands below, each band is closed below and open above, the reverse of
			// the down version, so a boundary price takes the larger step. For 10.0 this gives
			// 0.020 going up, against 0.010 going down.
			if(s_Type.equals("Z") || s_Type.equals("z")){
                retValue = 0.05;
            }
			else{ if (price < 0.25D) {
                    retValue = 0.001;
                } else if (price >= 0.25D && price < 0.5D) {
                    retValue = 0.005;
                } else if (price >= 0.5D && price < 10.0D) {
                    retValue = 0.010;
                } else if (price >= 10.0D && price < 20.0D) {
                    retValue = 0.020;
                } else if (price >= 20.0D && price < 100.0D) {
                    retValue = 0.05;
                } else if (price >= 100.0D && price < 200.0D) {
                    retValue = 0.1;
                } else if (price >= 200.0D && price < 500.0D) {
                    retValue = 0.2;
                } else if (price >= 500.0D && price < 1000.0D) {
                    retValue = 0.5;
                } else if (price >= 1000.0D && price < 2000.0D) {
                    retValue = 1;
                } else if (price >= 2000.0D && price < 5000.0D) {
                    retValue = 2.0;
                } else if (price >= 5000.0D) {
                    retValue = 5.0;
                }
            }

		}
		else if (StockCodeUtil.SMXMarket_CNY.equals(market) || StockCodeUtil.SMXMarket_SHA.equals(market) ||
				StockCodeUtil.SMXMarket_SHB.equals(market) || StockCodeUtil.SMXMarket_CHY.equals(market) ||
				StockCodeUtil.SMXMarket_SZA.equals(market) || StockCodeUtil.SMXMarket_SZ.equals(market) || StockCodeUtil.SMXMarket_SH.equals(market)) {
				retValue = 0.01;
		}
		else if (StockCodeUtil.SMXMarket_US.equals(market) || StockCodeUtil.SMXMarket_USA.equals(market) || StockCodeUtil.SMXMarket_USD.equals(market)) {
			// Same threshold as the down version: 0.99 gives 0.0001, and 1.0 gives 0.01.
			if(price < 1){
				retValue = 0.0001;
			}
			else{
				retValue = 0.01;
			}
		}
		return retValue;
	}

	/** 取得某价位的报价单位(买价档次间的最小价差)
     */
	public static float getPriceDownDiff(float price) {
		// Float form of the non-Z HK down bands in getPriceDownDiffForMarket, with no market or
		// type check. A boundary belongs to the lower band, so 0.5f gives 0.005f. A NaN price
		// matches no band and returns 0.0f.
		float retValue = 0.0f;
		
		if (price <= 0.25f) {
			retValue = 0.001f;
		} else if (price > 0.25f && price <= 0.5f) {
			retValue = 0.005f;
		} else if (price > 0.5f && price <= 10.0f) {
			retValue = 0.010f;
		} else if (price > 10.0f && price <= 20.0f) {
			retValue = 0.020f;
		} else if (price > 20.0f && price <= 100.0f) {
			retValue = 0.05f;
		} else if (price > 100.0f && price <= 200.0f) {
			retValue = 0.1f;
		} else if (price > 200.0f && price <= 500.0f) {
			retValue = 0.2f;
		} else if (price > 500.0f && price <= 1000.0f) {
			retValue = 0.5f;
		} else if (price > 1000.0f && price <= 2000.0f) {
			retValue = 1.0f;
		} else if (price > 2000.0f && price <= 5000.0f) {
			retValue = 2.0f;
		} else if (price > 5000.0f) {
			retValue = 5.0f;
		}
		
		return retValue;
	}
	
	/**
	 * Double form of the non-Z HK up bands, with no market or type check. A boundary belongs to
	 * the upper band, so 100.0 gives 0.1 here, while getPriceDownDiff gives 0.05 for the same
	 * price.
	 */
	public static double getPriceUpDiff(double price) {
		double retValue = 0.0;
		
		if (price < 0.25) {
			retValue = 0.001;
		} else if (price >= 0.25 && price < 0.5) {
			retValue = 0.005;
		} else if (price >= 0.5 && price < 10.0) {
			retValue = 0.010;
		} else if (price >= 10.0 && price < 20.0) {
			retValue = 0.020;
		} else if (price >= 20.0 && price < 100.0) {
			retValue = 0.05;
		} else if (price >= 100.0 && price < 200.0) {
			retValue = 0.1;
		} else if (price >= 200.0 && price < 500.0) {
			retValue = 0.2;
		} else if (price >= 500.0 && price < 1000.0) {
			retValue = 0.5;
		} else if (price >= 1000.0 && price < 2000.0) {
			retValue = 1;
		} else if (price >= 2000.0 && price < 5000.0) {
			retValue = 2.0;
		} else if (price >= 5000.0) {
			retValue = 5.0;
		}
		
		return retValue;
	}

}
