/*
 * Adds, subtracts and multiplies doubles through BigDecimal values built from Double.toString, so
 * 0.1 + 0.2 gives 0.3 instead of a binary approximation.
 */
package com.ixnelia.soc.comm.util;

import java.math.BigDecimal;

public class CalculateHelper {
	public static double accurateCalculate_Add(double d1, double d2) {
		BigDecimal s1 = new BigDecimal(Double.toString(d1));
		BigDecimal s2 = new BigDecimal(Double.toString(d2));
		BigDecimal result = s1.add(s2);
		// Rounds half up to three decimals: 1.0005 + 0 gives 1.001.
		result = result.setScale(3, BigDecimal.ROUND_HALF_UP);
		return result.doubleValue();
	}

	public static double accurateCalculate_Sub(double d1, double d2) {
		BigDecimal s1 = new BigDecimal(Double.toString(d1));
		BigDecimal s2 = new BigDecimal(Double.toString(d2));
		BigDecimal result = s1.subtract(s2);
		result = result.setScale(3, BigDecimal.ROUND_HALF_UP);
		double value = result.doubleValue();
		// Negative differences are clamped to zero, so 1 - 2 returns 0.
		if (value < 0) {
			value = 0;
		}
		return value;
	}

	public static double accurateCalculate_Mul(double d1, double d2) {
		BigDecimal s1 = new BigDecimal(Double.toString(d1));
		BigDecimal s2 = new BigDecimal(Double.toString(d2));
		// No rounding here, unlike add and subtract.
		BigDecimal result = s1.multiply(s2);
		return result.doubleValue();
	}
}
