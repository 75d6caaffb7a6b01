/*
 * Parses, formats and compares dates and times with SimpleDateFormat and Calendar, slices packed
 * integer dates (yyyyMMdd) and clock times (HHmmss) by arithmetic, builds relative labels such as
 * minutes ago, and tests whether now falls inside activity windows. The synchronized methods share
 * one SimpleDateFormat and switch its pattern on every call, so each applies its own pattern
 * before use. The other methods build a formatter of their own. The window checks build on each
 * other: remainActivityTimes calls stringToDate, beforeActivityTimes, inActivityTimes and
 * inActivityTimes2. Words for month, day, year, just now and minutes ago come from
 * LanguageTransferUtils, and most parse failures are caught, printed and turned into null, zero,
 * an empty string or the input.
 */
package com.evdevan.comm.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.evdevan.comm.utils.language.LanguageTransferUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JDate {
	/**
	 * Pattern for date and time to the minute, the same layout that inActivityTimes(String,
	 * String) and getDateSpaceDays parse.
	 */
	public static final String FORMATTIMENOSECOND="yyyy-MM-dd HH:mm";
	/**
	 * 日期处理 类<br>
	 */
	/*
	 * 转换日期格式
	 */
	// 默认日期格式
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat sDateFormat = new SimpleDateFormat();

	/**
	 * Goes through the shared formatter, at the device's time zone.
	 */
	public static synchronized String getFormatDate(Calendar calendar, String format) {
		// Synchronized on the class like every other shared-formatter method, so applyPattern and
		// format run as one step; without the lock another thread could swap the pattern in
		// between.
		sDateFormat.applyPattern(format);
		return sDateFormat.format(calendar.getTime());
	}

	public static synchronized String getFormatDate(Date date, String format) {
		sDateFormat.applyPattern(format);
		return sDateFormat.format(date);
	}

	/*
	 * 扩展int 日期支持方法
	 */
	/**
	 * 将所传日期时间格式为 23:12
	 *
	 * @param time
	 */
	public static String formatTime(int time) {
		// Works on the decimal digits of time, read as a clock value such as 1530 or 153000; only
		// the first four digits are used, so seconds are dropped.
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len > 2) {
			h = holdtime.substring(0, 2);
			// A leading pair of 24 or more means a one-digit hour or an hour past midnight. With
			// fewer than four digits, 930 gives "09:30"; with four or more, 2530 has 24 taken off
			// and gives "1:30", unpadded.
			if (Integer.parseInt(h) >= 24) {
				if (holdtime.length() < 4) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					h = (Integer.parseInt(h) - 24) + "";
					mi = holdtime.substring(2, 4);
				}
			} else {
				// Two-digit hour below 24: 1530 and 153000 both give "15:30".
				mi = holdtime.substring(2, 4);
			}
		}
		return h + ":" + mi;
	}
	/**
	 * 将所传日期时间格式为 23:12
	 *
	 * @param time
	 */
	public static String formatTimeForTong(int time) {
		// Like formatTime(int) but with no past-midnight case: any leading pair of 24 or more is
		// read as a one-digit hour, so 930 and 93000 both give "09:30".
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len > 2) {
			h = holdtime.substring(0, 2);
			if (Integer.parseInt(h) >= 24) {
				h = "0" + holdtime.substring(0, 1);
				mi = holdtime.substring(1, 3);
			} else {
				mi = holdtime.substring(2, 4);
			}
		}
		return h + ":" + mi;
	}
	
	/**
	 * 将所传日期时间格式为 23:12  或者 00:00(n Day)
	 *
	 * @param time
	 */
	public static String formatTimeNDay(int time) {
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len > 2) {
			h = holdtime.substring(0, 2);
			if (Integer.parseInt(h) >= 24) {
				// The length limit is six here, so the five-digit Hmmss value 93000 still reads as
				// "09:30", and only six-digit values such as 253000 have 24 taken off, giving
				// "1:30".
				if (holdtime.length() < 6) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					h = (Integer.parseInt(h) - 24) + "";
					mi = holdtime.substring(2, 4);
				}
			} else {
				mi = holdtime.substring(2, 4);
			}
		}
		return h + ":" + mi;
	}

	
	
	/**
	 * Expects a clock value of five or six digits. Five digits with a leading pair of 24 or more
	 * are read as Hmmss, so 93000 gives "09:30"; six digits take the first two as hours and the
	 * next two as minutes, so 153000 gives "15:30".
	 */
	public static String formatTime3(int time) {
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len < 5) {
		} else {
			if (holdtime.length() == 5) {
				h = holdtime.substring(0, 2);
				if (Integer.parseInt(h) >= 24) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					mi = holdtime.substring(2, 4);
				}
			} else {
				h = holdtime.substring(0, 2);
				mi = holdtime.substring(2, 4);
			}
		}
		return h + ":" + mi;
	}
	
	/**
	 * 将所传时间格式为 23:12
	 * @param time
	 * @return
	 */
	public static String formatTime(Double time) {
		// Works on the text of the Double, so 930.0 becomes "930.0" and gives "09:30", while
		// 1530.0 gives "15:30".
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len > 2) {
			h = holdtime.substring(0, 2);
			if (Integer.parseInt(h) >= 24) {
				h = "0" + holdtime.substring(0, 1);
				mi = holdtime.substring(1, 3);
			} else {
				mi = holdtime.substring(2, 4);
			}
		}
		return h + ":" + mi;
	}
	/**
	 * 将所传日期时间格式为 23:12  25小时 制的 兼容时间
	 *
	 * @param time
	 */
	public static String formatTimeFor25Hours(int time) {
		// Same reading as formatTime3, plus a clock that can pass 24: with six or more digits an
		// hour of 24 becomes "00" and a larger hour has 24 taken off and is zero-padded, so 253000
		// gives "01:30".
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len < 5) {
		} else {
			if (holdtime.length() == 5) {
				h = holdtime.substring(0, 2);
				if (Integer.parseInt(h) >= 24) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					mi = holdtime.substring(2, 4);
				}
			} else {
				h = holdtime.substring(0, 2);
				mi = holdtime.substring(2, 4);
				if(Integer.parseInt(h)>23) {
					if (Integer.parseInt(h)==24) {
						h="00";
					} else {
						h=(Integer.parseInt(h)-24)+"";
						if (h.length()<2) {
							h = "0"+h;
						}
					}
				}
			}
		}
		return h + ":" + mi;
	}
	public static String formatTimeFor25Hours(double time) {
		String holdtime = time + "";
		String h = null;
		String mi = null;
		int len = holdtime.length();
		if (len < 5) {
		} else {
			// The double is read through its text, which carries a fraction such as ".0": lengths
			// 5 and 7 are values like "930.0" and "93000.0", read as Hmm or Hmmss, while "1530.0"
			// and "153000.0" go to the HHmm branch below.
			if (holdtime.length() == 5 || holdtime.length() == 7) {
				h = holdtime.substring(0, 2);
				if (Integer.parseInt(h) >= 24) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					mi = holdtime.substring(2, 4);
				}
			} else {
				h = holdtime.substring(0, 2);
				mi = holdtime.substring(2, 4);
				// Past-midnight hours are brought back into 00 to 23 as in the int overload:
				// 253000.0 gives "01:30".
				if(Integer.parseInt(h)>23) {
					if (Integer.parseInt(h)==24) {
						h="00";
					} else {
						h=(Integer.parseInt(h)-24)+"";
						if (h.length()<2) {
							h = "0"+h;
						}
					}
				}
			}
		}
		return h + ":" + mi;
	}
	/**
	 * 截取日期，提取出2016-07-07
	 * 
	 * @param date_str
	 * @return
	 */
	public static String subDateString(String date_str) {
		try {
			// Keeps the text before the first space, so "2016-07-07 10:48:01" gives "2016-07-07".
			// Input with no space makes substring throw, and null throws too; in both cases the
			// catch leads to an empty string.
			int index = date_str.indexOf(" ");
			return date_str.substring(0, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 截取并改变显示日期，提取出2016-07-07
	 * 
	 * @param date_str
	 * @return
	 */
	public static String getBackslashedDate(String date_str) {
		try {
			// Null or empty input returns "". "2016/07/07 10:00" becomes "2016-07-07"; text
			// without a space throws inside substring and also ends in "".
			if (!TextUtils.isEmpty(date_str)) {
				int index = date_str.indexOf(" ");
				return date_str.substring(0, index).replace("/", "-");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static String getBackslashedDate2(String date_str) {
		try {
			// Reverse of getBackslashedDate: "2016-07-07 10:00" becomes "2016/07/07"; input
			// without a space ends in an empty string.
			int index = date_str.indexOf(" ");
			return date_str.substring(0, index).replace("-", "/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/*
	 * 将年月日格式日期转换为Date
	 */
	public static Date stringToDateDay(String strDate) {
		// SimpleDateFormat is lenient by default and parses a leading match, so "2016-07-07 10:00"
		// also parses and an out-of-range month rolls into the next year. A ParseException yields
		// null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	/*
	 * 截取年月日 2016-01-21	->	1月21日
	 */
	public static String toDateDayString(String str) {
		// Parses yyyy-MM-dd and rebuilds month and day without zero padding: "2016-01-21" gives
		// "1", the BASE_MONTH text, "21" and the BASE_DAY text. Empty or null input and a
		// ParseException return an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s = "";
		try {
			if (!TextUtils.isEmpty(str)) {
				Date d = sdf.parse(str);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				int month = calendar.get(Calendar.MONTH) + 1;
				calendar.get(Calendar.DAY_OF_MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				s = month + LanguageTransferUtils.getInstance().BASE_MONTH + day + LanguageTransferUtils.getInstance().BASE_DAY;
				return s;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 把String类型的时间（yyyy-MM-dd HH:mm:ss）转化为Date类型
	 *
	 * @param strDate
	 * @return
	 */
	public static Date stringToDateFull(String strDate) {
		// Returns null when the text does not parse as yyyy-MM-dd HH:mm:ss.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	//获取当前时间的 yyyy-MM-dd HH:mm 字符串
	public static String stringToDatefull() {

		// Formats the current instant in the device's time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String strTime = sdf.format(new Date(System.currentTimeMillis()));

		return strTime;

	}

	public static String stringToDateNoYear(String dateStr) {
		// Reads the last four characters as MMdd, so "20160707" gives "07-07"; null or anything
		// shorter than eight characters gives an empty string.
		if (dateStr != null && dateStr.length() >= 8) {
			String month = dateStr.substring(dateStr.length() - 4, dateStr.length() - 2);
			String day = dateStr.substring(dateStr.length() - 2, dateStr.length());
			return month+"-"+day;
		}
		return "";
	}


	/**
	 * 扩展int 日期支持方法
	 */
	/**
	 * 将yyyyMMdd格式日期,转换为指定日期格式
	 *
	 * @param date
	 * @param format
	 * @return
	 */
	public static synchronized String getFormatDate (int date, String format) {
		try {
			// Adjacent numeric fields in yyyyMMdd are split by width, so the value is left-padded
			// to eight digits before parsing. The shared pattern is switched twice, hence the
			// lock. On any failure the original number comes back as text, such as "20160707".
			sDateFormat.applyPattern("yyyyMMdd");
			String temp = String.valueOf(date);
			while(temp.length()<8){
				temp = "0" + temp;
			}
			Date d = sDateFormat.parse(String.valueOf(temp));
			sDateFormat.applyPattern(format);
			return sDateFormat.format(d);
		} catch (Exception e) {
			return String.valueOf(date); // 返回原数据
		}
	}
	/**
	 * 将yyyyMMdd格式日期,转换为Date
	 *
	 * @param date
	 * @return
	 */
	public static synchronized Date getDate (int date) {
		try {
			sDateFormat.applyPattern("yyyyMMdd");
			// Same eight-digit padding and shared-formatter parse as getFormatDate(int, String);
			// any failure is printed and null is returned.
			String temp = String.valueOf(date);
			while(temp.length()<8){
				temp = "0" + temp;
			}
			return sDateFormat.parse(String.valueOf(temp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 从yyyyMMdd格式日期中得到 -- 年
	 * @return
	 */
	public static int getYear (int date) {
		// For a packed yyyyMMdd value such as 20160707 this gives 2016.
		return date / 10000;
	}
	/**
	 * 从yyyyMMdd格式日期中得到 -- 月
	 * @return
	 */
	public static int getMonth (int date) {
		// 20160707 % 10000 is 707, and 707 / 100 is 7.
		return (date % 10000) / 100;
	}
	/**
	 * 从yyyyMMdd格式日期中得到 -- 日
	 * @return
	 */
	public static int getDay (int date) {
		// 20160707 % 100 is 7.
		return date % 100;
	}
	/**
	 * 从HHMMss格式时间中得到 -- 时
	 * @return
	 */
	public static int getHour (int time) {
		// For HHmmss such as 153045 this gives 15; the five-digit 93045 gives 9.
		return time / 10000;
	}
	/**
	 * 从HHMMss格式时间中得到 -- 分
	 * @return
	 */
	public static int getMinute (int time) {
		// 153045 % 10000 is 3045, and 3045 / 100 is 30.
		return (time % 10000) / 100;
	}
	/**
	 * 从HHMMss格式时间中得到 -- 秒
	 * @return
	 */
	public static int getSecond (int time) {
		// 153045 % 100 is 45.
		return time % 100;
	}
	/**
	 * 得到两个时间之间的间隔
	 * @return
	 */
	public static int getMinuteDistance (int starttime,int endtime) {
		// Uses hours and minutes only. From 93000 to 113000 the hours differ by 2, giving 2 * 60 +
		// 30 - 30 + 1 = 121, so both end minutes are counted. The hour gap is taken as absolute
		// while the minute gap keeps its sign.
		int starthour = getHour(starttime);
		int startminute = getMinute(starttime);
		int endhour = getHour(endtime);
		int endminute = getMinute(endtime);
		int multipleHour = Math.abs(endhour - starthour);
		return multipleHour * 60 + endminute - startminute + 1;
	}
	/**
	 * 得到两个时间之间的间隔
	 * <p>
	 * 这个方法与{@link #getMinuteDistance(int, int)}的区别在于，结果不额外加1
	 * @return
	 */
	public static int getMinuteDistance2 (int starttime,int endtime) {
		// Same arithmetic as getMinuteDistance without the final 1: 93000 to 113000 gives 120.
		int starthour = getHour(starttime);
		int startminute = getMinute(starttime);
		int endhour = getHour(endtime);
		int endminute = getMinute(endtime);
		int multipleHour = Math.abs(endhour - starthour);
		return multipleHour * 60 + endminute - startminute;
	}
	/**
	 * 增加分钟数
	 * @return
	 */
	public static int addMinute (int time,int mins) {
		// Carries whole hours out of the minute sum and keeps the seconds. 93045 plus 45 minutes:
		// 30 + 45 = 75, hour 9 + 1 = 10, minute 15, result 101545. The hour is not wrapped, so
		// 233000 plus 60 gives 243000.
		int hour = getHour(time);
		int minute = getMinute(time);
		int second = getSecond(time);
		int minute_temp = minute + mins;
		int hour_temp = hour + minute_temp / 60;
		minute_temp = minute_temp % 60;
		return hour_temp * 10000 + minute_temp * 100 + second;
	}
	/**
	 * @param date yyyyMMdd格式日期
	 * @return 格式“M-d”
	 */
	public static String getMonthAndDay(int date) {
		// No zero padding: 20160707 gives "7-7".
		return getMonth(date) + "-" + getDay(date);
	}
	
	/**
	 * 将HHmmss格式时间,转换为指定日期格式
	 *
	 * @param time
	 * @param format
	 * @return
	 */
	public static synchronized String getFormatTime (int time, String format) {
		try {
			// Left-pads to six digits so a morning time such as 93000 parses as "093000"; like the
			// date overload it switches the shared pattern twice under the class lock and returns
			// the input number as text on failure.
			sDateFormat.applyPattern("HHmmss");
			String temp = String.valueOf(time);
			while(temp.length()<6){
				temp = "0" + temp;
			}
			Date d = sDateFormat.parse(String.valueOf(temp));
			sDateFormat.applyPattern(format);
			return sDateFormat.format(d);
		} catch (Exception e) {
			return String.valueOf(time); // 返回原数据
		}
	}

	/**
	 * 任意日期格式转换
	 *
	 * @param data
	 * @param InputFormat
	 * @param ouputFormat
	 * @return
	 */
	public static synchronized String getFormatDate(String data, String InputFormat, String ouputFormat) {
		try {
			// Any failure, whether a ParseException or a bad pattern, returns the input text
			// unchanged.
			sDateFormat.applyPattern(InputFormat);
			Date d = sDateFormat.parse(data);
			sDateFormat.applyPattern(ouputFormat);
			return sDateFormat.format(d);
		} catch (Exception e) {
			return String.valueOf(data); // 返回原数据
		}
	}

	/**
	 * 美股时间格式转换为中国时间格式
	 *
	 * @param data
	 * @param InputFormat
	 * @param ouputFormat
	 * @return
	 */
	public static synchronized String getFormatDateZone4(String data, String InputFormat, String ouputFormat) {
		try {
			// Parsing at GMT-4 and formatting at GMT+8 moves the clock 12 hours ahead. With
			// yyyy-MM-dd HH:mm, "2016-07-07 21:30" becomes "2016-07-08 09:30". Both offsets are
			// fixed, so no daylight saving rule applies. A formatter of its own keeps the shared one
			// at the device's zone.
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));//美国时间GMT-4，也就是UTC-4
			sdf.applyPattern(InputFormat);
			Date d = sdf.parse(data);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			sdf.applyPattern(ouputFormat);
			return sdf.format(d);
		} catch (Exception e) {
			return String.valueOf(data); // 返回原数据
		}
	}


	/**
	 * 获取当前日期
	 *
	 * @return
	 */
	public static String getTodayDate() {

		// Today's date in the device's time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		String today = sdf.format(Calendar.getInstance().getTime());

		return today;
	}

	/**
	 * 获取当美股前日期
	 *
	 * @return
	 */
	public static String getTodayUSDate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Uses the fixed GMT-4 offset, so the result can differ from getTodayDate: 02:00 at GMT+8
		// is 14:00 of the previous day at GMT-4.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));

		String today = sdf.format(Calendar.getInstance().getTime());

		return today;
	}

	/**
	 * 将指定时间戳，转换为指定格式的日期
	 *
	 * @param time
	 * @return
	 */
	public static String getFormatDate(long time, String format) {

		// time is milliseconds since the epoch; it is formatted in the device's time zone with a
		// formatter of its own, so this overload needs no lock.
		Date date = new Date(time);

		SimpleDateFormat sdf = new SimpleDateFormat(format);

		String strTime = sdf.format(date);

		return strTime;
	}

	/**
	 * 将日期转换为指定格式
	 *
	 * @param strDate
	 * @return
	 */
	public static Date getFormatDateTime(String strDate, String format) {
		// Returns null when strDate does not match format.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 根据服务器返回时间显示时间格式
	 * <br>
	 * （现在时间减去该新闻的时间差值） > 1小时且不是同一天，同年显示 MM-dd HH:mm，否则显示 yyyy-MM-dd <br>
	 * （现在时间减去该新闻的时间差值） > 1小时且是同一天，显示 HH:mm <br>
	 * (现在时间减去该新闻的时间差值) >
	 * 1分钟并<=1小时，显示几分钟前例如 10分钟前，<br>
	 * （现在时间减去该新闻的时间差值） <=1分钟。显示刚刚<br>
	 *
	 * @param inime:  时间为yyyy-MM-dd HH:mm:ss的格式
	 * @return
	 */
	public static String setTime(String inime) {

		String news_time;
		// Both instants are formatted with getFormatDate(long, String) in the device's time zone.
		// If inime does not parse, dateTimeToMillis returns about the current time, so the result
		// is the just-now text.
		long system_cu = System.currentTimeMillis();
		long new_time = dateTimeToMillis(inime);
		String format1 = "HH:mm";
		String news_clock_time = JDate.getFormatDate(new_time, format1);
		String news_date_time;
		String system_cur_year = "yyyy";
		String news_year = "yyyy";
		String phone_year = JDate.getFormatDate(system_cu, system_cur_year);
		String news_year1 = JDate.getFormatDate(new_time, news_year);

		// Fallback label for items older than an hour and not from today: MM-dd HH:mm within the
		// current year, otherwise yyyy-MM-dd.
		if (news_year1.equals(phone_year)) {
			String s = "MM-dd HH:mm";
			news_date_time = JDate.getFormatDate(new_time, s);
		} else {
			String s1 = "yyyy-MM-dd";
			news_date_time = JDate.getFormatDate(new_time, s1);
		}

		// Picks a label by age. With now at 10:30, an item at 10:29:30 is 30000 ms old and gets
		// GANG_GANG; one at 10:05 is 1500000 ms old, and 1500000 / 60000 gives 25 followed by
		// FEN_ZHONG_QIAN; one at 08:00 today shows "08:00". A future time gives a negative age,
		// which also falls in the first branch.
		long inter_time = system_cu - new_time;

		if (inter_time <= 60000) {
			news_time = LanguageTransferUtils.getInstance().GANG_GANG;
		} else if (inter_time <= 3600000 && inter_time > 60000) {
			news_time = inter_time / 60000 + LanguageTransferUtils.getInstance().FEN_ZHONG_QIAN;
		} else {
			String system_date = JDate.getFormatDate(system_cu, "yyyy-MM-dd");
			String news_date_format = JDate.getFormatDate(new_time, "yyyy-MM-dd");
			if (system_date.equals(news_date_format)) {

				news_time = news_clock_time;
			} else {
				news_time = news_date_time;

			}
		}
		return news_time;
	}


	/**
	 * 按指定日期格式解析时间，并按与当前时间的差值显示
	 *
	 * @param inime
	 * @return
	 */
	public static String getTimeFromCurrentTime(String inime, String format) {

		String news_time;
		// Same labels and thresholds as setTime; only the parse pattern of inime comes from the
		// caller, and unparseable input again leads to the just-now text.
		long system_cu = System.currentTimeMillis();
		long new_time = dateTimeToMillis(inime, format);
		String format1 = "HH:mm";
		String news_clock_time = JDate.getFormatDate(new_time, format1);
		String news_date_time;
		String system_cur_year = "yyyy";
		String news_year = "yyyy";
		String phone_year = JDate.getFormatDate(system_cu, system_cur_year);
		String news_year1 = JDate.getFormatDate(new_time, news_year);

		if (news_year1.equals(phone_year)) {
			String s = "MM-dd HH:mm";
			news_date_time = JDate.getFormatDate(new_time, s);
		} else {
			String s1 = "yyyy-MM-dd";
			news_date_time = JDate.getFormatDate(new_time, s1);
		}

		long inter_time = system_cu - new_time;

		if (inter_time <= 60000) {
			news_time = LanguageTransferUtils.getInstance().GANG_GANG;
		} else if (inter_time <= 3600000 && inter_time > 60000) {
			news_time = inter_time / 60000 + LanguageTransferUtils.getInstance().FEN_ZHONG_QIAN;
		} else {
			String system_date = JDate.getFormatDate(system_cu, "yyyy-MM-dd");
			String news_date_format = JDate.getFormatDate(new_time, "yyyy-MM-dd");
			if (system_date.equals(news_date_format)) {

				news_time = news_clock_time;
			} else {
				news_time = news_date_time;

			}
		}
		return news_time;
	}

	/**
	 * 日期去掉秒
	 *
	 * @param newDate
	 * @return
	 */
	public static String dateRemoveSecond(String newDate) {
		// Drops the seconds field: "2016-07-07 10:48:01" becomes "2016-07-07 10:48". Input that
		// does not parse comes back unchanged.
		SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = fromFormat.parse(newDate);
			return toFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;
	}

	/**
	 * 将指定格式的日期转换为long毫秒
	 *
	 * @return
	 */
	public static long dateTimeToMillis(String inTime) {

		// The calendar starts at the current instant and moves only when parsing succeeds, so a
		// ParseException makes the result the current time rather than zero.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			cal.setTime(sdf.parse(inTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long timeMillis = cal.getTimeInMillis();
		return timeMillis;
	}
	public static long dateTimeToMillis(String inTime, String format) {

		// Same fallback to the current time as the one-argument overload when inTime does not
		// match format.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		try {
			cal.setTime(sdf.parse(inTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long timeMillis = cal.getTimeInMillis();
		return timeMillis;
	}

	/**
	 * 判断当前时间是否在指定时间范围内 yyyy-MM-dd HH:mm
	 *
	 * @param startTimes
	 * @param endTimes
	 * @return
	 */
	public static boolean inActivityTimes(String startTimes, String endTimes) {
		// Both bounds are exclusive: at exactly startTimes or endTimes the result is false. Text
		// that does not parse as yyyy-MM-dd HH:mm also gives false.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date nowTimes = new Date(System.currentTimeMillis());
		Date startTime = null;
		try {
			startTime = format.parse(startTimes);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date endTime = null;
		try {
			endTime = format.parse(endTimes);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (startTime == null || endTime == null) {
			return false;
		}
		if (nowTimes.before(endTime) && nowTimes.after(startTime)) {
			return true; // 在活动时间范围内
		}
		return false;
	}
	
	/**
	 * 判断当前时间时分是否在指定时间范围内 <br>
	 * 先比较小时，再比较分钟
	 *
	 * @param startTimeStr
	 * @param endTimeStr
	 * @return
	 */
	public static boolean inActivityTimes2(String startTimeStr, String endTimeStr) {
		boolean bl=false;
		String startTime[]= null;
		String endTime[] = null;
		if (TextUtils.isEmpty(startTimeStr)||TextUtils.isEmpty(endTimeStr)) {
		} else {
			// Only the first two colon-separated fields are read, so "09:30:00" works like
			// "09:30". Empty input gives false; a non-numeric field makes Integer.valueOf throw
			// NumberFormatException, which this method does not catch.
			startTime = startTimeStr.split(":");
			endTime = endTimeStr.split(":");
			if (startTime.length >= 2 && endTime.length >= 2) {
				int s_h = Integer.valueOf(startTime[0]);
				int s_m = Integer.valueOf(startTime[1]);
				int e_h = Integer.valueOf(endTime[0]);
				int e_m = Integer.valueOf(endTime[1]);

				Calendar calendar = Calendar.getInstance();
				int h = calendar.get(Calendar.HOUR_OF_DAY);
				int m = calendar.get(Calendar.MINUTE);
				// The start hour counts from s_m onward, the end hour up to e_m, and the hours
				// between count fully. "09:30" to "15:00" covers 09:30 through 15:00. When both
				// hours are equal, both minute tests apply. When the start hour is after
				// the end hour, only those two hours can match.
				if (h > s_h && h < e_h) {
					bl = true;
				} else if (h == s_h) {
					if (m >= s_m && (h != e_h || m <= e_m)) {
						bl = true;
					}
				} else if (h == e_h) {
					if (m <= e_m) {
						bl = true;
					}
				}
			}
		}
		return bl;
	}

	/**
	 * 判断当前时间是否在指定时间范围内
	 *
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static boolean inActivityTimes(Date startTime, Date endTime) {
		// Exclusive bounds; a null bound gives false.
		Date nowTimes = new Date(System.currentTimeMillis());
		if (null != startTime && null != endTime) {
			if (nowTimes.before(endTime) && nowTimes.after(startTime)) {
				return true; // 在活动时间范围内
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 判断当前时间是否在 startTime 前 dayEnd 天到前 dayStart 天之间
	 *
	 * @param startTime
	 * @param dayStart
	 * @param dayEnd
	 * @return
	 */
	public static boolean inActivityTimes(Date startTime, int dayStart, int dayEnd) {
		Date nowTimes = new Date(System.currentTimeMillis());
		if (null != startTime) {
			// The window is counted back from startTime: it opens dayEnd days before and closes
			// dayStart days before. With startTime on the 10th at 00:00, dayStart 1 and dayEnd 3,
			// now must be after the 7th at 00:00 and before the 9th at 00:00.
			Date startDate = datePlusByDay(startTime, dayEnd * (-1));
			Date endDate = datePlusByDay(startTime, dayStart * (-1));
			if (nowTimes.before(endDate) && nowTimes.after(startDate)) {
				return true; // 在活动时间范围内
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 判断当前时间是否在指定时间之前
	 *
	 * @param startTime
	 * @return
	 */
	public static boolean beforeActivityTimes(Date startTime) {
		// Strictly before; a null startTime gives false.
		Date nowTimes = new Date(System.currentTimeMillis());
		if (null != startTime) {
			if (nowTimes.before(startTime)) {
				return true; // 在指定时间之前
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 判断当前时间是否在指定时间范围内
	 *
	 * @return 返回true 代表 时间在 活动结束时间之前
	 * 时间类型：yyyy-MM-dd HH:mm
	 */
	public static boolean remainActivityTimes(String until, int type, int startDay, int endDay, String appearTime, String disappearTiem, String endday) {
		boolean resultDate = false;

		// The activity ends at 23:59 on endday. stringToDate returns null when endday does not
		// parse, and beforeActivityTimes(null) is false, so such input also returns false here.
		Date endDateTime = stringToDate(endday + " 23:59", "yyyy-MM-dd HH:mm");
		if (!beforeActivityTimes(endDateTime)) {
			Log.e("ddddddddd", "不在活动之前");
			return false;
		}

		// Type 1: now must lie in the day window counted back from until, and the current clock
		// time must also fall between appearTime and disappearTiem.
		if (type == 1) {
			Log.e("ddddddddd", "activityType == 1 ");
			Date startTime = stringToDate(until, "yyyy-MM-dd HH:mm");
			if (inActivityTimes(startTime, startDay, endDay)) {
				Log.e("ddddddddd", "activityType == 1 活动...");
				if (inActivityTimes2(appearTime, disappearTiem)) {
					Log.e("ddddddddd", "activityType == 1 活动...时间");
					resultDate = true;
				}
			}
		}
		// Type 2: now must be after until plus startDay days, and the clock time must fall in the
		// daily window. Any other type leaves the result false.
		if (type == 2) {
			Log.e("ddddddddd", "activityType == 2 活动...");
			Date nowTimes = new Date(System.currentTimeMillis());
			Date startTime = stringToDate(until, "yyyy-MM-dd HH:mm");
			Date endTime2 = startTime == null ? null : datePlusByDay(startTime, startDay);
			if (endTime2 != null && nowTimes.after(endTime2)) {
				Log.e("ddddddddd", "activityType == 2 活动...");
				if (inActivityTimes2(appearTime, disappearTiem)) {
					Log.e("ddddddddd", "activityType == 2 活动...时间");
					resultDate = true;
				}
			}
		}
		return resultDate;
	}
	
	public static Date datePlusByDay(Date date, int size) {
		// Adds size calendar days, negative to go back; Calendar carries across month and year
		// ends, so the 30th of July plus 3 gives the 2nd of August.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, size);
		return cal.getTime();
	}

	/**
	 * 获取指定时间与当前时间之间的天数（向上取整）
	 *
	 * @return
	 */
	public static int getDateSpaceDays(String oldTime) {
		// Absolute gap rounded up to whole days: 25 hours is about 1.04 days and gives 2, and no
		// gap gives 0. A parse failure is printed and gives 0.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date nowTimes = new Date(System.currentTimeMillis());
		try {
			long between = 0;
			double days;
			Date begin = dfs.parse(oldTime);
			Date end = nowTimes;
			between = Math.abs(begin.getTime() - end.getTime());// 得到两者的毫秒数
			days = (double) (between) / (double) (1000 * 60 * 60 * 24);
			return (int) Math.ceil(days);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取两个时间之间天数
	 *
	 * @return
	 */
	public static int getDateSpaceDays(String oldTime, String newTime) {
		// Absolute gap with the fraction dropped: 47 hours gives 1. A parse failure leaves days at
		// 0.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long days = 0;
		try {
			long between = 0;
			Date begin = dfs.parse(oldTime);
			Date end = dfs.parse(newTime);
			between = Math.abs(begin.getTime() - end.getTime());// 得到两者的毫秒数
			days = (between / 1000 / 60 / 60 / 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) days;
	}


	/**
	 * 计算时间戳与当前时间相差天数
	 * @param newTimeLong
	 * @return
	 */
	public static int getDiffDays(long newTimeLong) {
		// Absolute gap truncated to whole days; 24 * 60 * 60 * 1000 is 86400000 and fits in an
		// int.
		long nowTimeLong = System.currentTimeMillis();
		long timeLong = Math.abs(nowTimeLong - newTimeLong);
		int days = (int) (timeLong / (24 * 60 * 60 * 1000));
		return days;
	}


	/**
	 * 将指定格式的日期转换为date类型
	 *
	 * @return
	 */
	public static Date stringToDate(String inTime, String format) {
		// The ParsePosition overload returns null instead of throwing when the text does not
		// match.
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = sdf.parse(inTime, pos);
		return date;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 的日期转换为date类型
	 *
	 * @return
	 */
	public static Date stringToDate(String inTime) {
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = sdf.parse(inTime, pos);
		return date;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 的日期转换为 yyyyMMddHHmmss 格式的数字
	 * 
	 */
	public static long createTime(String date) {
		try {
			// Empty or null input gives 0.
			if (!TextUtils.isEmpty(date)) {
				Date date_temp = new Date();
				SimpleDateFormat formatone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The strict parse only validates: an out-of-range field such as month 13 throws a
				// ParseException and the method returns 0. The text is then parsed again leniently
				// and written as digits, so "2017-01-13 10:48:01" gives 20170113104801.
				formatone.setLenient(false);
				date_temp = formatone.parse(date);
				SimpleDateFormat formattemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date cul_date = new Date();
				cul_date = formattemp.parse(date);
				formatone = new SimpleDateFormat("yyyyMMddHHmmss");
				return Long.parseLong(formatone.format(cul_date));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 传入参数应为'09:25'格式
	 * 
	 */

	public static long getLongTime(String time) {
		// Missing date fields default to the epoch day, so the result is the clock time as
		// milliseconds from the epoch in the device's time zone: "09:25" is 33900000 ms minus the
		// zone offset. Results compare correctly with each other in one zone. A parse failure
		// gives 0.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date();
		try {
			date = format.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return date.getTime();
	}

	/**
	 * 获取刷新时间
	 */
	public static String getRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
		Date date = new Date();
		return format.format(date);
	}

	/**
	 * 转化 如 10:00:00 格式为10:00
	 * 
	 */

	public static String getTimeNoSS(String time) {
		// Cuts at the last colon, so "10:00:00" gives "10:00" but "10:00" gives "10". Empty or
		// colon-free input gives an empty string.
		if (!TextUtils.isEmpty(time) && time.contains(":")) {
			return time.substring(0, time.lastIndexOf(":"));
		}
		return "";
	}

	/**
	 * 比较参数时间与当前系统时间 		参数时间>当前时间 1		参数时间<当前时间 -1	参数时间=当前时间 0	出错 10
	 */
	public static int isOverToday(String before, String time) {
		int num = 10;
		try {
			// Now is formatted with the caller's pattern and parsed back, which drops every field
			// the pattern lacks, so the comparison runs at that precision. With yyyy-MM-dd, any
			// time today compares equal: today's date gives 0 and tomorrow's gives 1. If before
			// does not parse, stringToDate returns null, compareTo throws, and the caught
			// exception leaves 10.
			SimpleDateFormat sdf = new SimpleDateFormat(time);
			String afternow = sdf.format(new Date());
			Date after = JDate.stringToDate(afternow, time);
			Date beforetime = JDate.stringToDate(before, time);
			if (beforetime.compareTo(after) > 0) {
				num = 1;
			} else {
				num = after.compareTo(beforetime);
				if (num == 0) {
					num = 0;
				} else {
					num = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 判断 yyyyMMdd 的日期对不对 右侧有效 <br>
	 * 当前月 小于options month才有效 <br>
	 * 当前月 等于 options month 才有效<br>
	 * 当前月 大于options month 无效
	 */
	public static boolean isDateLegal(int date) {
		boolean resultDate = false;
		int month = JDate.getMonth(date);
		int day = JDate.getDay(date);
		// The year is not read, and month and day are checked separately: with today on the 7th of
		// July, 20160708 is true but 20160801 is false, since its day 1 is below 7.
		int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (month >= nowMonth && day >= nowDay) {
			resultDate = true;
		}
		return resultDate;
	}

	/**
	 * 返回当前日期的 年月日 字符串 <br>
	 */
	public static String getDateStringCurrent() {
		Date today = new Date();
		String timeWeek = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String montnthStr = "";
		String dayStr = "";
		// Month and day are zero-padded: a 7th of July gives the year, BASE_YEAR, "07",
		// BASE_MONTH, "07", BASE_DAY.
		if (month < 10) {
			montnthStr = "0" + month;
		} else {
			montnthStr = month + "";
		}

		if (day < 10) {
			dayStr = "0" + day;
		} else {
			dayStr = day + "";
		}

		timeWeek = year + LanguageTransferUtils.getInstance().BASE_YEAR + montnthStr + LanguageTransferUtils.getInstance().BASE_MONTH + dayStr + LanguageTransferUtils.getInstance().BASE_DAY;
		return timeWeek;
	}

	/**
	 * 把秒数转换为日时间格式
	 */
	public static String millisecondToTime(int millisecond) {
		int minute, hour, second;
		String result;
		// The argument is handled as seconds. Under an hour the result is mm:ss, so 75 gives
		// "01:15"; from an hour it is HH:mm:ss, so 3725 gives hour 1, minute 62 % 60 = 2, second
		// 3725 - 3600 - 120 = 5, "01:02:05". Zero or negative gives "00:00", and 100 hours or more
		// is capped at "99:59:59".
		if (millisecond <= 0) {
			return "00:00";
		} else {
			minute = millisecond / 60;
			if (minute < 60) {
				second = millisecond % 60;
				result = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99) {

					return "99:59:59";
				}
				minute = minute % 60;
				second = millisecond - hour * 3600 - minute * 60;
				result = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return result;
	}

	// 格式化单位
	public static String unitFormat(int i) {
		String retStr = null;
		// Pads 0 to 9 to two digits; negatives and larger values are written as they are.
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i + "";
		}
		return retStr;
	}

	/**
	 * 日期相减，得到天数
	 */
	public static int getIntervalDays(Date sDate, Date eDate) {
		// Signed gap from sDate to eDate, truncated toward zero: 36 hours gives 1, minus 36 hours
		// gives -1. A null argument also gives -1.
		int days = -1;
		if (sDate == null || eDate == null) {
			return days;
		} else {
			long s = sDate.getTime();
			long e = eDate.getTime();
			long diff = e - s;
			days = (int) (diff / (1000 * 60 * 60 * 24));
			return days;
		}
	}

	/* 按指定格式解析两个日期，得到相差天数 */
	public static int getIntervalDays2(String sDate, String eDate, String style) {
		int days = -1;
		if (sDate == null || eDate == null) {
			return days;
		} else {
			long s;
			long e;
			long diff = 0;

			// A parse failure leaves diff at 0, so the result is 0; null arguments give -1 above.
			// Each date gets a new formatter built from style.
			try {
				Date sDate2 = new SimpleDateFormat(style).parse(sDate);
				Date eDate2 = new SimpleDateFormat(style).parse(eDate);
				s = sDate2.getTime();
				e = eDate2.getTime();
				diff = e - s;
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			days = (int) (diff / (1000 * 60 * 60 * 24));
			return days;
		}
	}

	/**
	 * 计算两个时间的时间差，相差分钟数
	 */
	public static int getTimeDifference(String startTime, String endTime) {
		int min = 0;
		// Both times parse onto the same epoch day, so the result is signed minutes: "09:30" to
		// "11:15" gives 105, and the reverse gives -105. The long is cast to int before dividing,
		// which holds for gaps within a day. A parse failure gives 0.
		SimpleDateFormat dfs = new SimpleDateFormat("HH:mm");
		try {
			Date begin = dfs.parse(startTime);
			Date end = dfs.parse(endTime);
			long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
			min = (int) between / 60000;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return min;
	}


	public static int getMTime(int time) {
		// Turns a five- or six-digit clock value into HHmm00, carrying a minute of 60 into the
		// next hour: 96000 reads as hour 9 and minute 60 and gives 100000, 136000 gives 140000,
		// and 93045 gives 93000, dropping the seconds. Fewer than five digits leave h null, and
		// Integer.valueOf then throws NumberFormatException.
		String holdtime = time + "";
		String h = null;
		String mi = null;

		int len = holdtime.length();

		if (len < 5) {
		} else {
			if (holdtime.length() == 5) {
				h = holdtime.substring(0, 2);
				if (Integer.parseInt(h) >= 24) {
					h = "0" + holdtime.substring(0, 1);
					mi = holdtime.substring(1, 3);
				} else {
					mi = holdtime.substring(2, 4);
				}
			} else {
				h = holdtime.substring(0, 2);
				mi = holdtime.substring(2, 4);
			}
		}
		int hhh = Integer.valueOf(h);
		int mmm = Integer.valueOf(mi);
		if (mmm == 60) {
			mi = "00";
			if (hhh == 9) {
				hhh = 10;
			} else {
				hhh = hhh + 1;
			}
		}
		return Integer.valueOf(hhh + mi + "00");
	}

	public static String timeMillisFormatDate(long timeMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timeMillis));
	}

	/**
	 * 2017-01-13 10:48:01, 返回 1048
	 * 
	 */
	public static int subtimeToint(String time) {
		// Reads fixed positions of yyyy-MM-dd HH:mm:ss text: characters 11 and 12 are the hour, 14
		// and 15 the minute. Shorter or empty input gives 0.
		if (TextUtils.isEmpty(time) || time.length() < 16) {
			return 0;
		}
		return Integer.valueOf(time.substring(11, 13) + time.substring(14, 16));
	}

	
	public static boolean isUSAXiaLingTime() {
		// 美国是否处于夏令时间
		boolean isUSAXiaLing = false;
		// Decides by calendar day only, in the device's time zone: April to October is daylight
		// time, March counts from its second Sunday on, and November up to the day before its
		// first Sunday.
		Date date1 = Calendar.getInstance().getTime();
		System.out.println(date1);
		int day = date1.getDate();
		int mouth = date1.getMonth() + 1;

		Calendar c = Calendar.getInstance();
		// c keeps today's year; getSecondSunDayDate turns the weekday of March 1 into the date of
		// the second Sunday, for example 13 when March 1 is a Tuesday.
		c.set(Calendar.MONTH, Calendar.MARCH);
		c.set(Calendar.DATE, 1); // 3月1日
		int monthDay = c.get(Calendar.DAY_OF_WEEK);
		c.set(Calendar.DATE, getSecondSunDayDate(monthDay));// 3月第二个周日
		Date date2 = c.getTime();
		System.out.println(date2);

		Calendar c2 = Calendar.getInstance();
		c2.set(Calendar.MONTH, Calendar.NOVEMBER);
		c2.set(Calendar.DATE, 1); // 11月1日
		int monthDay2 = c2.get(Calendar.DAY_OF_WEEK);
		// Taking 7 off the second Sunday gives the first: when November 1 is a Tuesday, 13 - 7 =
		// 6.
		c2.set(Calendar.DATE, getSecondSunDayDate(monthDay2) - 7);// 11月第一个周日
		Date date3 = c2.getTime();
		System.out.println(date3);

		if (mouth >= 4 && mouth <= 10) {
			isUSAXiaLing = true; // 开启夏今时间
		} else if (mouth == 3) {
			if (day >= date2.getDate()) {
				isUSAXiaLing = true; // 开启夏今时间
			}
		} else if (mouth == 11) {
			if (day < date3.getDate()) {
				isUSAXiaLing = true; // 开启夏今时间
			}
		}
		return isUSAXiaLing;
	}
	
	
	 
	//是否已到16:15（含）之后，是则返回true
	public static boolean isAnpanTradeTime() {
		// 时间 
		Calendar currentCal=Calendar.getInstance();
		// Only hour and minute of the target are set; the rest stays as read at creation, on
		// today's date. Before 16:15 the result is false, and from 16:16 until midnight it is
		// true.
		Calendar anpanTradeCal=Calendar.getInstance();
		anpanTradeCal.set(Calendar.HOUR_OF_DAY, 16);
		anpanTradeCal.set(Calendar.MINUTE, 15);
		if(currentCal.compareTo(anpanTradeCal)>=0){
			return true; 
		}else {
			return false;
		}
	}
	
	/**
	 * 计算两个日期相差的天数
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int differentDays(Date date1, Date date2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		// Counts calendar days and ignores time of day: 23:00 on one day to 01:00 on the next
		// gives 1.
		int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
		int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
		int year1 = calendar1.get(Calendar.YEAR);
		int year2 = calendar2.get(Calendar.YEAR);
		// Swapping keeps year1 no later than year2, and negation restores the sign.
		if (year1 > year2) {
			return -differentDays(date2, date1);
		}
		if (year1 != year2) {
			// 不同年
			int timeDistance = 0;
			// Adds the length of each year from year1 up to but not including year2, by the
			// Gregorian leap rule; from the last day of a non-leap year (day 365) to the first of
			// the next, 365 + (1 - 365) = 1.
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
				{
					timeDistance += 366;
				} else // 不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else // 同年
		{
			System.out.println("判断day2 - day1 : " + (day2 - day1));
			return day2 - day1;
		}
	}

	public static int differentDaysByMillisecond(long inLong, long outLong) {

		// Signed gap inLong minus outLong, truncated toward zero to whole days.
		int days = (int) ((inLong - outLong) / (1000 * 60 * 60 * 24));

		return days;

	}

	public static int getSecondSunDayDate(int week) {
		// 根据当月1日是星期几，得到当月第二个周日的日期
		int day = -1;
		// week is a Calendar.DAY_OF_WEEK value for the 1st of a month. If the 1st is a Sunday the
		// second Sunday is the 8th; if it is a Monday the first Sunday is the 7th and the second
		// the 14th. Any other value returns -1.
		if (week == Calendar.SATURDAY) {
			day = 9;
		} else if (week == Calendar.SUNDAY) {
			day = 8;
		} else if (week == Calendar.MONDAY) {
			day = 14;
		} else if (week == Calendar.TUESDAY) {
			day = 13;
		} else if (week == Calendar.WEDNESDAY) {
			day = 12;
		} else if (week == Calendar.THURSDAY) {
			day = 11;
		} else if (week == Calendar.FRIDAY) {
			day = 10;
		}
		return day;
	}


}
