/*
 * One SNP application choice: a quantity and amount, with the subscription amount and the
 * brokerage, trading, levy and handling fees.
 */
package com.fennoto.baseeipo.model.snp;

/***
 * SNP: Apply Info Row(POJO).
 *
 */
public class SNP_AppInfoRow extends SNP_BaseModel{
	
	public String apply_qty;
	public String apply_amount;
	public String subs_amt;
	public String brokerage_amt;
	public String trade_fee_amt;
	public String sfc_levy_amt;
	public String handle_fee;
}
