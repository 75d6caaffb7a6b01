/*
 * Holds the data for one stock listing page: three integer markers defaulting to -1 and a list of
 * stock entries. Each DataBean combines public fields with private ones, all behind getters and
 * setters, so a value can be read through either route for the public ones. Most private Strings
 * start as "", but issueprice, listdate, cumulativechg and issueNum start as null. leftdays is a
 * String here, unlike the double in NewStockHomeInfo, so moving a value between the two classes
 * needs parsing or formatting. The class is not Serializable.
 */
package com.velverio.market.module.newstock.model;

import java.util.List;

public class NewStockUSAHomeInfo {

	/**
	 * Each marker stays -1 until its setter runs.
	 */
	private int flag = -1;
	private int todayIsData = -1;
	private int todayListingIsData = -1;
	/**
	 * Null until setStocksList is called.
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
	 * One stock entry; every field, public or private, has both a getter and a setter.
	 */
	public static class DataBean {
		/**
		 * Public yet also exposed through isAD, getApType and the other accessors, which all read
		 * and write these same fields.
		 */
		public boolean isAD;
		public int apType;
		public int guessType;
		public String prices;
		public String prevclose;
		public String listeddate;
		public int lotsize;
		public double subscribed;

		/**
		 * No initializer, so these two getters return null until set, unlike the "" defaults that
		 * follow.
		 */
		private String issueprice;
		private String listdate;
		private String code = "";
		private String name = "";
		private String fullname = "";
		private String minimumcapital = "";
		private String resultdate = "";
		/**
		 * A String that starts as "", so callers must parse it before doing any arithmetic on it.
		 */
		private String leftdays = "";
		private boolean isdarkpools;
		private String ceiling = "";
		private String floor = "";
		private String ipopricing = "";
		/**
		 * Both markers are -1 until set.
		 */
		private int flag1 = -1;
		private int flag2 = -1;
		private String cumulativechg;//涨跌额

		public String getCumulativechg() {
			return cumulativechg;
		}

		public void setCumulativechg(String cumulativechg) {
			this.cumulativechg = cumulativechg;
		}

		public String getFullname() {
			return fullname;
		}

		public void setFullname(String fullname) {
			this.fullname = fullname;
		}

		public String getMinimumcapital() {
			return minimumcapital;
		}

		public void setMinimumcapital(String minimumcapital) {
			this.minimumcapital = minimumcapital;
		}

		public String getResultdate() {
			return resultdate;
		}

		public void setResultdate(String resultdate) {
			this.resultdate = resultdate;
		}

		public String getLeftdays() {
			return leftdays;
		}

		public void setLeftdays(String leftdays) {
			this.leftdays = leftdays;
		}

		/**
		 * Named isIsdarkpools, which differs from the isdarkpools() getter in NewStockHomeInfo.
		 */
		public boolean isIsdarkpools() {
			return isdarkpools;
		}

		public void setIsdarkpools(boolean isdarkpools) {
			this.isdarkpools = isdarkpools;
		}

		public String getCeiling() {
			return ceiling;
		}

		public void setCeiling(String ceiling) {
			this.ceiling = ceiling;
		}

		public String getFloor() {
			return floor;
		}

		public void setFloor(String floor) {
			this.floor = floor;
		}

		public String getIpopricing() {
			return ipopricing;
		}

		public void setIpopricing(String ipopricing) {
			this.ipopricing = ipopricing;
		}

		public int getFlag1() {
			return flag1;
		}

		public void setFlag1(int flag1) {
			this.flag1 = flag1;
		}

		public boolean isAD() {
			return isAD;
		}

		/**
		 * Writes the public isAD field, so a direct write to the field and a call to this setter
		 * have the same effect.
		 */
		public void setAD(boolean AD) {
			isAD = AD;
		}

		public String getPrices() {
			return prices;
		}

		public void setPrices(String prices) {
			this.prices = prices;
		}

		public String getPrevclose() {
			return prevclose;
		}

		public void setPrevclose(String prevclose) {
			this.prevclose = prevclose;
		}

		/**
		 * A primitive double, so it reads 0.0 until set rather than null.
		 */
		public double getSubscribed() {
			return subscribed;
		}

		public void setSubscribed(double subscribed) {
			this.subscribed = subscribed;
		}

		public int getLotsize() {
			return lotsize;
		}

		public void setLotsize(int lotsize) {
			this.lotsize = lotsize;
		}

		public String getListeddate() {
			return listeddate;
		}

		public void setListeddate(String listeddate) {
			this.listeddate = listeddate;
		}

		public int getApType() {
			return apType;
		}

		public void setApType(int apType) {
			this.apType = apType;
		}

		public int getGuessType() {
			return guessType;
		}

		public void setGuessType(int guessType) {
			this.guessType = guessType;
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

		public String getListdate() {
			return listdate;
		}

		public void setListdate(String listdate) {
			this.listdate = listdate;
		}

		/**
		 * Declared after the other members and has no initializer, so getIssueNum returns null
		 * until set.
		 */
		private String issueNum;

		public String getIssueNum() {
			return issueNum;
		}

		public void setIssueNum(String issueNum) {
			this.issueNum = issueNum;
		}
	}
}
