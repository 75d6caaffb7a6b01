/*
 * Holds the data for one stock listing page: three integer markers and a list of per-stock
 * entries. The outer class and the nested DataBean have no logic beyond getters and setters. Every
 * price, ratio and date in an entry is kept as a String, so any parsing or number formatting
 * happens in the code that reads it. The markers default to -1, which stays in place until a
 * setter runs, while the String fields and the list start out null.
 */
package com.velverio.market.module.newstock.model;

import java.util.List;

public class NewStockAHomeInfo {

/**
 * Stays -1 until setFlag is called, so readers can tell a value that was never assigned from one
 * that was.
 */
private int flag = -1;
private int todayIsData = -1;
private int todayListingIsData = -1;
/**
 * Has no default; getStocksList returns null until setStocksList is called.
 */
private List<DataBean> stocksList;

public int getTodayListingIsData() {
	return todayListingIsData;
}

public void setTodayListingIsData(int todayListingIsData) {
	this.todayListingIsData = todayListingIsData;
}

public int getTodayIsData() {
	return todayIsData;
}

public void setTodayIsData(int todayIsData) {
	this.todayIsData = todayIsData;
}

public int getFlag() {
	return flag;
}

public void setFlag(int flag) {
	this.flag = flag;
}

public List<DataBean> getStocksList() {
	return stocksList;
}

public void setStocksList(List<DataBean> stocksList) {
	this.stocksList = stocksList;
}

/**
 * One stock entry. None of its String fields has an initializer, so each getter returns null until
 * its setter runs.
 */
public static class DataBean {
	private String code;
	private String name;
	private String issueprice;
	private String pe;
	private String purchaselimit;
	private String allocationrate;
	private String purchasedate;
	private String lastprice;
	private String cumulativechg;
	private String listdate;
	private String prevclose;

	/**
	 * Per-entry markers with a trailing 2 that belong to each entry, separate from the outer
	 * class's markers, and also -1 until set.
	 */
	private int flag2 = -1;
	private int todayIsData2 = -1;
	private int todayListingIsData2 = -1;

	public String getPrevclose() {
		return prevclose;
	}

	public void setPrevclose(String prevclose) {
		this.prevclose = prevclose;
	}

	public int getTodayIsData2() {
		return todayIsData2;
	}

	public void setTodayIsData2(int todayIsData2) {
		this.todayIsData2 = todayIsData2;
	}

	public int getTodayListingIsData2() {
		return todayListingIsData2;
	}

	public void setTodayListingIsData2(int todayListingIsData2) {
		this.todayListingIsData2 = todayListingIsData2;
	}

	public int getFlag2() {
		return flag2;
	}

	public void setFlag2(int flag2) {
		this.flag2 = flag2;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIssueprice() {
		return issueprice;
	}

	public void setIssueprice(String issueprice) {
		this.issueprice = issueprice;
	}

	public String getPe() {
		return pe;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public String getPurchaselimit() {
		return purchaselimit;
	}

	public void setPurchaselimit(String purchaselimit) {
		this.purchaselimit = purchaselimit;
	}

	public String getAllocationrate() {
		return allocationrate;
	}

	public void setAllocationrate(String allocationrate) {
		this.allocationrate = allocationrate;
	}

	public String getPurchasedate() {
		return purchasedate;
	}

	public void setPurchasedate(String purchasedate) {
		this.purchasedate = purchasedate;
	}

	public String getLastprice() {
		return lastprice;
	}

	public void setLastprice(String lastprice) {
		this.lastprice = lastprice;
	}

	public String getCumulativechg() {
		return cumulativechg;
	}

	public void setCumulativechg(String cumulativechg) {
		this.cumulativechg = cumulativechg;
	}

	public String getListdate() {
		return listdate;
	}

	public void setListdate(String listdate) {
		this.listdate = listdate;
	}

	}
}
