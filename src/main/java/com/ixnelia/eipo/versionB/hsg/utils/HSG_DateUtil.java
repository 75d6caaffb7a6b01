/*
 * Reformats date strings between patterns and builds the {start, end} date windows that the
 * subscription list queries use, with both ends formatted with pattern_date.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import com.fennoto.basebrokers.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HSG_DateUtil {
    public static final String pattern_date = "yyyy/MM/dd";
    public static final String pattern_date_time = "yyyy/MM/dd HH:mm";

    /**
     * 转换时间 格式, 解析失败时原样返回
     * @param time
     *            例如：20150930
     * @param inPattern
     *            例如：yyyyMMdd
     * @param outPattern
     *            例如：yyyy/MM/dd
     * @return
     */
    public static String getStandarDate(String time, String inPattern, String outPattern) {
        // A new formatter per call keeps calls independent across threads, since SimpleDateFormat
        // is not thread-safe; the same instance parses with inPattern and, after applyPattern,
        // formats with outPattern.
        SimpleDateFormat sdf1 = new SimpleDateFormat(inPattern);
        try {
            Date trans1 = sdf1.parse(time);
            sdf1.applyPattern(outPattern);
            time = sdf1.format(trans1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 港股开放申购时间范围：当前时间30天前 到  当前时间
     * @return {start，end},[0]:30天前的时间，[1]:当前时间
     */
    public static String[] getOpenSubscribeTime() {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";
        Calendar calendarStart = Calendar.getInstance();
        // Calendar.add carries into the month and year, so the start stays 30 calendar days back
        // across month boundaries.
        calendarStart.add(Calendar.DAY_OF_MONTH, -30);  // 获取30天前时间

        Calendar calendarEnd = Calendar.getInstance();
        // pattern_date has no time fields, so each end holds only the day.
        result[0] = DateHelper.getFormatDateTime(calendarStart, pattern_date);
        result[1] = DateHelper.getFormatDateTime(calendarEnd, pattern_date);
        return result;
    }

    /**
     * 我的港股申购时间范围：当前日期前30天到当前日期后30天的时间段
     * @return
     */
    public static String[] getMySubscribeTime() {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.DAY_OF_MONTH, -30);
        Calendar calendarEnd = Calendar.getInstance();
        // Unlike the open window, which ends today, this one reaches 30 days ahead, 60 days in
        // all.
        calendarEnd.add(Calendar.DAY_OF_MONTH, 30);
        result[0] = DateHelper.getFormatDateTime(calendarStart, pattern_date);
        result[1] = DateHelper.getFormatDateTime(calendarEnd, pattern_date);
        return result;
    }

}
