/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package com.brirovo.trade.interfaces;

public interface KingWelanCallBack {
	public void onBack(boolean result);
}
