/*
 * Formats, parses, compares and counts dates held as Calendar, Date or pattern strings, using the
 * pattern constants declared at the top. Formatting methods share one static SimpleDateFormat and
 * switch its pattern with applyPattern before each format, while parsing and comparing use fresh
 * local formats. Failures are mostly absorbed: string formatters return an empty string and
 * comparisons fall back to the current time, while the string getBetweenDay passes a
 * ParseException up to its caller.
 */
package com.fennoto.basebrokers.utils;

import com.apkfuns.logutils.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 *日期工具类
 */
public class DateHelper {
	/** 格式化日期显示的模式 */
	public static final String pattern_for_show_date = "yyyy-MM-dd";
	/** 格式化 日期+时间 显示的模式 */
	public static final String pattern_for_show_datetime = "yyyy-MM-dd HH:mm:ss";
	/** 格式化日期请求参数的模式 */
	public static final String pattern_for_params = "yyyyMMdd";
	/** 斜杠分隔年月日*/
	public static final String pattern_for_params_xiegang = "yyyy/MM/dd";
	/** 格式化 日期+时间 请求参数的模式 */
	public static final String pattern_for_params_datetime = "yyyyMMddHHmmss";
	/** 日期时间转换成SImpleDateFomrat 字符串 */
	private static SimpleDateFormat sdf = new SimpleDateFormat();

	/**
	 * 格式化Calendar里的时间
	 *
	 * @param calendar
	 * @param pattern  请使用本类中的常量
	 * @return
	 */
	public static String getFormatDateTime(Calendar calendar, String pattern) {
		// The shared formatter keeps whatever pattern was applied last, and applying and
		// formatting are two separate steps on one instance, so these methods must not run on
		// several threads at once.
		sdf.applyPattern(pattern);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 格式化date里的时间
	 *
	 * @param date
	 * @param pattern 注意yyyy和dd为小写
	 * @return
	 */
	public static String getFormatDateTime(java.util.Date date, String pattern) {
		sdf.applyPattern(pattern);
		return sdf.format(date);
	}

	/**
	 * 格式化string里的时间
	 *
	 * @param datestring
	 * @param orginpattern 传入字符串的格式
	 * @param outputpattern 输出字符串的格式
	 * @return
	 */
	public static String getFormatDate(String datestring, String orginpattern, String outputpattern) {
		String output = "";
		try {
			// Parses with a local format and formats with the shared one; a parse failure or an
			// invalid pattern gives an empty string.
			SimpleDateFormat format = new SimpleDateFormat(orginpattern);
			Date date = format.parse(datestring);
			sdf.applyPattern(outputpattern);
			output = sdf.format(date);
		} catch (Exception ex) {
		}
		return output;
	}

	/**
	 * 格式化string里的时间
	 *
	 * @param datestring 传入的时间字符串应该使用24小时制,否则会出现不可测结果
	 * @param outputpattern 输出字符串的格式,请使用其中的常量
	 * @return
	 */
	public static String getFormatDateTime(String datestring, String outputpattern) {
		String output = "";
		try {
			// Always parses the input as yyyyMMddHHmmss, whatever the output pattern; input in any
			// other shape gives an empty string.
			SimpleDateFormat format = new SimpleDateFormat(pattern_for_params_datetime);
			Date date = format.parse(datestring);
			sdf.applyPattern(outputpattern);
			output = sdf.format(date);
		} catch (Exception ex) {
		}
		return output;
	}

	/**
	 * 比较2个字符串日期的大小
	 *
	 * @param date1 格式为:yyyy-MM-dd
	 * @param date2 格式为:yyyy-MM-dd
	 * @return -1:date1小于date2  0:date1等于date2  1:date1大于date1
	 */
	public static int compareOrderListTime(String date1, String date2) {
		int compare = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Each Calendar starts at the current time and changes only if its string parses. A
		// ParseException on date1 also skips date2, so both stay at about the current time and may
		// differ by a few milliseconds. If only date2 fails, date1 is compared against the current
		// time.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(date1));
			c2.setTime(df.parse(date2));
		} catch (ParseException e) {
		}

		compare = c1.compareTo(c2);
		return compare;
	}

	/**
	 * 比较2个字符串日期的大小
	 *
	 * @param date1 格式为:yyyy-MM-dd HH:mm:ss
	 * @param date2 格式为:yyyy-MM-dd HH:mm:ss
	 * @return -1:date1小于date2  0:date1等于date2  1:date1大于date1
	 */
	public static int compareOrderListTime2(String date1, String date2) {
		int compare = 0;
		// The same failure rule applies: an unparsed side keeps the current time.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(date1));
			c2.setTime(df.parse(date2));
		} catch (ParseException e) {
		}

		compare = c1.compareTo(c2);
		return compare;
	}

	/**
	 * 比较Calendar日期的大小
	 * @param c1
	 * @param c2
	 * @return -1:date1小于date2  0:date1等于date2  1:date1大于date1
     */
	public static int compareTime(Calendar c1 ,Calendar c2){
		return c1.compareTo(c2);
	}

	/**
	 * 获取两个date之间的间隔天数
	 *
	 * @return 间隔天数(包含当前天)
	 */
	public static int getBetweenDay(Calendar calendar1, Calendar calendar2) {
		Calendar big,small;
		// When the two are equal, the else branch treats calendar2 as the later date and the
		// result is 1.
		if(calendar1.after(calendar2)){
			big = calendar1;
			small = calendar2;
		}else{
			big = calendar2;
			small = calendar1;
		}
		int day1 = big.get(Calendar.YEAR) - small.get(Calendar.YEAR);//间隔的年数
		int betweenday = big.get(Calendar.DAY_OF_YEAR) - small.get(Calendar.DAY_OF_YEAR);
		// Adds the length of each year starting from the earlier Calendar's year and moves that
		// Calendar forward a year each time, so this method changes the caller's earlier Calendar.
		// Example: earlier on day 360 of a 365-day year, later on day 5 of the next year: 5 - 360
		// = -355, plus 365 gives 10, plus 1 gives 11.
		for(int i = 0 ; i<day1; i++ ){
			betweenday = betweenday+small.getActualMaximum(Calendar.DAY_OF_YEAR);
			small.set(Calendar.YEAR,small.get(Calendar.YEAR)+1);
		}
		betweenday = betweenday+1;//包含当前天
		return betweenday;
	}

	/**
	 * 计算两个日期之间的相隔天数
	 *
	 * @param str1
	 * @param str2
	 * @return 相隔的天数
	 * @throws java.text.ParseException
	 */
	public static int getBetweenDay(String str1, String str2) throws ParseException {
		// Uses a local format, not the shared one; unparsable input throws ParseException to the
		// caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = sdf.parse(str1);
		Date d2 = sdf.parse(str2);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		// Swaps so that c1 holds the earlier date; the counting below matches the Calendar
		// overload but changes only these local Calendars.
		if (c1.after(c2)) {
			c2.setTime(d1);
			c1.setTime(d2);
		}
		int day1 = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		int day2 = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i < day1; i++) {
			day2 = day2 + c1.getActualMaximum(Calendar.DAY_OF_YEAR);
			c1.set(Calendar.YEAR, c1.get(Calendar.YEAR) + 1);
		}
		day2 = day2 + 1;
		return day2;

	}

	/**
	 * 获取2个日期之间的所有日期
     * @param startdate
     * @param enddate
     * @return
     */
	public static ArrayList<String> getBetweenDates(String startdate,String enddate){
		ArrayList<String> items = new ArrayList<String>();

		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date sdate = null;
		Date edate = null;
		try {
			sdate = df.parse(startdate);
			edate = df.parse(enddate);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("mytag exception happen when format date");
		}
		// If either string fails to parse, the exception is only logged, setTime then receives
		// null, and that throws NullPointerException.
		startCalendar.setTime(sdate);
		startCalendar.add(Calendar.DAY_OF_YEAR, 1);
		endCalendar.setTime(edate);
		// The first and last entries are the input strings as given, and only the days strictly
		// between them are formatted. Equal dates give a two-element list of the same string.
		// Dates one day apart give just the two inputs, and two days apart add the one middle day.
		items.add(startdate);
		while (startCalendar.before(endCalendar)) {
			items.add(df.format(startCalendar.getTime()));
			startCalendar.add(Calendar.DAY_OF_YEAR,1);
		}
		items.add(enddate);
		return items;
	}

}
