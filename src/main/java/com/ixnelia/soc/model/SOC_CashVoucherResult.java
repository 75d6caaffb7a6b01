/*
 * Response model holding the voucher id returned for a withdrawal.
 */
package com.ixnelia.soc.model;

/**
 * 提现
 */
public class SOC_CashVoucherResult extends SOC_BaseModel {
	public String		voucherId;
	
	public SOC_CashVoucherResult() {
	}
}
