/*
 * Wraps the trade data service's IPO calls for the UI. Each service-backed method builds or
 * receives a parameter map and passes it to the SOC_TradeDataService singleton. SOC_DataConverter
 * turns the returned JSON map into an SOC_ model, and its fields are copied into the matching
 * AYERS_ model. A null conversion makes the method return null, and a result other than "1" yields
 * an object holding only result and errMsg. getMyIpoListInfo and getFunds read login fields from
 * the static SOC_TradeGlobal at call time, so those must be set before either is called.
 */
package com.ixnelia.soc.service;

import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.model.SOC_BaseModel;
import com.ixnelia.soc.model.SOC_FundsInfo;
import com.ixnelia.soc.model.SOC_MySubscribeStockInfo;
import com.ixnelia.soc.model.SOC_MySubscribeStockMain;
import com.ixnelia.soc.model.SOC_NewStockInfo;
import com.ixnelia.soc.model.SOC_NewStockMain;
import com.ixnelia.soc.model.SOC_NewStockNumInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_FundsCurrencyInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockNumInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SOC_UniversalEIPOGetData {
	
	// 获取新股參數列表
  	public AYERS_NewStockMain getIpoListInfo(){
  		// Stamps the request with the current local time, such as "2024-01-05 14:03:09" in 24-hour
  		// form, under the key "CT"; it is the only parameter this overload sends.
  		String fs_dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
  		Map<String, Object> paramMap = new HashMap<String, Object>();
  		paramMap.put("CT", fs_dateTime);
  		return getIpoListInfo(paramMap);
  	}

  	/**
  	 * The caller's map goes to the service unchanged, so callers supplying their own map decide
  	 * every parameter, including "CT".
  	 */
  	public AYERS_NewStockMain getIpoListInfo(Map<String, Object>paramMap) {
  		AYERS_NewStockMain retValue = new AYERS_NewStockMain();
  		
  		Map<String, Object> jsonData = SOC_TradeDataService.getInstance().getIpoListInfo(paramMap);
  		SOC_NewStockMain obj = SOC_DataConverter.getDataModel(jsonData,SOC_NewStockMain.class);
  		// A null return means the response could not be converted, which callers must tell apart
  		// from a failure result carrying errMsg.
  		if (obj == null) return null;
  		retValue.result = obj.result;
  		// Only the exact string "1" counts as success; any other value leaves newStockList as the
  		// constructor built it and fills errMsg instead.
  		if (obj.result.equals("1")) {
        for (SOC_NewStockInfo newStockInfo : obj.newStockList) {
            
            // 如果是舊有新股列表出現的新股，就不呈現(N: 非並表新股)
            if ("N".equals(newStockInfo.eipo)) continue;
            
            // The constant is the receiver in the "N" check, so an entry whose eipo is null is
            // kept, not skipped.
            AYERS_NewStockInfo info = new AYERS_NewStockInfo();
            
            // Allotment rows are copied field by field into new AYERS_ objects, keeping the
            // service's order.
            for (SOC_NewStockNumInfo numInfo : newStockInfo.newStockNumList){
                AYERS_NewStockNumInfo numobj = new AYERS_NewStockNumInfo();
                numobj.exchange_amt = numInfo.exchange_amt;
                numobj.qty = numInfo.qty;
                numobj.stock_code = numInfo.stock_code;
                info.newStockNumList.add(numobj);
            }

            info.marketCode = newStockInfo.marketCode;
            info.stockCode = newStockInfo.stockCode;
            info.stockName = newStockInfo.stockName;
            info.id = newStockInfo.id;
            info.currency = newStockInfo.currency;
            info.startTime = newStockInfo.startTime;
            info.closeTime = newStockInfo.closeTime;
            info.marginColseTime = newStockInfo.marginColseTime;
            info.infoUrl = newStockInfo.infoUrl;
            info.interestRate = newStockInfo.interestRate;
            info.interestDay = newStockInfo.interestDay;
            info.charge = newStockInfo.charge;
            info.loanCharge = newStockInfo.loanCharge;
            info.issuedShares = newStockInfo.issuedShares;
            info.issuedPrice = newStockInfo.issuedPrice;
  			    // The service can send the literal text "null" as a price; it becomes an empty
  			    // string so the UI shows nothing, and any other value is copied as is.
  			    if (newStockInfo.issuedPrice.equals("null")) {
  			    	info.issuedPrice = "";
  			    }else{
  			    	info.issuedPrice = newStockInfo.issuedPrice;
  			    }
  			    info.listingDate = newStockInfo.listingDate;
            info.allotDate = newStockInfo.allotDate;
            info.allotPrice = newStockInfo.allotPrice;
            info.maxMarginRatio = newStockInfo.maxMarginRatio;
            info.remark = newStockInfo.remark;
            info.otherLoanRatio = newStockInfo.otherLoanRatio;
            info.allowWebCancel = newStockInfo.allowWebCancel;
            info.waiveWebCharge = newStockInfo.waiveWebCharge;
            info.otherInfoUrl = newStockInfo.otherInfoUrl;
            info.eipo = newStockInfo.eipo;
            info.bla = newStockInfo.bla;
            info.slap = newStockInfo.slap;
            info.blap = newStockInfo.blap;
  			
            // The output list keeps the input order, minus the skipped "N" entries; for three
            // inputs with eipo "Y", "N", null, two come out.
            retValue.newStockList.add(info);
        }
  		} else {
  			// The error text is passed through SOC_Agent.getTraditionalChinese before the UI sees
  			// it.
  			retValue.errMsg = SOC_Agent.getTraditionalChinese(obj.errMsg);
  		}
        return retValue;
  	}
  	
    
    // 查詢新股認購: 我認購的新股紀錄
    public AYERS_MySubscribeStockMain getMyIpoListInfo() {
        AYERS_MySubscribeStockMain retValue = new AYERS_MySubscribeStockMain();
        // The singleton is fetched once here, while the other methods fetch it inline; both reach
        // the same instance.
        SOC_TradeDataService service = SOC_TradeDataService.getInstance();
        
        // 參數列表
        Map<String, Object> paramMap = new HashMap<String, Object>();
		// Credentials are read from the static globals at call time, so a call before login sends
		// whatever those fields hold then.
		paramMap.put("CAC", SOC_TradeGlobal.tradeLoginId);
		paramMap.put("PW", SOC_TradeGlobal.tradeLoginPwd);

        Map<String, Object> jsonData = service.getMyIpoListInfo(paramMap);
        SOC_MySubscribeStockMain obj = SOC_DataConverter.getDataModel(jsonData,SOC_MySubscribeStockMain.class);
  		if (obj == null) return null;
  		retValue.result = obj.result;
  		if (obj.result.equals("1")) {
	        // Each subscription record maps one to one to an AYERS_ record in the same order; no
	        // entries are filtered here.
	        for (SOC_MySubscribeStockInfo mysubscribeStockInfo : obj.mySubscribeStockList) {
	            AYERS_MySubscribeStockInfo info = new AYERS_MySubscribeStockInfo();
	           
	            info.marketCode = mysubscribeStockInfo.marketCode;
	            info.stockCode = mysubscribeStockInfo.stockCode;
	            info.stockName = mysubscribeStockInfo.stockName;
	            info.id = mysubscribeStockInfo.id;
	  			info.charge = mysubscribeStockInfo.charge;
	  			info.number = mysubscribeStockInfo.number;
	  			info.currency = mysubscribeStockInfo.currency;
	  			info.price = mysubscribeStockInfo.price;
	  			info.allowWebCancel = mysubscribeStockInfo.allowWebCancel;
	  			info.loanCash = mysubscribeStockInfo.loanCash;
	  			info.interest = mysubscribeStockInfo.interest;
	  			info.loanCash = mysubscribeStockInfo.loanCash;
	  			info.actualNumber = mysubscribeStockInfo.actualNumber;
	  			info.returnCash = mysubscribeStockInfo.returnCash;
	  			
	            retValue.mySubscribeStockList.add(info);
	        }
  		} else {
  			retValue.errMsg = SOC_Agent.getTraditionalChinese(obj.errMsg);
  		}
        return retValue;
    }

  	// 新股认购-申购
      public AYERS_BaseModel addNewIpo(Map<String, Object>paramMap) {
          AYERS_BaseModel retValue = new AYERS_BaseModel();
          Map<String, Object> jsonData = SOC_TradeDataService.getInstance().addNewIpo(paramMap);
          SOC_BaseModel obj = SOC_DataConverter.getDataModel(jsonData,
                          SOC_BaseModel.class);

          if (obj == null) return null;
          retValue.result = obj.result;
          if (!obj.result.equals("1")) {
              retValue.errMsg = SOC_Agent.getTraditionalChinese(obj.errMsg);
          }
          return retValue;
      }
      // 新股认购-更新申购
      public AYERS_BaseModel updateIpo(Map<String, Object>paramMap) {
          AYERS_BaseModel retValue = new AYERS_BaseModel();
          Map<String, Object> jsonData = SOC_TradeDataService.getInstance().updateIpo(paramMap);
          SOC_BaseModel obj = SOC_DataConverter.getDataModel(jsonData,
                          SOC_BaseModel.class);

          if (obj == null) return null;
          retValue.result = obj.result;
          if (!obj.result.equals("1")) {
              retValue.errMsg = SOC_Agent.getTraditionalChinese(obj.errMsg);
          }
          return retValue;
      }
    
    // 查询现金户资金_可申請認購金額
    public AYERS_FundsCurrencyInfo getFunds() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The account is identified by the stored login id under "PDA", the only parameter sent.
        paramMap.put("PDA", SOC_TradeGlobal.tradeLoginId);
        
        Map<String, Object> jsonData = SOC_TradeDataService.getInstance().queryFundsAndHoldingStock(paramMap);
        SOC_FundsInfo obj = SOC_DataConverter.getDataModel(jsonData,
                SOC_FundsInfo.class);
        if (obj == null) return null;
        AYERS_FundsCurrencyInfo retValue = new AYERS_FundsCurrencyInfo();
        retValue.result = obj.result;
        // The purchasable amount is taken from the first entry of fundsList alone; any later
        // entries are not read.
        if (retValue.result.equals("1")) {
            retValue.purchase = obj.fundsList.get(0).purchase;
        } else {
            retValue.errMsg = SOC_Agent.getTraditionalChinese(obj.errMsg);
        }
        return retValue;
    }
    
    /**
     * Exposes the static login id so callers need not reach into SOC_TradeGlobal.
     */
    public String getLoginId() {
		return SOC_TradeGlobal.tradeLoginId;
	}

}
