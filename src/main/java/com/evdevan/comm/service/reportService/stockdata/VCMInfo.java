package com.evdevan.comm.service.reportService.stockdata;

/**
 * Price and limit values are strings; the time bounds are ints defaulting to 0.
 */
public class VCMInfo {
	public String flag;//: 报价单位标记
	public String price;//: 参考价
    public String upper;//: 报价上限
	public String lower;//: 报价下限
	public int start;//: 开始时间
	public int end;//: 结束时间
}
