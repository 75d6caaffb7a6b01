/*
 * Checks whether a broker code appears in configured broker lists, which are held either as
 * string-array resources or in PortfolioLogic.supportTradeA, and builds the disclaimer text. Every
 * check reads resources through the shared BaseApplication.baseContext. A successful
 * isSupportTradeA match writes the code into BaseApplication.TRADE_A_BROKER_CODE, and the
 * no-argument checks read that value back. The supportTradeA resource array is cached in
 * BaseApplication.tradeAArray.
 */
package com.evdevan.comm.trade;

import android.content.Context;
import android.text.TextUtils;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;

import java.util.ArrayList;

/**
 * 交易接口帮助类
 */
public class BaseTradeUtils {
    
    /**
     * Copies a string-array resource into a new mutable list in resource order.
     * Resources.getStringArray throws if resId names no string array.
     */
    public static ArrayList<String>getCommonList(Context context, int resId){
        String[] arrays = context.getResources().getStringArray(resId);
        ArrayList<String> list = new ArrayList<String>();
        for(int i=0;i<arrays.length;i++)
            list.add(arrays[i]);
        return list;
    }
    
    /**
     * Does an exact, case-sensitive match against the tradea_broker_code array, which is reloaded
     * from resources on each call.
     */
    public static boolean isTradeABroker(String brokerCode){
        boolean isNTBroker = false;
        ArrayList<String> brokerCodes = getCommonList(BaseApplication.baseContext, R.array.tradea_broker_code);
        if(brokerCodes.contains(brokerCode)){
            isNTBroker = true;
        }
        return isNTBroker;
    }

    /**
     * 当前券商是否在交易A券商列表中
     * @return
     */
    public static boolean isTradeABroker(){
        boolean isNTBroker = false;
        ArrayList<String> brokerCodes = getCommonList(BaseApplication.baseContext, R.array.tradea_broker_code);
        if(brokerCodes.contains(BaseApplication.TRADE_A_BROKER_CODE)){
            isNTBroker = true;
        }
        return isNTBroker;
    }
    
    /**
     * 当前券商是否在NT券商列表中
     * @return
     */
    public static boolean isTradeNTBroker(){
        boolean isNTBroker = false;
        ArrayList<String> brokerCodes = getCommonList(BaseApplication.baseContext, R.array.nt_broker_code);
        if(brokerCodes.contains(BaseApplication.TRADE_A_BROKER_CODE)){
            isNTBroker = true;
        }
        return isNTBroker;
    }
    
    
    /**
     * 交易A及新股申购是否支持
     * @return
     */
    public static boolean isTradeASupportEipo(){
        // Returns true only when the open_trade_a flag is on and the stored broker code is
        // supported. A match also rewrites the stored code in upper case.
        return isSupportTradeA(BaseApplication.TRADE_A_BROKER_CODE);
    }
    

    /**
     * 获取免责声明文字
     * @param context
     * @return
     */
    public static String getJYBDisclaimer(Context context) {
        // Uses the disclaimer saved under jyb_market_disclaimer, with each tab replaced by two
        // ideographic spaces. When nothing is saved, the bundled about_mzsm string is used without
        // that replacement. Both cases get two newlines and a two-space indent prepended.
        String disclaimer = CommSharedUtil.getInstance(context).getString("jyb_market_disclaimer");
        return "\n\n　　"
                + (TextUtils.isEmpty(disclaimer) ? context.getString(R.string.about_mzsm) : disclaimer.replace("\t","　　"));
    }
    

    /**
     * 券商是否支持交易A功能(包括新股申购功能)
     * @param brokerCode
     * @return
     */
    public static boolean isSupportTradeA(String brokerCode) {
        // When the open_trade_a boolean resource is false, this returns false for every broker
        // before the code is even examined.
        if(!BaseApplication.baseContext.getResources().getBoolean(R.bool.open_trade_a)){
            return  false;
        }
        
        if(TextUtils.isEmpty(brokerCode))
            return false;
        
        //首先从PortfolioLogic获取可以支持交易a功能的券商
        if(PortfolioLogic.supportTradeA!=null&&PortfolioLogic.supportTradeA.size()>0){
            for(String tradeABroker : 
                PortfolioLogic.supportTradeA){
                if(TextUtils.equals(brokerCode.toUpperCase(),tradeABroker.toUpperCase())){
                    // On a match, the upper-cased code becomes the shared current broker code; for
                    // example, "abc" is stored as "ABC".
                    BaseApplication.TRADE_A_BROKER_CODE=brokerCode.toUpperCase();
                    return true;
                }
            }
        } else {
            //其次，从资源文件中获取支持的券商
            if(BaseApplication.tradeAArray==null||BaseApplication.tradeAArray.length<=0){
                // The supportTradeA resource is loaded only while the cache is null or empty, and
                // later calls reuse it.
                BaseApplication.tradeAArray = BaseApplication.baseContext.getResources().getStringArray(R.array.supportTradeA);
            }
            
            if(BaseApplication.tradeAArray == null || BaseApplication.tradeAArray.length <= 0){
                return false;
            }
            for (String mTrade : 
                BaseApplication.tradeAArray) {
                // Only the input is upper-cased and trimmed here, so resource entries must already
                // be upper case; " abc " matches "ABC" but is stored as " ABC ".
                if(mTrade.equals(brokerCode.toUpperCase().trim())){
                    BaseApplication.TRADE_A_BROKER_CODE=brokerCode.toUpperCase();
                    return true;
                }
            }
        }
        return false;
    }
}
