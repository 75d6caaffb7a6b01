/*
 * Builds date strings for the subscription lists. getStandarDate converts a date string from one
 * SimpleDateFormat pattern to another. The two range methods each return a start and end pair in
 * pattern_date: getOpenSubscribeTime spans the last 30 days up to today, and getMySubscribeTime
 * uses the same start but ends 30 days ahead. Callers use element 0 as the start and element 1 as
 * the end.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import com.fennoto.basebrokers.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SNP_DateUtil {


    //yyyy/MM/dd
    public static final String pattern_date ="yyyy/MM/dd"; //日期格式
    public static final String pattern_date_time ="yyyy/MM/dd HH:mm";//时间格式



    /**
     * 返回规定格式的时间，解析失败时原样返回
     * @param time
     * @param fromP
     * @param toP
     * @return
     */
    public static String getStandarDate(String time ,String fromP,  String toP) {
        // A new formatter is made on each call, so no formatter state is shared between calls or
        // threads.
        SimpleDateFormat sf = new SimpleDateFormat(fromP);

        Date d;
        try {
            d = sf.parse(time);
            // Changing the pattern after parsing is what does the conversion: going from
            // pattern_date_time to pattern_date, for instance, drops the hours and minutes.
            sf.applyPattern(toP);
            return sf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so an unparseable input comes back unchanged
        // instead of as null.
        return time;
    }

    /**
     * 获取认购列表时间段：过去30天至今天
     * @return
     */
    public static String[] getOpenSubscribeTime(){

        String[] arryTime = new String[]{"",""};

        Calendar calendarStartTime = Calendar.getInstance(); //获取当前日期
        // Calendar.add rolls the month and year as needed, so 30 days back from early in a month
        // lands in the previous month.
        calendarStartTime.add(Calendar.DAY_OF_MONTH, -30);

        Calendar calendarEndTime = Calendar.getInstance(); //获取当前日期


        arryTime[0] = DateHelper.getFormatDateTime(calendarStartTime, pattern_date);
        arryTime[1] = DateHelper.getFormatDateTime(calendarEndTime, pattern_date);
        return arryTime;

    }

    /**
     * 获取已认购列表时间包括未来30天
     * @return
     */
    public static String[] getMySubscribeTime(){

        String[] arryTime = new String[]{"",""};

        Calendar calendarStartTime = Calendar.getInstance(); //获取当前日期
        calendarStartTime.add(Calendar.DAY_OF_MONTH, -30);

        Calendar calendarEndTime = Calendar.getInstance(); //获取当前日期
        // The end lies 30 days ahead, so entries dated in the coming month also fall inside the
        // range.
        calendarEndTime.add(Calendar.DAY_OF_MONTH, 30);


        arryTime[0] = DateHelper.getFormatDateTime(calendarStartTime, pattern_date);
        arryTime[1] = DateHelper.getFormatDateTime(calendarEndTime, pattern_date);
        return arryTime;

    }

   


}
