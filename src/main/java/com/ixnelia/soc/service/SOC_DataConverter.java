/*
 * Turns the key/value maps of server replies into typed model objects, and translates market codes
 * between two code sets. getDataModel picks a branch by comparing the requested class, copies the
 * reply's "result" flag and any flat fields, and reads a nested list of row maps only when that
 * flag equals "1". Rows are copied field by field, some through marketCodeConvert or
 * orderTypeConvert. marketCodeConvertForDownOrder maps codes the other way, and
 * getPrefixByMarketCode gives a one-letter prefix for a few markets. The methods are static and
 * keep no state, though the user-info branch reads static fields of SOC_GlobalUtilTrade.
 */
package com.ixnelia.soc.service;

import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.model.SOC_BaseModel;
import com.ixnelia.soc.model.SOC_ExchangeRate;
import com.ixnelia.soc.model.SOC_ExchangeRateMain;
import com.ixnelia.soc.model.SOC_FundsCurrencyInfo;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_HistoryMoney;
import com.ixnelia.soc.model.SOC_HistoryMoneyMain;
import com.ixnelia.soc.model.SOC_HistoryStock;
import com.ixnelia.soc.model.SOC_HistoryStockMain;
import com.ixnelia.soc.model.SOC_MySubscribeStockInfo;
import com.ixnelia.soc.model.SOC_MySubscribeStockMain;
import com.ixnelia.soc.model.SOC_NewStockInfo;
import com.ixnelia.soc.model.SOC_NewStockMain;
import com.ixnelia.soc.model.SOC_NewStockNumInfo;
import com.ixnelia.soc.model.SOC_OrderInfo;
import com.ixnelia.soc.model.SOC_OrderMain;
import com.ixnelia.soc.model.SOC_OtpCodeInfo;
import com.ixnelia.soc.model.SOC_TradeInfo;
import com.ixnelia.soc.model.SOC_TradeMain;
import com.ixnelia.soc.model.SOC_TradeStock;
import com.ixnelia.soc.model.SOC_TradeStockInfo;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static conversion helpers; nothing here needs an instance.
 */
public class SOC_DataConverter {
	/**
	 * Returns null for a null map, for a class with no branch below, or when any cast or lookup
	 * throws inside the try. Matching uses ==, so a subclass of a listed model falls through and
	 * also yields null. The unchecked (T) casts are sound only because each branch builds exactly
	 * the class it compared against.
	 */
	public static <T extends SOC_BaseModel> T getDataModel(Map<String, Object> map, Class<T> cls) {
		T model = null;
		if (map == null) {
			return null;
		}

		// Read before the try, so a non-String "result" throws ClassCastException out of this
		// method instead of being caught and turned into null.
		String result = (String) map.get("result");
		try {
			// Flat branch: the login reply is copied as is, with no check of result. The market
			// name and type come from SOC_GlobalUtilTrade's static fields rather than the map, so
			// they reflect whatever those held at call time.
			if (cls == SOC_UserInfo.class) {
				model = (T) new SOC_UserInfo();
				((SOC_UserInfo) model).result = result;
				((SOC_UserInfo) model).loginId = (String) map.get("userID");
				((SOC_UserInfo) model).loginPwd = (String) map.get("userPWD");
				((SOC_UserInfo) model).clientName = (String) map.get("UN");
				((SOC_UserInfo) model).errMsg = (String) map.get("system_errInfo");
				((SOC_UserInfo) model).marketAccount = SOC_GlobalUtilTrade.marketName;
				((SOC_UserInfo) model).marketAccountType = String.valueOf(SOC_GlobalUtilTrade.marketType);
				((SOC_UserInfo) model).isNeed2Fa = (String) map.get("login_2fa");
			} else if (cls == SOC_OtpCodeInfo.class) {
				model = (T) new SOC_OtpCodeInfo();
				((SOC_OtpCodeInfo) model).result = result;
				((SOC_OtpCodeInfo) model).errMsg = (String) map.get("system_errInfo");
			} else if (cls == SOC_ExchangeRateMain.class) {
				model = (T) new SOC_ExchangeRateMain();
				((SOC_ExchangeRateMain) model).result = result;

				// The list is read only on a "1" result; any other value leaves rateList as the
				// model built it, so callers see no rows rather than an error.
				if ("1".equals(result)) {
					// An absent "CCYRATE" key makes this null and size() throws; the catch then
					// discards the model and the caller gets null.
					List<Map<String, Object>> listCCYRATE = (List<Map<String, Object>>) map.get("CCYRATE");
					for (int i = 0; i < listCCYRATE.size(); i++) {
						SOC_ExchangeRate rate = new SOC_ExchangeRate();
						Map<String, Object> map2 = listCCYRATE.get(i);
						rate.currency = (String) map2.get("CCY");
						rate.rate = (String) map2.get("RATE");
						rate.bid_rate = (String) map2.get("BIDRATE");
						rate.ask_rate = (String) map2.get("ASKRATE");
						rate.base_ccy = (String) map2.get("BASECCY");
						((SOC_ExchangeRateMain) model).rateList.add(rate);
					}
				}
			} else if (cls == SOC_FundsInfo.class) {
				model = (T) new SOC_FundsInfo();
				((SOC_FundsInfo) model).result = result;

				if ("1".equals(result)) {
					List<Map<String, Object>> fundsCB = (List<Map<String, Object>>) map.get("CB");
					for (int i = 0; i < fundsCB.size(); i++) {
						Map<String, Object> map2 = fundsCB.get(i);
						SOC_FundsCurrencyInfo currencyInfo = new SOC_FundsCurrencyInfo();

						currencyInfo.typeIndicator = (String) map2.get("TI");
						currencyInfo.purchase = (String) map2.get("PP");
						// Buying power at or above the threshold is blanked to an empty string.
						// For example "12000000000" parses to 1.2e10, which is not below
						// 9999999999.0, so it becomes ""; a value that fails to parse falls back
						// to 0.0 and is kept.
						if (StringHelper.getDouble(currencyInfo.purchase, 0.0) >= StringHelper.getDouble("9999999999", 0.0)) {
							currencyInfo.purchase = "";
						}
						currencyInfo.balance = (String) map2.get("AB");
						currencyInfo.cashOnHold = (String) map2.get("COH");
						currencyInfo.todayBuy = (String) map2.get("TB");
						currencyInfo.todaySell = (String) map2.get("TS");
						currencyInfo.dueToday = (String) map2.get("DT");
						currencyInfo.dueTomorrow = (String) map2.get("DTM");
						currencyInfo.creditValue = (String) map2.get("CL");
						currencyInfo.marginValue = (String) map2.get("MV");
						currencyInfo.maxExplosure = (String) map2.get("ME");
						currencyInfo.commissionValue = (String) map2.get("CV");
						currencyInfo.use_cash_only = (String) map2.get("CO");

						currencyInfo.ordertypeAllowed = (String) map2.get("OTA");
						currencyInfo.loanValue = (String) map2.get("LV");

						// loanLimit reads the same "LV" key as loanValue above, then gets the same
						// threshold blanking, so the two fields differ only when LV is at or over
						// the threshold.
						currencyInfo.loanLimit = (String) map2.get("LV");
						if (StringHelper.getDouble(currencyInfo.loanLimit, 0.0) >= StringHelper.getDouble("9999999999", 0.0)) {
							currencyInfo.loanLimit = "";
						}

						currencyInfo.purchaseValue = (String) map2.get("PV");
						if (StringHelper.getDouble(currencyInfo.purchaseValue, 0.0) >= StringHelper.getDouble("9999999999", 0.0)) {
							currencyInfo.purchaseValue = "";
						}

						currencyInfo.ccyCode = (String) map2.get("CR");
						currencyInfo.userCostPower = (String) map2.get("UB");

						((SOC_FundsInfo) model).fundsList.add(currencyInfo);
					}
				}
			} else if (cls == SOC_TradeStock.class) {
				model = (T) new SOC_TradeStock();
				((SOC_TradeStock) model).result = result;

				if ("1".equals(result)) {
					List<Map<String, Object>> tradeSR = (List<Map<String, Object>>) map.get("SR");
					for (int i = 0; i < tradeSR.size(); i++) {
						Map<String, Object> map2 = tradeSR.get(i);
						SOC_TradeStockInfo stock = new SOC_TradeStockInfo();

						stock.stock_code = (String) map2.get("SC");
						stock.qty = (String) map2.get("QTY");
						stock.qty_t_1 = (String) map2.get("QTY_T_1");
						stock.qty_t_2 = (String) map2.get("QTY_T_2");
						stock.qty_on_hold = (String) map2.get("QOH");
						stock.avg_price = (String) map2.get("AP");

						stock.prevClose = (String) map2.get("PC");
						// Both prevClose and nominalPrice take the "PC" value, so they always
						// match in this model.
						stock.nominalPrice = (String) map2.get("PC");

						// Holdings rows translate the exchange code; an unknown code becomes ""
						// and a missing one logs and also becomes "".
						stock.marketCode = marketCodeConvert((String) map2.get("EC"));

						stock.ccy = (String) map2.get("CCY");
						stock.stockName = (String) map2.get("SN");

						((SOC_TradeStock) model).stockList.add(stock);
					}
				}
			} else if (cls == SOC_OrderInfo.class) {
				// Single-order branch: no result field is set and the raw "EXC" and "HKE" values
				// are stored as sent, unlike the list branch below that converts them.
				model = (T) new SOC_OrderInfo();
				((SOC_OrderInfo) model).orderId = (String) map.get("OID");
				((SOC_OrderInfo) model).userId = (String) map.get("AID");
				((SOC_OrderInfo) model).orderType = (String) map.get("HKE");
				((SOC_OrderInfo) model).date = (String) map.get("DT");
				((SOC_OrderInfo) model).time = (String) map.get("TM");
				((SOC_OrderInfo) model).last_modified_date = (String) map.get("UD");
				((SOC_OrderInfo) model).last_modified_time = (String) map.get("UT");
				((SOC_OrderInfo) model).stockCode = (String) map.get("SC");
				((SOC_OrderInfo) model).orderSide = (String) map.get("OS");
				((SOC_OrderInfo) model).orderPrice = (String) map.get("OP");
				((SOC_OrderInfo) model).orderQuantity = (String) map.get("OQ");
				((SOC_OrderInfo) model).filledQuantity = (String) map.get("FQ");
				((SOC_OrderInfo) model).osQuantity = (String) map.get("OSQ");
				((SOC_OrderInfo) model).orderStatus = (String) map.get("OSS");
				((SOC_OrderInfo) model).hostMsg = (String) map.get("HT");
				((SOC_OrderInfo) model).marketCode = (String) map.get("EXC");
				((SOC_OrderInfo) model).validTime = (String) map.get("OED");
			} else if (cls == SOC_TradeInfo.class) {
				// Single-trade branch, also flat and without result; "OP" fills tradePrice and
				// "EXC" stays unconverted.
				model = (T) new SOC_TradeInfo();
				((SOC_TradeInfo) model).orderId = (String) map.get("OID");
				((SOC_TradeInfo) model).userId = (String) map.get("AID");
				((SOC_TradeInfo) model).tradeDate = (String) map.get("DT");
				((SOC_TradeInfo) model).tradeTime = (String) map.get("TM");
				((SOC_TradeInfo) model).last_modified_date = (String) map.get("UD");
				((SOC_TradeInfo) model).last_modified_time = (String) map.get("UT");
				((SOC_TradeInfo) model).stockCode = (String) map.get("SC");
				((SOC_TradeInfo) model).orderSide = (String) map.get("OS");
				((SOC_TradeInfo) model).tradePrice = (String) map.get("OP");
				((SOC_TradeInfo) model).filledQty = (String) map.get("FQ");
				((SOC_TradeInfo) model).orderStatus = (String) map.get("ORDERSTATUS");
				((SOC_TradeInfo) model).marketCode = (String) map.get("EXC");
			} else if (cls == SOC_OrderMain.class) {
				model = (T) new SOC_OrderMain();
				((SOC_OrderMain) model).result = result;

				if ("1".equals(result)) {
					List<Map<String, Object>> orderTO = (List<Map<String, Object>>) map.get("TO");
					for (int i = 0; i < orderTO.size(); i++) {
						SOC_OrderInfo order = new SOC_OrderInfo();
						Map<String, Object> map2 = orderTO.get(i);
						order.orderId = (String) map2.get("OID");
						order.userId = (String) map2.get("AID");
						// HKE is stored as priceType here after upper-casing a few single letters,
						// whereas the single-order branch puts the raw HKE in orderType.
						order.priceType = orderTypeConvert((String) map2.get("HKE"));
						order.date = (String) map2.get("DT");
						order.time = (String) map2.get("TM");
						order.last_modified_date = (String) map2.get("UD");
						order.last_modified_time = (String) map2.get("UT");
						order.stockCode = (String) map2.get("SC");
						order.orderSide = (String) map2.get("OS");
						order.orderPrice = (String) map2.get("OP");
						order.averagePrice = (String) map2.get("TP");
						order.orderQuantity = (String) map2.get("OQ");
						order.filledQuantity = (String) map2.get("FQ");
						order.osQuantity = (String) map2.get("OSQ");
						order.orderStatus = (String) map2.get("OSS");
						order.hostMsg = (String) map2.get("HT");
						// Converted so list rows carry the same code set as holdings rows, e.g.
						// "HKEX" becomes "HKG".
						order.marketCode = marketCodeConvert((String) map2.get("EXC"));
						((SOC_OrderMain) model).orderList.add(order);
					}
				}
			} else if (cls == SOC_TradeMain.class) {
				model = (T) new SOC_TradeMain();
				((SOC_TradeMain) model).result = result;
				if ("1".equals(result)) {
					List<Map<String, Object>> tradeTH = (List<Map<String, Object>>) map.get("TH");
					for (int i = 0; i < tradeTH.size(); i++) {
						SOC_TradeInfo trade = new SOC_TradeInfo();
						Map<String, Object> map2 = tradeTH.get(i);
						trade.orderId = (String) map2.get("OID");
						trade.userId = (String) map2.get("AID");
						trade.tradeDate = (String) map2.get("DT");
						trade.tradeTime = (String) map2.get("TM");
						trade.last_modified_date = (String) map2.get("UD");
						trade.last_modified_time = (String) map2.get("UT");
						trade.stockCode = (String) map2.get("SC");
						trade.orderSide = (String) map2.get("OS");
						trade.orderStatus = (String) map2.get("ORDERSTATUS");

						// Trade price comes from the "OP" key, the same key orders use for their
						// order price.
						trade.tradePrice = (String) map2.get("OP");
						trade.filledQty = (String) map2.get("FQ");
						trade.marketCode = marketCodeConvert((String) map2.get("EXC"));
						trade.tt = (String) map2.get("TT");
						trade.td = (String) map2.get("TD");
						((SOC_TradeMain) model).tradeList.add(trade);
					}
				}
			} else if (cls == SOC_HistoryMoneyMain.class) {
				model = (T) new SOC_HistoryMoneyMain();
				((SOC_HistoryMoneyMain) model).result = result;
				if ("1".equals(result)) {
					List<Map<String, Object>> tradeCM = (List<Map<String, Object>>) map.get("CM");
					for (int i = 0; i < tradeCM.size(); i++) {
						SOC_HistoryMoney money = new SOC_HistoryMoney();
						Map<String, Object> map2 = tradeCM.get(i);
						money.type = (String) map2.get("DT");
						money.trade_date = (String) map2.get("TD");
						money.value_date = (String) map2.get("VD");
						money.currency = (String) map2.get("CC");
						money.amount = (String) map2.get("AT");
						money.status = (String) map2.get("ST");
						money.remark = (String) map2.get("RM");

						((SOC_HistoryMoneyMain) model).historyMoneyList.add(money);
					}
				}
			} else if (cls == SOC_HistoryStockMain.class) {
				model = (T) new SOC_HistoryStockMain();
				((SOC_HistoryStockMain) model).result = result;
				if ("1".equals(result)) {
					List<Map<String, Object>> tradeSM = (List<Map<String, Object>>) map.get("SM");
					for (int i = 0; i < tradeSM.size(); i++) {
						SOC_HistoryStock stock = new SOC_HistoryStock();
						Map<String, Object> map2 = tradeSM.get(i);
						stock.date = (String) map2.get("DT");
						stock.trade_date = (String) map2.get("TD");
						stock.value_date = (String) map2.get("VD");
						stock.stock_code = (String) map2.get("SC");
						stock.qty = (String) map2.get("QT");
						// History stock rows keep "EC" raw, unlike the holdings branch that passes
						// it through marketCodeConvert.
						stock.marketCode = (String) map2.get("EC");

						((SOC_HistoryStockMain) model).historyStockList.add(stock);
					}
				}
			} else if (cls == SOC_NewStockMain.class) {
				model = (T) new SOC_NewStockMain();
				((SOC_NewStockMain) model).result = result;
				if ("1".equals(result)) {
					// Two parallel lists: IPLR holds one map per issue and IPLQ holds quantity
					// rows that are linked to issues by id below.
					List<Map<String, Object>> newStockIPLR = (List<Map<String, Object>>) map.get("IPLR");
					// If IPLQ is absent this is null, and the first pass of the inner loop throws,
					// so the whole reply becomes null even when IPLR is present.
					List<Map<String, Object>> newStockIPLQ = (List<Map<String, Object>>) map.get("IPLQ");
					for (int i = 0; i < newStockIPLR.size(); i++) {
						Map<String, Object> map2 = newStockIPLR.get(i);
						SOC_NewStockInfo newStock = new SOC_NewStockInfo();

						newStock.marketCode = (String) map2.get("EC");
						newStock.stockCode = (String) map2.get("PC");
						newStock.id = (String) map2.get("ID");
						newStock.stockName = (String) map2.get("NA");
						newStock.currency = (String) map2.get("CY");
						newStock.startTime = (String) map2.get("ST");
						newStock.closeTime = (String) map2.get("CT");
						newStock.marginColseTime = (String) map2.get("MCT");
						newStock.infoUrl = (String) map2.get("IU");
						newStock.interestRate = (String) map2.get("IR");
						newStock.interestDay = (String) map2.get("TD");
						newStock.charge = (String) map2.get("CH");
						newStock.loanCharge = (String) map2.get("LC");
						newStock.issuedShares = (String) map2.get("IS");
						newStock.issuedPrice = (String) map2.get("IPR");
						newStock.listingDate = (String) map2.get("LD");
						newStock.allotDate = (String) map2.get("AD");
						newStock.allotPrice = (String) map2.get("AP");
						newStock.maxMarginRatio = (String) map2.get("MMR");
						newStock.remark = (String) map2.get("RM");

						newStock.otherLoanRatio = (String) map2.get("OLR");
						newStock.allowWebCancel = (String) map2.get("AWC");
						newStock.waiveWebCharge = (String) map2.get("WWC");
						newStock.otherInfoUrl = (String) map2.get("OIU");
						newStock.eipo = (String) map2.get("ep");
						newStock.bla = (String) map2.get("BLA");

						newStock.slap = (String) map2.get("SLAP");
						newStock.blap = (String) map2.get("BLAP");

						// Scans every IPLQ row for every issue, so the cost is rows(IPLR) ×
						// rows(IPLQ); with 3 issues and 20 quantity rows that is 60 comparisons.
						for (int j = 0; j < newStockIPLQ.size(); j++) {
							Map<String, Object> map3 = newStockIPLQ.get(j);
							// Matches the issue's "ID" against the row's "QD". The call is on
							// newStock.id, so an issue with no ID throws and the catch turns the
							// whole reply into null; a row whose QD is missing just fails to
							// match.
							if (newStock.id.equals((String) map3.get("QD"))) {
								SOC_NewStockNumInfo newStockNum = new SOC_NewStockNumInfo();
								newStockNum.exchange_amt = (String) map3.get("QA");
								newStockNum.stock_code = (String) map3.get("QD");
								newStockNum.qty = (String) map3.get("QQ");
								newStock.newStockNumList.add(newStockNum);
							}
						}

						((SOC_NewStockMain) model).newStockList.add(newStock);
					}
				} else {
					((SOC_NewStockMain) model).errMsg = (String) map.get("system_errInfo");
				}
			} else if (cls == SOC_MySubscribeStockMain.class) {
				model = (T) new SOC_MySubscribeStockMain();
				((SOC_MySubscribeStockMain) model).result = result;
				if ("1".equals(result)) {
					List<Map<String, Object>> newStock = (List<Map<String, Object>>) map.get("IPAR");
					for (int i = 0; i < newStock.size(); i++) {
						Map<String, Object> map2 = newStock.get(i);
						SOC_MySubscribeStockInfo mySub = new SOC_MySubscribeStockInfo();

						mySub.marketCode = (String) map2.get("EC");
						mySub.stockCode = (String) map2.get("PC");
						mySub.id = (String) map2.get("ID");
						mySub.charge = (String) map2.get("CH");
						mySub.number = (String) map2.get("QT");
						mySub.currency = (String) map2.get("CY");
						mySub.price = (String) map2.get("AM");
						mySub.loanCash = (String) map2.get("LA");
						mySub.interest = (String) map2.get("IN");
						mySub.actualNumber = (String) map2.get("AQ");
						mySub.returnCash = (String) map2.get("RA");
						mySub.stockName = (String) map2.get("NM");

						((SOC_MySubscribeStockMain) model).mySubscribeStockList.add(mySub);
					}
				} else {
					((SOC_MySubscribeStockMain) model).errMsg = (String) map.get("system_errInfo");
				}
			} else if (cls == SOC_BaseModel.class) {
				// Generic reply for calls that return just a status; no row data is read.
				model = (T) new SOC_BaseModel();
				model.result = result;
				// errMsg is left unset on success, so callers should test result before reading
				// it.
				if (!"1".equals(result)) {
					model.errMsg = (String) map.get("system_errInfo");
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing list or a value of the wrong type, is printed and not
			// rethrown.
			e.printStackTrace();
			// a partly filled model is not handed out
			model = null;
		}

		// Null here means either no matching branch or a caught failure; callers cannot tell the
		// two apart.
		return model;
	}

	/**
	 * Maps the codes that replies use to the short codes shown with positions, e.g. "SZ" to "SZB"
	 * and "SS" to "SHB". Unknown input gives "", and null logs an error and gives "" too, so the
	 * method never returns null.
	 */
	public static String marketCodeConvert(String marketCode) {
		String exchangeCode = "";
		if (marketCode != null) {
			if ("HKEX".equals(marketCode)) {
				exchangeCode = "HKG";
			} else if ("SHA".equals(marketCode)) {
				exchangeCode = "SHA";
			} else if ("SZ".equals(marketCode)) {
				exchangeCode = "SZB";
			} else if ("SS".equals(marketCode)) {
				exchangeCode = "SHB";
			} else if ("US".equals(marketCode)) {
				exchangeCode = "US";
			} else if ("AU".equals(marketCode)) {
				exchangeCode = "AUS";
			} else if ("CA".equals(marketCode)) {
				exchangeCode = "CAN";
			} else if ("GLB".equals(marketCode)) {
				// Some targets are not plain prefixes of the input, e.g. "GLB" to "BON" and
				// "IFAST" to "FUN".
				exchangeCode = "BON";
			} else if ("IFAST".equals(marketCode)) {
				exchangeCode = "FUN";
			} else if ("TW".equals(marketCode)) {
				exchangeCode = "TWN";
			} else if ("XETRA".equals(marketCode)) {
				exchangeCode = "GER";
			} else if ("JT".equals(marketCode)) {
				exchangeCode = "JPN";
			} else if ("SGT".equals(marketCode)) {
				exchangeCode = "SGT";
			} else if ("SG".equals(marketCode)) {
				exchangeCode = "SGX";
			} else if ("UK".equals(marketCode)) {
				exchangeCode = "UKG";
			} else if ("JP".equals(marketCode)) {
				// Both "JT" and "JP" map to "JPN", so converting back with
				// marketCodeConvertForDownOrder always gives "JP".
				exchangeCode = "JPN";
			}
		} else {
			// Logs under the "DataConverter" tag; the return value is still "".
			LogUtil.e("DataConverter", "传入的市场代码为空");
		}

		return exchangeCode;
	}

	/**
	 * Maps display codes back to the codes sent with an order, mostly the inverse of
	 * marketCodeConvert. It also accepts "CHY" (to "SHA") and "USA" (to "US"), which that method
	 * never produces. Unknown or null input gives "", and null is logged.
	 */
	public static String marketCodeConvertForDownOrder(String marketCode) {
		String exchangeCode = "";
		if (marketCode != null) {
			if ("HKG".equals(marketCode)) {
				exchangeCode = "HKEX";
			} else if ("CHY".equals(marketCode)) {
				exchangeCode = "SHA";
			} else if ("SHA".equals(marketCode)) {
				exchangeCode = "SHA";
			} else if ("SZB".equals(marketCode)) {
				exchangeCode = "SZ";
			} else if ("SHB".equals(marketCode)) {
				exchangeCode = "SS";
			} else if ("USA".equals(marketCode)) {
				exchangeCode = "US";
			} else if ("US".equals(marketCode)) {
				exchangeCode = "US";
			} else if ("AUS".equals(marketCode)) {
				exchangeCode = "AU";
			} else if ("CAN".equals(marketCode)) {
				exchangeCode = "CA";
			} else if ("BON".equals(marketCode)) {
				exchangeCode = "GLB";
			} else if ("FUN".equals(marketCode)) {
				exchangeCode = "IFAST";
			} else if ("TWN".equals(marketCode)) {
				exchangeCode = "TW";
			} else if ("GER".equals(marketCode)) {
				exchangeCode = "XETRA";
			} else if ("JPN".equals(marketCode)) {
				exchangeCode = "JP";
			} else if ("SGT".equals(marketCode)) {
				// "SGT" maps to "SZA" here even though marketCodeConvert turns "SGT" into "SGT",
				// so the round trip does not return the input for this code.
				exchangeCode = "SZA";
			} else if ("SGX".equals(marketCode)) {
				exchangeCode = "SG";
			} else if ("UKG".equals(marketCode)) {
				exchangeCode = "UK";
			}
		} else {
			LogUtil.e("DataConverter", "传入的市场代码为空");
		}

		return exchangeCode;
	}

	/**
	 * Returns "E", "A", "B" or "N" for the listed codes and "" for all others. Unlike the
	 * converters, it calls equals on the argument, so null input throws NullPointerException.
	 */
	public static String getPrefixByMarketCode(String marketCode) {
		String prefix = "";
		// Both the short form and the display form of each market are accepted, e.g. "HKG" and
		// "HK" both give "E".
		if (marketCode.equals("HKG") || marketCode.equals("HK")) {
			prefix = "E";
		} else if (marketCode.equals("SZB") || marketCode.equals("SZA") || marketCode.equals("SZ")) {
			prefix = "A";
		} else if (marketCode.equals("SHB") || marketCode.equals("SHA") || marketCode.equals("SH") || marketCode.equals("CHY")) {
			prefix = "B";
		} else if (marketCode.equals("USA") || marketCode.equals("US")) {
			prefix = "N";
		}

		return prefix;
	}

	/**
	 * Only the five lower-case letters e, l, s, a and i are upper-cased; any other value,
	 * including null, comes back unchanged, so "l" becomes "L" while "x" stays "x".
	 */
	public static String orderTypeConvert(String orderType) {
		if ("e".equals(orderType) || "l".equals(orderType) || "s".equals(orderType) || "a".equals(orderType) || "i".equals(orderType)) {
			// orderType is known to be non-null here because it just matched one of the literals.
			return orderType.toUpperCase();
		}
		return orderType;
	}

}
