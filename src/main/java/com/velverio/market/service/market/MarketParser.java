/*
 * Turns the JSON text of a trade-detail response into a ResponseTradeTick. It reads the result
 * code first, and only when that code is 1 does it walk the "tk" rows under "data".
 */
package com.velverio.market.service.market;

import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.velverio.market.service.market.response.ResponseTradeTick;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketParser {
    /**
     * 成交明细解析
     *
     * @param responseString
     * @return
     * @throws JSONException
     */
    public static ResponseTradeTick parseTradeDetail(String responseString) throws JSONException {
        ResponseTradeTick response = new ResponseTradeTick();

        // Throws JSONException when the text is not a JSON object.
        JSONObject jo = new JSONObject(responseString);
        int result = jo.optInt("result");
        response.setResult(result);

        // A missing result reads as 0 through optInt, so it takes this path too; no ticks are
        // parsed and only msg is kept.
        if (result != 1) {
            response.setMsg(jo.optString("msg"));
            return response;
        }

        JSONObject joData = jo.optJSONObject("data");
        if (joData != null) {
            JSONArray ja = joData.optJSONArray("tk");
            // The returned Vector is ignored, because rows are added straight into
            // response.tradeTicks.
            parseTradeTick(ja, response.tradeTicks);
        }

        return response;
    }

    /**
     * 解析成交明细
     *
     * @param ja
     * @param tradeTicks
     * @return
     */
    private static Vector<TradeTick> parseTradeTick(JSONArray ja, Vector<TradeTick> tradeTicks) {
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONArray jsonArray = ja.optJSONArray(i);

                // Fields 0 to 6 are all read, so a non-array row or a 6-element row adds nothing.
                if (jsonArray == null || jsonArray.length() < 7) continue;

                TradeTick tradeTick = new TradeTick();
                tradeTick.m_time = jsonArray.optInt(0);
                tradeTick.m_price = (float) jsonArray.optDouble(1);
                tradeTick.m_vol = jsonArray.optInt(2);
                tradeTick.m_dir = jsonArray.optInt(3);
                String tradeType =jsonArray.optString(4);
                // Only the first character of field 4 is kept; an empty string leaves m_tradeType
                // at its default.
                if(tradeType.length()>0)
                tradeTick.m_tradeType = tradeType.charAt(0);
                tradeTick.m_brokerNumber = jsonArray.optInt(5);
                tradeTick.m_lastpos = jsonArray.optInt(6);
                tradeTicks.add(tradeTick);
            }
        }

        return tradeTicks;
    }
}
