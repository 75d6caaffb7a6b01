package com.ixnelia.soc.comm.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The trade protocol's byte helpers (ByteHelper: little-endian numbers, zero-filled fields and
 * zero-ended strings) and the number parsing and formatting the trade screens use.
 */
public class NumberUtil extends ByteHelper {

	/** Copies all of src into dest from pos on. */
	public static void arrayCopy(byte[] src, byte[] dest, int pos) {
		System.arraycopy(src, 0, dest, pos, src.length);
	}

	/** The 8 bytes of value's IEEE 754 form, lowest byte first, as the protocol's numbers. */
	public static byte[] doubleToByte(double value) {
		long bits = Double.doubleToLongBits(value);
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (bits >>> (i * 8));
		}
		return b;
	}

	public static double getDouble(String value, double defaultValue) {
		try {
			return Double.parseDouble(value.trim().replace(",", ""));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static int getInt(String value, int defaultValue, int radix) {
		try {
			return Integer.parseInt(value.trim().replace(",", ""), radix);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long getLong(String value, long defaultValue, int radix) {
		try {
			return Long.parseLong(value.trim().replace(",", ""), radix);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** value rounded half up to precision decimals, with thousands separators. */
	public static String decimalFormat(double value, int precision) {
		StringBuilder pattern = new StringBuilder("#,##0");
		if (precision > 0) {
			pattern.append('.');
			for (int i = 0; i < precision; i++) {
				pattern.append('0');
			}
		}
		DecimalFormat format = new DecimalFormat(pattern.toString());
		format.setRoundingMode(java.math.RoundingMode.HALF_UP);
		return format.format(value);
	}

	/** value in plain decimal notation, without a trailing ".0" or an exponent. */
	public static String formatDouble(double value) {
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}

	/** A volume with precision decimals, grouped by thousands when withComma is true. */
	public static String volumeFormat(String volume, int precision, boolean withComma) {
		String formatted = decimalFormat(getDouble(volume, 0), precision);
		return withComma ? formatted : formatted.replace(",", "");
	}
}
