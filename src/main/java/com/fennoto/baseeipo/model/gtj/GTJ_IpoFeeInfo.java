/*
 * Fee breakdown held as twelve strings. clear() sets each of the twelve to the empty string, so
 * after a call none is null, whatever was assigned before.
 */
package com.fennoto.baseeipo.model.gtj;

/**
 * 申购手续费详情模型类
 * */
public class GTJ_IpoFeeInfo extends GTJ_BaseModel
{
	/**申购总额*/
	public String amount = "";
	/**申购佣金*/
	public String commission = "";
	/**交易征费*/
	public String levy = "";
	/**投资者补偿费*/
	public String invLevy = "";
	/**交易费*/
	public String fee = "";
	/**其他费用*/
	public String otherCharges;
	/**收费*/
	public String charge = "";
	/**所需认购金额*/
	public String mimDepositAmount = "";
	/**认购金额*/
	public String depositAmount = "";
	/**贷款金额*/
	public String loanAmount = "";
	/**预计利息*/
	public String interest = "";
	/**银行收费*/
	public String bankCharges = "";	
	
	/**
	 * 清除数据
	 * */
	public void clear()
	{
		amount = "";
		commission = "";
		levy = "";
		invLevy = "";
		fee = "";
		// otherCharges has no initializer, so it is null until assigned or until clear() runs.
		// This differs from the other eleven fields, which start empty.
		otherCharges = "";
		charge = "";
		mimDepositAmount = "";
		depositAmount = "";
		loanAmount = "";
		interest = "";
		bankCharges = "";
	}
}
