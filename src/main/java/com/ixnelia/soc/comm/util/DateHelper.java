/*
 * Formats, parses and compares dates given as Calendar, Date or pattern strings, and counts the
 * days between two dates inclusively. The format overloads share one static formatter and reapply
 * the requested pattern before each use, while parsing uses a new formatter with a fixed or given
 * input pattern. Parse failures give an empty string or leave a calendar at its creation time
 * rather than throwing, except in the string day count, which declares ParseException.
 */
package com.ixnelia.soc.comm.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

	public static final String pattern_for_params = "yyyyMMdd";
	public static final String pattern_for_show_date = "yyyy-MM-dd";
	public static final String pattern_for_show_datetime = "yyyyMMddHHmmss";
	public static final String pattern_for_show_datetime_no_colon = "yyyy-MM-dd HHmmss";
	/**
	 * Shared by the getFormat methods; each sets its pattern right before formatting, because an
	 * earlier call may have left a different pattern in place.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat();

	public static String getFormatDateTime(Calendar c, String formatStr) {
		sdf.applyPattern(formatStr);
		return sdf.format(c.getTime());
	}

	public static String getFormatDateTime(Date d, String formatStr) {
		sdf.applyPattern(formatStr);
		return sdf.format(d);
	}

	public static String getFormatDate(String date, String orignalStr,
			String formatStr) {
		// Stays empty if parsing or formatting fails.
		String result = "";
		try {
			Date d = new SimpleDateFormat(orignalStr).parse(date);
			sdf.applyPattern(formatStr);
			result = sdf.format(d);

		} catch (Exception e) {
		}

		return result;
	}

	public static String getFormatDateTime(String date, String formatStr) {
		String result = "";
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			sdf.applyPattern(formatStr);
			result = sdf.format(d);

		} catch (Exception e) {
		}
		return result;
	}

	public static int compareOrderListTime(String startTime, String endTime) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		try {
			start.setTime(formatter.parse(startTime));
			end.setTime(formatter.parse(endTime));
		} catch (ParseException e) {
		}
		int result = start.compareTo(end);
		return result;
	}

	public static int compareOrderListTime2(String startTime, String endTime) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		try {
			start.setTime(formatter.parse(startTime));
			end.setTime(formatter.parse(endTime));
		} catch (ParseException e) {
		}
		int result = start.compareTo(end);
		return result;
	}

	public static int compareTime(Calendar startTime, Calendar endTime) {
		int result = startTime.compareTo(endTime);
		return result;
	}

	/**
	 * 得到两个日期相差几天
	 */
	public static int getBetweenDay(Calendar lesserDate, Calendar greaterDate) {
		Calendar tempDate;
		// After this swap lesserDate always holds the later of the two dates, and greaterDate the
		// earlier.
		if (!lesserDate.after(greaterDate)) {
			tempDate = greaterDate;
			greaterDate = lesserDate;
			lesserDate = tempDate;
		}
		int lesserYear = lesserDate.get(Calendar.YEAR);
		int greaterYear = greaterDate.get(Calendar.YEAR);
		// Difference of day-of-year values, to which the loop adds the length of each whole year
		// starting from the earlier date's year.
		int betweenDay = lesserDate.get(Calendar.DAY_OF_YEAR)
				- greaterDate.get(Calendar.DAY_OF_YEAR);
		Calendar tempC = Calendar.getInstance();
		tempC.set(greaterDate.get(Calendar.YEAR),
				greaterDate.get(Calendar.MONTH),
				greaterDate.get(Calendar.DAY_OF_MONTH));
		for (int a = 0; a < lesserYear - greaterYear; a++) {
			int year = tempC.get(Calendar.YEAR);
			betweenDay += tempC.getActualMaximum(Calendar.DAY_OF_YEAR);
			tempC.set(Calendar.YEAR, year + 1);
		}
		// Adding 1 makes the count inclusive: days 1 and 3 of one year give 2 + 1 = 3, and the
		// same day gives 1.
		return betweenDay + 1;
	}

	/**
	 * 按"yyyy-MM-dd"格式的日期字符串计算相差几天
	 */
	public static int getBetweenDay(String dateStart, String dateEnd)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date_s = sdf.parse(dateStart);
		Date date_e = sdf.parse(dateEnd);
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c.setTime(date_s);
		c1.setTime(date_e);
		Calendar tempDate = c;
		// Ensures c holds the earlier date and c1 the later one.
		if (c.after(c1)) {
			tempDate = c1;
			c1 = c;
			c = tempDate;
		}
		int lesserYear = c1.get(Calendar.YEAR);
		int greaterYear = c.get(Calendar.YEAR);
		int betweenDay = c1.get(Calendar.DAY_OF_YEAR)
				- c.get(Calendar.DAY_OF_YEAR);
		// tempC is c itself, so the loop advances c's own year, but only after its day-of-year has
		// already been read.
		Calendar tempC = c;
		for (int a = 0; a < lesserYear - greaterYear; a++) {
			int year = tempC.get(Calendar.YEAR);
			betweenDay += tempC.getActualMaximum(Calendar.DAY_OF_YEAR);
			tempC.set(Calendar.YEAR, year + 1);
		}
		return betweenDay + 1;
	}

}
