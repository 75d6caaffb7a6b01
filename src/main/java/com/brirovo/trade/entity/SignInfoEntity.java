/*
 * Pairs a broker id with a fund account code. PositionH5Fragment uses the id as the secuUrlMap key
 * and appends the code to the loaded URL as cuacctCode.
 */
package com.brirovo.trade.entity;

/**
 * 资金账户和券商的信息
 * */
public class SignInfoEntity {
	private int companyId;
	private String cuacctCode;
	
	public SignInfoEntity(int companyId,String cuacctCode) {
		super();
		this.companyId = companyId;
		this.cuacctCode = cuacctCode;
	}
	
	public int getCompanyId() {
		return companyId;
	}
	
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	
	public String getCuacctCode() {
		return cuacctCode;
	}
	
	public void setCuacctCode(String cuacctCode) {
		this.cuacctCode = cuacctCode;
	}
	
}
