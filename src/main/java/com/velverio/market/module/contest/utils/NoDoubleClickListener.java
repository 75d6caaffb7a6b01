/*
 * Forwards a click to onNoDoubleClick only if more than 500 ms have passed since the last
 * forwarded click.
 */
package com.velverio.market.module.contest.utils;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 500;
	private long lastClickTime = 0;

	public abstract void onNoDoubleClick(View v);

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
        // A dropped click leaves lastClickTime unchanged, so only accepted clicks restart the
        // window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}
}
