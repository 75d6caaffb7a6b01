/*
 * Converts JSON text from the quote server into response objects. These cover the market home
 * page, quote-plus-intraday and quote-plus-candlestick views, ranking lists, bullish/bearish
 * votes, comments, likes and trading signals. Each public parse method builds a fresh response and
 * reads the top-level "result" code. Unless that code is 1, it copies "msg" and returns early;
 * otherwise it walks "data" (for the RDS variants, an object under "stext") and passes sub-objects
 * to private helpers. The helpers fill an object the caller passes in and return that same object,
 * so the response fields are populated in place and the return values are mostly ignored. Apart
 * from three key constants the class holds no fields, so calls do not affect one another.
 */
package com.evdevan.comm.service.reportService.impl;

import android.text.TextUtils;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBullishBearish;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseStockPraise;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.response.SnapIndex;
import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CASInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HotBlockRow;
import com.evdevan.comm.service.reportService.stockdata.IPEVInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.JYED;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.NiuXiong_MarketInfor;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.service.reportService.stockdata.VCMInfo;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析报价服务器返回的数据
 */
public class IReportServiceParser {
	/**
	 * Key names used by the envelope parsers: DATA holds the payload, MSG the error text (read
	 * only on failure) and RESULT the status code, where 1 means success.
	 */
	public static final String DATA = "data";
	public static final String MSG = "msg";
	public static final String RESULT = "result";
	
	/**
	 * 解析一组行情数据
	 */
	public ResponseMarketHeadPage parseMarketHeadPage(String resultString) throws JSONException{
		// Sections arrive as an array of objects tagged by "type". Each recognised tag fills its
		// own part of the page response, and a tag that matches no branch is passed over without
		// error.
		ResponseMarketHeadPage responseMarketHeadPage = new ResponseMarketHeadPage();
		
		// The JSONObject constructor throws JSONException on malformed text. The method declares
		// it rather than catching it, so callers must handle a bad payload themselves.
		JSONObject jsonObject = new JSONObject(resultString);
		
		// optInt returns 0 when "result" is missing or not numeric, so a missing code takes the
		// same failure path as any value other than 1.
		responseMarketHeadPage.m_result = jsonObject.optInt(RESULT);
		if(responseMarketHeadPage.m_result != 1){
			responseMarketHeadPage.m_msg = jsonObject.optString(MSG);
			return responseMarketHeadPage;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		// A successful reply with no data object still returns the response, with only m_result
		// filled in.
		if(data == null){
			return responseMarketHeadPage;
		}
		
		JSONArray sections = data.optJSONArray("sections");
		if(sections == null){
			return responseMarketHeadPage;
		}
		
		for(int i = 0; i < sections.length();i++){
			JSONObject section = sections.optJSONObject(i);
			if(section == null){
				// A null entry ends the loop instead of being skipped, so sections after it are
				// not read. The market states further down are still parsed.
				break;
			}
			
			String type = section.optString("type");
			// Index quotes: "xj", "zd" and "zdf" are cast from double to float. optDouble yields
			// NaN for a missing number, and the cast keeps it as Float NaN.
			if("lk_idx".equals(type)){
				JSONArray jsonArrayList = section.optJSONArray("list");
				if(jsonArrayList!=null){
					for(int j = 0; j < jsonArrayList.length(); j++){
						JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
						StockInList stockInList = new StockInList();
						stockInList.m_type = jsonObjectList.optString("type");
						
						stockInList.m_name = jsonObjectList.optString("name");
						stockInList.m_code = jsonObjectList.optString("code");
						stockInList.m_price = (float)jsonObjectList.optDouble("xj");
						stockInList.m_chg = (float)jsonObjectList.optDouble("zd");
						stockInList.m_chgRatio = (float)jsonObjectList.optDouble("zdf");
						responseMarketHeadPage.m_index.add(stockInList);
					}
				}
			}else if("lk_ind".equals(type)){
				// The name and more values belong to the section as a whole and are stored once on
				// the response, while each list entry becomes a BlockProfile plus the leading item
				// found under "lead".
				responseMarketHeadPage.m_HotBlockName = section.optString("name");
				responseMarketHeadPage.m_HotBlockMore = section.optString("more");
				JSONArray jsonArrayList = section.optJSONArray("list");
				if(jsonArrayList!=null){
					for(int j = 0; j < jsonArrayList.length(); j++){
						JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
						BlockProfile blockProfile = new BlockProfile();
						blockProfile.m_name = jsonObjectList.optString("name");
						blockProfile.m_code = jsonObjectList.optString("code");
						// Here the change ratio is kept as the raw string, unlike the float change
						// ratios used for index quotes.
						blockProfile.m_chgRatio = jsonObjectList.optString("zdf");
						JSONObject lead = jsonObjectList.optJSONObject("lead");
						blockProfile.m_headItem.m_name =  lead.optString("name");
						blockProfile.m_headItem.m_chg = (float)lead.optDouble("zd");
						blockProfile.m_headItem.m_chgRatio = (float)lead.optDouble("zdf");
						responseMarketHeadPage.m_hotBlocks.add(blockProfile);
					}
				}
				
			}else if("lk_jye".equals(type)){
				// JYED entries are copied mostly as strings. Only "flow" is read as a number and
				// narrowed to float.
				JSONArray jsonArrayList = section.optJSONArray("list");
				if(jsonArrayList!=null){
					for(int j = 0; j < jsonArrayList.length(); j++){
						JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
						JYED jyedItem = new JYED();
						jyedItem.m_code = jsonObjectList.optString("code");
						jyedItem.m_name = jsonObjectList.optString("name");
						jyedItem.m_jye = jsonObjectList.optString("jye");
						jyedItem.m_fix = jsonObjectList.optString("fix");
						jyedItem.m_per = jsonObjectList.optString("per");
						jyedItem.m_flow = (float)jsonObjectList.optDouble("flow");
						jyedItem.f_fix = jsonObjectList.optString("f_fix");
						responseMarketHeadPage.m_JYEDs.add(jyedItem);
					}
				}
			}else if("lk_rank".equals(type)){
				// 解析各类排行榜
				BlockSort blockSort = new BlockSort();
				// Each lk_rank section becomes its own BlockSort appended to m_blocksSort, so
				// several ranking sections on one page produce several entries in arrival order.
				blockSort.m_name = section.optString("name");
				blockSort.m_more = section.optString("more");
				blockSort.m_group = section.optString("group");
				blockSort.m_para = section.optString("para");
				blockSort.m_asc = section.optInt("asc");
				// m_type is fixed to the section tag so later code can tell these entries apart
				// from the lk_ah entries stored in the same list.
				blockSort.m_type = "lk_rank";
                blockSort.m_code = section.optString("code");
				//cols
				JSONArray jsonArrayCols = section.optJSONArray("cols");
				if(jsonArrayCols!=null){
					for(int j = 0; j < jsonArrayCols.length(); j++){
						JSONObject jsonObjectCols = jsonArrayCols.optJSONObject(j);
						ColDescript colDescript = new ColDescript();
						colDescript.m_name = jsonObjectCols.optString("name");
                        colDescript.m_code = jsonObjectCols.optString("code");
						blockSort.m_colsDrscript.add(colDescript);
					}
				}
				
				JSONArray jsonArrayList = section.optJSONArray("list");
				if(jsonArrayList!=null){
					for(int j = 0; j < jsonArrayList.length(); j++){
						JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
						CommonRankRowUnit rankUnit = new CommonRankRowUnit();
						rankUnit.m_code = jsonObjectList.optString("code");
						rankUnit.m_name = jsonObjectList.optString("name");
						rankUnit.m_type = jsonObjectList.optString("type");
						
						rankUnit.m_xj = (float)jsonObjectList.optDouble("xj");
						rankUnit.m_zdf = (float)jsonObjectList.optDouble("zdf");
						rankUnit.flag = jsonObjectList.optString("flag");
						// "ze" is stored as a double without narrowing, so large values keep more
						// precision than the float price fields.
						rankUnit.m_cje = jsonObjectList.optDouble("ze");
						// Every row built here gets m_pt "1", the same value the lk_rank branch of
						// parseCommonRow assigns.
						rankUnit.m_pt = "1";
						
						blockSort.m_rows.add(rankUnit);
					}
				}
				responseMarketHeadPage.m_blocksSort.add(blockSort);
			}else if("LK_CBBC".equals(type)){
                // 牛熊数据
                NiuXiong_MarketInfor niuXiong_marketInfor = new NiuXiong_MarketInfor();
                // The response holds a single CBBC object, so if several sections carry this tag,
                // the last one parsed replaces the earlier ones.
                niuXiong_marketInfor.name = section.optString("name");
                niuXiong_marketInfor.type = "LK_CBBC";
                // The sub-entry list is created fresh for each section and assigned to the holder
                // inside the loop. A missing list leaves the holder's list field unassigned by
                // this code.
                ArrayList<NiuXiong_MarketInfor.ListBeanX> mListBeanX = new ArrayList<>();
                JSONArray jsonArrayList = section.optJSONArray("list");
                if(jsonArrayList!=null && !jsonArrayList.equals("")){
                    for(int j = 0; j < jsonArrayList.length(); j++){
                        NiuXiong_MarketInfor.ListBeanX listBeanX = new NiuXiong_MarketInfor.ListBeanX();
                        JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
                        listBeanX.name = jsonObjectList.optString("name");
                        // The JSON key "rank" is stored in the field named more.
                        listBeanX.more = jsonObjectList.optString("rank");
                        listBeanX.block = jsonObjectList.optString("block");
                        JSONObject jsonObjectListBean = jsonObjectList.optJSONObject("list");
                        NiuXiong_MarketInfor.ListBeanX.ListBean listBeanList = new NiuXiong_MarketInfor.ListBeanX.ListBean();
                        // When the nested "list" object is absent, the entry is still added, with
                        // its list field left unassigned.
                        if(jsonObjectListBean!=null && !jsonObjectListBean.equals("")){
                            listBeanList.N_High = jsonObjectListBean.optString("N_High");
                            listBeanList.N_Low = jsonObjectListBean.optString("N_Low");
                            listBeanList.X_High = jsonObjectListBean.optString("X_High");
                            listBeanList.X_Low = jsonObjectListBean.optString("X_Low");
                            listBeanList.LastDate = jsonObjectListBean.optString("LastDate");
                            listBeanList.SecMaxHighNZS = jsonObjectListBean.optString("SecMaxHighNZS");
                            listBeanList.SecMaxHighXZS = jsonObjectListBean.optString("SecMaxHighXZS");
                            listBeanList.TotalNZS = jsonObjectListBean.optString("TotalNZS");
                            listBeanList.TotalXZS = jsonObjectListBean.optString("TotalXZS");
                            listBeanList.IndexPrvClose = jsonObjectListBean.optString("IndexPrvClose");
                            listBeanX.list = listBeanList;
                        }
                        mListBeanX.add(listBeanX);
                        niuXiong_marketInfor.list = mListBeanX;
                    }
                }
                responseMarketHeadPage.niuXiong_marketInfor = niuXiong_marketInfor;
            }else if("lk_ah".equals(type)){
				// lk_ah sections reuse the lk_rank header handling, but each row is an
				// HGTRankRowUnit that pairs an "a" quote with an "h" quote and a "bj" value.
				BlockSort blockSort = new BlockSort();
				blockSort.m_name = section.optString("name");
				blockSort.m_more = section.optString("more");
				blockSort.m_group = section.optString("group");
				blockSort.m_para = section.optString("para");
				blockSort.m_asc = section.optInt("asc");
				blockSort.m_type = "lk_ah";
                blockSort.m_code = section.optString("code");

				//cols
				JSONArray jsonArrayCols = section.optJSONArray("cols");
				if(jsonArrayCols!=null){
					for(int j = 0; j < jsonArrayCols.length(); j++){
						JSONObject jsonObjectCols = jsonArrayCols.optJSONObject(j);
						ColDescript colDescript = new ColDescript();
						colDescript.m_name = jsonObjectCols.optString("name");
                        colDescript.m_code = jsonObjectCols.optString("code");
						blockSort.m_colsDrscript.add(colDescript);
					}
				}

				JSONArray jsonArrayList = section.optJSONArray("list");
				if(jsonArrayList!=null){
					for(int j = 0; j < jsonArrayList.length(); j++){
						JSONObject jsonObjectList = jsonArrayList.optJSONObject(j);
						// Null list entries are skipped here rather than ending the loop.
						if ( jsonObjectList != null )
						{
							HGTRankRowUnit rankUnit = new HGTRankRowUnit();
							rankUnit.name = jsonObjectList.optString("name");
							rankUnit.bj = (float)jsonObjectList.optDouble("bj");

							JSONObject aJson = jsonObjectList.optJSONObject("a");
							StockInList aShare = new StockInList();
							aShare.m_code = aJson.optString("code");
							aShare.m_type = aJson.optString("type");
							aShare.m_price = (float)aJson.optDouble("xj");
							aShare.m_chgRatio = (float)aJson.optDouble("zdf");
							rankUnit.a = aShare;

							JSONObject hJson = jsonObjectList.optJSONObject("h");
							StockInList hShare = new StockInList();
							hShare.m_code = hJson.optString("code");
							hShare.m_type = hJson.optString("type");
							hShare.m_price = (float)hJson.optDouble("xj");
							hShare.m_chgRatio = (float)hJson.optDouble("zdf");
							rankUnit.h = hShare;

							blockSort.m_rows.add(rankUnit);
						}


					}
				}
				responseMarketHeadPage.m_blocksSort.add(blockSort);
			}
		}
		// Market states are read once all sections are done. A missing "mkt_sta" leaves
		// m_marketStatus exactly as the response created it.
		JSONObject mkt_sta = data.optJSONObject("mkt_sta");
		parseMarketStates(mkt_sta,responseMarketHeadPage.m_marketStatus);
		
		
		return responseMarketHeadPage;
	}
	
	/**
	 * 解析报价与分时数据
	 */
	public ResponseReportAndOL parseReportAndOL(String resultString) throws JSONException{
		// Assembles the quote-plus-intraday response in a fixed sequence: basic info, optional
		// snap, quote and order queue, ticks, intraday line, grey session, auction and volatility
		// blocks, snap indexes, then market states.
		ResponseReportAndOL responseReportAndKLine_Unit = new ResponseReportAndOL();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		responseReportAndKLine_Unit.m_result = result;
		
		if(result != 1){
			responseReportAndKLine_Unit.m_result = result;
			responseReportAndKLine_Unit.m_msg = jsonObject.optString(MSG);
			return responseReportAndKLine_Unit;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return responseReportAndKLine_Unit;
		}
		
		////////////////////////////////////
		//Basic Info
		responseReportAndKLine_Unit.m_itemBaseInfo.m_itemcode = data.optString("code");
		responseReportAndKLine_Unit.m_itemBaseInfo.m_name = data.optString("name");
		responseReportAndKLine_Unit.m_itemBaseInfo.m_type = data.optString("type");
		// status defaults to -1 when absent, so a missing value can be told apart from a
		// server-sent 0.
		responseReportAndKLine_Unit.m_itemBaseInfo.status = data.optInt("status",-1);

        // snap is parsed only when present, because parseSnap dereferences its argument without a
        // null check.
        JSONObject snap = data.optJSONObject ("snap");
        if(null != snap){
            parseSnap(snap, responseReportAndKLine_Unit.snap);
        }
		
		/////////////////////////////////////////
		//item report
		JSONObject qt = data.optJSONObject("qt");
        JSONObject que = data.optJSONObject("que");
		// qt and que are passed separately, and parseItemReport checks each for null on its own,
		// so a reply may carry the queue without the quote or the other way round.
		parseItemReport(qt,que,responseReportAndKLine_Unit.m_report);
        // The after-hours values sit inside the same qt object and go into the same report. In the
        // shown code the two calls write different fields, so their relative order does not change
        // the result.
        parseReportUSah(qt,responseReportAndKLine_Unit.m_report);
		
		////////////////////////////////////
		//TradeTick
		JSONArray tk = data.optJSONArray("tk");
		// Ticks are appended to m_ticks. Malformed tick entries are dropped inside parseTradeTick.
		parseTradeTick(tk,responseReportAndKLine_Unit.m_ticks);
		
		////////////////////////////////////
		//OL_Info
		JSONObject ol = data.optJSONObject("ol");
		parseOL(ol,responseReportAndKLine_Unit.m_ol);
		
		
		//grey
		responseReportAndKLine_Unit.m_ol.m_grey = data.optInt("grey");
		
		//grey begin time
		responseReportAndKLine_Unit.m_ol.m_greySession.m_begin = data.optInt("gbeg");
		//grey end time
		responseReportAndKLine_Unit.m_ol.m_greySession.m_end = data.optInt("gend");
		
		//Market States
		JSONObject marketStates = data.optJSONObject("mkt_sta");
		// These three blocks are optional. Each helper creates and sets its info object only when
		// the block exists, so otherwise its setter is never called.
		JSONObject ppvDatas = data.optJSONObject("IEPV");
		JSONObject casDatas = data.optJSONObject("CAS");
		JSONObject vcmData = data.optJSONObject("VCM");
		//snapindex
		JSONArray snapIndexs = data.optJSONArray("snapindex");

		parseIepv(ppvDatas, responseReportAndKLine_Unit);
		parseCAS(casDatas, responseReportAndKLine_Unit);
		parseVCM(vcmData, responseReportAndKLine_Unit);
		// Each snapindex slot adds one entry to snapIndexs, including slots that are not objects.
		paseSnapIndex(snapIndexs, responseReportAndKLine_Unit.snapIndexs);
		parseMarketStates(marketStates,responseReportAndKLine_Unit.m_marketStates);
		
		
		return responseReportAndKLine_Unit;
	}

    /**
     * Fills a snapshot from the "snap" object, and reconstructs the previous close from the
     * current price and the percentage change because the snapshot does not carry it directly.
     */
    private void parseSnap(JSONObject jsonObject, ItemBaseInfo snap){
        snap.m_itemcode = jsonObject.optString("code");
        snap.m_name = jsonObject.optString("name");
        snap.m_type = jsonObject.optString("type");
        snap.m_zxj = (float)jsonObject.optDouble("now");
        snap.zdf = (float)jsonObject.optDouble("zdf");
        snap.premium_h = jsonObject.optDouble("premium_h");
        // prevclose = now / (1 + zdf/100). For example, now 11 with zdf 10 gives 11 / 1.1 = 10. A
        // missing zdf is NaN and makes the result NaN, and zdf -100 divides by zero, giving a
        // float infinity or NaN.
        snap.m_prevclose = snap.m_zxj/ ( 1+ snap.zdf/100.f);
    }

    /**
     * Parses the snapindex array into the list passed in and returns it. Every slot adds one
     * SnapIndex, and a slot that is not an object adds an empty default one, so list positions
     * match array positions.
     */
    private ArrayList<SnapIndex> paseSnapIndex(JSONArray snapIndexs, ArrayList<SnapIndex> list){
        if(snapIndexs != null){
            for(int i = 0; i < snapIndexs.length(); i++){
                JSONObject json = snapIndexs.optJSONObject(i);
                SnapIndex snapIndex = new SnapIndex();
                if (null != json){
                    snapIndex.code = json.optString("code");
                    snapIndex.type = json.optString("type");
                    snapIndex.name = json.optString("name");
                    // now and zdf are kept as strings while ze and zl are read as doubles. Code
                    // that compares these values must convert the strings first.
                    snapIndex.now = json.optString("now");
                    snapIndex.zdf = json.optString("zdf");
                    snapIndex.abbrname = json.optString("abbrname");
                    snapIndex.ze = json.optDouble("ze");
                    snapIndex.zl = json.optDouble("zl");
                    // Each index may carry its own market-state object, parsed with the same
                    // helper as the page-level states.
                    JSONObject mkt_sta = json.optJSONObject("mkt_sta");
                    if(null != mkt_sta){
                        parseMarketStates(mkt_sta, snapIndex.mkt_sta);
                    }
                }
                list.add(snapIndex);
            }
        }
        return list;
    }

    /**
     * Builds a VCMInfo only when the block exists. start and end are read as ints (0 if absent);
     * the other values are kept as strings.
     */
    private void parseVCM(JSONObject vcm, ResponseReportAndOL response){
        if(null != vcm){
            VCMInfo vcmInfo = new VCMInfo();
            vcmInfo.flag = vcm.optString("flag");
            vcmInfo.price = vcm.optString("price");
            vcmInfo.start = vcm.optInt("start");
            vcmInfo.end = vcm.optInt("end");
            vcmInfo.upper = vcm.optString("upper");
            vcmInfo.lower = vcm.optString("lower");
            response.setVcmInfo(vcmInfo);
        }
    }

    /**
     * Builds a CASInfo only when the block exists. Every value, including price and turnover, is
     * kept as a string.
     */
    private void parseCAS(JSONObject cas, ResponseReportAndOL response){
        if(null != cas){
            CASInfo casInfo = new CASInfo();
            casInfo.flag = cas.optString("flag");
            casInfo.price = cas.optString("price");
            casInfo.dir = cas.optString("dir");
            casInfo.turnover = cas.optString("turnover");
            casInfo.upper = cas.optString("upper");
            casInfo.lower = cas.optString("lower");
            response.setCasInfo(casInfo);
        }
    }

    /**
     * Builds an IPEVInfo from price and volume strings only when the block exists.
     */
    private void parseIepv(JSONObject iepv, ResponseReportAndOL response){
        if(null != iepv){
            IPEVInfo ipevInfo = new IPEVInfo();
            ipevInfo.price = iepv.optString("price");
            ipevInfo.volume = iepv.optString("volume");
            response.setIpevInfo(ipevInfo);
        }
    }
	
	
	/**
	 * 解析报价与K线数据
	 * @param klineType K线数据在 data 中的键名
	 */
	public ResponseReportAndKLine parseReportAndKLine(String resultString ,String klineType) throws JSONException{
		// Same shape as parseReportAndOL, except that candles replace ticks and the intraday line,
		// and the listing date is also read.
		ResponseReportAndKLine responseReportAndKLine = new ResponseReportAndKLine();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		responseReportAndKLine.m_result = result;
		
		if(result != 1){
			responseReportAndKLine.m_result = result;
			responseReportAndKLine.m_msg = jsonObject.optString(MSG);
			return responseReportAndKLine;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return responseReportAndKLine;
		}
		
		////////////////////////////////////
		//Basic Info
		responseReportAndKLine.m_itemBaseInfo.m_itemcode = data.optString("code");
		responseReportAndKLine.m_itemBaseInfo.m_name = data.optString("name");
		responseReportAndKLine.m_itemBaseInfo.m_type = data.optString("type");
		// listingdate is read only in this method. The intraday parser leaves it at whatever
		// ItemBaseInfo starts with.
		responseReportAndKLine.m_itemBaseInfo.m_listingdate = data.optInt("listingdate");  
		responseReportAndKLine.m_itemBaseInfo.status = data.optInt("status",-1);
        JSONObject snap = data.optJSONObject ("snap");
        if(null != snap){
            parseSnap(snap, responseReportAndKLine.snap);
        }
		
		/////////////////////////////////////////
		//item report
		JSONObject qt = data.optJSONObject("qt");
        JSONObject que = data.optJSONObject("que");
		parseItemReport(qt,que,responseReportAndKLine.m_report);
        parseReportUSah(qt,responseReportAndKLine.m_report);
		////////////////////////////////////
		//KLine_Units
		JSONArray kx = data.optJSONArray(klineType);
		parseKLine(kx,responseReportAndKLine.m_units);
		
		//Market States
		JSONObject mkt_sta = data.optJSONObject("mkt_sta");
		parseMarketStates(mkt_sta,responseReportAndKLine.m_marketStates);
		
		return responseReportAndKLine;
	}

    /**
     * Copies the after-hours quote from qt.usah into the report. Any exception is printed, and the
     * fields already assigned before it stay set.
     */
    private void parseReportUSah(JSONObject qt,ItemReport report){
        if(qt!=null){
            try {
                JSONObject usah = qt.optJSONObject("usah");
                if(usah!=null){
                    report.usAfterPrice = (float)usah.optDouble("price");
                    report.usAfterZd = usah.optDouble("zd");
                    report.usAfterZdf = usah.optDouble("zdf");
                    report.usAfterType = usah.optInt("type");
                    report.usAfterAlltime = usah.optString("alltime");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
	
	/**
	 * parse BlockSortInfo
	 */
	public ResponseBlockSortInfo parseBlockSortInfo(String resultString) throws JSONException{
		// The "type" value in data chooses the row branch in parseCommonRow. A type with no
		// matching branch yields column headers but an empty row list.
		ResponseBlockSortInfo response = new ResponseBlockSortInfo();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		
		//Block Name
		response.m_name = data.optString("title");
		//Block Total
		response.m_total = data.optString("total");
		//Block Type
		String type = data.optString("type");
		//Cols
		JSONArray cols = data.optJSONArray("cols");
		parseColDescript(cols,response.m_colsDrscript);
		
		//List
		JSONArray list = data.optJSONArray("list");
		parseCommonRow(list,response.m_rows,type);
		
		return response;
	}

    public ResponseBlockSortInfo parseBlockSortInfoByRDSTOPN(String result) throws JSONException{
        // TextUtils.isEmpty is true for both null and "", and in that case this method returns
        // null instead of a response, so callers must check for null here unlike the data-envelope
        // parsers.
        if(TextUtils.isEmpty(result)){
            return null;
        }
        ResponseBlockSortInfo response = new ResponseBlockSortInfo();
        JSONObject jsonObject = new JSONObject(result);

        // The RDS variants find the result, msg and data keys inside a "stext" wrapper object, not
        // at the top level.
        JSONObject dds = jsonObject.optJSONObject("stext");
        int status = dds.optInt(RESULT);
        response.m_result = status;
        if(status != 1){
            response.m_msg = dds.optString(MSG);
            return response;
        }
        JSONObject data = dds.optJSONObject(DATA);
        if(data == null){
            return response;
        }
        //Block Name
        response.m_name = data.optString("title");
        //Block Total
        response.m_total = data.optString("total");
        //Block Type
        String type = data.optString("type");
        //Cols
        JSONArray cols = data.optJSONArray("cols");
        parseColDescript(cols,response.m_colsDrscript);

        //List
        JSONArray list = data.optJSONArray("list");
        parseCommonRow(list,response.m_rows,type);
        return response;
    }

    /**
     * No cols array is read, and rows are parsed with the fixed type "lk_ahrds", whose A and H
     * share values arrive as flat keys on each row.
     */
    public ResponseBlockSortInfo parseBlockSortInfoByRDSAH(String result) throws JSONException {
        if(TextUtils.isEmpty(result)){
            return null;
        }
        ResponseBlockSortInfo response = new ResponseBlockSortInfo();
        JSONObject jsonObject = new JSONObject(result);

        JSONObject dds = jsonObject.optJSONObject("stext");
        int status = dds.optInt(RESULT);
        response.m_result = status;
        if(status != 1){
            response.m_msg = dds.optString(MSG);
            return response;
        }
        JSONObject data = dds.optJSONObject(DATA);
        if(data == null){
            return response;
        }
        //Block Name
        response.m_name = data.optString("title");
        //Block Total
        response.m_total = data.optString("total");

        //List
        JSONArray list = data.optJSONArray("list");
        // Passing the fixed type means the reply's own "type" value is never consulted.
        parseCommonRow(list,response.m_rows,"lk_ahrds");
        return response;
    }

    /**
     * Here total and list sit directly in the stext object, with no data level between, and rows
     * are parsed with the lk_rank branch.
     */
    public ResponseBlockSortInfo parseBlockSortInfoByRDSRank(String result) throws JSONException {
        if(TextUtils.isEmpty(result)){
            return null;
        }
        ResponseBlockSortInfo response = new ResponseBlockSortInfo();
        JSONObject jsonObject = new JSONObject(result);
        JSONObject dds = jsonObject.optJSONObject("stext");
        int status = dds.optInt(RESULT);
        response.m_result = status;
        if(status != 1){
            response.m_msg = dds.optString(MSG);
            return response;
        }
        //Block Total
        if(dds != null){
            response.m_total = dds.optString("total");
            JSONArray list = dds.optJSONArray("list");
            parseCommonRow(list,response.m_rows,"lk_rank");
        }

        return response;
    }

    /**
     * 解析成分股
     */
    public ResponseIndexMemberSortInfo parseResponseIndexMemberSortInfoByRDSRank(String result) throws JSONException {
        // Parses a constituent-stock list from the stext wrapper, using the lk_rank row layout.
        if(TextUtils.isEmpty(result)){
            return null;
        }
        ResponseIndexMemberSortInfo response = new ResponseIndexMemberSortInfo();
        JSONObject jsonObject = new JSONObject(result);
        // verify is copied from the top level before the status check, so it is set even when the
        // status reports a failure.
        response.verify = jsonObject.optString("verify");
        JSONObject dds = jsonObject.optJSONObject("stext");
        int status = dds.optInt(RESULT);
        response.m_result = status;
        if(status != 1){
            response.m_msg = dds.optString(MSG);
            return response;
        }
        if(dds != null){
            JSONArray list = dds.optJSONArray("list");
            parseCommonRow(list,response.m_rows,"lk_rank");
        }
        return response;
    }


    /**
     * parse BlockOrIndexMemberSort
     */
    public ResponseIndexMemberSortInfo parseIndexMemberSortInfo(String resultString) throws JSONException{
        // Same flow as parseBlockSortInfo, but no title or total is read.
        ResponseIndexMemberSortInfo response = new ResponseIndexMemberSortInfo();

        JSONObject jsonObject = new JSONObject(resultString);

        int result = jsonObject.optInt(RESULT);
        response.m_result = result;
        if(result != 1){
            response.m_msg = jsonObject.optString(MSG);
            return response;
        }

        JSONObject data = jsonObject.optJSONObject(DATA);
        if(data == null){
            return response;
        }

        //Block Type
        String type = data.optString("type");
        //Cols
        JSONArray cols = data.optJSONArray("cols");
        parseColDescript(cols,response.m_colsDrscript);

        //List
        JSONArray list = data.optJSONArray("list");
        parseCommonRow(list,response.m_rows,type);

        return response;
    }

    /**
     * parse ItemDeriveSort
     */
    public ResponseItemDeriveSortInfo parseItemDeriveSortInfo(String resultString) throws JSONException{
        // Same structure as parseIndexMemberSortInfo, filling a ResponseItemDeriveSortInfo
        // instead.
        ResponseItemDeriveSortInfo response = new ResponseItemDeriveSortInfo();

        JSONObject jsonObject = new JSONObject(resultString);

        int result = jsonObject.optInt(RESULT);
        response.m_result = result;
        if(result != 1){
            response.m_msg = jsonObject.optString(MSG);
            return response;
        }

        JSONObject data = jsonObject.optJSONObject(DATA);
        if(data == null){
            return response;
        }

        //Block Type
        String type = data.optString("type");
        //Cols
        JSONArray cols = data.optJSONArray("cols");
        parseColDescript(cols,response.m_colsDrscript);

        //List
        JSONArray list = data.optJSONArray("list");
        parseCommonRow(list,response.m_rows,type);

        return response;
    }

	/**
	 * parse BlockSortInfo_colDescript
	 */
	public Vector<ColDescript> parseColDescript(JSONArray jsonCols, Vector<ColDescript> outColsDescript) {
		// A null array returns the passed vector unchanged. Otherwise each column is appended with
		// name and code, plus sort and asc as ints that default to 0.
		if(jsonCols == null){
			return outColsDescript;
		}
		
		for(int i = 0; i < jsonCols.length(); i++){
			JSONObject jsonColDescript = jsonCols.optJSONObject(i);
			
			ColDescript colDescript = new ColDescript();
			colDescript.m_name = jsonColDescript.optString("name");
			colDescript.m_code = jsonColDescript.optString("code");
			colDescript.m_sort = jsonColDescript.optInt("sort");
			colDescript.m_asc = jsonColDescript.optInt("asc");
			
			outColsDescript.add(colDescript);
		}
		
		return outColsDescript;
	}
	
	/**
	 * parse BlockSortInfo_listRow
	 */
	public ArrayList<CommonRow> parseCommonRow(JSONArray jsonCols, ArrayList<CommonRow> outColsDescript,String type) {
		// The array argument holds row objects despite its name. Each row is built according to
		// type and appended, so the list the caller passes in is the one filled and returned. A
		// type with no branch adds nothing.
		if(jsonCols == null){
			return outColsDescript;
		}
		
		for(int i = 0; i < jsonCols.length(); i++){
			JSONObject jsonColDescript = jsonCols.optJSONObject(i);
			
			// Block rows carry the block's own change ratio plus the name and change ratio of its
			// leading item in the ld_ keys.
			if("lk_ind".equals(type)){
				HotBlockRow row = new HotBlockRow();
				row.m_code = jsonColDescript.optString("code");
				row.m_name = jsonColDescript.optString("name");
				row.m_zdf = (float)jsonColDescript.optDouble("zdf");
				row.m_type = jsonColDescript.optString("type");
				row.m_ld_name = jsonColDescript.optString("ld_name");
				row.m_ld_zdf = (float)jsonColDescript.optDouble("ld_zdf");
				outColsDescript.add(row);
				
			}else if("lk_rank".equals(type)){
				CommonRankRowUnit row = new CommonRankRowUnit();
				row.m_code = jsonColDescript.optString("code");
				row.m_name = jsonColDescript.optString("name");
				row.m_type = jsonColDescript.optString("type");
				row.m_xj = (float)jsonColDescript.optDouble("xj");
				row.m_zdf = (float)jsonColDescript.optDouble("zdf");
				row.m_cje = jsonColDescript.optDouble("ze");
				row.m_hsl = (float)jsonColDescript.optDouble("hs");
				row.m_gx = (float)jsonColDescript.optDouble("gx");
				row.m_pt = "1";
                // "sy" and the IPO values pass an explicit default of 0.0, so a missing value
                // becomes 0 rather than the NaN that plain optDouble returns.
                row.m_syl = (float)jsonColDescript.optDouble("sy",0.0);
                JSONObject iPOInfo = jsonColDescript.optJSONObject("TheIPOInfo");
                if(iPOInfo!=null){
                    row.m_apzf = (float)iPOInfo.optDouble("graypricechg",0.0);
                    row.m_srzf = (float)iPOInfo.optDouble("firstdaychg",0.0);
                    // A missing listed date becomes "--" so it can be displayed as is.
                    row.m_ssr = iPOInfo.optString("listeddate","--");
                }
				outColsDescript.add(row);
			}else if("lk_ah".equals(type)){
				HGTRankRowUnit row = new HGTRankRowUnit();
				row.name = jsonColDescript.optString("name");
				row.bj = (float)jsonColDescript.optDouble("bj");

				JSONObject aJson = jsonColDescript.optJSONObject("a");
				StockInList aShare = new StockInList();
				aShare.m_code = aJson.optString("code");
				aShare.m_type = aJson.optString("type");
				aShare.m_price = (float)aJson.optDouble("xj");
				aShare.m_chgRatio = (float)aJson.optDouble("zdf");
				row.a = aShare;

				JSONObject hJson = jsonColDescript.optJSONObject("h");
				StockInList hShare = new StockInList();
				hShare.m_code = hJson.optString("code");
				hShare.m_type = hJson.optString("type");
				hShare.m_price = (float)hJson.optDouble("xj");
				hShare.m_chgRatio = (float)hJson.optDouble("zdf");
				row.h = hShare;

				outColsDescript.add(row);
			}else if("lk_ahrds".equals(type)){
				HGTRankRowUnit row = new HGTRankRowUnit();
				row.name = jsonColDescript.optString("name");
				row.bj = (float)jsonColDescript.optDouble("Perc");
				StockInList aShare = new StockInList();
				aShare.m_code = jsonColDescript.optString("Code_A");
				aShare.m_price = (float)jsonColDescript.optDouble("Nominal_A");
				aShare.m_chgRatio = (float)jsonColDescript.optDouble("zdf_A");
				row.a = aShare;

				StockInList hShare = new StockInList();
				hShare.m_code = jsonColDescript.optString("Code_H");
				hShare.m_price = (float)jsonColDescript.optDouble("Nominal_H");
				hShare.m_chgRatio = (float)jsonColDescript.optDouble("zdf_H");
				row.h = hShare;

				outColsDescript.add(row);
			}
		}
		
		return outColsDescript;
	}
	
	/**
	 * parse ItemReport
	 */
	private ItemReport parseItemReport(JSONObject itemReportString,JSONObject jqueString,ItemReport outItemReport){
		if(itemReportString != null){
			//Date
			outItemReport.m_date = itemReportString.optInt("date");
			//time
			outItemReport.m_time = itemReportString.optInt("time");
			//Free Text
			outItemReport.m_freeText = itemReportString.optString("msg");
            //Sh/sc text
            outItemReport.shc_msg = itemReportString.optString("shc_msg");
			//nominal
			outItemReport.m_nominal = (float)itemReportString.optDouble("xj");
			//change
			outItemReport.m_chg = (float)itemReportString.optDouble("zd");
			//change%
			outItemReport.m_chgPer = (float)itemReportString.optDouble("zdf");
			//prevclose
			outItemReport.m_prevclose = (float)itemReportString.optDouble("zs");
			//open
			outItemReport.m_open = (float)itemReportString.optDouble("jk");
			//High
			outItemReport.m_high = (float)itemReportString.optDouble("hi");
			//low
			outItemReport.m_low = (float)itemReportString.optDouble("lo");
			//Shares
			outItemReport.m_shares = itemReportString.optDouble("zl");
			//Turnover
			outItemReport.m_turnover = itemReportString.optDouble("ze");
			//Total Value
			outItemReport.m_totalValue= itemReportString.optDouble("sz");
			//hsl
			outItemReport.m_hsl = (float)itemReportString.optDouble("hs");
			//ssl
			outItemReport.m_ssl = (float)itemReportString.optDouble("sy");
			//shake
			outItemReport.m_shakePer = (float)itemReportString.optDouble("zf");
			//np
			outItemReport.m_lp = itemReportString.optLong("np");
			//wp
			outItemReport.m_wp = itemReportString.optLong("wp");
			//lt
			outItemReport.m_ltz = itemReportString.optDouble("lt");
			//lot
			outItemReport.m_lot= itemReportString.optInt("lot");
			//zx
			outItemReport.m_zxl = (float)itemReportString.optDouble("zx");
			//52h
			outItemReport.m_h52 = (float)itemReportString.optDouble("h52");
			//52l
			outItemReport.m_l52 = (float)itemReportString.optDouble("l52");
            //mgsy
            outItemReport.m_mgsy = (float)itemReportString.optDouble("mgsy");
            //lb
            outItemReport.m_lb = (float)itemReportString.optDouble("lb");
            //bs
            outItemReport.m_bs = (float)itemReportString.optDouble("bs");

            // The explicit default 0 on these four flags matches optInt's own default, so an
            // absent key and a server-sent 0 look the same.
            outItemReport.m_hgt = itemReportString.optInt("hgt",0);
            outItemReport.m_sgt = itemReportString.optInt("sgt",0);
            outItemReport.m_rzrq = itemReportString.optInt("rzrq",0);
            outItemReport.m_gk = itemReportString.optInt("gk",0);

            outItemReport.m_mkt = itemReportString.optString("mkt");

            outItemReport.yspnx = itemReportString.optInt("yspnx");
            outItemReport.yspwl = itemReportString.optInt("yspwl");
            outItemReport.m_yj = (float)itemReportString.optDouble("yj");
            outItemReport.m_xsj = (float)itemReportString.optDouble("xsj");
            outItemReport.m_gg =(float)itemReportString.optDouble("gg");
            outItemReport.m_hg = itemReportString.optInt("hg");

            outItemReport.m_nz = (float)itemReportString.optDouble("nz");
            outItemReport.m_zbl = (float)itemReportString.optDouble("zbl");
            //dq
            outItemReport.m_dq = itemReportString.optInt("dq");
            //shj
            outItemReport.m_shj = (float)itemReportString.optDouble("shj");


            outItemReport.m_csz =  itemReportString.optInt("csz");
            outItemReport.m_cxd =  itemReportString.optInt("cxd");
            outItemReport.m_cpp =  itemReportString.optInt("cpp");
            outItemReport.m_cfg =  itemReportString.optDouble("cfg");
		}
		
		//jque
		if(jqueString != null){
			//queue
			//b
            JSONArray bArray = jqueString.optJSONArray("b");
            if(bArray != null){
                // The loop stops at whichever is smaller: the number of levels sent or
                // ItemReport.QUE_NUM. Extra levels are dropped, and a level with fewer than three
                // values is skipped, leaving that slot unchanged. For example, b = [[10.5, 2000,
                // 3]] gives m_buyPrice[0] = 10.5, m_buyVol[0] = 2000 and m_buyBrokersCount[0] = 3.
                for(int i = 0; i < bArray.length() && i < ItemReport.QUE_NUM; i++){
                    JSONArray arrays = bArray.optJSONArray(i);
                    if(arrays != null && arrays.length() >= 3){
                        outItemReport.m_buyPrice[i] = (float)arrays.optDouble(0);
                        outItemReport.m_buyVol[i] = arrays.optInt(1);
                        outItemReport.m_buyBrokersCount[i] = arrays.optInt(2);
                    }
                }
            }

            //s
            JSONArray sArray = jqueString.optJSONArray("s");
            if(sArray != null){
                // The sell side follows the same rules as the buy side: at most QUE_NUM levels,
                // each a [price, volume, broker count] triple.
                for(int i = 0; i < sArray.length() && i < ItemReport.QUE_NUM; i++){
                    JSONArray arrays = sArray.optJSONArray(i);
                    if(arrays != null && arrays.length() >= 3){
                        outItemReport.m_sellPrice[i] = (float)arrays.optDouble(0);
                        outItemReport.m_sellVol[i] = arrays.optInt(1);
                        outItemReport.m_sellBrokersCount[i] = arrays.optInt(2);
                    }
                }
            }
		}
		
		return outItemReport;
	}
	
	/**
	 * parse TradeTick
	 */
	private Vector<TradeTick> parseTradeTick(JSONArray jsonArray,Vector<TradeTick> outTicksList){
		// Each tick is a positional array of at least six values. Shorter or non-array entries are
		// skipped without adding anything.
		if(jsonArray != null){
			for(int i = 0; i< jsonArray.length(); i++){
                JSONArray jsonTick = jsonArray.optJSONArray(i);
                if(jsonTick == null || jsonTick.length() < 6){
                    continue;
                }

                TradeTick tick = new TradeTick();
                //time
                tick.m_time = jsonTick.optInt(0);
                //nominal
                tick.m_price = (float)jsonTick.optDouble(1);
                //volume
                tick.m_vol = jsonTick.optInt(2);
                //dir
                tick.m_dir = jsonTick.optInt(3);
                //trade type
                String tradeType = jsonTick.optString(4);
                // Only the first character of the trade-type string is kept, and an empty string
                // leaves m_tradeType at its default. For example, [t, 10.2, 500, 1, "AB", 3] gives
                // price 10.2, volume 500, direction 1, type 'A' and broker number 3.
                if(tradeType.length() > 0){
                    tick.m_tradeType = tradeType.charAt(0);
                }
                //Broker Number
                tick.m_brokerNumber = jsonTick.optInt(5);
				
				outTicksList.add(tick);
			}
		}
		
		return outTicksList;
	}
	
	/**
	 * parse KLine_Unit
	 */
	private Vector<KLine_Unit> parseKLine(JSONArray kxArray,Vector<KLine_Unit> outKLine_Units){
		// Each candle is a positional array [date, open, high, low, close, shares, turnover,
		// minute?]. Entries with fewer than seven values are skipped.
		if(kxArray != null){
			for(int i = 0; i < kxArray.length(); i++){
				JSONArray kxElems = kxArray.optJSONArray(i); 
				if(kxElems == null || kxElems.length() < 7){
					continue;
				}
				
				KLine_Unit unit = new KLine_Unit();
				
				//date
				unit.m_date = kxElems.optInt(0);
				//open
				unit.m_open = (float)kxElems.optDouble(1);
				//High
				unit.m_high = (float)kxElems.optDouble(2);
				//Low
				unit.m_low = (float)kxElems.optDouble(3);
				//close
				unit.m_close = (float)kxElems.optDouble(4);
				//shares
				unit.m_shares = kxElems.optDouble(5);
				//turnover
				unit.m_turnover = kxElems.optDouble(6);
				//minute
				unit.m_minute = kxElems.optInt(7);
				
				outKLine_Units.add(unit);
			}
		}
		
		return outKLine_Units;
	}
	
	/**
	 * parse OL_Data
	 */
	private OL_Data parseOL(JSONObject ol,OL_Data out_OL){
		// Fills the intraday container: "date", then the trading sessions from "ts" as [begin,
		// end] pairs, then the minute points from "list".
		if(ol != null){
			out_OL.m_date = ol.optInt("date");
			
			JSONArray ts = ol.optJSONArray("ts");
			if(ts != null){
				for(int i = 0; i < ts.length(); i++){
					JSONArray t_s_array = ts.optJSONArray(i);
					if(t_s_array == null || t_s_array.length() < 2){
						continue;
					}
					
					TradeSession tseeion = new TradeSession();
					tseeion.m_begin = t_s_array.optInt(0);
					tseeion.m_end = t_s_array.optInt(1);
					
					out_OL.m_tses.add(tseeion);
				}
			}
			
			JSONArray list = ol.optJSONArray("list");
			if(list != null){
				for(int i = 0; i < list.length(); i++){
					JSONArray list_array = list.optJSONArray(i);
					// A point needs at least five values: time, price, average price, shares and
					// turnover.
					if(list_array == null || list_array.length() < 5){
						continue;
					}
					
					OL_Unit unit = new OL_Unit();
					unit.m_time = list_array.optInt(0);
					unit.m_price = (float)list_array.optDouble(1);
					unit.m_avgPrice = (float)list_array.optDouble(2);
					unit.m_shares = list_array.optInt(3);
					unit.m_turnover = list_array.optDouble(4);
					//高低点
					if(list_array != null && list_array.length() >= 7){
						unit.m_hight = (float)list_array.optDouble(5);
						unit.m_low = (float)list_array.optDouble(6);
					}
					out_OL.m_units.add(unit);
				}
			}
		}
		
		return out_OL;
	}
	
	/**
	 * parse MarketStates
	 */
	private MarketStates parseMarketStates(JSONObject jMarketStates,MarketStates out_M_Ts){
		// Copies eight string-valued keys into the fields of the same name. A null object leaves
		// every field untouched, and a missing key becomes "".
		if(jMarketStates == null){
			return out_M_Ts;
		}
		
		out_M_Ts.A = jMarketStates.optString("A");
		out_M_Ts.B = jMarketStates.optString("B");
		out_M_Ts.C = jMarketStates.optString("C");
		out_M_Ts.E = jMarketStates.optString("E");
		out_M_Ts.N = jMarketStates.optString("N");
		out_M_Ts.EQ = jMarketStates.optString("EQ");
		out_M_Ts.F = jMarketStates.optString("F");
		out_M_Ts.X = jMarketStates.optString("X");
		
		return out_M_Ts;
	}
	
	
	
	
	
	/**
	 * 解析查询看涨看跌返回的数据
	 */
	public ResponseBullishBearish parseQueryBullishBearish(String resultString) throws JSONException{
		// The four vote methods below share the same envelope checks and end in
		// parseResponseBullishBearish, so all of them fill the same counts and status.
		ResponseBullishBearish response = new ResponseBullishBearish();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		
		parseResponseBullishBearish(data, response);
		
		return response;
		
	}
	
	/**
	 * 解析看跌返回的数据
	 */
	public ResponseBullishBearish parseBearish(String resultString) throws JSONException{
		// Handles the reply to a bearish vote. The parsing is identical to the query method; only
		// the calling context differs.
		ResponseBullishBearish response = new ResponseBullishBearish();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		
		parseResponseBullishBearish(data, response);
		
		return response;
		
	}
	
	/**
	 * 解析看涨返回的数据
	 */
	public ResponseBullishBearish parseBullish(String resultString) throws JSONException{
		// Handles the reply to a bullish vote, using the same envelope checks and the same field
		// copy.
		ResponseBullishBearish response = new ResponseBullishBearish();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		
		parseResponseBullishBearish(data, response);
		
		return response;
		
	}
	
	/**
	 * 解析取消看涨看跌返回的数据
	 */
	public ResponseBullishBearish parseCancelBullishBearish(String resultString) throws JSONException{
		// Handles the reply to a cancelled vote. The response carries the updated counts in the
		// same fields.
		ResponseBullishBearish response = new ResponseBullishBearish();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		
		parseResponseBullishBearish(data, response);
		
		return response;
		
	}

	/**
	 * 解析评论列表返回的数据
	 */
	public ResponseCommentList parseQueryCommentList(String resultString) throws JSONException{
		// Paging values (page, total, online, more) are read as ints defaulting to 0. List entries
		// that are not objects are skipped.
		ResponseCommentList response = new ResponseCommentList();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		response.m_code = data.optString("code");
		response.m_page = data.optInt("page");
		response.m_total = data.optInt("total");
		response.m_online = data.optInt("online");
		response.m_more = data.optInt("more");

		JSONArray jsonArrayList = data.optJSONArray("list");
		if(jsonArrayList != null){
			for(int i = 0; i < jsonArrayList.length(); i++){
				JSONObject jsonObjectList = jsonArrayList.optJSONObject(i);
				if(jsonObjectList == null){
					continue;
				}
				
				// Comments are appended in server order, each built by parseStockComment.
				response.m_list.add(parseStockComment(jsonObjectList));
			}
		}
		
		return response;
		
	}
	
	/**
	 * 解析发表评论返回的数据
	 */
	public ResponseComment parseComment(String resultString) throws JSONException{
		// Both the post and reply methods reduce a successful reply to the message id and time via
		// parseResponseComment.
		ResponseComment response = new ResponseComment();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		parseResponseComment(data, response);
		return response;
		
	}
	
	/**
	 * 解析回复评论返回的数据
	 */
	public ResponseComment parseReplyComment(String resultString) throws JSONException{
		// The reply result has the same shape as a new post, so it is parsed the same way.
		ResponseComment response = new ResponseComment();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		parseResponseComment(data, response);
		return response;
		
	}
	
	/**
	 * 解析点赞返回的数据
	 */
	public ResponseStockPraise parseStockPraise(String resultString) throws JSONException{
		// The three like-related methods share the envelope checks and copy only status and likes
		// through parseResponseStockPraise.
		ResponseStockPraise response = new ResponseStockPraise();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		parseResponseStockPraise(data, response);
		return response;
		
	}
	
	/**
	 * 解析取消点赞返回的数据
	 */
	public ResponseStockPraise parseStockUnPraise(String resultString) throws JSONException{
		// Handles the reply to removing a like, with the same two fields as adding one.
		ResponseStockPraise response = new ResponseStockPraise();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		parseResponseStockPraise(data, response);
		return response;
		
	}
	
	/**
	 * 解析查询点赞返回的数据
	 */
	public ResponseStockPraise parseQueryStockPraise(String resultString) throws JSONException{
		// Handles the reply to a like query, read the same way as the other two like methods.
		ResponseStockPraise response = new ResponseStockPraise();
		
		JSONObject jsonObject = new JSONObject(resultString);
		
		int result = jsonObject.optInt(RESULT);
		response.m_result = result;
		
		if(result != 1){
			response.m_msg = jsonObject.optString(MSG);
			return response;
		}
		
		JSONObject data = jsonObject.optJSONObject(DATA);
		if(data == null){
			return response;
		}
		parseResponseStockPraise(data, response);
		return response;
		
	}
	
	/**
	 * 解析返回的数据 
	 */
	private void parseResponseBullishBearish(JSONObject jsonObject,ResponseBullishBearish response){
		// Callers have already returned when data is null, so this guard only matters if the
		// helper is called from elsewhere.
		if(jsonObject == null){
			return;
		}
		response.m_code = jsonObject.optString("code");
		response.m_bearish = jsonObject.optInt("bearish");
		response.m_bullish = jsonObject.optInt("bullish");
		response.m_total = jsonObject.optInt("total");
		response.m_status = jsonObject.optInt("status");
		
	}
	
	/**
	 * 解析返回的数据 
	 */
	private StockComment parseStockComment(JSONObject jsonObject){
		// A null input returns a new empty comment rather than null, so callers can always add the
		// result to a list.
		StockComment comment = new StockComment();
		if(jsonObject == null){
			return comment;
		}
		
		comment.m_uid = jsonObject.optString("uid");
		comment.m_unm = jsonObject.optString("unm");
		comment.m_bid = jsonObject.optString("bid");
		comment.m_mid = jsonObject.optString("mid");
		comment.m_time = jsonObject.optString("time");
		comment.m_hotspots = jsonObject.optInt("hotspots");
		// The fields ending in 2 come from separate JSON keys and are stored alongside the main
		// comment's fields.
		comment.m_mid2 = jsonObject.optString("mid2");
		comment.m_uid2 = jsonObject.optString("uid2");
		comment.m_unm2 = jsonObject.optString("unm2");
		comment.m_likes = jsonObject.optInt("likes");
		comment.m_dtype = jsonObject.optString("dtype");
		comment.m_dstr = jsonObject.optString("dstr");
		
		return comment;
	}
	
	/**
	 * 解析返回的数据 
	 */
	private void parseResponseComment(JSONObject jsonObject,ResponseComment response){
		if(jsonObject == null){
			return;
		}
		response.m_mid = jsonObject.optString("mid");
		response.m_time = jsonObject.optString("time");
		
	}
	
	/**
	 * 解析返回的数据 
	 */
	private void parseResponseStockPraise(JSONObject jsonObject,ResponseStockPraise response){
		if(jsonObject == null){
			return;
		}
		response.m_status = jsonObject.optInt("status");
		response.m_likes = jsonObject.optInt("likes");
		
	}

    /**
     * 交易信号
     */
    public ResponseTradingSignal parseResponseTradingSignal(String resultString) throws JSONException {
        // Here data is an array, not an object. Each entry is a positional array [date, direction,
        // price, days], and entries that are not arrays are skipped.
        ResponseTradingSignal response = new ResponseTradingSignal();
        JSONObject jsonObject = new JSONObject(resultString);
        int result = jsonObject.optInt(RESULT);
        response.m_result = result;
        if(result != 1){
            response.m_msg = jsonObject.optString(MSG);
            return response;
        }
        JSONArray dataArray = jsonObject.optJSONArray(DATA);
        if(dataArray!=null){
            JSONArray array = null;
            for (int i = 0;i< dataArray.length();i++){
                array = dataArray.optJSONArray(i);
                if(array != null){
                    TradeingSignal tradeingSignal = new TradeingSignal();
                    // The casts require positions 0 and 3 to hold integers and positions 1 and 2
                    // to hold strings. The price arrives as text and is converted with
                    // Float.parseFloat, so "12.5" becomes 12.5f.
                    tradeingSignal.m_date = (Integer)array.opt(0);
                    tradeingSignal.m_dir = (String)array.opt(1);
                    tradeingSignal.m_price = Float.parseFloat((String)array.opt(2));
                    tradeingSignal.m_days = (Integer)array.opt(3);
                    response.m_datas.add(tradeingSignal);
                }
            }
        }

        return response;
    }
}
