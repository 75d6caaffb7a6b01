/*
 * Holds a flag and a list of stock entries, with both the holder and its entries Serializable.
 * DataBean mixes public fields, read and written directly, with private fields behind getters and
 * setters. Its private Strings default to "" and leftdays defaults to 0.0. One constructor leaves
 * every field at its default; the other sets only isAD.
 */
package com.velverio.market.module.newstock.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so an instance can travel as a serializable Intent or Bundle extra.
 */
public class NewStockHomeInfo implements Serializable {

/**
 * Stays -1 until setFlag is called; stocksList stays null until set.
 */
private int flag = -1;
private List<DataBean> stocksList;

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
 * Must be Serializable too, because Java serialization of the holder also writes every element of
 * stocksList.
 */
public static class DataBean implements Serializable {
	/**
	 * These public fields have no accessors here and are read and written directly.
	 */
	public boolean isAD;
	public int apType;
	public int guessType;
	public String prices;
	public String prevclose;
	public String listeddate;
	public int lotsize;
	public double subscribed;

	public DataBean() {
	}

	/**
	 * Sets only isAD and leaves every other field at its default.
	 */
	public DataBean(boolean isAD) {
		this.isAD = isAD;
	}

	private String cumulativechg;//涨跌额

	public String getListeddate() {
		return listeddate;
	}

	public void setListeddate(String listeddate) {
		this.listeddate = listeddate;
	}

	public String getCumulativechg() {
		return cumulativechg;
	}

	public void setCumulativechg(String cumulativechg) {
		this.cumulativechg = cumulativechg;
	}

	public String getIpopricing() {
		return ipopricing;
	}

	public void setIpopricing(String ipopricing) {
		this.ipopricing = ipopricing;
	}

	/**
	 * The "" defaults mean the getters return an empty string rather than null unless a setter
	 * stores null.
	 */
	private String code = "";
	private String name = "";
	private String fullname = "";
	private String minimumcapital = "";
	private String resultdate = "";
	/**
	 * Held as a double here, starting at 0.0, whereas NewStockUSAHomeInfo keeps leftdays as a
	 * String.
	 */
	private double leftdays = 0;
	private boolean isdarkpools;
	private String ceiling = "";
	private String floor = "";
	private String ipopricing = "";
	private int flag1 = -1;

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

	public double getLeftdays() {
		return leftdays;
	}

	public void setLeftdays(double leftdays) {
		this.leftdays = leftdays;
	}

	/**
	 * The getter carries the field's own name, isdarkpools, as its prefix.
	 */
	public boolean isdarkpools() {
		return isdarkpools;
	}

	public void setIsdarkpools(boolean isdarkpools) {
		this.isdarkpools = isdarkpools;
	}

	public int getFlag1() {
		return flag1;
	}

	public void setFlag1(int flag1) {
		this.flag1 = flag1;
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
	}
}
