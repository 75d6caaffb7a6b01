package com.ixnelia.soc.tradebookmodule.util;

/**
 * Tells a second tap on the same button within a short time from a first one, so that an order is
 * not sent twice.
 */
public class ButtonUtils {

	private static final long DOUBLE_CLICK_MILLIS = 1000;
	private static long lastClickTime;
	private static int lastButtonId = -1;

	public static synchronized boolean isFastDoubleClick(int buttonId) {
		long now = System.currentTimeMillis();
		boolean fast = buttonId == lastButtonId && now - lastClickTime < DOUBLE_CLICK_MILLIS;
		lastButtonId = buttonId;
		lastClickTime = now;
		return fast;
	}
}
