package com.velverio.market.module.markets.teletext;

public class BizCalculator {


	/**
	 * 委比计算
	 * 
	 * @param price5
	 * @param isBuyRatio
	 *            true -> 买比 false -> 卖比
	 * @return
	 */
	public static double getCommissionRatio_5(StockPriceChildren price5, boolean isBuyRatio) {
		// Casting the first term makes every later addition run in double, whatever type the
		// volume fields have, so large volumes are summed without integer overflow.
		return getCommissionRatio((double)price5.buyVolume + 0.0 + price5.buyVolume2 + price5.buyVolume3 + price5.buyVolume4 + price5.buyVolume5,
				(double)price5.sellVolume + 0.0 + price5.sellVolume2 + price5.sellVolume3 + price5.sellVolume4 + price5.sellVolume5,
				isBuyRatio);
	}


	/**
	 * 委比计算
	 * 
	 * @param price10
	 * @param isBuyRatio
	 *            true -> 买比 false -> 卖比
	 * @return
	 */
	public static double getCommissionRatio_10(StockPriceChildren price10, boolean isBuyRatio) {
		// Same as the five-level version, with ten price levels on each side.
		return getCommissionRatio((double)price10.buyVolume + 0.0 + price10.buyVolume2 + price10.buyVolume3 + price10.buyVolume4 + price10.buyVolume5 + price10.buyVolume6 + price10.buyVolume7 + price10.buyVolume8 + price10.buyVolume9 + price10.buyVolume10,
				(double)price10.sellVolume + 0.0 + price10.sellVolume2 + price10.sellVolume3 + price10.sellVolume4 + price10.sellVolume5 + price10.sellVolume6 + price10.sellVolume7 + price10.sellVolume8 + price10.sellVolume9 + price10.sellVolume10,
				isBuyRatio);
	}

	/**
	 * 仓位:持仓市值 / 持仓成本
	 * 
	 * @param marketValue
	 * @param costFunds
	 * @return
	 */
	public static double getPositionRatio(double marketValue, double costFunds) {
		// Non-positive cost or negative market value returns -1, which getPositionRatioString
		// treats as invalid. Example: 1200 / 1000 = 1.2.
		if (costFunds <= 0 || marketValue < 0) {
			return -1;
		}
		return marketValue / costFunds;
	}


	/**
	 * 涨跌幅
	 * 
	 * @param currentPrice
	 * @param lastClose
	 * @return
	 */
	public static double getUpDownExtent(double currentPrice, double lastClose) {
		// A zero on either side returns 0 rather than a sentinel, so missing data looks the same
		// as no change. Example: 10.5 against 10 gives 0.05.
		if (currentPrice == 0 || lastClose == 0) {
			return 0;
		}
		return (currentPrice - lastClose) / lastClose;
	}
	/**
	 * 涨跌幅
	 *
	 * @param currentPrice
	 * @param lastClose
	 * @return
	 */
	public static double getZDF(double currentPrice, double lastClose) {
		// Same rule as getUpDownExtent but in percent. Example: 10.5 against 10 gives 5.0.
		if (currentPrice == 0 || lastClose == 0) {
			return 0;
		}
		return (currentPrice - lastClose) / lastClose * 100.0;
	}
	/**
	 * 涨跌
	 * 
	 * @param currentPrice
	 * @param lastClose
	 * @return
	 */
	public static double getUpDown(double currentPrice, double lastClose) {
		if (currentPrice == 0 || lastClose == 0) {
			return 0;
		}
		return currentPrice - lastClose;
	}


	/**
	 * 盈亏比率
	 * 
	 * @param currentPrice
	 *            当前价格
	 * @param costValue
	 *            成交价
	 * @return 盈亏比率
	 */
	public static double getProfitLossRate(double currentPrice, double costValue) {
		double rtValue = -1;
		// The negated form !(x > 0) also rejects NaN, which a plain x <= 0 test would let through.
		// Example: 12 against a cost of 10 gives 0.2.
		if (!(currentPrice > 0) || !(costValue > 0)) {
			return rtValue;
		}
		rtValue = (currentPrice - costValue) / costValue;
		return rtValue;
	}


	/**
	 * 买比或者卖比 买比:买盘总量/买卖盘总量; 卖比:卖盘总量/买卖盘总量;
	 * 
	 * @param buyVolume
	 * @param sellVolume
	 * @param isBuyRatio
	 *            true -> 买比 false -> 卖比
	 */
	public static double getCommissionRatio(double buyVolume, double sellVolume, boolean isBuyRatio) {
		double totalVolume = buyVolume + sellVolume;
		// A negative volume or an empty book (total 0) returns the -1 sentinel, which also avoids
		// dividing by zero. Example: buy 300 and sell 100 give a buy ratio of 0.75 and a sell
		// ratio of 0.25.
		if (buyVolume < 0 || sellVolume < 0 || totalVolume == 0) {
			return -1.0;
		}
		if (isBuyRatio) {
			return buyVolume / totalVolume;
		} else {
			return sellVolume / totalVolume;
		}
	}
	

	
	

	/**
	 * 根据价格计算价格区间
	 * 
	 * < RMB$0.25 波幅为0.001，即8.01元沽80股无效 RMB$0.25至<RMB$0.5 波幅为0.005
	 * 即0.59元沽160股无效 RMB$0.5至<RMB$10 波幅为0.010 即9.04元沽470股无效 RMB$10至<RMB$20
	 * 波幅为0.020 即13.12元沽270股无效 RMB$20至<RMB$100 波幅为0.050 即54.20元沽160股无效
	 * RMB$100至<RMB$200 波幅为0.1 即104.30元沽240股无效 RMB$200至<RMB$500 波幅为0.2
	 * 即268.20元沽180股无效 RMB$500至<RMB$1000波幅为0.5 即607.00元沽90股无效 RMB$1000至<RMB$2000
	 * 波幅为1.0 即1558元沽50股无效 RMB$2000至<RMB$5000 波幅为2.0 即2540元沽18股无效 >=RMB$5000
	 * 波幅为5.0 即5005元沽8股无效
	 * 
	 * @param price
	 * @return
	 */
	public static double getPriceUpDiff(double price) {
		// Bands include their lower bound and exclude the upper one, so an exact boundary gets the
		// larger step: 10.0 gives 0.020. Negative prices fall into the first band, and NaN matches
		// no branch and returns 0.0.
		double diff = 0.0;
		if (price < 0.25) {
			diff = 0.001;
		} else if (price >= 0.25 && price < 0.5) {
			diff = 0.005;
		} else if (price >= 0.5 && price < 10) {
			diff = 0.010;
		} else if (price >= 10 && price < 20) {
			diff = 0.020;
		} else if (price >= 20 && price < 100) {
			diff = 0.050;
		} else if (price >= 100 && price < 200) {
			diff = 0.10;
		} else if (price >= 200 && price < 500) {
			diff = 0.20;
		} else if (price >= 500 && price < 1000) {
			diff = 0.50;
		} else if (price >= 1000 && price < 2000) {
			diff = 1.0;
		} else if (price >= 2000 && price < 5000) {
			diff = 2.0;
		} else if (price >= 5000) {
			diff = 5.0;
		}
		return diff;
	}

	/**
	 * 到了最低买入价 ≤RMB$0.25 波幅为0.001，即0.24元沽80股无效 >RMB$0.25至≤RMB$0.5 波幅为0.005
	 * 即0.49元沽160股无效 >RMB$0.5至≤RMB$10 波幅为0.010 即2.30元沽470股无效 >RMB$10至≤RMB$20 波幅为0.020
	 * 即13.10元沽270股无效 >RMB$20至≤RMB$100 波幅为0.050 即3.22元沽160股无效 >RMB$100至≤RMB$200
	 * 波幅为0.1 即33.11元沽240股无效 >RMB$200至≤RMB$500 波幅为0.2 即28.22元沽180股无效
	 * >RMB$500至≤RMB$1000 波幅为0.5 即21.78元沽90股无效 >RMB$1000至≤RMB$2000 波幅为1 即11.89元沽50股无效
	 * >RMB$2000至≤RMB$5000 波幅为2 即5.75元沽18股无效 >RMB$5000 波幅为5 即0.85元沽8股无效
	 * 
	 * @param preClose
	 * @return
	 */
	public static double getPriceDownDiff(double preClose) {
		// Unlike getPriceUpDiff, bands include their upper bound: 10.0 gives 0.010 here but 0.020
		// there. NaN matches no branch and returns 0.0.
		double diff = 0.0;
		if (preClose <= 0.25) {
			diff = 0.001;
		} else if (preClose > 0.25 && preClose <= 0.5) {
			diff = 0.005;
		} else if (preClose > 0.5 && preClose <= 10.0) {
			diff = 0.010;
		} else if (preClose > 10.0 && preClose <= 20.0) {
			diff = 0.020;
		} else if (preClose > 20.0 && preClose <= 100.0) {
			diff = 0.050;
		} else if (preClose > 100 && preClose <= 200) {
			diff = 0.1;
		} else if (preClose > 200 && preClose <= 500) {
			diff = 0.2;
		} else if (preClose > 500 && preClose <= 1000) {
			diff = 0.5;
		} else if (preClose > 1000 && preClose <= 2000) {
			diff = 1.0;
		} else if (preClose > 2000 && preClose <= 5000) {
			diff = 2.0;
		} else if (preClose > 5000) {
			diff = 5.0;
		}
		return diff;
	}

	/**
	 * 获取仓位百分比，无效时返回空串
	 * */
	public static String getPositionRatioString(double positionRatio , double gear1, int dotCnt) {
		// The first argument is passed as market value and the second as cost. Only the -1
		// sentinel gives the empty string; any other ratio is multiplied by 100 and formatted with
		// dotCnt places.
		double currentPrice = getPositionRatio(positionRatio, gear1);
		String rtValue = "";
		if (currentPrice != -1) {
			rtValue = TeletextUtil.decimalFormat(currentPrice * 100, dotCnt)
					+ "%";
		}
		return rtValue;
	}
	public static String getUpDownExtentString(double valuepoint, double orignPoing, int dotCount){
		double valueUPDownExtent = getUpDownExtent(valuepoint,orignPoing);
		// A "+" sign is added only for strictly positive values. Missing input yields 0, which is
		// formatted as zero with no sign.
		String value = TeletextUtil.decimalFormat(valueUPDownExtent*100,dotCount);
		return((valueUPDownExtent>0?"+":"")+value+"%");
	}
	public static String getUpDownString(double valuepoint, double orignPoing, int dotCount){
		double valueUPDown = getUpDown(valuepoint,orignPoing);
		String value = TeletextUtil.decimalFormat(valueUPDown,dotCount);
		// Same sign rule as getUpDownExtentString, applied to the absolute change.
		return((valueUPDown>0?"+":"")+value);
	}
}
