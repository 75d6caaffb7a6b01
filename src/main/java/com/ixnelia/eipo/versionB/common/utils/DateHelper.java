/*
 * Formats and parses date strings with SimpleDateFormat, and compares dates or counts the days
 * between them. The string formatters share one static formatter, and each sets its own pattern
 * just before formatting. The compare helpers and the string form of getBetweenDay build their own
 * formatters, and parse failures there come back as exceptions. The string-to-string formatters
 * catch every failure and return an empty string instead.
 */
package com.ixnelia.eipo.versionB.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    /* 合乎接口的格式 */
    public static final String pattern_for_params = "yyyyMMdd";
    /* 用户展示的日期 */
    public static final String pattern_for_show_date = "yyyy-MM-dd";
    /* 用户展示的日期时间 */
    public static final String pattern_for_show_datetime = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created with the default pattern for the default locale; each method here that uses it calls
     * applyPattern first, so no call relies on a pattern set earlier.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat();


    /**
     * Formats the current moment in the default time zone; with pattern_for_params the result is
     * eight digits, year then month then day.
     */
    public static String getToday(String aMask) {
        Calendar calendar = Calendar.getInstance();
        sdf.applyPattern(aMask);
        return sdf.format(calendar.getTime());
    }

    public static String getFormatDateTime(Calendar aDate, String aMask) {
        sdf.applyPattern(aMask);
        String dateString = sdf.format(aDate.getTime());

        return dateString;
    }

    public static String getFormatDateTime(Date aDate, String aMask) {
        sdf.applyPattern(aMask);
        String dateString = sdf.format(aDate);

        return dateString;
    }

    /**
     * Parses strDate with strfrom and re-renders it with strto; a null argument or text not
     * matching strfrom is caught and yields an empty string.
     */
    public static String getFormatDate(String strDate, String strfrom, String strto) {
//格式化日期       
        String strResultDate = "";
        try {
            Date date = new SimpleDateFormat(strfrom).parse(strDate);//将字符串日期按strfrom规定的格式，转成标准的日期格式 
            sdf.applyPattern(strto);
            strResultDate = sdf.format(date);
        } catch (Exception e) {
        }

        return strResultDate;
    }

    /**
     * The input must be fourteen digits in yyyyMMddHHmmss and strfrom is the output pattern, so
     * pattern_for_show_datetime adds dashes, a space and colons; unparsable input returns an empty
     * string.
     */
    public static String getFormatDateTime(String strDate, String strfrom) {
        String strResultDate = "";
        try {
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(strDate);//将yyyyMMddHHmmss格式的字符串日期转成标准的日期格式
            sdf.applyPattern(strfrom);
            strResultDate = sdf.format(date);
        } catch (Exception e) {
        }

        return strResultDate;
    }

    /**
     * Returns negative, zero or positive as strstart is before, on or after strend; a parse
     * failure becomes IllegalArgumentException, and the lenient default parser ignores trailing
     * text such as a time part.
     */
    public static int compareOrderListTime(String strstart, String strend) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            start.setTime(sdf.parse(strstart));
            end.setTime(sdf.parse(strend));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        int result = start.compareTo(end);

        return result;
    }

    public static int compareOrderListTime2(String strstart, String strend) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            start.setTime(sdf.parse(strstart));
            end.setTime(sdf.parse(strend));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        int result = start.compareTo(end);

        return result;

    }

    public static int compareTime(Calendar start, Calendar end) {
        return start.compareTo(end);
    }

    /**
     * Counts days inclusively from the earlier to the later argument in either order: day-of-year
     * difference, plus each crossed year's length read from the earlier Calendar before its year
     * moves on, so leap years count 366. Non-leap Dec 31 (day 365) to Jan 2 (day 2): 2 - 365 =
     * -363, +365 = 2, +1 = 3. The earlier Calendar passed in ends at the later year.
     */
    public static int getBetweenDay(Calendar start, Calendar end) {

        Calendar date = start;

        int m = 0;
        if (start.after(end)) {
            date = end;
            end = start;
            start = date;
        }

        int year = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        int start_day = start.get(Calendar.DAY_OF_YEAR);
        int end_day = end.get(Calendar.DAY_OF_YEAR);

        m = end_day - start_day;
        for (int i = 0; i < year; i++) {
            m += date.getActualMaximum(Calendar.DAY_OF_YEAR);//考虑闰年
            date.set(Calendar.YEAR, date.get(Calendar.YEAR) + 1);
        }
        m += 1;
        return m;
    }

    /**
     * Same count but exclusive, so the Dec 31 to Jan 2 case gives 2 and equal dates give 0;
     * working copies leave the arguments unchanged, and a mismatch with format throws
     * ParseException.
     */
    public static int getBetweenDay(String start, String end, String format) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat(format);//SimpleDateFormat有String转Date想的功能，毋须自己再将String拆分
        Date start_date = sdf.parse(start);
        Date end_date = sdf.parse(end);

        int m = 0;
        Calendar calendar_start = Calendar.getInstance();
        Calendar calendar_end = Calendar.getInstance();
        calendar_start.setTime(start_date);
        calendar_end.setTime(end_date);

        if (calendar_start.after(calendar_end)) {
            calendar_start.setTime(end_date);
            calendar_end.setTime(start_date);
        }

        int year = calendar_end.get(Calendar.YEAR) - calendar_start.get(Calendar.YEAR);
        int start_day = calendar_start.get(Calendar.DAY_OF_YEAR);
        int end_day = calendar_end.get(Calendar.DAY_OF_YEAR);

        m = end_day - start_day;
        for (int i = 0; i < year; i++) {
            m += calendar_start.getActualMaximum(Calendar.DAY_OF_YEAR);//考虑闰年
            calendar_start.set(Calendar.YEAR, calendar_start.get(Calendar.YEAR) + 1);//将年数＋1
        }
        return m;
    }
}
