/*
 * Carries the cash-needed and fee strings alongside the inherited result fields.
 */
package com.fennoto.baseeipo.model.afe;

/**
 * 认购信息手续费
 */
public class AFE_EipoFeeInfo extends AFE_BaseModel {
	public String needCash;
	public String fee;

}
