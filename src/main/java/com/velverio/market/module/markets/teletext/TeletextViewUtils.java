/*
 * Process-wide holder for the teletext screen's quote, trade and broker-list caches, plus small
 * colour and arrow helpers. The three maps are static, so every caller of getInstance sees the
 * same entries. The get methods return a new empty object on a miss without storing it, so a
 * change is kept only after the matching save call. The static helpers pick colours through
 * TeletextUtil.getStockColor and arrow tags by comparing two prices.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Context;
import android.content.res.Resources;

import com.velverio.market.service.stockSocket.StockSocketManager;

import java.util.concurrent.ConcurrentHashMap;

public class TeletextViewUtils {
    private static final String TAG = "TeletextActivity";
    public static final String TAG_UP = "↑";
    public static final String TAG_DOWN = "↓";
    public static final String TAG_UP_AND_DOWN = "↕";

    /**
     * ConcurrentHashMap allows concurrent reads and writes without outside locking, and it rejects
     * null keys and values, so a save call with a null throws NullPointerException.
     */
    public static ConcurrentHashMap<String, StockPrice> teletextStockPriceCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Trade> teletextTradeCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, BrokerList> teletextBrokerListCache = new ConcurrentHashMap<>();

    public StockPrice getStockPrice(String key){
        // A miss gives a fresh StockPrice that is not put into the cache, so two misses for the
        // same key return different objects.
        StockPrice s = teletextStockPriceCache.get(key);
        if (s == null){
            s = new StockPrice();
        }
        return s;
    }
    public void saveStockPrice(String key, StockPrice s){
        teletextStockPriceCache.put(key, s);
    }
    public Trade getTrade(String key){
        Trade t = teletextTradeCache.get(key);
        if (t == null){
            t = new Trade();
        }
        return t;
    }
    public void saveTrade(String key, Trade t){
        teletextTradeCache.put(key, t);
    }
    public BrokerList getBrokerList(String key){
        BrokerList b = teletextBrokerListCache.get(key);
        if (b == null){
            b = new BrokerList();
        }
        return b;
    }
    public void saveBrokerList(String key, BrokerList b){
        teletextBrokerListCache.put(key, b);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TeletextViewUtils ourInstance = new TeletextViewUtils();

    public static TeletextViewUtils getInstance() {
        return ourInstance;
    }

    private TeletextViewUtils() {
    }

    /**
     * A positive change gives index 0, a negative one index 1 and zero index 2; for example, -0.5
     * selects index 1.
     */
    public static int getColor(Resources r, double priceChange){
        return priceChange > 0 ? TeletextUtil.getStockColor(r, TeletextGlobal.usage, 0) :
                priceChange < 0 ? TeletextUtil.getStockColor(r, TeletextGlobal.usage, 1) :
                        TeletextUtil.getStockColor(r, TeletextGlobal.usage, 2);
    }
    /**
     * Compares the two arguments directly; for example, 10.2 against 10.0 selects index 0, and
     * equal values return the supplied stockColor unchanged.
     */
    public static int getColor(int stockColor, Resources r, double priceChangePer, double currentPrice){
        int color = stockColor;
        if (priceChangePer > currentPrice){
            color = TeletextUtil.getStockColor(r, TeletextGlobal.usage, 0);
        }else if (priceChangePer < currentPrice){
            color = TeletextUtil.getStockColor(r, TeletextGlobal.usage, 1);
        }
        return color;
    }

    public static void connectService(TeletextDataService manager, Context ctx)  throws Exception{
        // ctx is not used; a failure in connect propagates through throws Exception before the
        // login flag is copied into manager.
        StockSocketManager.getInstance(null).connect(null);
        manager.setLogined(StockSocketManager.getInstance(null).isLogin());
    }

    public static String getUpDownTag(double currentPrice, double compPrice){
        // Equal prices give an empty string; for example, 9.8 against 10.0 returns TAG_DOWN.
        return currentPrice > compPrice ? TAG_UP :
                currentPrice < compPrice ? TAG_DOWN :
                        "";
    }
}
