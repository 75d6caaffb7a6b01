package com.ixnelia.soc.comm.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's string helpers, with those the trade screens add: decimal formats, the English and
 * Chinese halves of the server's "english#中文" list entries.
 */
public class StringHelper extends com.evdevan.comm.utils.StringHelper {

	private static final char NAME_SEPARATOR = '#';

	public static String decimalFormatWithGrouping(double value, int precision) {
		return NumberUtil.decimalFormat(value, precision);
	}

	/** value rounded half up to precision decimals, without grouping; value itself if not a number. */
	public static String formatDecimalReal(String value, int precision) {
		try {
			return new BigDecimal(value.trim().replace(",", "")).setScale(precision, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return value;
		}
	}

	/** A quoted volume as a whole number with thousands separators; "--" if not a number. */
	public static String formatQueryPriceNum(String volume, String stockCode) {
		try {
			return new DecimalFormat("#,##0").format(new BigDecimal(volume.trim()));
		} catch (Exception e) {
			return "--";
		}
	}

	/** The Chinese half of an "english#中文" entry; the entry itself when it has no separator. */
	public static String getCNString(String entry) {
		if (entry == null) {
			return "";
		}
		return entry.substring(entry.lastIndexOf(NAME_SEPARATOR) + 1);
	}

	/** The English half of an "english#中文" entry; the entry itself when it has no separator. */
	public static String getENGString(String entry) {
		if (entry == null) {
			return "";
		}
		int index = entry.indexOf(NAME_SEPARATOR);
		return index < 0 ? entry : entry.substring(0, index);
	}

	public static ArrayList<String> getCNArray(List<String> entries) {
		ArrayList<String> names = new ArrayList<String>();
		for (String entry : entries) {
			names.add(getCNString(entry));
		}
		return names;
	}

	/** True for a value that reads as the number zero, or for no number at all. */
	public static boolean stringIsZero(String value) {
		return getDouble(value, 0) == 0;
	}
}
