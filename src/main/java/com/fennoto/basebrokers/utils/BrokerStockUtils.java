/*
 * Chooses the colour resource for buy and sell prices from a stored up/down colour style, and
 * exposes that style value. A lazily created singleton keeps the Context in a static field, and
 * both methods read the style from BrokerPreferences under the key hzldfg, with 0 as the default.
 */
package com.fennoto.basebrokers.utils;

import android.content.Context;

import com.fennoto.basebrokers.base.BrokerPreferences;
import com.fennoto.basebrokes.R;

public class BrokerStockUtils {
    private static BrokerStockUtils brokerStockUtils;

    /**
     * The field is static, so any constructor call replaces the Context that the singleton uses.
     */
    private static Context mContext;

    public BrokerStockUtils(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; later calls ignore their Context argument.
     */
    public static BrokerStockUtils getInstance(Context context) {
        if (brokerStockUtils == null) {
            brokerStockUtils = new BrokerStockUtils(context);
        }
        return brokerStockUtils;
    }

    /**
     * 股价颜色
     *
     * @param buy 是否是买入
     * @return 颜色资源id
     */
    public int getPriceColor(boolean buy) {
        int priceColor = R.color.broker_trade_order_query_price_item_text_price_buy;
        int styleMarketUd = BrokerPreferences.getInstance(mContext).getInt("hzldfg", 0);

        // Style 0 maps buy to the buy colour and sell to the sell colour, and any other value
        // swaps them; for example, buy with style 1 returns the sell colour resource.
        if (buy) {
            priceColor = styleMarketUd == 0 ? R.color.broker_trade_order_query_price_item_text_price_buy : R.color.broker_trade_order_query_price_item_text_price_sell;
        } else {
            priceColor = styleMarketUd == 0 ? R.color.broker_trade_order_query_price_item_text_price_sell : R.color.broker_trade_order_query_price_item_text_price_buy;
        }
        return priceColor;

    }

    public int getUpDownStyle(){
        return BrokerPreferences.getInstance(mContext).getInt("hzldfg", 0);
    }


}
