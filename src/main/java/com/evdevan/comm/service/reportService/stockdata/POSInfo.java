/*
 * Holds only strings: a quote's unit flag, reference price, direction (1 buy, 2 sell), profit or
 * loss, and upper and lower bounds. toString prints each field in quotes, and a null field shows
 * as 'null'.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class POSInfo {

	public String flag;//: 报价单位标记
	public String price;//: 参考价
	public String dir;//: 1 买, 2 卖
	public String turnover;//: 报价盈亏
	public String upper;//: 报价上限
	public String lower;//: 报价下限

 
	@Override
	public String toString() {
		return "POSInfo{" +
				"flag='" + flag + '\'' +
				", price='" + price + '\'' +
				", dir='" + dir + '\'' +
				", turnover='" + turnover + '\'' +
				", upper='" + upper + '\'' +
				", lower='" + lower + '\'' +
				'}';
	}
}
