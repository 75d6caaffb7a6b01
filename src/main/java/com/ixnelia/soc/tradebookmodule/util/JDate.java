/*
 * Converts dates and times between Calendar, Date, text, epoch milliseconds and packed integers
 * (yyyyMMdd dates, HHmmss times), and builds Chinese month/day labels and relative-time labels.
 * One shared SimpleDateFormat is reused by the synchronized methods, each of which re-applies its
 * own pattern before use; the other methods create a private formatter per call. Most parse
 * failures are caught and answered with a fallback rather than an exception: null, "", 0, 10, the
 * current time, or the input echoed back as text.
 */
package com.ixnelia.soc.tradebookmodule.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JDate {
    /**
     * Shared formatter whose pattern changes on every use; every method that touches it is static
     * synchronized on JDate.class, so one caller cannot swap the pattern while another is
     * formatting.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat();

    public static synchronized String getFormatDate(Calendar calendar, String pattern) {
        sDateFormat.applyPattern(pattern);
        return sDateFormat.format(calendar.getTime());
    }

    public static synchronized String getFormatDate(Date date, String pattern) {
        sDateFormat.applyPattern(pattern);
        return sDateFormat.format(date);
    }

    /**
     * Reads the first two digits as the hour unless they are 24 or more, in which case the number
     * is taken as H plus MM: 1430 gives 14:30, 930 gives "93", which is 24 or more, so it becomes
     * 09:30. A six-digit 143000 also gives 14:30, so seconds are dropped. Fewer than three digits
     * makes substring throw.
     */
    public static String formatTime(int time) {
        String hour = ("" + time).substring(0, 2);
        String minute;
        if (Integer.parseInt(hour)>=24){
            hour = "0"+("" + time).substring(0, 1);
            minute =("" + time).substring(1, 3);
        }else {
            minute = ("" + time).substring(2, 4);
        }
        return hour+":" +minute;
    }

    /**
     * Returns the text before the first space, e.g. the yyyy-MM-dd part of "yyyy-MM-dd HH:mm:ss"
     * text; with no space indexOf gives -1 and substring throws, and that case and null both end
     * in "".
     */
    public static String subDateString(String s) {
        try {
            return s.substring(0,s.indexOf(" "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same cut as subDateString, with every '-' in the date part turned into '/'; no space or null
     * input gives "".
     */
    public static String getBackslashedDate(String s) {
        try {
            return s.substring(0,s.indexOf(" ")).replace("-","/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * DateFormat.parse(String) need not consume the whole text, so a full "yyyy-MM-dd HH:mm:ss"
     * string also parses, to midnight of that day; unparseable text gives null.
     */
    public static Date stringToDateDay(String str){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * Month is Calendar.MONTH plus one because Calendar months start at 0; month and day are not
     * zero-padded, so month 3 day 5 gives 3月5日. Empty or unparseable input gives "".
     */
    public static String toDateDayString(String str){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = "";
        try {
            if (!TextUtils.isEmpty(str)){
                Date parse = format.parse(str);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                int month = calendar.get(Calendar.MONTH)+1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                dateStr = month+"月"+day+"日";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Parses the full date-time pattern and returns null when the text does not match.
     */
    public static Date stringToDateFull(String str){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            parse = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * Left-pads the number with zeros to eight digits so it always fits yyyyMMdd, e.g. 1020304
     * becomes 01020304, then re-formats it with the given pattern; any failure returns the number
     * as plain decimal text.
     */
    public static synchronized String getFormatDate(int date, String pattern) {
        try {
            sDateFormat.applyPattern("yyyyMMdd");	//固定的一个格式
            String s = String.valueOf(date);
            while(s.length() < 8) 	//保证长度一致
                s = "0" + s;
            Date lDate = sDateFormat.parse(String.valueOf(s));
            sDateFormat.applyPattern(pattern);  //根据指定格式返回
            return sDateFormat.format(lDate);
        } catch (Exception e) {
        }
        return String.valueOf(date);
    }

    /**
     * Field splitters for packed integers: dates as yyyyMMdd, times as HHmmss; for example the
     * time 93015 gives hour 9, minute 30 and second 15.
     */
    public static int getYear(int date) { return date/10000; }
    public static int getMonth(int date) { return (date%10000)/100; }
    public static int getDay(int date) { return date%100; }
    public static int getHour(int time) { return time/10000; }
    public static int getMinute(int time) { return (time%10000)/100; }
    public static int getSecond(int time) { return time%100; }
    /**
     * Counts minutes inclusively and ignores seconds: from 93000 to 113000 gives 2*60 + 0 - 0 + 1
     * = 121.
     */
    public static int getMinuteDistance(int start, int end) { return Math.abs(getHour(end)-getHour(start))*60 + getMinute(end) - getMinute(start) + 1; }
    /**
     * Carries minute overflow into the hour: 95000 plus 15 gives mm 65, so the result is 100500.
     * Hours are not wrapped at 24, so 235000 plus 15 gives 240500.
     */
    public static int addMinute(int time, int minutes) {
        int h=getHour(time), m=getMinute(time), s=getSecond(time);
        int mm = m+minutes;
        return 10000*(h+mm/60)+100*(mm%60)+s;
    }

    /**
     * Pads to six digits so that HHmmss matches, e.g. 93015 is read as 093015, then formats with
     * the given pattern; any failure returns the number as text.
     */
    public static synchronized String getFormatTime(int time, String pattern) {
        try {
            sDateFormat.applyPattern("HHmmss");
            String s = String.valueOf(time);
            while(s.length() < 6)
                s = "0" + s;
            Date d = sDateFormat.parse(String.valueOf(s));
            sDateFormat.applyPattern(pattern);
            return sDateFormat.format(d);
        } catch (Exception e) {
        }
        return String.valueOf(time);
    }

    /**
     * Re-formats text from sourceFormat to destFormat using the shared formatter; if the source
     * does not parse, the input is returned unchanged.
     */
    public static synchronized String getFormatDate(String dateStr, String sourceFormat, String destFormat) {
        try {
            sDateFormat.applyPattern(sourceFormat);
            Date d = sDateFormat.parse(dateStr);
            sDateFormat.applyPattern(destFormat);
            return sDateFormat.format(d);
        } catch (Exception e) {
        }
        return String.valueOf(dateStr);
    }

    /**
     * Uses a new formatter in the default time zone, so the same millis can render differently on
     * devices set to different zones.
     */
    public static String getFormatDate(long millis, String format){
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /*
     * 将时间字符串转换为相对时间描述
     */
    public static String setTime(String createTime){
        // Starts from the yyyy-MM-dd text and keeps it for anything more than a day ahead or a day
        // or more in the past. Anything from one day ahead up to 60 seconds ago counts as 刚刚 (just
        // now), because a negative now-time also passes the 60-second test. Under an hour gives
        // whole minutes; under a day gives whole hours, e.g. 5,400,000 ms ago gives 1小时前.
        long now = System.currentTimeMillis();
        long time = dateTimeToMillis(createTime);
        String text = getFormatDate(time,"yyyy-MM-dd");
        if (time - now > 24*60*60*1000){
            return text;
        }
        if (now - time <= 60*1000){
            text = "刚刚";
        }else if (now - time < 60*60*1000){
            // 得到毫秒数
            long diff = now - time;
            // 计算差多少分钟
            long min = diff / 60000L;
            text = min + "分钟前";
        }else if (now - time < 24*60*60*1000){
            long diff = now - time;
            long hour = diff / (60*60*1000);
            text = hour + "小时前";
        }
        return text;
    }

    /**
     * The Calendar starts at the current time and is only overwritten on a successful parse, so
     * bad text yields now, which setTime then reports as just now.
     */
    private static long dateTimeToMillis(String createTime){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            calendar.setTime(sdf.parse(createTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 将字符串按指定格式转为日期
     */
    public static Date stringToDate(String user_time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d;
        // The ParsePosition overload reports failure by returning null instead of throwing, and
        // stops at the end of the matched text.
        ParsePosition pos = new ParsePosition(0);
        d = sdf.parse(user_time, pos);

        return d;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的字符串转为日期
     */
    public static Date stringToDate(String user_time) {
        // Same null-on-failure parse as the two-argument overload, with the full date-time pattern
        // fixed.
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        ParsePosition pos = new ParsePosition(0);
        d = sdf.parse(user_time, pos);

        return d;
    }

    /**
     * A strict (non-lenient) parse first rejects text that does not match or has out-of-range
     * fields, returning 0. Valid text is then re-parsed and printed as yyyyMMddHHmmss digits, so
     * the result is a sortable number such as yyyyMMdd followed by 090503 for 09:05:03.
     */
    public static long createTime(String createTime) {

        //是否符合"yyyy-MM-dd HH:mm:ss"
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setLenient(false);
            sdf.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // 转换成yyyyMMddHHmmss格式的数字
        try {
            date = sdf.parse(createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        result = df.format(date);
        return Long.parseLong(result);
    }

    /**
     * Only hours and minutes are parsed, so the Date falls on the epoch day in the default zone
     * and the result is an offset from the epoch, not a time today; in a UTC zone "01:30" gives
     * 5,400,000. Unparseable text gives 0.
     */
    public static long getLongTime(String t) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date today = new Date();
        long todayTime = 0;
        try {
            todayTime = format.parse(t).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return todayTime;
    }

    /**
     * Today is formatted and re-parsed with the same pattern so both dates are cut to the same
     * precision before comparing. The result is 1 for later, 0 for equal and -1 for earlier. If
     * either parse yields null, compareTo throws and 10 is returned.
     */
    public static int isOverToday(String str, String format) {
        int result = 10;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            String todayStr = simpleDateFormat.format(new Date());
            Date todayDate = stringToDate(todayStr, format);
            //要判断的日期
            Date queryDate = stringToDate(str, format);

            if (queryDate.compareTo(todayDate) > 0){
                //大于今天   未来日期
                result = 1;
            }else if (todayDate.compareTo(queryDate)==0){
                //今天
                result = 0;
            }else{
                //过去的日期
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds yyyy年MM月dd日 for now, with month and day zero-padded, unlike toDateDayString.
     */
    public static String getDateStringCurrent() {
        String dateString = "";
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int iWeekyear = calendar.get(Calendar.YEAR);
        int iWeekmonth = calendar.get(Calendar.MONTH) + 1;
        int iWeekday = calendar.get(Calendar.DAY_OF_MONTH);
        String zyear = iWeekyear + "年";
        String s_month = "", s_day = "";
        s_month = iWeekmonth < 10 ? "0" + iWeekmonth : "" + iWeekmonth;
        s_day = iWeekday < 10 ? "0" + iWeekday : "" + iWeekday;
        String zmonth = s_month + "月";
        String zday = s_day + "日";
        dateString = zyear + zmonth + zday;
        return dateString;
    }

    /**
     * The argument is handled as seconds. Under an hour it gives mm:ss, otherwise HH:mm:ss: 125
     * gives 02:05 and 3725 gives 01:02:05. Values of 100 hours or more (360000 and up) are capped
     * at 99:59:59, and zero or negative gives 00:00.
     */
    public static String millisecondToTime(int time) {
        if (time<=0){
            return "00:00";
        }
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = time;
        minute = second / 60;
        if (minute < 60) {
            second = second % 60;
            timeStr = unitFormat(minute) + ":" + unitFormat(second);
        } else {
            hour = minute / 60;
            if (hour>99){
                return "99:59:59";
            }
            minute = minute % 60;
            second = time - hour*3600 - minute * 60;
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return timeStr;
    }


    /**
     * Zero-pads only 0 to 9 to two digits; negative numbers and numbers of 10 or more are returned
     * as plain text.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
