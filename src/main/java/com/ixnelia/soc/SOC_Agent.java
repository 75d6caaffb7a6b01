/*
 * Lets the host app drive the trade module: it opens trade fragments, starts order and login
 * activities, ends a session and sets the module language. Session state lives in static fields of
 * SOC_TradeGlobal and TraderUtil that these methods read and write. getCurrLanguage sets the value
 * that getTraditionalChinese later branches on, and exit clears the global state that isTradeAlive
 * and getLoginId report.
 */
package com.ixnelia.soc;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.spreada.utils.chinese.ZHConverter;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.ui.SOC_MainTradeFragment;
import com.ixnelia.soc.ui.SOC_OrderActivity;
import com.ixnelia.soc.ui.SOC_TradeLoginActivity;
import com.ixnelia.soc.ui.SOC_TradeLoginFragment;
import com.ixnelia.soc.ui.SOC_TradeOpenAccountFragment;
import com.ixnelia.soc.util.TraderUtil;
import com.fennoto.basebrokers.bean.Broker_ItemBaseInfo;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SOC_Agent {
    /**
     * The answer comes from the static login flag, not from the connection; the data-service
     * singleton is fetched first and its result dropped.
     */
    public boolean isTradeAlive()
    {
        SOC_TradeDataService.getInstance();
        return SOC_TradeGlobal.flag_trade_logined;
    }

    public void exit()
    {
        try{
            final SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
            // Logout and socket close run on a new thread so the caller does not block on them;
            // mDataService is final so the anonymous class can capture it.
            new Thread() {
                public void run() {
                    try{
                        if(mDataService.socket_conn != null){
                            if(SOC_TradeGlobal.flag_trade_logined)
                            {
                                mDataService.logout();
                            }
                            mDataService.socket_conn.closeAll();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
            // This runs on the calling thread right after start(), without waiting for the
            // background work to finish.
            SOC_TradeGlobal.clear();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Fragment getTradeFragment()
    {
        return SOC_MainTradeFragment.newInstance();
    }

    public Fragment getTradeOpenAccountFragment()
    {
        return SOC_TradeOpenAccountFragment.newInstance();
    }

    public void buy(Context mContext,String market,String stockcode,String name)
    {
        String type = mContext.getResources().getString(R.string.soc_trade_order_type_buy);		//"买入"
        String buyMarket = "";
        // The first letter of market picks the exchange code and the rest is passed on as the
        // market. For example, "NABC" gives "US" and "ABC", and any letter other than B, A or N
        // falls back to "HKG". market must be at least one character long, or substring throws.
        if(market.substring(0, 1).equals("B"))
            buyMarket = "SHA";
        else if(market.substring(0, 1).equals("A"))
            buyMarket = "SGT";
        else if(market.substring(0, 1).equals("N"))
            buyMarket = "US";
        else
            buyMarket = "HKG";
        SOC_OrderActivity.intentMe(mContext,type,market.substring(1), stockcode,buyMarket);
    }
    public void sell(Context mContext,String market,String stockcode,String name)
    {
        String type = mContext.getResources().getString(R.string.soc_trade_order_type_sell);		//"卖出"
        String buyMarket = "";
        // Same mapping as buy; only the order-type label differs, and the variable keeps the name
        // buyMarket.
        if(market.substring(0, 1).equals("B"))
            buyMarket = "SHA";
        else if(market.substring(0, 1).equals("A"))
            buyMarket = "SGT";
        else if(market.substring(0, 1).equals("N"))
            buyMarket = "US";
        else
            buyMarket = "HKG";
        SOC_OrderActivity.intentMe(mContext,type,market.substring(1), stockcode,buyMarket);
    }


    public void login(Context context,boolean flag_trade_via_wg,String account)
    {
        SOC_TradeLoginActivity.intentMe(context,flag_trade_via_wg,account);
    }

    public void login(Context context,boolean flag_trade_via_wg,String trade_url,String broker_id,String account)
    {
        SOC_TradeLoginActivity.intentMe(context, flag_trade_via_wg, trade_url, broker_id, account);
    }

    public Fragment getTradeLoginFragment()
    {
        return SOC_TradeLoginFragment.newInstance();
    }


    public static String getTraditionalChinese(String strOldString)
    {
        // Language 2 converts the text to traditional characters and 1 to simplified with
        // ZHConverter; any other value returns the input untouched. Only the traditional branch
        // returns null early.
        if(TraderUtil.language == 2)
        {
            if(strOldString == null)
                return strOldString;
            ZHConverter converter = ZHConverter.getInstance(ZHConverter.TRADITIONAL);
            String strNewString = converter.convert(strOldString);
            return strNewString;
        }
        else if(TraderUtil.language == 1)
        {
            ZHConverter converter = ZHConverter.getInstance(ZHConverter.SIMPLIFIED);
            String strNewString = converter.convert(strOldString);
            return strNewString;
        }
        return strOldString;
    }

    /**
     * Maps an app language setting to TraderUtil.language and the m_lang code. 0 or 4 follow the
     * system locale, 2 gives 1 and "chs", 3 gives 2 and "cht", and any other value leaves both
     * fields unchanged.
     */
    public void getCurrLanguage(Context mContext,int language)
    {
        if(language == 0 || language == 4)
        {
            Locale locale = getSysLocale(mContext);
            // Only an exact zh_CN locale selects simplified; zh_TW and every other locale, such as
            // en_US, fall to traditional.
            if(locale.equals(Locale.SIMPLIFIED_CHINESE)){
                TraderUtil.language = 1;
                SOC_GlobalUtilTrade.m_lang = "chs";
            }
            else if(locale.equals(Locale.TRADITIONAL_CHINESE))
            {
                TraderUtil.language = 2;
                SOC_GlobalUtilTrade.m_lang = "cht";
            }
            else
            {
                TraderUtil.language = 2;
                SOC_GlobalUtilTrade.m_lang = "cht";
            }
        }
        else if(language == 2)
        {
            TraderUtil.language = 1;
            SOC_GlobalUtilTrade.m_lang = "chs";
        }
        else if(language == 3)
        {
            TraderUtil.language = 2;
            SOC_GlobalUtilTrade.m_lang = "cht";
        }
    }

    public Locale getSysLocale(Context mContext) {
        // Below API 24 the single locale field is read; from Android N the first entry of the
        // locale list is the primary locale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return mContext.getResources().getConfiguration().locale;
        } else {
            return mContext.getResources().getConfiguration().getLocales().get(0);
        }
    }

    public void openAccountBroker(Context mContext)
    {
        mContext.getResources().getBoolean(R.bool.isproduct);
    }

    public void changeServer(Context mContext,String mURL)
    {
        if(mURL == null)
            return;

        mURL.equals("HK");
    }

    public ArrayList<String> getSupportMarket(Context mContext)
    {
        String[] marketTypeArr = mContext.getResources().getStringArray(R.array.soc_trade_order_market_type);	//委托窗口市场类型数组
        HashMap<String, String> stockCodeMarketPre = ResConfigHelper.getStringMap(mContext,R.array.soc_trade_stock_code_market_pre);
        ArrayList<String> deliverMarketArr = new ArrayList<String>();
        for(int i = 0; i < marketTypeArr.length; i++) {
            // The text before the first '|' is looked up in the prefix map, so the result follows
            // the array's order; a key missing from the map adds null.
            String marketType = marketTypeArr[i].split("\\|")[0];
            deliverMarketArr.add(stockCodeMarketPre.get(marketType));
        }
        return deliverMarketArr;
    }

    public void startStockDetail(Context mContext, Broker_ItemBaseInfo item, String detailActivityPackageName)
    {
        // item must be non-null; its name, code and type are handed straight to the routing
        // helper.
        BrokerRouteUtils.startStockDetail(mContext, item.m_name, item.m_itemcode, item.m_type, detailActivityPackageName);
    }

    public String getLoginId()
    {
        return SOC_TradeGlobal.tradeLoginId;
    }

    public void openAccountBroker_2(Context mContext,String encryptData)
    {

    }


}
