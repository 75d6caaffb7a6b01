/*
 * Pairs a deposit method's value with its display name; both default to empty strings.
 */
package com.ixnelia.soc.model;

/**
 * 存款方式信息
 */
public class DepositType extends SOC_BaseModel {
	public String	value = "";
	public String	name = "";
	public DepositType() {
	}
	public DepositType(String value, String name) {
		this.value = value;
		this.name = name;
	}
	
}
