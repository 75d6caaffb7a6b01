/*
 * Takes just the first character, so "E1" gives "E", and a one-character code is returned whole.
 */
package com.velverio.market.module.voice.logic;

import android.text.TextUtils;

/**
 * 语音搜索的股票工具：由代码得出股票类型。
 */
public class VoiceStockUtils {

    /**
     * 股票类型：代码的市场字头（A、B、C 沪深，E 港股，N 美股），代码为空时为 ""。
     */
    public static String getStockType(String itemCode) {
        if (TextUtils.isEmpty(itemCode)) {
            return "";
        }
        return itemCode.substring(0, 1);
    }
}
