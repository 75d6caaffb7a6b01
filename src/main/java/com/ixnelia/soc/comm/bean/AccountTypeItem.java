/*
 * Holds one account type as a code and a display name, both assigned once in the constructor.
 */
package com.ixnelia.soc.comm.bean;

public class AccountTypeItem {
	public String accountTypeCode;
	public String accountTypeName;

	public AccountTypeItem(String accountTypeCode, String accountTypeName) {
		super();
		this.accountTypeCode = accountTypeCode;
		this.accountTypeName = accountTypeName;
	}
	
}
