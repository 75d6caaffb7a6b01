/*
 * One applied quantity and applied amount, both strings starting null.
 */
package com.fennoto.baseeipo.model.hmn;

public class HMN_AppInfoRow extends HMN_BaseModel
{
	/** 申购股数 */
	public String apply_qty;

	/** 申购金额 */
	public String apply_amount;
}
