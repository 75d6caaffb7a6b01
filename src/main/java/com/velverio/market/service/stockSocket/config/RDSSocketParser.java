/*
 * Decodes market-data socket packets into quote, intraday, K-line and index caches that the caller
 * passes in, then tells the caller's Handler which part changed by sending one of the message
 * codes below. Binary protocol types go to StockSocketParser. JSON packets (type 19101) are routed
 * first by their "verify" UUID and then by their "pkgtype" method. Answers whose UUID is in
 * fiveDayUuid feed a multi-day intraday chain: each batch of minute bars is merged into
 * nDaysResponseReportAndOL, and the next, earlier batch is requested until enough days are held.
 * The merged days are then mapped, averaged, gap-filled and posted as an NDayFSEvent on EventBus.
 * That chain reads the stock code, type and trading sessions from mReportAndOLCache, which is set
 * only by an OLTime answer, so that answer must arrive before the multi-day batches.
 */
package com.velverio.market.service.stockSocket.config;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.IPEVInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.POSInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.service.reportService.stockdata.VCMInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.module.base.event.NDayFSEvent;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.stockSocket.StockSocketParser;
import com.velverio.market.service.stockSocket.event.StockRDSTradeDetailEvent;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.response.ItemBrokerStatisticsDataResponse;
import com.velverio.market.service.stockSocket.response.RDSBrokerItemDataResponse;
import com.velverio.market.service.stockSocket.response.RDSItemDynamicResponse;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.RDSItemStaticResponse;
import com.velverio.market.service.stockSocket.response.RDSKlineMinuteResponse;
import com.velverio.market.service.stockSocket.response.RDSKlineTimeResponse;
import com.velverio.market.service.stockSocket.response.RDSMarketStaticDataResponse;
import com.velverio.market.service.stockSocket.response.RDSOlTimeResponse;
import com.velverio.market.service.stockSocket.response.RDSStockIndexResponse;
import com.velverio.market.service.stockSocket.response.RDSStockRPResponse;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RDSSocketParser {
	public final static String TAG = "RDSSocketParser";
	/**
	 * Values the caller's Handler receives in Message.what; each parse path below sends exactly
	 * one of them after updating the cache it was given.
	 */
	public static final int Message_Refresh_Report = 100;	//详情报价
	public static final int Message_Refresh_Report_HelpOL = 150;
	public static final int Message_Refresh_Kline = 200;	//股票逐日Kline走势
	public static final int Message_Refresh_OL = 400;	//分时
	public static final int Message_Refresh_SnapIndex = 300;//1/2详情页指数数据
	public static final int Message_Refresh_VCM = 600;	//VCM最新数据刷新
	public static final int Message_Refresh_SnapIndexPop_Stock = 900;//1/2详情页 指数PopUpWindow 股票
	public static final int Message_RefreshSnapIndexPop_OL = 1000;//1/2详情页 指数PopUpWindow 指数
	public static final int Message_Refresh_TradeDetail = 800;//交易明细
	public static final int Message_Refresh_5_OL = 1000;//5D 刷新
	public static final int MESSAGE_REFRESH_DELAY_5_OL_CACHE = 1200;//延时5分钟的行情缓存
	/**
	 * 经纪买卖股票明细
	 */
	public static final int MESSAGE_RESPONSE_BROKERITEMDATA = 1400;
	/**
	 * 经纪买卖统计明细
	 */
	public static final int MESSAGE_RESPONSE_ITEMBROKERSTATISTICSDATA = 1600;
	/**
	 * 价格统计数据
	 */
	public static final int MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA= 1700;
	/**
	 * 交易明细
	 */
	public static final int MESSAGE_UPDATEDETAILEVENT = 1800;
	/**
	 * Sent by parseRDSData for RDS_METHOD_TK answers, with the decoded ResponseTradeDetailInfo as
	 * Message.obj.
	 */
	public static final int MESSAGE_CHECKTAILEVENT = 1801;
	/**
	 * 街货正股刷新价格
	 */
	public static final int Message_Refresh_JNZZG_Price = 2300;
	
	/**
	 * Lazy holder: the JVM initialises this nested class once, on the first getInstance call, so
	 * exactly one parser exists even if several threads ask for it at the same time.
	 */
	private static class InstanceHolder {
		private static final RDSSocketParser instance = new RDSSocketParser();
	}

	private RDSSocketParser() {
	}

	public static RDSSocketParser getInstance(){
		return InstanceHolder.instance;
	}
	
	/**
	 * UUID of the most recent 19101 packet; it is overwritten on every such packet and is what
	 * routes answers to the multi-day or street-goods paths.
	 */
	private String verify;
	/**
	 * Receives each multi-day minute batch before it is merged; parseRDSData replaces it with a
	 * new object for every batch.
	 */
	private ResponseReportAndKLine responseReportAndKLineTemp = new ResponseReportAndKLine();
	/**
	 * Collects minute bars across several answers until dealNDaysResponseReportAndOL posts it and
	 * swaps in a fresh object.
	 */
	private ResponseReportAndOL nDaysResponseReportAndOL = new ResponseReportAndOL();		//多日分时数据，存储真实交易时间,没有添加Kdata数据
	/**
	 * The caller's cache from the last OLTime answer, kept by reference; the multi-day code reads
	 * its stock code, item info, market states and sessions from it.
	 */
	private ResponseReportAndOL mReportAndOLCache = new ResponseReportAndOL();
	/**
	 * Set once a batch returns fewer than the 400 rows requested. The batch that sets it still
	 * sends the next request, and the answer to that request publishes the days.
	 */
	public static boolean isOver = false; // 是否全部获取完5日分时数据
	/**
	 * Maximum number of dates dateArr holds; it is also the number of day slots publishing is
	 * counted against.
	 */
	private int daysType = 5;
	/**
	 * Read at the start of each batch: at 2 or more that batch is merged and then published
	 * instead of triggering another request.
	 */
	public static int needLoadMoreDays = 0; // 还需要获取多少天的5日分时数据
	/**
	 * Request UUIDs whose minute-K-line answers belong to the multi-day chain rather than to the
	 * caller's K-line cache.
	 */
	public static ArrayList<String> fiveDayUuid = new ArrayList<String>();  //5日线uuid
	/**
	 * Request UUIDs whose quote answers are reduced to a price report and sent as
	 * Message_Refresh_JNZZG_Price.
	 */
	public static ArrayList<String> JNZUuids = new ArrayList<String>();  //街货正股uuid
	/**
	 * Reference close posted with NDayFSEvent. map5FSData2ListData sets it, and it keeps its old
	 * value on a round where no unit matches.
	 */
	private float close5FSPrice;
	/**
	 * 主要针对5天分时数据进行处理
	 * @param responseReportAndKLine
	 */
	private synchronized void dealRequestNDaysFSDastas(ResponseReportAndKLine responseReportAndKLine, int type) {
		// Converts each minute K-line row into an OL_Unit and sorts it by date. Rows on the first
		// date seen go to minuteVector, rows on the second distinct date go to secondVector, and
		// any row dated after that second date goes to otherVector. For dates A < B < C in
		// ascending order, A fills minuteVector, B fills secondVector and C fills otherVector. A
		// row matching none of these rules is not kept.
		Vector<OL_Unit> minuteVector = new Vector<OL_Unit>();
		Vector<OL_Unit> secondVector = new Vector<OL_Unit>();
		Vector<OL_Unit> otherVector = new Vector<OL_Unit>();
		int minuteFlag = 0;
		int secondFlag = 0;
		for (int i = 0; i < responseReportAndKLine.m_units.size(); i++) {
			KLine_Unit kLine_Unit = responseReportAndKLine.m_units.get(i);
			
			OL_Unit unit = new OL_Unit();
			unit.m_date = kLine_Unit.m_date;
			unit.m_time = kLine_Unit.m_minute * 100;
			unit.m_hight = kLine_Unit.m_high;
			unit.m_low = kLine_Unit.m_low;
			unit.m_price = kLine_Unit.m_close;
			// Shares arrive as a double and are truncated to int here.
			unit.m_shares = (int) kLine_Unit.m_shares;
			unit.m_turnover = kLine_Unit.m_turnover;
			
			// 0 serves as the "not yet set" marker for both flags, so a row dated 0 cannot become
			// a flag.
			if (minuteFlag == 0) {
				minuteFlag = unit.m_date;
			}
			if (secondFlag == 0 && minuteFlag != unit.m_date) {
				secondFlag = unit.m_date;
			}
			
			//更新dateArr,dateAllArr
			String dateStr = String.valueOf(kLine_Unit.m_date);
			// dateAllArr records every distinct date seen in this accumulation, in order of first
			// appearance; map5FSData2ListData picks its sixth entry for the reference close.
			if (!nDaysResponseReportAndOL.m_ol.dateAllArr.contains(dateStr)) {
				nDaysResponseReportAndOL.m_ol.dateAllArr.add(dateStr);
			}
			if (!nDaysResponseReportAndOL.m_ol.dateArr.contains(dateStr)) {
				// dateArr holds at most daysType dates. Once it is full, a new date replaces the
				// last element only if it is numerically greater; for example, with last entry X
				// and a new date Y > X, X is removed and Y appended, while an older date is
				// ignored.
				if (nDaysResponseReportAndOL.m_ol.dateArr.size() < daysType) {
					nDaysResponseReportAndOL.m_ol.dateArr.add(dateStr);
				} else if (nDaysResponseReportAndOL.m_ol.dateArr.size() == daysType) {
					String preStr = nDaysResponseReportAndOL.m_ol.dateArr.get(daysType - 1);
					if (!TextUtils.isEmpty(preStr)) {
						int pre = Integer.valueOf(preStr);
						int cur = unit.m_date;
						if (pre < cur) {
							nDaysResponseReportAndOL.m_ol.dateArr.remove(preStr);
							nDaysResponseReportAndOL.m_ol.dateArr.add(dateStr);
						}
					}
				}
			}
			//给对应时间对象赋值
			if (minuteFlag == unit.m_date) {
				minuteVector.add(unit);
			} else if (secondFlag == unit.m_date) {
				secondVector.add(unit);
			}else if (unit.m_date > secondFlag) {
				otherVector.add(unit);
			}
		}
		
		// The three groups are prepended in the order other, second, first, so m_allUnitsArr ends
		// with the first date's rows at the front, then the second's, then the later dates, all
		// ahead of rows from earlier batches.
		if (otherVector.size() > 0) {//更新其他日期数据
			OL_Unit unit = otherVector.get(0);
			Vector<OL_Unit> collectTemp = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(unit.m_date));
			// A day already in the map, which happens when one day is split across two batches,
			// gets this batch's rows inserted ahead of its existing rows. The map keeps the Vector
			// object itself, so later prepends modify the same list.
			if (collectTemp == null || collectTemp.size() == 0) {
				nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(unit.m_date), otherVector);
			} else {
				collectTemp.addAll(0, otherVector);
			}
			nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, otherVector);
		}
		if (secondVector.size() > 0) {//更新第二个日期数据
			OL_Unit unit = secondVector.get(0);
			Vector<OL_Unit> collectTemp = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(unit.m_date));
			if (collectTemp == null || collectTemp.size() == 0) {
				nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(unit.m_date), secondVector);
			} else {
				collectTemp.addAll(0, secondVector);
			}
			nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, secondVector);
		}
		if (minuteVector.size() > 0) {//更新第一个日期数据
			OL_Unit unit = minuteVector.get(0);
			Vector<OL_Unit> collectTemp = nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.get(String.valueOf(unit.m_date));
			if (collectTemp == null || collectTemp.size() == 0) {
				nDaysResponseReportAndOL.m_ol.m_moreUnitsDic.put(String.valueOf(unit.m_date), minuteVector);
			} else {
				collectTemp.addAll(0, minuteVector);
			}
			nDaysResponseReportAndOL.m_ol.m_allUnitsArr.addAll(0, minuteVector);
		}
		// Checked before this batch updates isOver or the counter, so the rows just merged are
		// included in what gets published.
		if (needLoadMoreDays >= 2 || isOver) {
			Log.e("KLog", "needLoadMoreDays=" + needLoadMoreDays + ",isOver=" + isOver);
			dealNDaysResponseReportAndOL(type);
			return;
		}
		
		// 400 equals the m_count sent by execReqReportAppointFS; a shorter answer means the server
		// had no more earlier rows.
		if (responseReportAndKLine.m_units.size() < 400) {
			isOver = true;
		}
		// Once daysType dates are collected, a chart whose stock (kept from its OLTime answer) is
		// of type "F" adds 1, so two more batches are fetched before publishing; other types add
		// 2, so only one more batch is fetched.
		if (nDaysResponseReportAndOL.m_ol.dateArr.size() == daysType) {
			if ("F".equals(mReportAndOLCache.m_itemBaseInfo.m_type)) {
				needLoadMoreDays++;
			} else {
				needLoadMoreDays += 2;
			}
		}
		// The next request starts from the earliest unit held so far, giving its date and HHMM
		// time. If nothing has been merged yet, get(0) throws, and parseRDSData's catch ends the
		// chain without a request.
		OL_Unit unit = nDaysResponseReportAndOL.m_ol.m_allUnitsArr.get(0);
		execReqReportAppointFS(String.valueOf(unit.m_date), String.valueOf(unit.m_time / 100));
	}
	
	
	/**
	 * Asks for one more batch of up to 400 one-minute bars for the stock in mReportAndOLCache,
	 * starting from the given date and minute. The answer comes back through parseRDSData only if
	 * its UUID is in fiveDayUuid.
	 */
	private synchronized void execReqReportAppointFS(String start, String endMin) {
		RequestReportAndKLine request = new RequestReportAndKLine();//请求并获取分时数据
		AccountUtils.putSession(BaseApplication.baseContext, request);
		request.m_itemcode = mReportAndOLCache.m_report.stockCode;
		request.m_count = 400;
		request.m_type = "minute";
		request.m_fq = -1;
		request.min = 1;
		request.m_start = start;
		request.endMin = endMin;
		Log.e("KLog",request.toString());
		RDSRequestUtils.getInstance().requestFiveMinute(request.m_itemcode,request.min,request.m_start,request.endMin,String.valueOf(request.m_count));
	}
	


	/**
	 * Session data is copied from mReportAndOLCache first, because mapping and averaging read it.
	 * The steps then run in order: map, average, gap-fill, post. A fresh object replaces the field
	 * afterwards, also when a step throws, so the next round does not mutate the posted one or
	 * build on a failed one.
	 */
	private void dealNDaysResponseReportAndOL(int type) {
		try {
			nDaysResponseReportAndOL.m_itemBaseInfo = mReportAndOLCache.m_itemBaseInfo;
			nDaysResponseReportAndOL.m_marketStates = mReportAndOLCache.m_marketStates;
			nDaysResponseReportAndOL.m_report = mReportAndOLCache.m_report;
			nDaysResponseReportAndOL.m_ol.m_tses = mReportAndOLCache.m_ol.m_tses;
			map5FSData2ListData(nDaysResponseReportAndOL);
			dealNDaysAvgPrice(nDaysResponseReportAndOL, mReportAndOLCache.m_report.stockCode,type);//多日分时需要计算平均价
			dealNotAddKData(nDaysResponseReportAndOL);
			EventBus.getDefault().post(new NDayFSEvent(nDaysResponseReportAndOL,close5FSPrice));
		} finally {
			nDaysResponseReportAndOL = new ResponseReportAndOL();
		}
	}
	
	/**
	 * 如果没有添加kdata数据，需要重新处理
	 * @param nDaysResponseReportAndOL2
	 */
	private void dealNotAddKData(ResponseReportAndOL nDaysResponseReportAndOL2) {
		// Fills minute gaps in the first OL_Data only, which after the descending sort is the
		// newest day. Between each pair of neighbouring units, one copy of the earlier unit is
		// inserted per missing minute, with shares set to 0. The day's list is replaced only after
		// the loop finishes, so an exception thrown inside the loop leaves it unchanged.
		try {
			ArrayList<OL_Data> olDatas = nDaysResponseReportAndOL2.ol_datas;
			String stockCode = mReportAndOLCache.m_report.stockCode;
			
			if (olDatas.size() != 0) {
				OL_Data olData = olDatas.get(0);
				Vector<OL_Unit> newOLUnits = new Vector<OL_Unit>();
				Vector<OL_Unit> o_Units = olData.m_units;
				if (!o_Units.isEmpty() && olData.m_units.size() != 1) {
					for (int kl = 0; kl < o_Units.size() - 1; kl++) {
						if (kl == 0) {
							newOLUnits.add(o_Units.get(0));
						}
						OL_Unit ol_Unit = o_Units.get(kl);
						OL_Unit nolUnit = o_Units.get(kl + 1);
						int time = ol_Unit.m_time;//此次分时时间
						int time2 = nolUnit.m_time;//下次分时时间
						int currentTime = time / 10000;
						int offsetTime = (time2 / 10000) - currentTime;
						// Counts the minutes strictly between the two HHMMSS times. Each hour
						// crossed adds 100 to HHMM but only 60 minutes, so 40 is subtracted per
						// hour. Worked case: 95800 to 100200 gives 44 - 40 - 1 = 3 clones.
						int offsetMin = (time2 - time) / 100 - offsetTime * 40 - 1;
						for (int i = 1; i <= offsetMin; i++) {
							OL_Unit cloneUnit = ol_Unit.clone();
							int upTo10 = i / 60;//满一小时
							// Adds i minutes and carries into the next hour: from 95800, i=2 gives
							// 96000, which has 6000 ≥ 6000 and becomes 100000; i=3 gives 100100.
							// That fills 09:59, 10:00 and 10:01.
							cloneUnit.m_time = ol_Unit.m_time + i * 100 + upTo10 * 4000;
							if (cloneUnit.m_time % 10000 >= 6000) {
								cloneUnit.m_time += 4000;
							}
							// Clones falling inside the lunch break are dropped: Hong Kong times
							// strictly between 120000 and 130000, A-share times strictly between
							// 113000 and 130000. A clone at exactly 120000 or 113000 is kept.
							if (ReportBase.isHK(stockCode)) {
								if (cloneUnit.m_time > 120000 && cloneUnit.m_time < 130000) {
									continue;
								}
							} else if (ReportBase.isAStock(stockCode)) {
								if (cloneUnit.m_time > 113000 && cloneUnit.m_time < 130000) {
									continue;
								}
							} else if (ReportBase.isUS(stockCode)) {
								// 美股不跳过任何时段
							}
							cloneUnit.m_shares = 0;
							newOLUnits.add(cloneUnit);
						}
						newOLUnits.add(nolUnit);
					}
					olData.m_units.clear();
					olData.m_units.addAll(newOLUnits);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 多日分时数据逐日计算均价
	 * @param nDaysResponseReportAndOL2
	 */
	private void dealNDaysAvgPrice(ResponseReportAndOL nDaysResponseReportAndOL2, String stockCode,int type) {
		// Runs per day and skips null entries, which map5FSData2ListData adds as padding when
		// fewer than five days exist.
		ArrayList<OL_Data> olDatas = nDaysResponseReportAndOL2.ol_datas;
		if (olDatas != null && olDatas.size() != 0) {
			for (int i = 0; i < olDatas.size(); i++) {
				OL_Data olData = olDatas.get(i);
				if (olData != null) {
					dealOneAvgPrice(olData, stockCode,type);
				}
			}
		}
	}
	/**
	 * 计算一天分时的均价：指数及类型12按价格平均，其他按成交额/成交量计算
	 * @param olData 一天的分时数据
	 * @param stockCode 股票代码
	 */
	private void dealOneAvgPrice(OL_Data olData, String stockCode,int type) {
		// Index types and type 12 get a running mean of prices: prices 10, 11 and 12 give averages
		// 10, 10.5 and 11. Every other type gets cumulative turnover divided by cumulative volume,
		// where A-share lots count as 100 shares. For example, lots 2 and 3 with turnover 2000 and
		// 3100 give 2000/200 = 10, then 5100/500 = 10.2.
		Vector<OL_Unit> olDataunits = olData.m_units;
		boolean isA = false;
		boolean needDoPrice = false;
		boolean needDoVolume  = false;
		if (ReportBase.isStockIndex(type) || type == 12) {
			needDoPrice = true;
		} else if (ReportBase.isAStock(stockCode)) {
			needDoVolume  = true;
			isA = true;
		} else {
			needDoVolume  = true;
		}
		float totalPrice =  0;
		float totalVolume = 0;
		float totalMoney = 0;
		for (int i = 0; i < olDataunits.size(); i++ ) {
			OL_Unit unit = olDataunits.get(i);
			if (needDoPrice) {
				totalPrice += unit.m_price;
				float avgPrice = totalPrice / (i + 1);
				unit.m_avgPrice = avgPrice;
			} 
			
			if (needDoVolume) {
				if (isA) {
					totalVolume += unit.m_shares * 100;//股票的分时总成交量应该是，成交手数总和×100
				} else {
					totalVolume += unit.m_shares;
				}
				
				totalMoney += unit.m_turnover;//总成交额
				// While cumulative volume is still 0, this float division yields NaN (for 0/0) or
				// Infinity rather than throwing.
				float avgPrice = totalMoney / totalVolume;
				unit.m_avgPrice = avgPrice;
			}
			
		}
	}
	
	/**
	 * 5天的分时数据转换
	 */
	private void map5FSData2ListData(ResponseReportAndOL reportOLCache) {
		// Builds one OL_Data per held date, newest date first, each carrying the session,
		// grey-session and grey settings from mReportAndOLCache. It then sets close5FSPrice and
		// pads the list to five slots.
		if (reportOLCache == null) {
			return;
		}
		Map<String, Vector<OL_Unit>> fiveDaysDataTemp = reportOLCache.m_ol.m_moreUnitsDic;
		Vector<String> dateArr = reportOLCache.m_ol.dateArr;
		if (fiveDaysDataTemp != null && dateArr != null &&
				!fiveDaysDataTemp.isEmpty() && !dateArr.isEmpty()) {
			Collections.sort(dateArr, new Comparator<String>() {
	            @Override
	            public int compare(String lhs, String rhs) {
	                // Dates are compared as integers, so the order is descending numerically; a
	                // date string that is not numeric throws NumberFormatException.
	                return Integer.parseInt(rhs) - Integer.parseInt(lhs);
	            }
	        });
			Vector<OL_Unit> units;
	        for (String str : dateArr) {
	            units = fiveDaysDataTemp.get(str);
	            if (units != null && units.size() != 0) {
	            	OL_Data olData = new OL_Data();
		        	olData.m_tses = mReportAndOLCache.m_ol.m_tses;
		        	olData.m_greySession = mReportAndOLCache.m_ol.m_greySession;
		        	olData.m_grey = mReportAndOLCache.m_ol.m_grey;
		        	olData.m_units.addAll(units);
		        	reportOLCache.ol_datas.add(olData);
				}
			}
		}
		
		// With five or fewer distinct dates, the reference close is the price of the first unit in
		// m_allUnitsArr, which is the front of the merged rows and would throw if that list were
		// empty. Otherwise it is the last unit's price on the sixth date recorded in dateAllArr.
		if (reportOLCache.m_ol.dateAllArr.size() <= 5) {
			close5FSPrice = reportOLCache.m_ol.m_allUnitsArr.get(0).m_price;
		} else {
			String dateStr = reportOLCache.m_ol.dateAllArr.get(5);
			Vector<OL_Unit> m_allUnitsArr = reportOLCache.m_ol.m_allUnitsArr;
			Vector<OL_Unit> units = new Vector<OL_Unit>();
			for (OL_Unit unit : m_allUnitsArr) {
				int date = unit.m_date;
	            if (dateStr.equals(String.valueOf(date))) {
	            	units.add(unit);
	            }
	        }
			
			if (units.size() != 0) {
				close5FSPrice = units.get(units.size() - 1).m_price;
			}
		}
        
    	// Pads with nulls up to five entries: three real days become [d1, d2, d3, null, null]. Any
    	// code iterating ol_datas must therefore handle null slots.
    	int size = reportOLCache.ol_datas.size();
    	if (size < 5) {
			for(int i = 0; i < 5 - size; i++) {
				reportOLCache.ol_datas.add(null);
			}
		}
    	// Assigns the same Vector reference, so m_units and m_allUnitsArr are one list after this
    	// line.
    	reportOLCache.m_ol.m_units = reportOLCache.m_ol.m_allUnitsArr;
	}

	/**
	 * 解析即时推送过来的RDS行情数据
	 */
	public synchronized void parseRDSData(StockSocketByteEvent socketEvent, int type, ResponseReportAndOL reportOLCache,
			ResponseReportAndKLine rdResponseReportAndKLine,Handler mHandler,String stockCode) {
		// Handles one socket packet and updates the caches passed in. The method is synchronized
		// on the singleton, and dealRequestNDaysFSDastas re-enters the same lock, so packets and
		// the multi-day merge never interleave. Any exception is printed and swallowed, so a
		// packet that fails before its send produces no Handler message.
		try {
			int protocolType = socketEvent.protocolType;
			byte[] receive = socketEvent.receive;
			LogUtil.rdsLog("protocolType = " + protocolType);
			// Protocols 15007 and 15079 both decode as stock prices and send the same message;
			// 15011 and 15070 both decode as trade ticks.
			switch (protocolType) {
				case 15008 :{//指数报价数据
					StockSocketParser.parseIndexPrice(receive,reportOLCache);
					mHandler.sendEmptyMessage(Message_Refresh_Report_HelpOL);
					break;}
				case 15007 :{//股票报价数据
					StockSocketParser.parseRDSStockPrice(receive,reportOLCache);
					mHandler.sendEmptyMessage(Message_Refresh_Report_HelpOL);
					LogUtils.d("Message_Refresh_Report_HelpOL");
					break;}
				case 19101 :{//RDS 协议Data数据
					String jsonStr = StockSocketParser.parseRDSToJson(receive);// 参数预处理，日志打印
					LogUtil.rdsLog("RDS 行情响应 19101 : "+ jsonStr);
					if (!TextUtils.isEmpty(jsonStr)) {
						// getString throws JSONException when "pkgtype" or "verify" is missing;
						// the outer catch then drops the packet.
						JSONObject jsonObject = new JSONObject(jsonStr);
						String pkgType = jsonObject.getString("pkgtype");// method
						verify = jsonObject.getString("verify");// UUID
						// UUID routing comes before method routing, so multi-day and street-goods
						// answers never touch the caller's caches, and any other method carried
						// under those UUIDs is dropped.
						if (fiveDayUuid.contains(verify)) {//多日
							if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockMinuteKLine)) {// 分时
								responseReportAndKLineTemp = new ResponseReportAndKLine();
								parseKlineMinuteRDSJson(responseReportAndKLineTemp, jsonStr);
								dealRequestNDaysFSDastas(responseReportAndKLineTemp, type);
							}
							return;
						}
						if (JNZUuids.contains(verify)) {
							if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockInfoRP)) {// 报价
								RDSStockRPResponse rdsStockRp = new Gson().fromJson(jsonStr, RDSStockRPResponse.class);
								ItemReport parseRDSPRXJInfo = parseRDSPRXJInfo(rdsStockRp);
								Message message = new Message();
								message.what = Message_Refresh_JNZZG_Price;
								message.obj = parseRDSPRXJInfo;
								mHandler.sendMessage(message);
							}
							return;
						}
						
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockInfoKline)) {// KLine
					    	parseKlineRDSJson(rdResponseReportAndKLine,jsonStr,stockCode);
							mHandler.sendEmptyMessage(Message_Refresh_Kline);
							return;
						} else if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockMinuteKLine)) {//分时
					    	parseKlineMinuteRDSJson(rdResponseReportAndKLine,jsonStr);
							mHandler.sendEmptyMessage(Message_Refresh_Kline);
							return;
						}  
						
						// After the OLTime answer is parsed into the caller's cache, that cache
						// object is remembered, and the multi-day chain later reads it, including
						// any later changes made to the same object.
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_OLTime)) {
							RDSOlTimeResponse rdsOLtime = new Gson().fromJson(jsonStr, RDSOlTimeResponse.class);
							parseRDSOlTime(reportOLCache,rdsOLtime);
							mHandler.sendEmptyMessage(Message_Refresh_OL);
							mReportAndOLCache = reportOLCache;
							return;
						}
						
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockIndexData)) {// rds 指数数据
							RDSStockIndexResponse rdsStockIndex = new Gson().fromJson(jsonStr, RDSStockIndexResponse.class);
							parseRDSStockIndexInfoData(reportOLCache,rdsStockIndex);
							mHandler.sendEmptyMessage(Message_Refresh_SnapIndex);
							return;
						}
						
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockInfoRP)) {// rds 报价
							RDSStockRPResponse rdsStockRp = new Gson().fromJson(jsonStr, RDSStockRPResponse.class);
							parseRDSPRData(reportOLCache,rdsStockRp);
							mHandler.sendEmptyMessage(Message_Refresh_VCM);
							return;
						}
						
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_METHOD_ITEMBROKERSTATISTICSDATA)) {// 经纪买卖统计数据
							ItemBrokerStatisticsDataResponse rdsStockRp = new Gson().fromJson(jsonStr, ItemBrokerStatisticsDataResponse.class);
							Message message = Message.obtain();
							message.what = MESSAGE_RESPONSE_ITEMBROKERSTATISTICSDATA;
							message.obj = rdsStockRp;
							mHandler.sendMessage(message);
							return;
						}

						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_METHOD_BROKERITEMDATA)) {// 经济买入卖出数据
							RDSBrokerItemDataResponse rdsBrokerItemData = new Gson().fromJson(jsonStr, RDSBrokerItemDataResponse.class);
							Message message = Message.obtain();
							message.what = MESSAGE_RESPONSE_BROKERITEMDATA;
							message.obj = rdsBrokerItemData;
							mHandler.sendMessage(message);
							return;
						}

						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_METHOD_ITEMPRICESTATISTICSDATA)) {// rds 价格统计数据
							RDSItemPriceStatisticsDataBean bean = new Gson().fromJson(jsonStr, RDSItemPriceStatisticsDataBean.class);
							Message message = Message.obtain();
							message.what = MESSAGE_RESPONSE_ITEMPRICESTATISTICSDATA;
							message.obj = bean;
							mHandler.sendMessage(message);
							return;
						}

						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_METHOD_TK)) {// rds 交易明细
							ResponseTradeDetailInfo response=new Gson().fromJson(jsonStr,ResponseTradeDetailInfo.class);
							Message message = Message.obtain();
							message.what = MESSAGE_CHECKTAILEVENT;
							message.obj = response;
							mHandler.sendMessage(message);
							return;
						} else {
							LogUtils.d("Message_Refresh_Report");
							parseRDSReportJson(reportOLCache,rdResponseReportAndKLine,jsonStr,pkgType);
							mHandler.sendEmptyMessage(Message_Refresh_Report);
							return;
						}
						
					}
					// Reached only when the decoded JSON text is empty; no Handler message is sent
					// in that case.
					break;
				}
				case 15079 : {
					StockSocketParser.parseRDSStockPrice(receive, reportOLCache);
					mHandler.sendEmptyMessage(Message_Refresh_Report_HelpOL);
					LogUtils.d("Message_Refresh_Report_HelpOL");
					break;
				}
				case 15011:
				case 15070: {//交易明细请求
					// A null tick result skips the EventBus post, but the Handler still receives
					// Message_Refresh_TradeDetail.
					Vector tradeInfos =  StockSocketParser.pushTradeTick(receive, protocolType);
					if (tradeInfos != null) {
						LogUtil.rdsLog("查询十档交易明细数据 或 查询交易明细数据 : "
								+ JSON.toJSONString(tradeInfos));
						EventBus.getDefault().post(new StockRDSTradeDetailEvent(tradeInfos));
					}
					mHandler.sendEmptyMessage(Message_Refresh_TradeDetail);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 经纪买卖股票明细
	 * @param socketEvent
	 * @param mHandler
	 */
	public void parseRDSBrokerItemData(StockSocketByteEvent socketEvent,Handler mHandler) {
		// Handles only RDS broker buy/sell item answers and ignores other protocols and methods.
		// Only JSONException is caught here, so errors raised by Gson reach the caller. It also
		// overwrites the shared verify field.
		try {
			int protocolType = socketEvent.protocolType;
			byte[] receive = socketEvent.receive;
			switch (protocolType) {
				case 19101: {//RDS 协议Data数据
					String jsonStr = StockSocketParser.parseRDSToJson(receive);// 参数预处理，日志打印
					if (!TextUtils.isEmpty(jsonStr)) {
						JSONObject jsonObject = new JSONObject(jsonStr);
						String pkgType = jsonObject.getString("pkgtype");// method
						verify = jsonObject.getString("verify");// UUID
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_METHOD_BROKERITEMDATA)) {// rds 经济买入卖出数据
							RDSBrokerItemDataResponse rdsBrokerItemData = new Gson().fromJson(jsonStr, RDSBrokerItemDataResponse.class);
							Message message = Message.obtain();
							message.what = MESSAGE_RESPONSE_BROKERITEMDATA;
							message.obj = rdsBrokerItemData;
							mHandler.sendMessage(message);
							return;
						}
					}
					break;}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析行情推送过来的RDS指数数据
	 */
	public void parseRDSIndexData(StockSocketByteEvent socketEvent, ArrayList<SnapIndex> snapIndexsTemp, Handler mHandler) {
		// Serves the index pop-up. Index data updates the given SnapIndex list and the
		// MyStockUtils caches. OLTime data updates the cache for MyStockUtils.currentSnapIndexCode
		// when one exists, and the refresh message is sent either way.
		try {
			int protocolType = socketEvent.protocolType;
			byte[] receive = socketEvent.receive;
			switch (protocolType) {
				case 19101 :{//RDS 协议Data数据
					String jsonStr = StockSocketParser.parseRDSToJson(receive);// 参数预处理，日志打印
					if (!TextUtils.isEmpty(jsonStr)) {
						JSONObject jsonObject = new JSONObject(jsonStr);
						String pkgType = jsonObject.getString("pkgtype");// method
						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockIndexData)) {// rds 指数数据
							RDSStockIndexResponse rdsStockIndex = new Gson().fromJson(jsonStr, RDSStockIndexResponse.class);
							parseRDSStockIndexInfoData(snapIndexsTemp,rdsStockIndex);
							mHandler.sendEmptyMessage(Message_Refresh_SnapIndex);
							return;
						}

						if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_OLTime)) {
							RDSOlTimeResponse rdsOLtime = new Gson().fromJson(jsonStr, RDSOlTimeResponse.class);
							ResponseReportAndOL reportOLCache = MyStockUtils.getReportOLCache(MyStockUtils.currentSnapIndexCode);
							if (reportOLCache != null) {
								parseRDSOlTime(reportOLCache,rdsOLtime);
								MyStockUtils.saveReportOLCache(MyStockUtils.currentSnapIndexCode,reportOLCache);
							}
							mHandler.sendEmptyMessage(Message_Refresh_OL);
							return;
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reduces a quote answer to code, name, last price, change and change percent. If the
	 * response, stext or data is null, an empty ItemReport is returned and still sent. qt is read
	 * without a null check, and Float.valueOf throws on a null or non-numeric field, which ends
	 * the packet in parseRDSData's catch.
	 */
	private ItemReport parseRDSPRXJInfo(RDSStockRPResponse rdsstockdata) {
		final ItemReport report = new ItemReport();
		if (rdsstockdata != null) {
			RDSStockRPResponse.StextBean stext = rdsstockdata.stext;
			if (stext != null) {
				RDSStockRPResponse.StextBean.DataBean data = stext.data;
				if (data != null) {
					RDSStockRPResponse.StextBean.DataBean.QtBean qtBean = data.qt;
					String xj = qtBean.xj;
					report.stockCode = data.code;
					report.stockName = data.name;
					report.m_nominal = Float.valueOf(xj);
					report.m_chg = Float.valueOf(qtBean.zd);
					report.m_chgPer = Float.valueOf(qtBean.zdf);
				}
			}
		}
		
		return report;
	}
	
	/**
	 * 解析分时
	 * @param jsonStr
	 */
	private void parseKlineMinuteRDSJson(final ResponseReportAndKLine responseReportAndKLine, String jsonStr) {
		// The result code and message are copied before the success check, so a failed answer
		// leaves them on the target with its old units intact. On success, each row is laid out as
		// date, minute, open, high, low, close, shares, turnover; rows shorter than 8 entries are
		// skipped.
		RDSKlineMinuteResponse rdsKlineMinuterResponse = new Gson().fromJson(jsonStr, RDSKlineMinuteResponse.class);
		if (rdsKlineMinuterResponse != null) {
			RDSKlineMinuteResponse.StextBean stext = rdsKlineMinuterResponse.stext;
			if (stext != null) {
				responseReportAndKLine.m_result = stext.result;
				responseReportAndKLine.m_msg = stext.msg;
				if (stext.result != 1) {
					return;
				}
				RDSKlineMinuteResponse.StextBean.DataBean data = stext.data;
				if (data != null) {
					List<List<Double>> list = data.list;
					if (list != null) {
						Vector<KLine_Unit> units = responseReportAndKLine.m_units;
						units.clear();
						for (int i = 0; i < list.size(); i++) {
							List<Double> sublist = list.get(i);
							if (sublist != null && sublist.size() >= 8) {
								KLine_Unit unit = new KLine_Unit();
								unit.m_date = sublist.get(0).intValue();
								unit.m_minute = sublist.get(1).intValue();
								unit.m_open = sublist.get(2).floatValue();
								unit.m_high = sublist.get(3).floatValue();
								unit.m_low = sublist.get(4).floatValue();
								unit.m_close = sublist.get(5).floatValue();
								unit.m_shares = sublist.get(6).doubleValue();
								unit.m_turnover = sublist.get(7).doubleValue();
								units.add(unit);
							}
						}
					}
				}

			}
		}
	}
	
	/**
	 * Today's turnover and volume totals are set only when present. Only one bar series is used,
	 * checked in the order day, week, month, so a response carrying day data ignores any week or
	 * month data.
	 */
	private void parseKlineRDSJson(final ResponseReportAndKLine responseReportAndKLine, String jsonStr,String mStockCode) {
		RDSKlineTimeResponse rdsKlineTimeResponse = new Gson().fromJson(jsonStr, RDSKlineTimeResponse.class);
		if (rdsKlineTimeResponse != null) {
			RDSKlineTimeResponse.StextBean stext = rdsKlineTimeResponse.stext;
			if (stext != null) {
				responseReportAndKLine.m_result = stext.result;
				responseReportAndKLine.m_msg = stext.msg;
				if (stext.result != 1) {
					return;
				}
				RDSKlineTimeResponse.StextBean.DataBean data = stext.data;
				if(data != null && data.today !=null) {
					if(!TextUtils.isEmpty(data.today.ze)) {
						responseReportAndKLine.todayBean.setZe(Double.parseDouble(data.today.ze));
					}
					if(!TextUtils.isEmpty(data.today.zl)) {
						responseReportAndKLine.todayBean.setZl(Double.parseDouble(data.today.zl));
					}
				}
				if (data != null) {
					Vector<KLine_Unit> units = responseReportAndKLine.m_units;
					List<List<Double>> day = data.day;//日K线数据
					List<List<Double>> week = data.week;//周K线数据
					List<List<Double>> month = data.month;//月线数据
					if (day != null) {
						parseKlineByType(units,day,mStockCode);
					} else if (week != null) {
						parseKlineByType(units,week,mStockCode);
					} else if (month != null) {
						parseKlineByType(units,month,mStockCode);
					}
				}
			}
		}
	}

	/**
	 * Each row is date, open, high, low, close, shares, turnover, plus an optional previous close
	 * at index 7; rows shorter than 7 entries are skipped. The target is cleared first, so if
	 * every row is filtered out the K-line ends empty.
	 */
	private void parseKlineByType(Vector<KLine_Unit> units, List<List<Double>> days,String mStockCode) {
		if (days != null) {
			units.clear();
			for (int i = 0; i < days.size(); i++) {
				List<Double> sublist = days.get(i);
				if (sublist != null && sublist.size() >= 7) {
					KLine_Unit unit = new KLine_Unit();
					unit.m_date = sublist.get(0).intValue();
					unit.m_open = sublist.get(1).floatValue();
					unit.m_high = sublist.get(2).floatValue();
					unit.m_low = sublist.get(3).floatValue();
					unit.m_close = sublist.get(4).floatValue();
					unit.m_shares = sublist.get(5).doubleValue();
					unit.m_turnover = sublist.get(6).doubleValue();
                    if (sublist.size() > 7) {
						unit.m_prevclose =  sublist.get(7).floatValue();
					}
					/**
					 * 非RDS直连的股票，跳过今天及以后日期的K线
					 * **/
					if(!TextUtils.isEmpty(mStockCode) && !ReportBase.isConnectRDS(mStockCode)){
						// With an empty stock code no row is filtered; isOverToday returning 0 or
						// more counts as today or later.
						boolean overToday       = JDate.isOverToday("" + unit.m_date, "yyyyMMdd") >= 0;
						LogUtils.d(unit.m_date);
						if (overToday) {
							continue;
						}
					}
					units.add(unit);
				}
			}
		}
	}
	/**
	 * 处理报价数据
	 * @param reportOLCache
	 * @param responseReportAndKLine
	 * @param jsonStr
	 * @param pkgType 
	 */
	private void parseRDSReportJson(final ResponseReportAndOL reportOLCache, ResponseReportAndKLine responseReportAndKLine, String jsonStr, String pkgType) {
	
		try {
			// Only these three methods change anything; an exception in any of them is printed
			// here and stops that one update.
			if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockInfoStatic)) {//基础静态数据
				RDSItemStaticResponse rdsItemStaticDataResponse = new Gson().fromJson(jsonStr, RDSItemStaticResponse.class);
				parseRDSItemStaticData(reportOLCache,responseReportAndKLine,rdsItemStaticDataResponse);
			} else if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_StockInfoDynamic)) {//基础动态数据
				RDSItemDynamicResponse rdsItemDynamicDataResponse = new Gson().fromJson(jsonStr, RDSItemDynamicResponse.class);
				parseRDSItemDynamicData(reportOLCache,rdsItemDynamicDataResponse);
			} else if (TextUtils.equals(pkgType, RDSPkgTypeMethods.RDS_Method_MarketStaticData)) {//获取市场及指数数据
				RDSMarketStaticDataResponse rdsMarketStaticDataResponse = new Gson().fromJson(jsonStr, RDSMarketStaticDataResponse.class);
				parseRDSMarketStaticData(reportOLCache,rdsMarketStaticDataResponse);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    }

	/**
	 * 获取指数数据，并更新对应指数的报价缓存
	 * @param snapIndexsTemp
	 * @param rdsStockIndexRes
	 */
	private void parseRDSStockIndexInfoData(ArrayList<SnapIndex> snapIndexsTemp,RDSStockIndexResponse rdsStockIndexRes  ) {
		// Updates every SnapIndex whose code matches the answer. A missing change percent becomes
		// "0.00" and a trailing "%" is stripped, so "1.25%" becomes "1.25". The same values are
		// also written into the quote cache that MyStockUtils keeps for that code, and the cache
		// is saved back.
		RDSStockIndexResponse.StextBean stext = rdsStockIndexRes.stext;
		if (stext != null && snapIndexsTemp != null) {
			for (int i = 0; i < snapIndexsTemp.size(); i++) {
				SnapIndex snapIndex = snapIndexsTemp.get(i);
				if (TextUtils.equals(snapIndex.code,stext._Code)) {
					String ChgPer = stext.ChgPer;
					if(TextUtils.isEmpty(ChgPer)){
						ChgPer	= "0.00";
					}
					if(ChgPer.contains("%")){
						ChgPer = ChgPer.replace("%","");
					}
					snapIndex.zdf        = ChgPer;
					snapIndex.now        = stext.Nominal;
					snapIndex.ze         = JNumber.getCJEByUnit(stext.Turnover);
					snapIndex.zde        = stext.Ch;
					ResponseReportAndOL currentReportOlCache = MyStockUtils.getReportOLCache(stext._Code);
					currentReportOlCache.m_report.stockCode	= stext._Code;
					if(!TextUtils.isEmpty(stext.Nominal)){
						currentReportOlCache.m_report.m_nominal	= Float.valueOf(stext.Nominal);
					}
					currentReportOlCache.m_report.m_turnover	= JNumber.getCJEByUnit(stext.Turnover);
					if(!TextUtils.isEmpty(stext.High)){
						currentReportOlCache.m_report.m_high	= Float.valueOf(stext.High);
					}
					if(!TextUtils.isEmpty(stext.Low)){
						currentReportOlCache.m_report.m_low	= Float.valueOf(stext.Low);
					}
					if(!TextUtils.isEmpty(stext.Open)){
						currentReportOlCache.m_report.m_open	= Float.valueOf(stext.Open);
					}
					if(!TextUtils.isEmpty(stext.PrvClose)){
						currentReportOlCache.m_report.m_prevclose	= Float.valueOf(stext.PrvClose);
					}
					if(!TextUtils.isEmpty(stext.Ch)){
						currentReportOlCache.m_report.m_chg	= Float.valueOf(stext.Ch);
					}
					if(!TextUtils.isEmpty(ChgPer)){
						currentReportOlCache.m_report.m_chgPer	= Float.valueOf(ChgPer);
					}

					MyStockUtils.saveReportOLCache(stext._Code,currentReportOlCache);

				}
			}
		}
	}

	/**
	 * 解析即时行情RDS指数数据
	 * @param reportOLCache
	 * @param rdsStockIndexRes
	 */
	private void parseRDSStockIndexInfoData(ResponseReportAndOL reportOLCache,RDSStockIndexResponse rdsStockIndexRes  ) {
		// Lighter variant for the caller's own snapIndexs: it sets only display strings and the
		// previous close, and leaves a null change percent as null instead of defaulting it.
		ArrayList<SnapIndex> snapIndexsTemp = reportOLCache.snapIndexs;
		RDSStockIndexResponse.StextBean stext= rdsStockIndexRes.stext;
		if (stext != null && snapIndexsTemp != null) {
			for (int i = 0; i < snapIndexsTemp.size(); i++) {
				SnapIndex snapIndex = snapIndexsTemp.get(i);
				if (TextUtils.equals(snapIndex.code,stext._Code)) {
					String ChgPer = stext.ChgPer;
					if(ChgPer != null && ChgPer.contains("%")){
						ChgPer = ChgPer.replace("%","");
					}
					snapIndex.zdf        = ChgPer;
					snapIndex.now        = stext.Nominal;
					snapIndex.zde        = stext.Ch;
					snapIndex.closePrice = stext.PrvClose;
					snapIndex.ze = JNumber.getCJEByUnit(stext.Turnover);
				}
			}
		}
	}
	/**
	 * 获取市场及指数数据
	 */
	private void parseRDSMarketStaticData(ResponseReportAndOL reportOLCache,RDSMarketStaticDataResponse rdsMarketStaticDataResponse) {
		// The index list is cleared first and rebuilt, so an answer without an index-stock list
		// leaves it empty. Indices for the item's own market (A, E or N list) are added only when
		// the item itself is not an index, and each added index triggers a quote request whose
		// answer later fills it in.
		ArrayList<SnapIndex> snapIndexsTemp = reportOLCache.snapIndexs;
		RDSMarketStaticDataResponse.StextBean stext = rdsMarketStaticDataResponse.stext;
		if (stext != null) {
			RDSMarketStaticDataResponse.StextBean.DataBean data = stext.data;
			if (data != null) {
				RDSMarketStaticDataResponse.StextBean.DataBean.LinkBean linkBean = data.link;
				if (linkBean != null) {
					RDSMarketStaticDataResponse.StextBean.DataBean.LinkBean.IndexstocklistBean indexstocklist = linkBean.indexstocklist;
					List<RDSMarketStaticDataResponse.StextBean.DataBean.LinkBean.IndexfuturelistBean> indexfuturelist = linkBean.indexfuturelist;
					ItemBaseInfo itemBaseInfo = reportOLCache.m_itemBaseInfo;
					snapIndexsTemp.clear();//清除数据
					if (indexstocklist != null) {
						List<List<String>> A = indexstocklist.A;
						List<List<String>> E = indexstocklist.E;//港股
						List<List<String>> N = indexstocklist.N;//美股
					if (!ReportBase.isStockIndex(MarketsConstants.getStockAndMarketType(itemBaseInfo))) {
							//股票指数主页不需要添加
							if (A != null && ReportBase.isAStock(itemBaseInfo.m_itemcode)) {
								addSnapIndex(snapIndexsTemp, A);
							}
							if (E != null && ReportBase.isHK(itemBaseInfo.m_itemcode)) {
								addSnapIndex(snapIndexsTemp, E);
							}
							if (N != null && ReportBase.isUS(itemBaseInfo.m_itemcode)) {
								addSnapIndex(snapIndexsTemp, N);
							}
						}
					}
					ItemBaseInfo snap = reportOLCache.snap;
					if (indexfuturelist != null) {
						for (int i = 0; i < indexfuturelist.size(); i++) {
							RDSMarketStaticDataResponse.StextBean.DataBean.LinkBean.IndexfuturelistBean indexfuturelistBean = indexfuturelist.get(i);
							if (indexfuturelistBean != null) {
								List<String> index = indexfuturelistBean.index;
								List<String> future = indexfuturelistBean.future;
								if (future != null && index != null && index.size() >= 2 && future.size() >= 2) {
									String indexCode = index.get(0);
									String indexName = index.get(1);
									String futureCode = future.get(0);
									String futureName = future.get(1);
									if (TextUtils.equals(itemBaseInfo.m_itemcode, indexCode)) {
										snap.m_name = futureName;
										snap.m_itemcode = futureCode;
									} else if (TextUtils.equals(snap.m_itemcode, futureCode)) {
										snap.m_itemcode = indexCode;
										snap.m_name = indexName;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void addSnapIndex(ArrayList<SnapIndex> snapIndexsTemp, List<List<String>> E) {
		for (int i = 0; i < E.size(); i++) {
			snapIndexsTemp.add(parseSnapIndex(E.get(i)));//获取实时数据
		}
	}
	
	/**
	 * A row with fewer than three entries still adds an empty SnapIndex, but no quote request is
	 * made for it.
	 */
	private SnapIndex parseSnapIndex(List<String> itemList) {
		SnapIndex result = new SnapIndex();
		if (itemList != null && itemList.size() >= 3) {
			result.code = itemList.get(0);
			result.name = itemList.get(1);
			result.abbrname = itemList.get(2);
			RDSRequestUtils.getInstance().requestIndexDataByRDS(result.code);//每个指数需要请求一次实时行情
		}
		return result;
	}
	
	/**
	 * 解析即时分时数据。
	 */
	private void parseRDSOlTime(ResponseReportAndOL reportOLCache,RDSOlTimeResponse rdsOL_TimeResponse) {
		// Fills the caller's OL_Data from an OLTime answer. The date goes through Integer.valueOf,
		// so a null or non-numeric value throws before any other field changes. Average-price
		// fields are set only when non-empty, and the sessions and units are rebuilt only when
		// their lists are present; otherwise the old ones stay.
		if (rdsOL_TimeResponse != null) {
			RDSOlTimeResponse.StextBean stext = rdsOL_TimeResponse.stext;
			if (stext != null) {
				RDSOlTimeResponse.StextBean.DataBean dataBean = stext.data;
				if (dataBean != null) {
					OL_Data m_ol = reportOLCache.m_ol;
					m_ol.m_date				= Integer.valueOf(dataBean.date);
					List<List<Integer>> tsStr	= dataBean.ts;
					List<List<Double>> listStr	= dataBean.list;
					m_ol.tklastpos = dataBean.tklastpos;
					//均价计算
					if(dataBean.avgprice != null){
						String cje = dataBean.avgprice.getCje();
						if(!TextUtils.isEmpty(cje)){
							m_ol.avgPriceBean.setCje(Double.valueOf(cje));
						}
						String cjl = dataBean.avgprice.getCjl();
						if(!TextUtils.isEmpty(cjl)){
							m_ol.avgPriceBean.setCjl(Double.valueOf(cjl));
						}
						String zsljj = dataBean.avgprice.getZsljj();
						if(!TextUtils.isEmpty(zsljj)){
							m_ol.avgPriceBean.setZsljj(Double.valueOf(zsljj));
						}
						String zsljs = dataBean.avgprice.getZsljs();
						if(!TextUtils.isEmpty(zsljs)){
							m_ol.avgPriceBean.setZsljs(Double.valueOf(zsljs));
						}
					}

					//时间
					if(tsStr != null) {
						m_ol.m_tses.clear();
						for (int i = 0; i < tsStr.size(); i++) {
							List<Integer> list_data = tsStr.get(i);
							if (list_data != null && list_data.size() >= 2) {
								TradeSession ts = new TradeSession();
								ts.m_begin = list_data.get(0);
								ts.m_end = list_data.get(1);
								m_ol.m_tses.add(ts);
								//第一段的开始和第二段的结束组成灰色时段
								if(i == 0) {
									m_ol.m_greySession.m_begin = list_data.get(0);
								} else if(i ==  1) {
									m_ol.m_greySession.m_end =  list_data.get(1);
								}
							}
						}
					}
					if (listStr != null) {
						m_ol.m_units.clear();
						for (int i = 0; i < listStr.size(); i++) {
							List<Double> list_data = listStr.get(i);
							// Rows are time, price, average price, shares and turnover, with high
							// and low at indexes 5 and 6 only when a row has 7 or more entries;
							// rows shorter than 5 entries are dropped.
							if (list_data != null && list_data.size() >= 5) {
								OL_Unit ol_unit = new OL_Unit();
								ol_unit.m_time     = list_data.get(0).intValue();
								ol_unit.m_price    = list_data.get(1).floatValue();
								ol_unit.m_avgPrice = list_data.get(2).floatValue();
								ol_unit.m_shares   = list_data.get(3).intValue();
								ol_unit.m_turnover = list_data.get(4).doubleValue();
                                if (list_data.size() >= 7) {
									ol_unit.m_hight   = list_data.get(5).floatValue();
									ol_unit.m_low    = list_data.get(6).floatValue();
								}
								m_ol.m_units.add(ol_unit);
							}
						}
					}


				}
			}
		}
	}

	/**
	 * 获取当前RDS行情数据
	 */
	private void parseRDSPRData(ResponseReportAndOL reportOLCache,RDSStockRPResponse rdsStockRpResponse  ){
		if(rdsStockRpResponse !=null ) {
			RDSStockRPResponse.StextBean stext = rdsStockRpResponse.stext;
			if (stext != null) {
				RDSStockRPResponse.StextBean.DataBean data = stext.data;
				if (data != null) {
					// qt is used without a null check. Each of the auction (IEPV), CAS, POS and
					// VCM sections is copied into a new info object only when present, so an
					// absent section leaves the previous object on the cache.
					RDSStockRPResponse.StextBean.DataBean.QtBean qtBean = data.qt;
					RDSStockRPResponse.StextBean.DataBean.QtBean.CASBean cas       = qtBean.CAS;
					RDSStockRPResponse.StextBean.DataBean.QtBean.POSBean pos       = qtBean.POS;
					RDSStockRPResponse.StextBean.DataBean.QtBean.IEPVBean iepvBean = qtBean.IEPV;
					RDSStockRPResponse.StextBean.DataBean.QtBean.VCMBean vcmInfo   = qtBean.VCM;

					if (iepvBean != null) {
						IPEVInfo ipevInfo = new IPEVInfo();
						ipevInfo.price = iepvBean.price;
						ipevInfo.volume = iepvBean.volume;
						reportOLCache.setIpevInfo(ipevInfo);//集合竞价
					}

					if (cas != null) {
						CASInfo casInfo = new CASInfo();
						casInfo.dir = cas.dir;
						casInfo.flag = cas.flag;
						casInfo.lower = cas.lower;
						casInfo.price = cas.price;
						casInfo.turnover = cas.turnover;
						casInfo.upper = cas.upper;
						reportOLCache.setCasInfo(casInfo);
					}

					if (pos != null) {
						POSInfo posInfo = new POSInfo();
						posInfo.dir = pos.dir;
						posInfo.flag = pos.flag;
						posInfo.lower = pos.lower;
						posInfo.price = pos.price;
						posInfo.turnover = pos.turnover;
						posInfo.upper = pos.upper;
						reportOLCache.setPosInfo(posInfo);
					}

					if (vcmInfo != null) {
						VCMInfo vcmInfo2 = new VCMInfo();
						vcmInfo2.end = vcmInfo.end;
						vcmInfo2.flag = vcmInfo.flag;
						vcmInfo2.lower = vcmInfo.lower;
						vcmInfo2.price = vcmInfo.price;
						vcmInfo2.upper = vcmInfo.upper;
						vcmInfo2.start = vcmInfo.start;
						reportOLCache.setVcmInfo(vcmInfo2);
					}
				}
			}
			
		}
	}
	
	
	/**
	 * 获取股票动态数据
	 */
	private void parseRDSItemDynamicData(ResponseReportAndOL reportOLCache,RDSItemDynamicResponse rdsItemDynamicResponse  ){
		if(rdsItemDynamicResponse !=null ) {
			RDSItemDynamicResponse.StextBean stext = rdsItemDynamicResponse.stext;
			if (stext != null) {
				RDSItemDynamicResponse.StextBean.DataBean data = stext.data;
				if (data != null) {
					RDSItemDynamicResponse.StextBean.DataBean.CommBean comm = data.comm;
					RDSItemDynamicResponse.StextBean.DataBean.StockBean stock = data.stock;
					RDSItemDynamicResponse.StextBean.DataBean.StreetGoodsBean streetgoods = data.streetgoods;
					MarketStates marketStates = reportOLCache.m_marketStates;
					ItemReport report = reportOLCache.m_report;

					if (comm != null) {
						RDSItemDynamicResponse.StextBean.DataBean.CommBean.MktStaBean mkt_sta = comm.mkt_sta;
						// Float.valueOf and Integer.valueOf throw on a null or non-numeric field.
						// The exception is caught in parseRDSReportJson, leaving fields set before
						// it updated and later ones unchanged.
						report.m_bs = Float.valueOf(comm.bs);
						report.m_lb = Float.valueOf(comm.lb);
						report.m_h52 = Float.valueOf(comm.h52);
						report.m_l52 = Float.valueOf(comm.l52);
						if (mkt_sta != null) {
							marketStates.A = mkt_sta.A;
							marketStates.B = mkt_sta.B;
							marketStates.C = mkt_sta.C;
							marketStates.E = mkt_sta.E;
							marketStates.F = mkt_sta.F;
							marketStates.N = mkt_sta.N;
							marketStates.X = mkt_sta.X;
							marketStates.EQ = mkt_sta.EQ;
						}
					}
					
					if (stock != null) {
						report.m_freeText = stock.telemsg;
						RDSItemDynamicResponse.StextBean.DataBean.StockBean.HkBean hk = stock.hk;
						RDSItemDynamicResponse.StextBean.DataBean.StockBean.IndexBean index = stock.index;
						if (hk != null) {
							report.shc_msg = hk.ccyd;//存储沽空警示
							// This grey flag is what map5FSData2ListData copies into every day of
							// the multi-day chart.
							reportOLCache.m_ol.m_grey = hk.ap;
						}
						
						if (index != null) {
							report.m_csz = Integer.valueOf(index.csz);
							report.m_cpp = Integer.valueOf(index.cpp);
							report.m_cxd = Integer.valueOf(index.cxd);
						}

					}
					
					if (streetgoods != null) {
						report.m_yj = Float.valueOf(streetgoods.yj);
					}
				}
			}
		}
	}
	
	/**
	 * 获取基础静态数据
	 */
	public ResponseReportAndOL parseRDSItemStaticData(ResponseReportAndOL reportOLCache,ResponseReportAndKLine responseReportAndKLinetemp,RDSItemStaticResponse rdsItemStaticDataResponse) {
		// Fills item identity, street-goods fields, flags, the AH pair or index snapshot, and
		// financial ratios from a static-data answer, and returns the same cache object. A non-1
		// result leaves only the result code and message updated.
		if(rdsItemStaticDataResponse !=null ) {
			RDSItemStaticResponse.StextBean stext = rdsItemStaticDataResponse.stext;
			if (stext != null) {
				reportOLCache.m_result = stext.result;
				reportOLCache.m_msg = stext.msg;
				if (stext.result != 1) {
					return reportOLCache;
				}
				RDSItemStaticResponse.StextBean.DataBean data = stext.data;
				if (data != null) {
					
					RDSItemStaticResponse.StextBean.DataBean.CommBean comm = data.comm;
					RDSItemStaticResponse.StextBean.DataBean.StockBean stock = data.stock;
					RDSItemStaticResponse.StextBean.DataBean.StreetGoodsBean streetgoods = data.streetgoods;
					ItemBaseInfo itemBaseInfo = reportOLCache.m_itemBaseInfo;
					itemBaseInfo.m_itemcode = data.code;
					itemBaseInfo.m_name = data.name;
					itemBaseInfo.m_type = data.type;
					
					if (comm != null) {
						itemBaseInfo.status = comm.sszt;
					}
					ItemReport report = reportOLCache.m_report;
					// Runs before the stock branch, so a number in the street-goods data that
					// fails to parse ends the update before the listing date, AH pair or finance
					// fields are set.
					parseStaticStreetGood(report,streetgoods);

					if (stock != null) {
						itemBaseInfo.m_listingdate = Integer.valueOf(stock.ssrq);
						// The K-line response now shares this ItemBaseInfo object with the quote
						// cache, so later edits to one are visible through the other.
						responseReportAndKLinetemp.m_itemBaseInfo = itemBaseInfo;
						RDSItemStaticResponse.StextBean.DataBean.StockBean.MarkBean mark = stock.mark;
						RDSItemStaticResponse.StextBean.DataBean.StockBean.AH ah = stock.ah;
						RDSItemStaticResponse.StextBean.DataBean.StockBean.FinanceBean finance = stock.finance;
						if (mark != null) {
							report.m_hgt = mark.hgt;
							report.m_sgt = mark.sgt;
							report.m_rzrq = mark.rzrq;
							report.m_gk = mark.gk;
							report.yspnx = mark.yspnx;
							report.yspwl = mark.yspwl;
						}
						// An AH pair fills snap with the paired stock and its exchange rate and
						// requests no index snapshot. Without a pair, and for items that have no
						// stock section, requestIndexSnapRDS is used instead.
						if (ah != null) {
							reportOLCache.isAhStock = true;
							ItemBaseInfo snap = reportOLCache.snap;
							snap.m_itemcode = ah.code;
							snap.m_name = ah.name;
							snap.hkdcny = Float.valueOf(ah.hkdcny);//港币兑人民币汇率
						} else {
							requestIndexSnapRDS(reportOLCache,data);
						}
						
						if (finance != null) {
							report.ndmgsy = finance.ndmgsy;
							report.ltgb = finance.ltgb;
							report.zgb = finance.zgb;
							report.gx = finance.gx;
							calculateDynamicData(report);
						}
					} else {
						//请求指数数据
						requestIndexSnapRDS(reportOLCache,data);
					}
				}
			}
		}
		return reportOLCache;
	}

	/**
	 * 请求指数数据
	 * @param reportOLCache
	 * @param data
	 */
	public void requestIndexSnapRDS(ResponseReportAndOL reportOLCache, RDSItemStaticResponse.StextBean.DataBean data) {
		// Requests an index snapshot only while snap has no code and the item is not WLNX. Once
		// snap has been filled, for example by an AH pair or an index-future link, repeated static
		// answers send no further request.
		ItemBaseInfo snap = reportOLCache.snap;
		boolean isWLNX = MarketsConstants.isWLNX(reportOLCache.m_itemBaseInfo);
		if (TextUtils.isEmpty(snap.m_itemcode) && !isWLNX) {
			RDSRequestUtils.getInstance().requestSnapIndexByRDS(data.code);
		}
	}
	
	/**
	 * Street-goods fields are copied straight across. xsj feeds both m_xsj and the lower limit,
	 * while xsj2 sets the upper limit. The cbbc value is read only when that section is present.
	 */
	private void parseStaticStreetGood(ItemReport report,RDSItemStaticResponse.StextBean.DataBean.StreetGoodsBean streetgoods) {
		if (streetgoods != null) {
			RDSItemStaticResponse.StextBean.DataBean.StreetGoodsBean.LinkBean link = streetgoods.link;
			if (link != null) {
				report.jnzZgStockCode = link.code;
			}
			
			report.m_dq = Integer.valueOf(streetgoods.dqrq);
			report.m_xsj = Float.valueOf(streetgoods.xsj);
			report.limited_price_up = Float.valueOf(streetgoods.xsj2);
			report.limited_price_down = Float.valueOf(streetgoods.xsj);
			report.jhlb = streetgoods.jhlb;
			RDSItemStaticResponse.StextBean.DataBean.StreetGoodsBean.CbbcBean cbbc = streetgoods.cbbc;
			if (cbbc != null) {
				report.m_shj = Float.valueOf(cbbc.shj);
			}
		}
	}

	/**
	 * 计算AH股溢价;
	 * @param itemBaseInfo 股票ItemBaseInfo
	 * @param snapItemBaseInfo 对应AH股的ItemBaseInfo
	 * @return
	 */
	public static float calculatePremiumH(ItemBaseInfo itemBaseInfo, ItemBaseInfo snapItemBaseInfo) {
		// Places the HK price in hVal and the A-share price in aVal, whichever side the item is
		// on, and converts using the pair's rate. It returns 0 when either info or either code is
		// missing. For a code that is neither HK nor A-share both values stay 0, and the result is
		// NaN from 0/0.
		float premium = 0.0f;
        if (itemBaseInfo != null && snapItemBaseInfo != null &&
        		!TextUtils.isEmpty(itemBaseInfo.m_itemcode) && !TextUtils.isEmpty(snapItemBaseInfo.m_itemcode)) {
        	float rmbRate = snapItemBaseInfo.hkdcny;
			float hVal = 0;
			float aVal = 0;
			if (ReportBase.isHK(itemBaseInfo.m_itemcode)) {
        		hVal = itemBaseInfo.m_zxj;
        		aVal = snapItemBaseInfo.m_zxj;
			}

			if (ReportBase.isAStock(itemBaseInfo.m_itemcode)){
				hVal = snapItemBaseInfo.m_zxj;
				aVal = itemBaseInfo.m_zxj;
			}

			premium = calculatePremium(rmbRate,hVal,aVal);
		}
        
		return premium;
	}
	/**
	 * @param rmbRate 港币人民币汇率
	 * @param hVal 结果的H股票
	 * @param aVal 结果的A股票
	 * @return
	 */
	public static float calculatePremium(float rmbRate, float hVal, float aVal) {
		// The H price converted at the rate, compared with the A price, in percent: rate 0.9, H 10
		// and A 8 give (9 / 8 - 1) × 100 = 12.5. A rate of 0 or less returns 0, while an A price
		// of 0 yields Infinity or NaN.
		float premium = 0.0f;
		if (rmbRate > 0) {
			float result = hVal * rmbRate;
			premium = (result / aVal - 1) * 100;
		}
		return premium;
	}

	/**
	 * 计算数据；
	 */
	public void calculateDynamicData(final ItemReport report) {
		// Derives ratios from the current price and the static finance strings. PE is price
		// divided by earnings per share. Market value is price times JNumber.keepTwoDecimal of
		// total shares. Turnover rate is shares divided by free float times 100; for example, 5000
		// out of 1,000,000 gives 0.5, multiplied again by 100 for codes where
		// isAStockVolNeedDivide100 holds.
		if (!TextUtils.isEmpty(report.ndmgsy)) {
			report.m_ssl = report.m_nominal/Float.valueOf(report.ndmgsy);//市盈率
			report.m_mgsy = Float.valueOf(report.ndmgsy);
		}
		
		if (!TextUtils.isEmpty(report.zgb)) {
			report.m_totalValue = report.m_nominal*JNumber.keepTwoDecimal(Float.valueOf(report.zgb));//市值
		}
		
		if (!TextUtils.isEmpty(report.ltgb)) {
			double ltgbd = JNumber.keepTwoDecimal(Float.valueOf(report.ltgb));//流通股本
			report.m_ltz = report.m_nominal*ltgbd;//流通值
			report.m_hsl = (float) (report.m_shares/ltgbd*100);//换手率
			if (ReportBase.isAStockVolNeedDivide100(report.stockCode)) {
				//A股换手率要✖100
				report.m_hsl = report.m_hsl*100;
			}
		}
		
		if (!TextUtils.isEmpty(report.gx)) {
			double gxD = JNumber.keepTwoDecimal(Float.valueOf(report.gx));
			// Yield in percent: a dividend of 0.5 at a price of 10 gives 5.
			report.m_zxl = (float) (gxD/report.m_nominal*100);
		}
		
		// A positive price widens the 52-week and day ranges. The 52-week high is raised only if
		// it is already above 0, and a low of 0 never falls, because a positive price is not below
		// 0.
		if (report.m_nominal > 0) {//更新52周最高低&当天最高最低
			if (report.m_nominal > report.m_h52 && report.m_h52 > 0) {
				report.m_h52 = report.m_nominal;
			}
			if (report.m_nominal < report.m_l52) {
				report.m_l52 = report.m_nominal;
			}
			
			if (report.m_nominal > report.m_high) {
				report.m_high = report.m_nominal;
			}
			if (report.m_nominal < report.m_low) {
				report.m_low = report.m_nominal;
			}
		}
	}
}
