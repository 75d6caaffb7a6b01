/*
 * Splits a run of bars into marked segments at month changes, keeping each segment at least
 * trackInterval bars long. A caller creates the first track with create, feeds later bars to track
 * and collects each non-null result, then calls end for the last segment. Month identity is date /
 * 100, so dates are ints with the day in the last two digits.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.utils.JDate;

public class DateTrack {

	public int         markIndex         = -1;
	// 当前追踪的年月
	public int         curYearMonth      = -1;

	public int         markYearMonth     = -1;
	public int         markYear          = -1;
	public int         markMonth         = -1;
	public int         curDay          = -1;
	public int         markDay           = -1;
	public int         markMinute        = -1;
	public int         markSecond        = -1;

	/**
	 * Minimum bar count before a month change closes the current segment; a change seen earlier
	 * only moves curYearMonth and the segment keeps growing.
	 */
	public int         trackInterval     = 10;
	public int         count             = 0;

	private DateTrack() {

	}

	public static DateTrack create(int markIndex, int date, int markMinute) {

		DateTrack dateTrack = new DateTrack();

		dateTrack.markIndex = markIndex;

		dateTrack.markYearMonth = getYearMonth(date);

		dateTrack.curYearMonth = dateTrack.markYearMonth;

		dateTrack.markYear = JDate.getYear(date);
		dateTrack.markMonth = JDate.getMonth(date);
		dateTrack.markDay = JDate.getDay(date);
		dateTrack.curDay = dateTrack.markDay;

		dateTrack.markMinute = markMinute;

		dateTrack.count = 1;

		return dateTrack;
	}

	public DateTrack track(int markIndex, int date, int markMinute) {

		// With trackInterval 10: the same month, or a change before the 10th bar, only increments
		// count; a change at count 10 or more returns a copy of the finished segment and restarts
		// this object at the new bar with count 1.
		if (getYearMonth(date) == curYearMonth) {
			count++;
			return null;
		}

		if (getYearMonth(date) != curYearMonth && count < trackInterval) {
			count++;
			curYearMonth = getYearMonth(date);
			return null;
		}

		if (getYearMonth(date) != curYearMonth && count >= trackInterval) {

			// The copy is taken before the fields are overwritten, so the returned segment keeps
			// its own mark and count.
			DateTrack dateTrack = cloneCurrentTrack();

			// 初始化新的track
			this.markIndex = markIndex;
			this.markYearMonth = getYearMonth(date);
			this.curYearMonth = this.markYearMonth;

			this.markYear = JDate.getYear(date);
			this.markMonth = JDate.getMonth(date);
			this.markDay = JDate.getDay(date);

			this.markMinute = markMinute;

			this.count = 1;

			return dateTrack;
		}

		return null;
	}

	/**
	 * The last segment is returned only if it holds more than one bar.
	 */
	public DateTrack end() {

		if (count > 1) {
			return cloneCurrentTrack();
		}

		return null;
	}

	private DateTrack cloneCurrentTrack() {
		DateTrack dateTrack = new DateTrack();
		dateTrack.markIndex = markIndex;

		dateTrack.markYearMonth = markYearMonth;
		dateTrack.curYearMonth = curYearMonth;

		dateTrack.markYear = markYear;
		dateTrack.markMonth = markMonth;
		dateTrack.markDay = markDay;

		dateTrack.markMinute = markMinute;
		dateTrack.markSecond = markSecond;

		dateTrack.count = count;

		return dateTrack;
	}

	private static int getYearMonth(int iData) {

		return iData / 100;
	}

	private static int getDay(int iData) {
		return JDate.getDay(iData);
	}
}
