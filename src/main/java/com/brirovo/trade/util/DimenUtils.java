/*
 * Static helpers that read resource values as ints, either as pixel sizes or as raw dimension
 * numbers.
 */
package com.brirovo.trade.util;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtils {
	public static int getDimensionPixelSize2(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}
	
	public static int getResourceAsInt(Context context, int id) {
		TypedValue typedValue = new TypedValue();
		context.getResources().getValue(id, typedValue, true);
		// The unit is ignored and the cast truncates, so 12.7dp gives 12.
		float value = TypedValue.complexToFloat(typedValue.data);
		return (int) value;
	}
}
