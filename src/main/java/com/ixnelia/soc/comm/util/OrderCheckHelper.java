/*
 * Looks up a market item by code in a list, and maps a price to the tick step for moving it down
 * or up. Both tick methods use the same bands but differ at each boundary, where the down step
 * takes the lower band and the up step the higher one.
 */
package com.ixnelia.soc.comm.util;

import com.ixnelia.soc.comm.bean.MarketTypeItem;

import java.util.ArrayList;

public class OrderCheckHelper {
	public static MarketTypeItem isMarketExist(
			ArrayList<MarketTypeItem> items, String marketCode) {
		MarketTypeItem item = new MarketTypeItem("", "");
		// A null list and a list with no match both return null; otherwise the first item whose
		// code matches is returned.
		if (items == null) {
			return null;
		}
		for (MarketTypeItem m : items) {
			if (m.marketCode.equals(marketCode)) {
				return m;
			}
		}
		return null;
	}

	public static double getPriceDownDiff(double currentPrice) {
		double diff = 0;
		// A price on a boundary takes the lower band's step: 10 gives 0.01 here but 0.02 from
		// getPriceUpDiff. Zero and negative prices get 0.001.
		if (currentPrice <= 0.25) {
			diff = 0.001;
		} else if (currentPrice > 0.25 && currentPrice <= 0.5) {
			diff = 0.005;
		} else if (currentPrice > 0.5 && currentPrice <= 10) {
			diff = 0.01;
		} else if (currentPrice > 10 && currentPrice <= 20) {
			diff = 0.02;
		} else if (currentPrice > 20 && currentPrice <= 100) {
			diff = 0.05;
		} else if (currentPrice > 100 && currentPrice <= 200) {
			diff = 0.1;
		} else if (currentPrice > 200 && currentPrice <= 500) {
			diff = 0.2;
		} else if (currentPrice > 500 && currentPrice <= 1000) {
			diff = 0.5;
		} else if (currentPrice > 1000 && currentPrice <= 2000) {
			diff = 1;
		} else if (currentPrice > 2000 && currentPrice <= 5000) {
			diff = 2;
		} else if (currentPrice > 5000) {
			diff = 5;
		}
		return diff;
	}

	public static double getPriceUpDiff(double currentPrice) {
		double diff = 0;
		// Prices below 0.25, including zero and negatives, get 0.001; NaN fails every comparison
		// and returns 0.
		if (currentPrice < 0.25) {
			diff = 0.001;
		} else if (currentPrice >= 0.25 && currentPrice < 0.5) {
			diff = 0.005;
		} else if (currentPrice >= 0.5 && currentPrice < 10) {
			diff = 0.01;
		} else if (currentPrice >= 10 && currentPrice < 20) {
			diff = 0.02;
		} else if (currentPrice >= 20 && currentPrice < 100) {
			diff = 0.05;
		} else if (currentPrice >= 100 && currentPrice < 200) {
			diff = 0.1;
		} else if (currentPrice >= 200 && currentPrice < 500) {
			diff = 0.2;
		} else if (currentPrice >= 500 && currentPrice < 1000) {
			diff = 0.5;
		} else if (currentPrice >= 1000 && currentPrice < 2000) {
			diff = 1;
		} else if (currentPrice >= 2000 && currentPrice < 5000) {
			diff = 2;
		} else if (currentPrice >= 5000) {
			diff = 5;
		}
		return diff;
	}
}
