/*
 * Holds six string fields for an index entry, filled either all at once through the six-argument
 * constructor or one by one through setters; the fields are also public.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class SelfMarketIndex {
	public String xj;
	public String code;
	public String name;
	public String type;
	public String zd;
	public String zdf;
 

	public SelfMarketIndex() {
	}

	/**
	 * Arguments are stored in the order xj, code, name, type, zd, zdf; since all six are Strings,
	 * passing two in the wrong order still compiles without notice.
	 */
	public SelfMarketIndex(String xj, String code, String name, String type, String zd, String zdf) {
		this.xj = xj;
		this.code = code;
		this.name = name;
		this.type = type;
		this.zd = zd;
		this.zdf = zdf;
	}

	public String getXj() {
		return xj;
	}

	/**
	 * Each setter returns this so calls can chain, e.g. new
	 * SelfMarketIndex().setCode(c).setName(n) yields one filled object.
	 */
	public SelfMarketIndex setXj(String xj) {
		this.xj = xj;
		return this;
	}

	public String getCode() {
		return code;
	}

	public SelfMarketIndex setCode(String code) {
		this.code = code;
		return this;
	}

	public String getName() {
		return name;
	}

	public SelfMarketIndex setName(String name) {
		this.name = name;
		return this;
	}

	public String getType() {
		return type;
	}

	public SelfMarketIndex setType(String type) {
		this.type = type;
		return this;
	}

	public String getZd() {
		return zd;
	}

	public SelfMarketIndex setZd(String zd) {
		this.zd = zd;
		return this;
	}

	public String getZdf() {
		return zdf;
	}

	public SelfMarketIndex setZdf(String zdf) {
		this.zdf = zdf;
		return this;
	}
}
