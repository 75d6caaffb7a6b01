/*
 * Turns a read count into display text: counts up to 100000 show as plain digits, and any larger
 * count shows one fixed capped label.
 */
package com.velverio.market.module.news.logic;

/**
 * News Utils
 */

public class NewsUtils {

    /**
     * 格式化成 使用次数,传入参数
     * @param times
     * @return
     */
    public static String readTimes(int times) {
        String timeFmt = "";
        if (times <= 100000) {
            timeFmt = String.valueOf(times);
        } else if (times > 100000) {
            timeFmt = "10万+";
        }

        return timeFmt;
    }
}
